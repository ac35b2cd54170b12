/*
 * Binds the layout_tab_list layout, a RelativeLayout root with two image views and two text views,
 * to final fields. bind searches for close, icon, site_title and site_url in that order, and uses
 * the root itself as parentView, so parentView and getRoot() are the same object. The inflate
 * overloads create the tree and delegate to bind.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutTabListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final TextView siteTitle;

  @NonNull
  public final TextView siteUrl;

  private LayoutTabListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView icon, @NonNull RelativeLayout parentView, @NonNull TextView siteTitle,
      @NonNull TextView siteUrl) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.parentView = parentView;
    this.siteTitle = siteTitle;
    this.siteUrl = siteUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams. Attaching afterwards keeps the returned view the
    // layout root.
    View root = inflater.inflate(R.layout.layout_tab_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabListBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // With close present and icon missing, id is set to icon when the block is left, and the
    // parentView cast is never reached.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // After the first two lookups succeed, this cast throws ClassCastException if the root is
      // not a RelativeLayout, before the text views are checked.
      RelativeLayout parentView = (RelativeLayout) rootView;

      id = R.id.site_title;
      TextView siteTitle = rootView.findViewById(id);
      if (siteTitle == null) {
        break missingId;
      }

      id = R.id.site_url;
      TextView siteUrl = rootView.findViewById(id);
      if (siteUrl == null) {
        break missingId;
      }

      return new LayoutTabListBinding((RelativeLayout) rootView, close, icon, parentView, siteTitle,
          siteUrl);
    }
    // Names the one missing ID in full resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
