/*
 * Binds the layout_website_not_supported layout, with a FrameLayout root, to a body text view and
 * an AppCompatButton. inflate builds the tree and passes it to bind, which looks up body_text and
 * then btn_ok. The holder is constructed only if both are found, and the root is used only through
 * getRoot().
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutWebsiteNotSupportedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final AppCompatButton btnOk;

  private LayoutWebsiteNotSupportedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bodyText, @NonNull AppCompatButton btnOk) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebsiteNotSupportedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebsiteNotSupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, which gives it LayoutParams for
    // parent while keeping the returned view the layout root.
    View root = inflater.inflate(R.layout.layout_website_not_supported, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebsiteNotSupportedBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // When both views are absent, body_text is checked first, so the error names body_text and
    // btn_ok is never searched.
    missingId: {
      id = R.id.body_text;
      TextView bodyText = rootView.findViewById(id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for any root that is not a FrameLayout.
      return new LayoutWebsiteNotSupportedBinding((FrameLayout) rootView, bodyText, btnOk);
    }
    // Turns the numeric ID into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
