/*
 * Binds the layout_main_banner layout, whose FrameLayout root holds a single required ImageView.
 * bind makes one ID lookup for banner_image and reuses the root itself as bannerParent, so
 * bannerParent and getRoot() are the same object. Both inflate overloads build the tree and then
 * call bind.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutMainBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final FrameLayout bannerParent;

  private LayoutMainBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerImage,
      @NonNull FrameLayout bannerParent) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerParent = bannerParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container LayoutParams are set on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams, and attachment happens next, so the view passed to
    // bind is the banner root.
    View root = inflater.inflate(R.layout.layout_main_banner, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBannerBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // banner_image is the only ID checked, so it is the only name the error message can report.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. The same cast is repeated for
      // the constructor below.
      FrameLayout bannerParent = (FrameLayout) rootView;

      return new LayoutMainBannerBinding((FrameLayout) rootView, bannerImage, bannerParent);
    }
    // Produces the package:type/entry form of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
