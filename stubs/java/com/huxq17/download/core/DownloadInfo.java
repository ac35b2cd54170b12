/* Stand-in for the Pump download library (not served): one download task's state. */
package com.huxq17.download.core;

import com.huxq17.download.ErrorCode;

public class DownloadInfo {
    public enum Status { STOPPED, WAIT, RUNNING, PAUSING, PAUSED, FAILED, FINISHED, DELETED }

    final String id;
    final String url;
    final String filePath;
    final String tag;
    final long createTime = System.currentTimeMillis();
    volatile Status status = Status.WAIT;
    volatile long completedSize;
    volatile long contentLength = -1;
    volatile String speed = "0KB/s";
    volatile ErrorCode errorCode;
    private Object extraData;

    DownloadInfo(String id, String url, String filePath, String tag) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTag() {
        return tag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Status getStatus() {
        return status;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public long getContentLength() {
        return contentLength;
    }

    /** 0 to 100; a task whose length is unknown stays below 100 until it finishes. */
    public int getProgress() {
        if (status == Status.FINISHED) return 100;
        return contentLength > 0 ? (int) Math.min(99, completedSize * 100 / contentLength) : 0;
    }

    public String getSpeed() {
        return speed;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
