/*
 * Binds the main_icon_layout layout, whose FrameLayout root holds a CardView and an ImageView, to
 * two final fields. The inflate overloads create the tree and call bind, which finds
 * card_icon_back and then image_icon. If either is missing, bind throws a NullPointerException
 * naming the first missing ID.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class MainIconLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardIconBack;

  @NonNull
  public final ImageView imageIcon;

  private MainIconLayoutBinding(@NonNull FrameLayout rootView, @NonNull CardView cardIconBack,
      @NonNull ImageView imageIcon) {
    this.rootView = rootView;
    this.cardIconBack = cardIconBack;
    this.imageIcon = imageIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only shapes LayoutParams and the result is the icon
    // layout's own root.
    View root = inflater.inflate(R.layout.main_icon_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainIconLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // The card is checked first. If only image_icon is missing, the card lookup succeeds and id
    // then holds image_icon when the block is left.
    missingId: {
      id = R.id.card_icon_back;
      CardView cardIconBack = rootView.findViewById(id);
      if (cardIconBack == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes both lookups but throws ClassCastException here.
      return new MainIconLayoutBinding((FrameLayout) rootView, cardIconBack, imageIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
