/*
 * Binds the item_file_type layout, whose root is a FrameLayout, to four typed child fields.
 * inflate creates the tree and passes its root to bind. bind checks each child id in turn and
 * builds the object only if all are present. A missing child ends in a NullPointerException naming
 * that child's resource.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ItemFileTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icTick;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textType;

  private ItemFileTypeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView icTick, @NonNull TextView textSize, @NonNull TextView textType) {
    this.rootView = rootView;
    this.container = container;
    this.icTick = icTick;
    this.textSize = textSize;
    this.textType = textType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here; passing false makes inflate return the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_file_type, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileTypeBinding bind(@NonNull View rootView) {
    // The first required view that is absent breaks out to the error below.
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. For example, if
    // text_size is absent, container and ic_tick pass, and text_type is never checked.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ic_tick;
      ImageView icTick = rootView.findViewById(id);
      if (icTick == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = rootView.findViewById(id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemFileTypeBinding((FrameLayout) rootView, container, icTick, textSize,
          textType);
    }
    // Turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
