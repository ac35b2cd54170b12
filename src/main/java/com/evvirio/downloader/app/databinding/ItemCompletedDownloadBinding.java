/*
 * Binds the item_completed_download layout, whose root is a LinearLayout, to typed fields for each
 * child. inflate builds the tree and passes its root to bind. bind looks the children up in a
 * fixed order, stops at the first null, and reports that id in a NullPointerException. Otherwise
 * it passes every reference to the private constructor, and the fields never change afterwards.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCompletedDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as itemCompletedBack.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final RoundedImageView image;

  /**
   * Filled from the root rather than by id, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout itemCompletedBack;

  @NonNull
  public final TextView mDate;

  @NonNull
  public final FrameLayout mframe;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newBadge;

  private ItemCompletedDownloadBinding(@NonNull LinearLayout rootView,
                                       @NonNull CheckBox checkbox, @NonNull TextView downloadSpeed,
                                       @NonNull TextView fileSize, @NonNull RoundedImageView image,
                                       @NonNull LinearLayout itemCompletedBack,
                                       @NonNull TextView mDate, @NonNull FrameLayout mframe,
                                       @NonNull ImageView moreBtn, @NonNull TextView name,
                                       @NonNull TextView newBadge) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.downloadSpeed = downloadSpeed;
    this.fileSize = fileSize;
    this.image = image;
    this.itemCompletedBack = itemCompletedBack;
    this.mDate = mDate;
    this.mframe = mframe;
    this.moreBtn = moreBtn;
    this.name = name;
    this.newBadge = newBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompletedDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompletedDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Passing false keeps the return
    // value as the inflated root, which bind expects.
    View root = inflater.inflate(R.layout.item_completed_download, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompletedDownloadBinding bind(@NonNull View rootView) {
    // The first required view that is absent breaks out to the error below.
    int id;
    // Every lookup first stores its id, so a break leaves id at the view that was missing. For
    // example, with no mframe in the layout, the checks for checkbox through mDate pass, the
    // mframe check breaks, and more_btn is never looked up.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.download_speed;
      TextView downloadSpeed = rootView.findViewById(id);
      if (downloadSpeed == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root stands in for this field, so there is no lookup and no null check; the cast
      // throws if the root is not a LinearLayout.
      LinearLayout itemCompletedBack = (LinearLayout) rootView;

      id = R.id.mDate;
      TextView mDate = rootView.findViewById(id);
      if (mDate == null) {
        break missingId;
      }

      id = R.id.mframe;
      FrameLayout mframe = rootView.findViewById(id);
      if (mframe == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.new_badge;
      TextView newBadge = rootView.findViewById(id);
      if (newBadge == null) {
        break missingId;
      }

      // Reached only after all nine id lookups return non-null views.
      return new ItemCompletedDownloadBinding((LinearLayout) rootView, checkbox, downloadSpeed,
          fileSize, image, itemCompletedBack, mDate, mframe, moreBtn, name, newBadge);
    }
    // Converts the failed numeric id into its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
