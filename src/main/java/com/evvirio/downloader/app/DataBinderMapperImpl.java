/*
 * Links three list-item layouts to their generated binding classes. A layout resource id is first
 * mapped to a local code from 1 to 3. Then the root view's tag picks which binding to build. The
 * nested lookup tables also turn a layout tag back into its resource id and a variable id into its
 * name. Layouts this mapper does not know give null or 0, and the two library mappers returned by
 * collectDependencies are listed alongside it.
 */
package com.evvirio.downloader.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvirio.downloader.app.databinding.ItemDownloadingBindingImpl;
import com.evvirio.downloader.app.databinding.ItemHistoryBindingImpl;
import com.evvirio.downloader.app.databinding.ItemHistoryHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ITEMDOWNLOADING = 1;
    private static final int LAYOUT_ITEMHISTORY = 2;
    private static final int LAYOUT_ITEMHISTORYHEADER = 3;
    /**
     * Maps resource ids to local codes 1–3; an id not in the table reads as 0, which is why the
     * checks below test for > 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_downloading, LAYOUT_ITEMDOWNLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_header, LAYOUT_ITEMHISTORYHEADER);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout unknown here falls through to return null instead of throwing.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The tag must match the generated "layout/<name>_0" form exactly, so a known layout
            // with any other tag throws rather than returning null.
            switch (localizedLayoutId) {
                case LAYOUT_ITEMDOWNLOADING /*1*/:
                    if ("layout/item_downloading_0".equals(tag)) {
                        return new ItemDownloadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_downloading is invalid. Received: " + tag);
                case LAYOUT_ITEMHISTORY /*2*/:
                    if ("layout/item_history_0".equals(tag)) {
                        return new ItemHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
                case LAYOUT_ITEMHISTORYHEADER /*3*/:
                    if ("layout/item_history_header_0".equals(tag)) {
                        return new ItemHistoryHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_history_header is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * This multi-root overload never builds a binding; for a known layout it only checks that the
     * first view is tagged, and otherwise returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Reverses the tag form used above: for example "layout/item_history_0" gives
     * R.layout.item_history, while a null or unlisted tag gives 0.
     */
    public int getLayoutId(String tag) {
        Integer tmpVal;
        if (tag == null) {
            return 0;
        }
        Integer tmpVal2 = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal2 == null) {
            tmpVal = 0;
        } else {
            tmpVal = tmpVal2.intValue();
        }
        return tmpVal.intValue();
    }

    /**
     * SparseArray.get returns null for an id outside 0–8.
     */
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    public List<DataBinderMapper> collectDependencies() {
        // LAYOUT_ITEMHISTORY supplies only the initial capacity of 2, which matches the two
        // mappers added.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(LAYOUT_ITEMHISTORY);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new ir.androidexception.filepicker.DataBinderMapperImpl());
        return dependencies;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray(9);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "busySpace");
            sKeys.put(2, "busySpacePercent");
            sKeys.put(3, "dateWiseHistory");
            sKeys.put(4, "headerTitle");
            sKeys.put(5, "isBookmarked");
            sKeys.put(6, "item");
            sKeys.put(7, "path");
            sKeys.put(8, "totalSpace");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap(3);

        static {
            sKeys.put("layout/item_downloading_0", Integer.valueOf(R.layout.item_downloading));
            sKeys.put("layout/item_history_0", Integer.valueOf(R.layout.item_history));
            sKeys.put("layout/item_history_header_0", Integer.valueOf(R.layout.item_history_header));
        }
    }
}
