/*
 * Binds the layout_intro layout, whose root is a RelativeLayout, to three final fields: two text
 * views and one image. The inflate overloads create the tree and pass it to bind. bind looks up
 * introDesc, then introImage, then introTitle, and builds the holder only when all three exist.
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

public final class LayoutIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView introDesc;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  private LayoutIntroBinding(@NonNull RelativeLayout rootView, @NonNull TextView introDesc,
      @NonNull ImageView introImage, @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.introDesc = introDesc;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container LayoutParams until the caller
    // attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create LayoutParams here, and attaching happens below so that
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.layout_intro, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntroBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // If intro_image is the only missing view, the first lookup succeeds, id is then set to
    // intro_image, and the break reports that name.
    missingId: {
      id = R.id.intro_desc;
      TextView introDesc = rootView.findViewById(id);
      if (introDesc == null) {
        break missingId;
      }

      id = R.id.intro_image;
      ImageView introImage = rootView.findViewById(id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = rootView.findViewById(id);
      if (introTitle == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a RelativeLayout fails with
      // ClassCastException after all three lookups have passed.
      return new LayoutIntroBinding((RelativeLayout) rootView, introDesc, introImage, introTitle);
    }
    // Resolves the ID to its full resource name for the message, and the NullPointerException then
    // stops construction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
