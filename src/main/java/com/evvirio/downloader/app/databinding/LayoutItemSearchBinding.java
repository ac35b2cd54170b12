/*
 * Binds the layout_item_search layout, with a LinearLayout root, to a location text, a title text
 * and a RoundedImageView thumbnail. inflate builds the tree and defers to bind, which searches for
 * the three IDs in a fixed order. The holder is built only if none of them is missing; otherwise a
 * NullPointerException names the first ID that was not found.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileLocation;

  @NonNull
  public final RoundedImageView imgThumb;

  @NonNull
  public final TextView searchTitle;

  private LayoutItemSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView fileLocation,
      @NonNull RoundedImageView imgThumb, @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.fileLocation = fileLocation;
    this.imgThumb = imgThumb;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to parent.
    // Attaching separately keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.layout_item_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSearchBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // The lookup order is fileLocation, img_thumb, searchTitle. If both img_thumb and searchTitle
    // are absent, id is still img_thumb when the block is left, so only that ID is reported.
    missingId: {
      id = R.id.fileLocation;
      TextView fileLocation = rootView.findViewById(id);
      if (fileLocation == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      RoundedImageView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = rootView.findViewById(id);
      if (searchTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind receives a view that is not a
      // LinearLayout.
      return new LayoutItemSearchBinding((LinearLayout) rootView, fileLocation, imgThumb,
          searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
