/*
 * Keeps an ordered download queue of VideoData and persists it by Java serialization to
 * downloads.dat. Index 0 is the "top" item: insertToTop puts an entry there, add appends one, and
 * deleteTopVideo removes it. Every name given to an entry is cleaned and made unique, both within
 * the queue and against files already in the public download folder. Only load, save and
 * deleteTopVideo touch the file, so callers must call save after other changes or those changes
 * are lost.
 */
package com.evvirio.downloader.app.browser.download;

import android.content.Context;
import android.util.Log;

import com.evvirio.downloader.app.session.ApexPrefrence;
import com.evvirio.downloader.app.utils.AppController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class DownloadQueues implements Serializable {
    /**
     * Its order is the queue order, with element 0 returned by getTopVideo.
     */
    private ArrayList<VideoData> downloads;
    public static final String TAG = "DownloadQueues";

    public DownloadQueues() {
        this.downloads = new ArrayList<>();
    }

    public static DownloadQueues load(Context context) {
        File downDat = new File(context.getFilesDir(), "downloads.dat");

        ApexPrefrence apexPrefrence = new ApexPrefrence(AppController.Companion.applicationContext());
        Log.d(TAG, "load: " + apexPrefrence.getPublicDownloadLocation());

        // Starts as an empty queue, so a missing or unreadable file still gives the caller a
        // usable object.
        DownloadQueues downloads = new DownloadQueues();

        if (downDat.exists()) {
            try {
                InputStream inputStream = new FileInputStream(downDat);
                ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);

                downloads = (DownloadQueues) objectInputStream.readObject();

                objectInputStream.close();
                inputStream.close();

                Log.d(TAG, "load: loaded successfully");

            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }

        return downloads;
    }

    /**
     * Rewrites the whole file from this object each time; an IOException is only printed.
     */
    public void save(Context activity) {
        try {
            File downDat = new File(activity.getFilesDir(), "downloads.dat");

            OutputStream outputStream = new FileOutputStream(downDat);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(this);

            objectOutputStream.close();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike add, this also records pageLink.
     */
    public void insertToTop(String size, String type, String link, String name,
            String page, boolean chunked, String website, String pageLink) {
        name = getValidName(name, type);
        VideoData videoData = new VideoData();
        videoData.setLink(link);
        videoData.setName(name);
        videoData.setPage(page);
        videoData.setSize(size);
        videoData.setType(type);
        videoData.setChunked(chunked);
        videoData.setWebsite(website);
        videoData.setPageLink(pageLink);
        downloads.add(0, videoData);
    }

    public void add(String size, String type, String link, String name, String page, boolean chunked,
            String website) {

        name = getValidName(name, type);

        VideoData videoData = new VideoData();
        videoData.setLink(link);
        videoData.setName(name);
        videoData.setPage(page);
        videoData.setSize(size);
        videoData.setType(type);
        videoData.setChunked(chunked);
        videoData.setWebsite(website);
        downloads.add(videoData);
    }

    /**
     * Keeps letters, digits, underscore, space, parentheses, apostrophe, "!", brackets and "-".
     * For example "My:Video?.v2" becomes "MyVideov2", since the dot is dropped too. The name must
     * be non-null.
     */
    private String getValidName(String name, String type) {
        name = name.replaceAll("[^\\w ()'!\\[\\]\\-]", "").trim();

        int count = 0;
        // The limit is applied before any " n" suffix, so the final name can be longer than 127
        // characters.
        if (name.length() > 127) {
            name = name.substring(0, 127);
        } else if (name.equals("")) {
            // The date text is added after filtering, so it is not passed through the character
            // filter.
            name = "file_" + new Date(System.currentTimeMillis());
        }

        // Read again on every call, so a changed download location takes effect for the next name.
        String folder = new ApexPrefrence(AppController.Companion.applicationContext()).getPublicDownloadLocation();

        StringBuilder newName = new StringBuilder(name);
        // Checking the queue if a video with the same name is already added, and the folder for a
        // file of that name. Example: for "clip" with clip.mp4 present, the result is "clip 1", or
        // "clip 2" if clip 1.mp4 also exists.
        while (nameAlreadyExists(newName.toString()) || new File(folder, newName + "." + type).exists()) {
            count++;
            // The suffix is built from the base name each time, so "clip 1" becomes "clip 2"
            // rather than "clip 1 2".
            newName = new StringBuilder(name).append(" ").append(count);
        }

        return newName.toString();
    }

    /**
     * Returns the live list, so changes made by callers change the queue itself.
     */
    public ArrayList<VideoData> getList() {
        return downloads;
    }

    public VideoData getTopVideo() {
        if (downloads.size() > 0) {
            return downloads.get(0);
        }
        return null;
    }

    /**
     * Saves at once; on an empty queue it does nothing and writes nothing.
     */
    public void deleteTopVideo(Context activity) {
        if (downloads.size() > 0) {
            downloads.remove(0);
            save(activity);
        }
    }

    /**
     * Compares names exactly and case-sensitively.
     */
    private boolean nameAlreadyExists(String name) {
        for (VideoData videoData : downloads) {
            if (videoData.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index must be in range. An unchanged name is skipped, so an item's own name cannot make
     * it pick up a suffix. The rename is not saved here.
     */
    public void renameItem(int index, String newName) {
        if (!downloads.get(index).getName().equals(newName)) {
            downloads.get(index).setName(getValidName(newName, downloads.get(index).getType()));
        }
    }
}
