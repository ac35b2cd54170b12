/*
 * Holds typed references to the views of the activity_app_info layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves each view by id under the root and stops with the resource name of the first required
 * view that is absent. Otherwise it builds an instance whose fields are final and set once. The
 * root LinearLayout also serves as appInformationBack, so both fields refer to the same object.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  /**
   * This is the same object as appInformationBack, and getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout appInformationBack;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final RelativeLayout privacyPolicyUrl;

  @NonNull
  public final RelativeLayout rateAppButton;

  @NonNull
  public final RelativeLayout shareAppButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtRateApp;

  @NonNull
  public final TextView txtShareWith;

  @NonNull
  public final TextView txtUpdate;

  @NonNull
  public final TextView txtUserAgree;

  /**
   * This is the only nullable field, because bind does not fail when txt_version is absent, so
   * callers must check it for null before use.
   */
  @Nullable
  public final TextView txtVersion;

  @NonNull
  public final RelativeLayout updateButton;

  @NonNull
  public final RelativeLayout userAgreementButton;

  private ActivityAppInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout appInformationBack, @NonNull ImageView backArrow,
      @NonNull RelativeLayout privacyPolicyUrl, @NonNull RelativeLayout rateAppButton,
      @NonNull RelativeLayout shareAppButton, @NonNull Toolbar toolbar,
      @NonNull TextView txtPrivacy, @NonNull TextView txtRateApp, @NonNull TextView txtShareWith,
      @NonNull TextView txtUpdate, @NonNull TextView txtUserAgree, @Nullable TextView txtVersion,
      @NonNull RelativeLayout updateButton, @NonNull RelativeLayout userAgreementButton) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.appInformationBack = appInformationBack;
    this.backArrow = backArrow;
    this.privacyPolicyUrl = privacyPolicyUrl;
    this.rateAppButton = rateAppButton;
    this.shareAppButton = shareAppButton;
    this.toolbar = toolbar;
    this.txtPrivacy = txtPrivacy;
    this.txtRateApp = txtRateApp;
    this.txtShareWith = txtShareWith;
    this.txtUpdate = txtUpdate;
    this.txtUserAgree = txtUserAgree;
    this.txtVersion = txtVersion;
    this.updateButton = updateButton;
    this.userAgreementButton = userAgreementButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false for attaching, so inflate returns the layout root itself rather
    // than the parent. A given parent still supplies layout params for the root, and the lines
    // below attach it by hand.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a fully populated binding or throws, so callers never receive a binding
    // with a null required field.
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Control leaves this block either by the return at its end, with every required view found,
    // or by a break, in which case id still holds the id whose lookup returned null.
    missingId: {
      id = R.id.ad_frame;
      // Each cast assumes the layout declares this id with that widget class. A view of another
      // class under the same id throws ClassCastException instead of taking the missing-view path.
      FrameLayout adFrame = (FrameLayout) rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      // This is the root itself, so it needs no lookup or null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout appInformationBack = (LinearLayout) rootView;

      id = R.id.back_arrow;
      ImageView backArrow = (ImageView) rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.privacy_policy_url;
      RelativeLayout privacyPolicyUrl = (RelativeLayout) rootView.findViewById(id);
      if (privacyPolicyUrl == null) {
        break missingId;
      }

      id = R.id.rate_app_button;
      RelativeLayout rateAppButton = (RelativeLayout) rootView.findViewById(id);
      if (rateAppButton == null) {
        break missingId;
      }

      id = R.id.share_app_button;
      RelativeLayout shareAppButton = (RelativeLayout) rootView.findViewById(id);
      if (shareAppButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView txtPrivacy = (TextView) rootView.findViewById(id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtRateApp;
      TextView txtRateApp = (TextView) rootView.findViewById(id);
      if (txtRateApp == null) {
        break missingId;
      }

      id = R.id.txtShareWith;
      TextView txtShareWith = (TextView) rootView.findViewById(id);
      if (txtShareWith == null) {
        break missingId;
      }

      id = R.id.txtUpdate;
      TextView txtUpdate = (TextView) rootView.findViewById(id);
      if (txtUpdate == null) {
        break missingId;
      }

      id = R.id.txtUserAgree;
      TextView txtUserAgree = (TextView) rootView.findViewById(id);
      if (txtUserAgree == null) {
        break missingId;
      }

      // Optional view: may be absent from some layout variants.
      TextView txtVersion = (TextView) rootView.findViewById(R.id.txt_version);

      id = R.id.update_button;
      RelativeLayout updateButton = (RelativeLayout) rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.user_agreement_button;
      RelativeLayout userAgreementButton = (RelativeLayout) rootView.findViewById(id);
      if (userAgreementButton == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through appInformationBack, as the back
      // container.
      return new ActivityAppInfoBinding((LinearLayout) rootView, adFrame, appInformationBack,
          backArrow, privacyPolicyUrl, rateAppButton, shareAppButton, toolbar, txtPrivacy,
          txtRateApp, txtShareWith, txtUpdate, txtUserAgree, txtVersion, updateButton,
          userAgreementButton);
    }
    // For example, if back_arrow is absent, id still equals R.id.back_arrow here, and the message
    // ends with its full name in package:id/back_arrow form. Because the checks run in order,
    // views listed after it are never looked up, and only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
