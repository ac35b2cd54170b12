/*
 * Binds the player screen's views from R.layout.activity_player. inflate produces the view tree,
 * and bind looks up the skip button, the tutorialPlayer container and the DoubleTapPlayerView,
 * failing on the first one absent. The root must be a RelativeLayout and is exposed both through
 * getRoot and the coordinatorLayout field.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.evvirio.downloader.app.player.dtpv.DoubleTapPlayerView;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonSkip;

  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout tutorialPlayer;

  @NonNull
  public final DoubleTapPlayerView videoView;

  private ActivityPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonSkip, @NonNull RelativeLayout coordinatorLayout,
      @NonNull RelativeLayout tutorialPlayer, @NonNull DoubleTapPlayerView videoView) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.coordinatorLayout = coordinatorLayout;
    this.tutorialPlayer = tutorialPlayer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens here rather than in the inflater, so attachToParent true with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Checks run in the order buttonSkip, tutorialPlayer, video_view; when several are missing,
    // only the first of these is named.
    missingId: {
      id = R.id.buttonSkip;
      AppCompatButton buttonSkip = rootView.findViewById(id);
      if (buttonSkip == null) {
        break missingId;
      }

      // Not a lookup: the field is the root itself, so a root of another type fails here with
      // ClassCastException.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      id = R.id.tutorialPlayer;
      RelativeLayout tutorialPlayer = rootView.findViewById(id);
      if (tutorialPlayer == null) {
        break missingId;
      }

      id = R.id.video_view;
      DoubleTapPlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((RelativeLayout) rootView, buttonSkip, coordinatorLayout,
          tutorialPlayer, videoView);
    }
    // Reached only after a break, with id still holding the lookup that returned null; it is
    // resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
