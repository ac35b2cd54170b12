/*
 * Holds direct references to the views of the default-browser dialog layout, so callers can reach
 * them without repeated lookups. An instance comes from inflate, which builds the view tree and
 * passes it to bind, or from bind on a tree that is already inflated. bind checks every required
 * child before the private constructor stores them.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutDefaultBrowserDialogBinding implements ViewBinding {
  /**
   * Root of the tree. getRoot returns it as the view to display; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final AppCompatButton setupBtn;

  @NonNull
  public final Toolbar toolbar;

  private LayoutDefaultBrowserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull AppCompatButton setupBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.setupBtn = setupBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultBrowserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is left unattached, and the layout's own root layout parameters
    // have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultBrowserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the parent's type
    // without attaching. Attaching happens next only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_default_browser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultBrowserDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the resource id just searched for.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.setup_btn;
      AppCompatButton setupBtn = rootView.findViewById(id);
      if (setupBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutDefaultBrowserDialogBinding((LinearLayout) rootView, backArrow, setupBtn,
          toolbar);
    }
    // For example, if back_arrow is found but setup_btn is not, the message names setup_btn and
    // toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
