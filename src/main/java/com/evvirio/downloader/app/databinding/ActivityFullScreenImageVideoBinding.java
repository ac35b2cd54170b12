/*
 * Holds typed references to the views of the full-screen image and video layout: a photo view, a
 * player view, download and share buttons, a title and a toolbar. The inflate overloads build the
 * tree and pass it to bind, or callers can bind a tree they already have. bind resolves each
 * required child by id in a fixed order and throws a NullPointerException naming the first absent
 * one. Only when all are present does it call the private constructor. The root also fills the
 * whatsappStatusBack field, so no lookup is needed for it.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityFullScreenImageVideoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind casts the root and fails on any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageButton download;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final LinearLayout layoutBtns;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The same object as rootView, because bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout whatsappStatusBack;

  private ActivityFullScreenImageVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrow, @NonNull ImageButton download, @NonNull PhotoView imageView,
      @NonNull LinearLayout layoutBtns, @NonNull PlayerView playerView, @NonNull ImageButton share,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull RelativeLayout whatsappStatusBack) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.download = download;
    this.imageView = imageView;
    this.layoutBtns = layoutBtns;
    this.playerView = playerView;
    this.share = share;
    this.title = title;
    this.toolbar = toolbar;
    this.whatsappStatusBack = whatsappStatusBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params are taken from a parent and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done below so that bind
    // gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_full_screen_image_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageVideoBinding bind(@NonNull View rootView) {
    // Tracks the id under test, so the message after a break names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.download;
      ImageButton download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image_view;
      PhotoView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_btns;
      LinearLayout layoutBtns = rootView.findViewById(id);
      if (layoutBtns == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Without a lookup this cannot fail the null checks, but a root that is not a RelativeLayout
      // throws a ClassCastException here.
      RelativeLayout whatsappStatusBack = (RelativeLayout) rootView;

      return new ActivityFullScreenImageVideoBinding((RelativeLayout) rootView, backArrow, download,
          imageView, layoutBtns, playerView, share, title, toolbar, whatsappStatusBack);
    }
    // Reached only through a break. For example, if player_view is absent, id equals
    // R.id.player_view at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
