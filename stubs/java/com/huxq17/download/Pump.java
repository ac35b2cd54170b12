/* Stand-in for the Pump download library (not served): queues download tasks, runs at most the
 * configured number at once, and pauses, resumes and deletes them by id. */
package com.huxq17.download;

import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadInfo;
import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadTask;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Pump {
    private static final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private static final ExecutorService threads = Executors.newCachedThreadPool();
    private static final Set<DownloadTask> running = new HashSet<>();

    /** Throws IllegalArgumentException for a link that is not http or https. */
    public static DownloadGenerator newRequest(String url, String filePath) {
        try {
            String protocol = new URL(url).getProtocol();
            if (!protocol.equals("http") && !protocol.equals("https")) throw new IllegalArgumentException("not http: " + url);
        } catch (MalformedURLException | NullPointerException e) {
            throw new IllegalArgumentException("not a link: " + url, e);
        }
        return new DownloadGenerator(url, filePath);
    }

    /** Every task that has not finished, paused and failed ones included. */
    public static synchronized List<DownloadInfo> getDownloadingList() {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            if (task.info.getStatus() != DownloadInfo.Status.FINISHED) list.add(task.info);
        }
        return list;
    }

    public static synchronized void pause(String id) {
        DownloadTask task = tasks.get(id);
        if (task == null) return;
        if (task.info.getStatus() == DownloadInfo.Status.RUNNING) {
            task.setStatus(DownloadInfo.Status.PAUSING);
        } else if (task.info.getStatus() == DownloadInfo.Status.WAIT) {
            task.setStatus(DownloadInfo.Status.PAUSED);
        }
    }

    public static synchronized void resume(String id) {
        DownloadTask task = tasks.get(id);
        if (task == null) return;
        DownloadInfo.Status status = task.info.getStatus();
        if (status == DownloadInfo.Status.PAUSED || status == DownloadInfo.Status.FAILED) {
            task.setStatus(DownloadInfo.Status.WAIT);
            schedule();
        }
    }

    /** Stops the task, forgets it and deletes its file. */
    public static synchronized void deleteById(String id) {
        DownloadTask task = tasks.remove(id);
        if (task == null) return;
        task.setStatus(DownloadInfo.Status.DELETED);
        new File(task.info.getFilePath()).delete();
    }

    static synchronized void submit(DownloadTask task) {
        DownloadTask known = tasks.get(task.info.getId());
        if (known != null && (known.info.getStatus() == DownloadInfo.Status.RUNNING
                || known.info.getStatus() == DownloadInfo.Status.WAIT)) {
            return;
        }
        tasks.put(task.info.getId(), task);
        schedule();
    }

    /** Called by a task's thread when it stops running. */
    public static synchronized void ended(DownloadTask task) {
        running.remove(task);
        schedule();
    }

    private static void schedule() {
        for (DownloadTask task : tasks.values()) {
            if (running.size() >= DownloadConfig.getMaxRunningTaskNum()) return;
            if (task.info.getStatus() == DownloadInfo.Status.WAIT && running.add(task)) {
                threads.execute(task);
            }
        }
    }

    public static class DownloadGenerator {
        private final String url;
        private final String filePath;
        private String id;
        private String tag;
        private int retry;
        private boolean force;
        private DownloadListener listener;

        DownloadGenerator(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
            this.id = url;
        }

        public DownloadGenerator forceReDownload(boolean force) {
            this.force = force;
            return this;
        }

        /** The replacement fetches each file over one connection. */
        public DownloadGenerator threadNum(int threadNum) {
            return this;
        }

        public DownloadGenerator tag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadGenerator setId(String id) {
            this.id = id;
            return this;
        }

        public DownloadGenerator setRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public DownloadGenerator listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public void submit() {
            Pump.submit(new DownloadTask(id, url, filePath, tag, listener, retry, force));
        }
    }
}
