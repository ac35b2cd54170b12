/*
 * Holds typed references to the views of R.layout.activity_main so callers can reach them without
 * repeated lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id and throws at the first required view that is missing; otherwise it
 * packs every view into a final-field instance. The root must be a RelativeLayout because bind
 * casts it, and getRoot returns that same root.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.BubbleToggleView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only nullable field: bind looks it up without a null check, so it is null when the layout
   * has no ad_view_container, and callers must test it first.
   */
  @Nullable
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout fullScreenVideo;

  @NonNull
  public final BubbleNavigationLinearView homeBottomView;

  @NonNull
  public final BubbleToggleView itemBrowse;

  @NonNull
  public final BubbleToggleView itemCompleted;

  @NonNull
  public final BubbleToggleView itemDownloading;

  @NonNull
  public final BubbleToggleView itemProfile;

  /**
   * Same object as getRoot's result, because bind assigns the cast root view here instead of
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout mainActivityBack;

  @NonNull
  public final RelativeLayout parentFrame;

  /**
   * Only bind calls this, so the non-null fields hold only after bind's checks have passed.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @Nullable FrameLayout adViewContainer, @NonNull FrameLayout fullScreenVideo,
      @NonNull BubbleNavigationLinearView homeBottomView, @NonNull BubbleToggleView itemBrowse,
      @NonNull BubbleToggleView itemCompleted, @NonNull BubbleToggleView itemDownloading,
      @NonNull BubbleToggleView itemProfile, @NonNull RelativeLayout mainActivityBack,
      @NonNull RelativeLayout parentFrame) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.fullScreenVideo = fullScreenVideo;
    this.homeBottomView = homeBottomView;
    this.itemBrowse = itemBrowse;
    this.itemCompleted = itemCompleted;
    this.itemDownloading = itemDownloading;
    this.itemProfile = itemProfile;
    this.mainActivityBack = mainActivityBack;
    this.parentFrame = parentFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than parent, and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Each required lookup sets id before it runs, so on a break the variable names exactly the
    // view not found. For example, if item_browse is absent, id holds R.id.item_browse and the
    // later checks are skipped.
    missingId: {
      FrameLayout adViewContainer = rootView.findViewById(R.id.ad_view_container);

      id = R.id.fullScreenVideo;
      FrameLayout fullScreenVideo = rootView.findViewById(id);
      if (fullScreenVideo == null) {
        break missingId;
      }

      id = R.id.home_bottom_view;
      BubbleNavigationLinearView homeBottomView = rootView.findViewById(id);
      if (homeBottomView == null) {
        break missingId;
      }

      id = R.id.item_browse;
      BubbleToggleView itemBrowse = rootView.findViewById(id);
      if (itemBrowse == null) {
        break missingId;
      }

      id = R.id.item_completed;
      BubbleToggleView itemCompleted = rootView.findViewById(id);
      if (itemCompleted == null) {
        break missingId;
      }

      id = R.id.item_downloading;
      BubbleToggleView itemDownloading = rootView.findViewById(id);
      if (itemDownloading == null) {
        break missingId;
      }

      id = R.id.item_profile;
      BubbleToggleView itemProfile = rootView.findViewById(id);
      if (itemProfile == null) {
        break missingId;
      }

      // A cast, not a lookup. A layout whose root is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-view message.
      RelativeLayout mainActivityBack = (RelativeLayout) rootView;

      id = R.id.parent_frame;
      RelativeLayout parentFrame = rootView.findViewById(id);
      if (parentFrame == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, adViewContainer, fullScreenVideo,
          homeBottomView, itemBrowse, itemCompleted, itemDownloading, itemProfile,
          mainActivityBack, parentFrame);
    }
    // The name is in package:type/entry form, e.g. "com.evvirio.downloader.app:id/fullScreenVideo".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id fails when the binding is made, not later at the first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
