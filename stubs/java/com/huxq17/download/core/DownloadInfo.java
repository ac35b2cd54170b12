/* Stand-in for the Pump download library (not served): one download task's state. */
package com.huxq17.download.core;

public class DownloadInfo {
    public enum Status { WAIT, RUNNING, PAUSED, FAILED, FINISHED }

    private final String id;
    private volatile Status status = Status.WAIT;

    public DownloadInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
