/*
 * Binds the layout_no_internet layout, with a RelativeLayout root, to an image, a refresh
 * container and a text view. The root also fills noInternetContainer, so that field is the same
 * object getRoot() returns. bind checks image, then refresh_layout, then text_no_internet, and
 * builds the holder only if all three are found. Both inflate overloads finish by calling bind.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout noInternetContainer;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final TextView textNoInternet;

  private LayoutNoInternetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout noInternetContainer, @NonNull LinearLayout refreshLayout,
      @NonNull TextView textNoInternet) {
    this.rootView = rootView;
    this.image = image;
    this.noInternetContainer = noInternetContainer;
    this.refreshLayout = refreshLayout;
    this.textNoInternet = textNoInternet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent builds matching LayoutParams, and not attaching keeps the returned
    // view the layout root for bind.
    View root = inflater.inflate(R.layout.layout_no_internet, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInternetBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // If refresh_layout is missing, the image lookup and root assignment have already run, but the
    // break still skips construction and id names refresh_layout.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast happens between two lookups, so a wrong root type throws ClassCastException
      // before refresh_layout is even searched.
      RelativeLayout noInternetContainer = (RelativeLayout) rootView;

      id = R.id.refresh_layout;
      LinearLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.text_no_internet;
      TextView textNoInternet = rootView.findViewById(id);
      if (textNoInternet == null) {
        break missingId;
      }

      return new LayoutNoInternetBinding((RelativeLayout) rootView, image, noInternetContainer,
          refreshLayout, textNoInternet);
    }
    // Only the first missing ID is reported, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
