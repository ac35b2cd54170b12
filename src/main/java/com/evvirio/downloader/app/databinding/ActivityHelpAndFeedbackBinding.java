/*
 * Binds the help-and-feedback layout to a back arrow, a toolbar and the root. The inflate methods
 * funnel into bind, which checks the two looked-up views in order and throws a
 * NullPointerException naming the first missing id. The root LinearLayout fills both rootView and
 * helpAndFeedbackBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityHelpAndFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * The same object as the root, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout helpAndFeedbackBack;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHelpAndFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull LinearLayout helpAndFeedbackBack,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.helpAndFeedbackBack = helpAndFeedbackBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's root; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_help_and_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException instead of the
      // missing-view exception.
      LinearLayout helpAndFeedbackBack = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHelpAndFeedbackBinding((LinearLayout) rootView, backArrow,
          helpAndFeedbackBack, toolbar);
    }
    // id still holds back_arrow or toolbar, whichever check broke out, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
