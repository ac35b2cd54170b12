/*
 * Binds the fourteen views of the layout_custom_reset_pin layout, rooted in a RelativeLayout, to
 * public final fields. The inflate overloads inflate the layout, optionally add it to a parent,
 * and hand the root to bind. bind looks up every id in turn and either builds the binding or
 * throws a NullPointerException naming the first id that is absent. Nothing here shows or hides
 * the three FrameLayouts or reads the Pinviews; the binding only exposes them.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.goodiebag.pinview.Pinview;

/**
 * Each instance is created only through bind, so all fourteen fields are non-null for its whole
 * life.
 */
public final class LayoutCustomResetPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText edtEnterEmail;

  @NonNull
  public final FrameLayout frameConfirmPin;

  @NonNull
  public final FrameLayout frameEnterEmail;

  @NonNull
  public final FrameLayout frameSetPin;

  @NonNull
  public final ImageView imgClose;

  /**
   * pinviewConfirm and pinviewSet share the Pinview type from the com.goodiebag.pinview library,
   * but they are looked up under separate ids, so each field holds its own view.
   */
  @NonNull
  public final Pinview pinviewConfirm;

  @NonNull
  public final Pinview pinviewSet;

  @NonNull
  public final TextView txtConfirmPin;

  @NonNull
  public final TextView txtEnterEmail;

  @NonNull
  public final TextView txtNewPassword;

  @NonNull
  public final TextView txtReset;

  /**
   * Stores the references handed over by bind and does no lookups itself.
   */
  private LayoutCustomResetPinBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatButton btnContinue,
      @NonNull AppCompatButton btnNext, @NonNull EditText edtEnterEmail,
      @NonNull FrameLayout frameConfirmPin, @NonNull FrameLayout frameEnterEmail,
      @NonNull FrameLayout frameSetPin, @NonNull ImageView imgClose,
      @NonNull Pinview pinviewConfirm, @NonNull Pinview pinviewSet,
      @NonNull TextView txtConfirmPin, @NonNull TextView txtEnterEmail,
      @NonNull TextView txtNewPassword, @NonNull TextView txtReset) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnContinue = btnContinue;
    this.btnNext = btnNext;
    this.edtEnterEmail = edtEnterEmail;
    this.frameConfirmPin = frameConfirmPin;
    this.frameEnterEmail = frameEnterEmail;
    this.frameSetPin = frameSetPin;
    this.imgClose = imgClose;
    this.pinviewConfirm = pinviewConfirm;
    this.pinviewSet = pinviewSet;
    this.txtConfirmPin = txtConfirmPin;
    this.txtEnterEmail = txtEnterEmail;
    this.txtNewPassword = txtNewPassword;
    this.txtReset = txtReset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent and nothing attached.
   */
  @NonNull
  public static LayoutCustomResetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomResetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while attachToRoot false keeps
    // the returned view as the RelativeLayout root. Attaching is then done by hand, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_custom_reset_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomResetPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Order matters for the report: btn_confirm is checked first and txtReset last, so when
    // several ids are missing the message names the earliest. A break here skips the return below.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_enter_email;
      // The view at edt_enter_email must be an EditText or a subclass. Any other class throws
      // ClassCastException at this assignment rather than breaking out.
      EditText edtEnterEmail = rootView.findViewById(id);
      if (edtEnterEmail == null) {
        break missingId;
      }

      id = R.id.frame_confirm_pin;
      FrameLayout frameConfirmPin = rootView.findViewById(id);
      if (frameConfirmPin == null) {
        break missingId;
      }

      id = R.id.frame_enter_email;
      FrameLayout frameEnterEmail = rootView.findViewById(id);
      if (frameEnterEmail == null) {
        break missingId;
      }

      id = R.id.frame_set_pin;
      FrameLayout frameSetPin = rootView.findViewById(id);
      if (frameSetPin == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.pinview_confirm;
      Pinview pinviewConfirm = rootView.findViewById(id);
      if (pinviewConfirm == null) {
        break missingId;
      }

      id = R.id.pinview_set;
      Pinview pinviewSet = rootView.findViewById(id);
      if (pinviewSet == null) {
        break missingId;
      }

      id = R.id.txtConfirmPin;
      TextView txtConfirmPin = rootView.findViewById(id);
      if (txtConfirmPin == null) {
        break missingId;
      }

      id = R.id.txtEnterEmail;
      TextView txtEnterEmail = rootView.findViewById(id);
      if (txtEnterEmail == null) {
        break missingId;
      }

      id = R.id.txtNewPassword;
      TextView txtNewPassword = rootView.findViewById(id);
      if (txtNewPassword == null) {
        break missingId;
      }

      id = R.id.txtReset;
      TextView txtReset = rootView.findViewById(id);
      if (txtReset == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups are non-null. The RelativeLayout cast on rootView
      // is the last check and throws ClassCastException for any other root type.
      return new LayoutCustomResetPinBinding((RelativeLayout) rootView, btnConfirm, btnContinue,
          btnNext, edtEnterEmail, frameConfirmPin, frameEnterEmail, frameSetPin, imgClose,
          pinviewConfirm, pinviewSet, txtConfirmPin, txtEnterEmail, txtNewPassword, txtReset);
    }
    // A missing pinview_set, for example, gives "com.evvirio.downloader.app:id/pinview_set".
    // getResourceName itself throws Resources.NotFoundException if rootView's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the break path gets here, since the block above ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
