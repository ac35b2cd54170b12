/*
 * Binds the views of the fragment_audio layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads create the layout and pass its root to bind. bind looks
 * up each required child by id, wraps the included empty_layout in its own
 * LayoutEmptyDownloadsBinding and builds an immutable instance. If any required view is missing,
 * binding stops with an exception that names its id.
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

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audioFragmentBack;

  @NonNull
  public final CheckBox checkboxAll;

  @NonNull
  public final ImageView deleteItem;

  @NonNull
  public final LayoutEmptyDownloadsBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final RecyclerView videosRecyclerview;

  private FragmentAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioFragmentBack, @NonNull CheckBox checkboxAll,
      @NonNull ImageView deleteItem, @NonNull LayoutEmptyDownloadsBinding emptyLayout,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView toolbarText,
      @NonNull RecyclerView videosRecyclerview) {
    this.rootView = rootView;
    this.audioFragmentBack = audioFragmentBack;
    this.checkboxAll = checkboxAll;
    this.deleteItem = deleteItem;
    this.emptyLayout = emptyLayout;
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
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is returned unattached, with no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, and attaching
    // is left to the next step. For that reason attachToParent must be false whenever parent is
    // null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as this view, so no lookup or null check is needed; a root that is
      // not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout audioFragmentBack = (RelativeLayout) rootView;

      id = R.id.checkbox_all;
      // findViewById searches the root and its descendants and returns the first match. Lookups
      // run in a fixed order, so only the first missing view is ever reported.
      CheckBox checkboxAll = rootView.findViewById(id);
      if (checkboxAll == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageView deleteItem = rootView.findViewById(id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Delegates to the included layout's own binding, which checks that layout's children and
      // can throw for them too.
      LayoutEmptyDownloadsBinding binding_emptyLayout = LayoutEmptyDownloadsBinding.bind(emptyLayout);

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.videos_recyclerview;
      RecyclerView videosRecyclerview = rootView.findViewById(id);
      if (videosRecyclerview == null) {
        break missingId;
      }

      return new FragmentAudioBinding((RelativeLayout) rootView, audioFragmentBack, checkboxAll,
          deleteItem, binding_emptyLayout, swipeLayout, toolbarText, videosRecyclerview);
    }
    // getResourceName turns the id left from the failed lookup into its full package:type/entry
    // name, so a missing delete_item is reported by a name ending in id/delete_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
