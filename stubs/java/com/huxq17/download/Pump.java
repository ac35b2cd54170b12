/* Stand-in for the Pump download library (not served): the tasks it holds and their control. */
package com.huxq17.download;

import com.huxq17.download.core.DownloadInfo;
import java.util.ArrayList;
import java.util.List;

public class Pump {
    static final List<DownloadInfo> tasks = new ArrayList<>();

    /** Every task this process knows, finished ones included. */
    public static synchronized List<DownloadInfo> getDownloadingList() {
        return new ArrayList<>(tasks);
    }

    public static synchronized void pause(String id) {
        for (DownloadInfo info : tasks) {
            if (info.getId().equals(id) && info.getStatus() != DownloadInfo.Status.FINISHED) {
                info.setStatus(DownloadInfo.Status.PAUSED);
            }
        }
    }

    public static synchronized void resume(String id) {
        for (DownloadInfo info : tasks) {
            if (info.getId().equals(id) && info.getStatus() == DownloadInfo.Status.PAUSED) {
                info.setStatus(DownloadInfo.Status.WAIT);
            }
        }
    }
}
