/*
 * Binds the layout_login_dialog layout to ten child views under a LinearLayout root: three
 * LinearLayout containers, six text views and a RoundedImageView. Both inflate overloads create
 * the tree and hand it to bind. bind looks up every child by ID in declaration order and
 * constructs the holder only after all ten are found. Unlike some sibling bindings, no field here
 * aliases the root, so getRoot() is the only way to reach it.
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

public final class LayoutLoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout facebookBtn;

  @NonNull
  public final LinearLayout googleBtn;

  @NonNull
  public final LinearLayout loginMainBack;

  @NonNull
  public final TextView txtFacebook;

  @NonNull
  public final TextView txtGoogle;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtLogin1;

  @NonNull
  public final TextView txtLogin2;

  @NonNull
  public final TextView txtLogin3;

  @NonNull
  public final RoundedImageView userImage;

  private LayoutLoginDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout facebookBtn, @NonNull LinearLayout googleBtn,
      @NonNull LinearLayout loginMainBack, @NonNull TextView txtFacebook,
      @NonNull TextView txtGoogle, @NonNull TextView txtLogin, @NonNull TextView txtLogin1,
      @NonNull TextView txtLogin2, @NonNull TextView txtLogin3,
      @NonNull RoundedImageView userImage) {
    this.rootView = rootView;
    this.facebookBtn = facebookBtn;
    this.googleBtn = googleBtn;
    this.loginMainBack = loginMainBack;
    this.txtFacebook = txtFacebook;
    this.txtGoogle = txtGoogle;
    this.txtLogin = txtLogin;
    this.txtLogin1 = txtLogin1;
    this.txtLogin2 = txtLogin2;
    this.txtLogin3 = txtLogin3;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that parent only shapes the LayoutParams and the returned view is the
    // dialog's root, which bind then works from.
    View root = inflater.inflate(R.layout.layout_login_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // Ten lookups run in field order and each breaks out on null. Because each one overwrites id
    // before searching, the value left in id is always the ID that failed. For example, if
    // txtLogin2 and user_image are both absent, the eight lookups before txtLogin2 succeed, the
    // ninth sets id to txtLogin2 and breaks, and user_image is never checked.
    missingId: {
      id = R.id.facebook_btn;
      LinearLayout facebookBtn = rootView.findViewById(id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.google_btn;
      LinearLayout googleBtn = rootView.findViewById(id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.login_main_back;
      LinearLayout loginMainBack = rootView.findViewById(id);
      if (loginMainBack == null) {
        break missingId;
      }

      id = R.id.txtFacebook;
      TextView txtFacebook = rootView.findViewById(id);
      if (txtFacebook == null) {
        break missingId;
      }

      id = R.id.txtGoogle;
      TextView txtGoogle = rootView.findViewById(id);
      if (txtGoogle == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      TextView txtLogin = rootView.findViewById(id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtLogin1;
      TextView txtLogin1 = rootView.findViewById(id);
      if (txtLogin1 == null) {
        break missingId;
      }

      id = R.id.txtLogin2;
      TextView txtLogin2 = rootView.findViewById(id);
      if (txtLogin2 == null) {
        break missingId;
      }

      id = R.id.txtLogin3;
      TextView txtLogin3 = rootView.findViewById(id);
      if (txtLogin3 == null) {
        break missingId;
      }

      id = R.id.user_image;
      RoundedImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // A non-LinearLayout root passes all ten lookups but fails here with ClassCastException.
      return new LayoutLoginDialogBinding((LinearLayout) rootView, facebookBtn, googleBtn,
          loginMainBack, txtFacebook, txtGoogle, txtLogin, txtLogin1, txtLogin2, txtLogin3,
          userImage);
    }
    // Converts the failing ID to its resource name, and the message reports only that one view
    // even if later ones were also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
