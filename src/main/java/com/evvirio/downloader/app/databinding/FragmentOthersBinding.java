/*
 * Binds the fragment_others layout to typed, final references by the same inflate-then-bind path.
 * Inflation produces the root, and bind finds each required id under it in order, throwing with
 * the resource name of the first one missing. It differs in two ways. The empty_layout view is
 * wrapped in its own LayoutEmptyDownloadsBinding, exposed as emptyLayout. otherFragmentBack is
 * taken from the root itself.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class FragmentOthersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkboxAll;

    @NonNull
    public final ImageView deleteItem;

    /**
     * A nested binding rather than a view, built by passing the view found under empty_layout to
     * LayoutEmptyDownloadsBinding.bind.
     */
    @NonNull
    public final LayoutEmptyDownloadsBinding emptyLayout;

    @NonNull
    public final RelativeLayout otherFragmentBack;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final TextView toolbarText;

    @NonNull
    public final RecyclerView videosRecyclerview;

    private FragmentOthersBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkboxAll,
            @NonNull ImageView deleteItem, @NonNull LayoutEmptyDownloadsBinding emptyLayout,
            @NonNull RelativeLayout otherFragmentBack, @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull TextView toolbarText, @NonNull RecyclerView videosRecyclerview) {
        this.rootView = rootView;
        this.checkboxAll = checkboxAll;
        this.deleteItem = deleteItem;
        this.emptyLayout = emptyLayout;
        this.otherFragmentBack = otherFragmentBack;
        this.swipeLayout = swipeLayout;
        this.toolbarText = toolbarText;
        this.videosRecyclerview = videosRecyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOthersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOthersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the inflater returns the new root rather than parent. parent only
        // supplies layout parameters, and a true attachToParent requires a non-null parent for the
        // addView call.
        View root = inflater.inflate(R.layout.fragment_others, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOthersBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.checkbox_all;
            CheckBox checkboxAll = rootView.findViewById(R.id.checkbox_all);
            if (checkboxAll == null) {
                break missingId;
            }

            id = R.id.delete_item;
            ImageView deleteItem = rootView.findViewById(R.id.delete_item);
            if (deleteItem == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            View emptyLayout = rootView.findViewById(R.id.empty_layout);
            if (emptyLayout == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so any exception it throws comes
            // out of this call before swipe_layout and the later ids are checked.
            LayoutEmptyDownloadsBinding binding_emptyLayout = LayoutEmptyDownloadsBinding.bind(emptyLayout);

            // The root is cast directly, with no lookup or null check. A root that is not a
            // RelativeLayout throws ClassCastException here.
            RelativeLayout otherFragmentBack = (RelativeLayout) rootView;

            id = R.id.swipe_layout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipe_layout);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_text;
            TextView toolbarText = rootView.findViewById(R.id.toolbar_text);
            if (toolbarText == null) {
                break missingId;
            }

            id = R.id.videos_recyclerview;
            RecyclerView videosRecyclerview = rootView.findViewById(R.id.videos_recyclerview);
            if (videosRecyclerview == null) {
                break missingId;
            }

            return new FragmentOthersBinding((RelativeLayout) rootView, checkboxAll, deleteItem,
                    binding_emptyLayout, otherFragmentBack, swipeLayout, toolbarText,
                    videosRecyclerview);
        }
        // Reached only through a break, so id names the first missing view. For example, if only
        // swipe_layout is absent, the name ends in id/swipe_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
