/*
 * Binds the privacy policy screen's views from R.layout.activity_privacy_policy, whose root must
 * be a LinearLayout. bind looks up the back arrow, the WebView, the toolbar and its title in that
 * order, and throws on the first one absent. Otherwise all views are held in final fields, with
 * the root also serving as privacyPolicyBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * A required view, so bind never returns an instance whose WebView is missing.
   */
  @NonNull
  public final WebView mWebview;

  @NonNull
  public final LinearLayout privacyPolicyBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull WebView mWebview,
      @NonNull LinearLayout privacyPolicyBack, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.mWebview = mWebview;
    this.privacyPolicyBack = privacyPolicyBack;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is the layout root, not parent. It is added to
    // parent afterwards only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.m_webview;
      WebView mWebview = rootView.findViewById(id);
      if (mWebview == null) {
        break missingId;
      }

      // The root view cast directly, so this field and getRoot return the same LinearLayout. A
      // different root type ends bind with ClassCastException.
      LinearLayout privacyPolicyBack = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, backArrow, mWebview,
          privacyPolicyBack, toolbar, toolbarTitle);
    }
    // Reached only by a break, when id holds the last id assigned, which is the one whose lookup
    // returned null. For example, it is R.id.m_webview if the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
