/*
 * Binds the views of the profile screen layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind, or a
 * caller hands an existing view straight to bind. bind looks up each required child by id in a
 * fixed order and stops at the first id that finds nothing, throwing with that id's resource name.
 * Otherwise it builds the immutable binding. The root must itself be a LinearLayout, because it is
 * cast to that type and also serves as the profileBackground field.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final TextView education;

  @NonNull
  public final TextView gender;

  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText occupation;

  @NonNull
  public final LinearLayout profileBackground;

  @NonNull
  public final EditText region;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtProfileTop;

  @NonNull
  public final AppCompatButton updateProfile;

  @NonNull
  public final RoundedImageView userImage;

  @NonNull
  public final EditText whatsUp;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every looked-up view is non-null.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
      @NonNull ImageView backArrow, @NonNull EditText birthday, @NonNull TextView education,
      @NonNull TextView gender, @NonNull AppCompatButton logoutButton, @NonNull EditText name,
      @NonNull EditText occupation, @NonNull LinearLayout profileBackground,
      @NonNull EditText region, @NonNull Toolbar toolbar, @NonNull TextView txtProfileTop,
      @NonNull AppCompatButton updateProfile, @NonNull RoundedImageView userImage,
      @NonNull EditText whatsUp) {
    this.rootView = rootView;
    this.address = address;
    this.backArrow = backArrow;
    this.birthday = birthday;
    this.education = education;
    this.gender = gender;
    this.logoutButton = logoutButton;
    this.name = name;
    this.occupation = occupation;
    this.profileBackground = profileBackground;
    this.region = region;
    this.toolbar = toolbar;
    this.txtProfileTop = txtProfileTop;
    this.updateProfile = updateProfile;
    this.userImage = userImage;
    this.whatsUp = whatsUp;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below makes inflate return the layout's own root rather
    // than the parent, while parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it. Reaching the
    // return means every looked-up view was found.
    missingId: {
      id = R.id.address;
      EditText address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.education;
      TextView education = rootView.findViewById(id);
      if (education == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.logout_button;
      AppCompatButton logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.occupation;
      EditText occupation = rootView.findViewById(id);
      if (occupation == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, and id is not changed. A root that is
      // not a LinearLayout therefore fails with a ClassCastException rather than the
      // NullPointerException below.
      LinearLayout profileBackground = (LinearLayout) rootView;

      id = R.id.region;
      EditText region = rootView.findViewById(id);
      if (region == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtProfileTop;
      TextView txtProfileTop = rootView.findViewById(id);
      if (txtProfileTop == null) {
        break missingId;
      }

      id = R.id.update_profile;
      AppCompatButton updateProfile = rootView.findViewById(id);
      if (updateProfile == null) {
        break missingId;
      }

      id = R.id.user_image;
      RoundedImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.whats_up;
      EditText whatsUp = rootView.findViewById(id);
      if (whatsUp == null) {
        break missingId;
      }

      return new ActivityProfileBinding((LinearLayout) rootView, address, backArrow, birthday,
          education, gender, logoutButton, name, occupation, profileBackground, region, toolbar,
          txtProfileTop, updateProfile, userImage, whatsUp);
    }
    // getResourceName returns the full name in package:type/entry form. For example, if address is
    // found but birthday is not, id last held R.id.birthday, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
