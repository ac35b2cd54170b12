/* Stand-in for the Pump download library (not served): fetches one task over HTTP(S) into its
 * file, from the bytes already on disk, and reports on the main thread. */
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;
import com.huxq17.download.ErrorCode;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final DownloadInfo info;
    private final DownloadListener listener;
    private final int retry;
    private boolean restart;

    public DownloadTask(String id, String url, String filePath, String tag, DownloadListener listener, int retry, boolean restart) {
        this.info = new DownloadInfo(id, url, filePath, tag);
        this.listener = listener;
        this.retry = retry;
        this.restart = restart;
        if (listener != null) listener.downloadInfo = info;
    }

    /** Sets the status from outside the running thread, and tells the listener. */
    public void setStatus(DownloadInfo.Status status) {
        info.status = status;
        report();
    }

    @Override
    public void run() {
        try {
            if (info.status == DownloadInfo.Status.WAIT) {
                info.status = DownloadInfo.Status.RUNNING;
                report();
                download();
            }
        } finally {
            com.huxq17.download.Pump.ended(this);
        }
    }

    private void download() {
        for (int attempt = 0; ; attempt++) {
            try {
                fetch();
                break;
            } catch (IOException e) {
                if (attempt >= retry || stopped()) {
                    fail(ErrorCode.ERROR_NETWORK_UNAVAILABLE);
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    break;
                }
            }
        }
    }

    private boolean stopped() {
        return info.status == DownloadInfo.Status.PAUSING || info.status == DownloadInfo.Status.DELETED;
    }

    private void fetch() throws IOException {
        File file = new File(info.filePath);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            if (restart) new RandomAccessFile(file, "rw").setLength(0);
            restart = false;
        } catch (IOException e) {
            fail(ErrorCode.ERROR_CREATE_FILE_FAILED);
            return;
        }
        long offset = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
        if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
        int code = connection.getResponseCode();
        if (code == 416) {
            finish();
            return;
        }
        if (code == 404) {
            fail(ErrorCode.ERROR_FILE_NOT_FOUND);
            return;
        }
        if (code >= 500) {
            fail(ErrorCode.ERROR_UNKNOWN_SERVER_ERROR);
            return;
        }
        if (code >= 300) {
            fail(ErrorCode.ERROR_DOWNLOAD_FAILED);
            return;
        }
        if (code != 206) offset = 0;
        long length = connection.getContentLengthLong();
        info.contentLength = length < 0 ? -1 : offset + length;
        if (length > 0 && file.getParentFile() != null && file.getParentFile().getUsableSpace() < length) {
            fail(ErrorCode.ERROR_USABLE_SPACE_NOT_ENOUGH);
            return;
        }
        try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(offset);
            out.seek(offset);
            info.completedSize = offset;
            byte[] buffer = new byte[16384];
            long windowStart = System.currentTimeMillis();
            long windowBytes = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (stopped()) {
                    if (info.status == DownloadInfo.Status.PAUSING) {
                        info.status = DownloadInfo.Status.PAUSED;
                        report();
                    }
                    return;
                }
                out.write(buffer, 0, read);
                info.completedSize += read;
                windowBytes += read;
                long now = System.currentTimeMillis();
                if (now - windowStart >= 200) {
                    info.speed = String.format(Locale.US, "%.1fKB/s", windowBytes * 1000.0 / 1024 / (now - windowStart));
                    windowStart = now;
                    windowBytes = 0;
                    report();
                }
            }
        }
        finish();
    }

    private void finish() {
        info.status = DownloadInfo.Status.FINISHED;
        report();
    }

    private void fail(ErrorCode code) {
        info.errorCode = code;
        info.status = DownloadInfo.Status.FAILED;
        report();
    }

    private void report() {
        final DownloadInfo.Status status = info.status;
        final int progress = info.getProgress();
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onProgress(progress);
            if (status == DownloadInfo.Status.FINISHED) listener.onSuccess();
            if (status == DownloadInfo.Status.FAILED) listener.onFailed();
        });
    }
}
