/*
 * Holds the browser's ad filter and its list of blocked video sites. The ad filter is kept across
 * runs by Java-serializing it to ad_filters.dat in the app's files directory. On the first run a
 * new filter is written out, and later runs read it back. Blocked sites come from a string-array
 * resource, and URL checks are handed to either the site list or the filter.
 */
package com.evvirio.downloader.app.browser;

import android.content.Context;
import android.util.Log;

import com.evvirio.downloader.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class BrowserManager {
    private Context context;
    private AdBlocker adBlock;
    private List<String> blockedWebsites;

    public BrowserManager(Context context) {
        this.context = context;

        // The file name must stay the same between runs, or the stored filter is never found and a
        // new one is written.
        File adFilters = new File(context.getFilesDir(), "ad_filters.dat");

        try {
            if (adFilters.exists()) {
                Log.d("debug", "file exists");
                InputStream fileInputStream = new FileInputStream(adFilters);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                adBlock = (AdBlocker) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            } else {
                adBlock = new AdBlocker();
                Log.d("debug", "file not exists");
                OutputStream fileOutputStream = new FileOutputStream(adFilters);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(adBlock);
                objectOutputStream.close();
                fileOutputStream.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // A stored filter that can't be read is replaced by a fresh one.
            adBlock = new AdBlocker();
        }

        // Arrays.asList gives a fixed-size view, so the list cannot grow or shrink at runtime.
        blockedWebsites = Arrays.asList((context.getResources().getStringArray(R.array.blocked_sites)));

    }

    /** True for a page of a site whose videos the app does not download, its subdomains included. */
    public boolean isBlockedWebsite(String url) {
        // A host must equal a listed site or end with "." plus that site. With "example.com"
        // listed, "m.example.com" matches but "badexample.com" does not. A URL with no host
        // returns false.
        String host = android.net.Uri.parse(url).getHost();
        if (host == null) return false;
        for (String site : blockedWebsites) {
            if (host.equals(site) || host.endsWith("." + site)) return true;
        }
        return false;
    }

    public boolean checkUrlIfAds(String url) {
        return adBlock.checkThroughFilters(url);
    }

    /**
     * Any exception from the update is printed and not rethrown, so callers are never stopped by a
     * failed update.
     */
    public void updateAdFilters() {
        try {
            adBlock.update(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
