/*
 * Binds the views of the fragment_favorites_video layout to typed fields: a FrameLayout root
 * holding an included empty_layout, a SwipeRefreshLayout and a RecyclerView. Both inflate
 * overloads forward the created root to bind. bind looks up the three children by id, wraps the
 * included layout in its own binding and returns an immutable instance. A missing child stops
 * binding with an exception naming its id.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class FragmentFavoritesVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included layout, through which that layout's own children are reached.
   */
  @NonNull
  public final LayoutEmptyDownloadsBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView videosRecyclerview;

  private FragmentFavoritesVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEmptyDownloadsBinding emptyLayout, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull RecyclerView videosRecyclerview) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.swipeLayout = swipeLayout;
    this.videosRecyclerview = videosRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back unattached and with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; addView attaches afterwards, and it throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_favorites_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id holding the id that was not found.
    missingId: {
      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The included layout's binding checks its own children and may throw for them before the
      // later lookups run.
      LayoutEmptyDownloadsBinding binding_emptyLayout = LayoutEmptyDownloadsBinding.bind(emptyLayout);

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.videos_recyclerview;
      RecyclerView videosRecyclerview = rootView.findViewById(id);
      if (videosRecyclerview == null) {
        break missingId;
      }

      // The cast is the only check on the root's type, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentFavoritesVideoBinding((FrameLayout) rootView, binding_emptyLayout,
          swipeLayout, videosRecyclerview);
    }
    // Resolves the failing id to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
