/* Stand-in for the Pump download library (not served): hears one task's updates on the main
 * thread, onProgress first, then onSuccess or onFailed when the task ends. */
package com.huxq17.download.core;

public abstract class DownloadListener {
    DownloadInfo downloadInfo;

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }

    public final DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
