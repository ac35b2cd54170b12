/*
 * Gives typed access to the views of the activity_downlaod_location layout: a toolbar with a back
 * arrow, two LinearLayout containers with two RadioButtons, and TextViews. The inflate overloads
 * inflate that layout and hand the root to bind. bind resolves each required child by id in order
 * and throws, naming the first one that is absent. The root LinearLayout is stored both as the
 * root and as downloadLocationBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityDownlaodLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView chooseLocation;

  /**
   * This is the root view, not a child. bind assigns it between the choose_location and
   * private_container lookups without any lookup.
   */
  @NonNull
  public final LinearLayout downloadLocationBack;

  @NonNull
  public final LinearLayout privateContainer;

  @NonNull
  public final LinearLayout publicContainer;

  /**
   * radioPrivate and radioPublic are bound separately, and nothing in this binding links their
   * checked states.
   */
  @NonNull
  public final RadioButton radioPrivate;

  @NonNull
  public final RadioButton radioPublic;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtFilename;

  private ActivityDownlaodLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull TextView chooseLocation,
      @NonNull LinearLayout downloadLocationBack, @NonNull LinearLayout privateContainer,
      @NonNull LinearLayout publicContainer, @NonNull RadioButton radioPrivate,
      @NonNull RadioButton radioPublic, @NonNull Toolbar toolbar, @NonNull TextView txtFilename) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.chooseLocation = chooseLocation;
    this.downloadLocationBack = downloadLocationBack;
    this.privateContainer = privateContainer;
    this.publicContainer = publicContainer;
    this.radioPrivate = radioPrivate;
    this.radioPublic = radioPublic;
    this.toolbar = toolbar;
    this.txtFilename = txtFilename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownlaodLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownlaodLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, and the following lines attach it to
    // the parent only when asked.
    View root = inflater.inflate(R.layout.activity_downlaod_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownlaodLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The code after this block runs only through a break, with id set to the lookup that returned
    // null.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = (ImageView) rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.choose_location;
      TextView chooseLocation = (TextView) rootView.findViewById(id);
      if (chooseLocation == null) {
        break missingId;
      }

      // This line is reached only after back_arrow and choose_location were found. It never takes
      // the missing-view path, and it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout downloadLocationBack = (LinearLayout) rootView;

      id = R.id.private_container;
      LinearLayout privateContainer = (LinearLayout) rootView.findViewById(id);
      if (privateContainer == null) {
        break missingId;
      }

      id = R.id.public_container;
      LinearLayout publicContainer = (LinearLayout) rootView.findViewById(id);
      if (publicContainer == null) {
        break missingId;
      }

      id = R.id.radio_private;
      RadioButton radioPrivate = (RadioButton) rootView.findViewById(id);
      if (radioPrivate == null) {
        break missingId;
      }

      id = R.id.radio_public;
      RadioButton radioPublic = (RadioButton) rootView.findViewById(id);
      if (radioPublic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtFilename;
      TextView txtFilename = (TextView) rootView.findViewById(id);
      if (txtFilename == null) {
        break missingId;
      }

      return new ActivityDownlaodLocationBinding((LinearLayout) rootView, backArrow, chooseLocation,
          downloadLocationBack, privateContainer, publicContainer, radioPrivate, radioPublic,
          toolbar, txtFilename);
    }
    // For example, if radio_public is missing, id was last set to R.id.radio_public, so the
    // message names it. The toolbar and txtFilename lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
