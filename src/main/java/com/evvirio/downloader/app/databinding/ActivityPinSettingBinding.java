/*
 * Gives typed access to the views of the PIN setup screen in R.layout.activity_pin_setting.
 * inflate builds the tree and passes its root to bind. bind checks the required views in field
 * order and throws naming the first missing one; otherwise it returns an instance holding all of
 * them. The two cards and the txtConfirmPin and txtSetPin labels are fetched without a check and
 * may be null, so the layout can leave them out while the rest must be present.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.goodiebag.pinview.Pinview;

public final class ActivityPinSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * Nullable because bind fetches card_confirm_pin with no null check, so code using it must
   * handle its absence. The same holds for cardSetPin, txtConfirmPin and txtSetPin.
   */
  @Nullable
  public final CardView cardConfirmPin;

  @Nullable
  public final CardView cardSetPin;

  @NonNull
  public final FrameLayout frameConfirmPin;

  @NonNull
  public final FrameLayout frameSetPin;

  @NonNull
  public final LinearLayout layoutRemember;

  /**
   * The root layout itself rather than a child; it refers to the same RelativeLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout pinSetupBack;

  @NonNull
  public final Pinview pinviewConfirm;

  @NonNull
  public final Pinview pinviewSet;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @Nullable
  public final TextView txtConfirmPin;

  @NonNull
  public final TextView txtDownloadDisc;

  @NonNull
  public final TextView txtDownloadEmpty;

  @Nullable
  public final TextView txtSetPin;

  /**
   * Called only from bind after every non-null view has been found. Nullable arguments, null
   * included, are stored unchanged.
   */
  private ActivityPinSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatButton btnNext,
      @NonNull AppCompatButton btnOk, @Nullable CardView cardConfirmPin,
      @Nullable CardView cardSetPin, @NonNull FrameLayout frameConfirmPin,
      @NonNull FrameLayout frameSetPin, @NonNull LinearLayout layoutRemember,
      @NonNull RelativeLayout pinSetupBack, @NonNull Pinview pinviewConfirm,
      @NonNull Pinview pinviewSet, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarLayout,
      @Nullable TextView txtConfirmPin, @NonNull TextView txtDownloadDisc,
      @NonNull TextView txtDownloadEmpty, @Nullable TextView txtSetPin) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.btnConfirm = btnConfirm;
    this.btnNext = btnNext;
    this.btnOk = btnOk;
    this.cardConfirmPin = cardConfirmPin;
    this.cardSetPin = cardSetPin;
    this.frameConfirmPin = frameConfirmPin;
    this.frameSetPin = frameSetPin;
    this.layoutRemember = layoutRemember;
    this.pinSetupBack = pinSetupBack;
    this.pinviewConfirm = pinviewConfirm;
    this.pinviewSet = pinviewSet;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.txtConfirmPin = txtConfirmPin;
    this.txtDownloadDisc = txtDownloadDisc;
    this.txtDownloadEmpty = txtDownloadEmpty;
    this.txtSetPin = txtSetPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating with false returns the layout root, which is then
    // added by hand. parent must therefore not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Lookup order only decides which id the error reports. For example, with both btn_next and
    // toolbar absent, the message names btn_next because it is checked first.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // An optional view: no id assignment and no check, so a null result here never ends the
      // block and is stored as is.
      CardView cardConfirmPin = rootView.findViewById(R.id.card_confirm_pin);

      CardView cardSetPin = rootView.findViewById(R.id.card_set_pin);

      id = R.id.frame_confirm_pin;
      FrameLayout frameConfirmPin = rootView.findViewById(id);
      if (frameConfirmPin == null) {
        break missingId;
      }

      id = R.id.frame_set_pin;
      FrameLayout frameSetPin = rootView.findViewById(id);
      if (frameSetPin == null) {
        break missingId;
      }

      id = R.id.layoutRemember;
      LinearLayout layoutRemember = rootView.findViewById(id);
      if (layoutRemember == null) {
        break missingId;
      }

      // Taken straight from the cast root. A root of any other type fails with ClassCastException
      // before the remaining lookups run.
      RelativeLayout pinSetupBack = (RelativeLayout) rootView;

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

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Optional like the two cards above, so its absence never changes which id an error reports.
      TextView txtConfirmPin = rootView.findViewById(R.id.txtConfirmPin);

      id = R.id.txtDownloadDisc;
      TextView txtDownloadDisc = rootView.findViewById(id);
      if (txtDownloadDisc == null) {
        break missingId;
      }

      id = R.id.txtDownloadEmpty;
      TextView txtDownloadEmpty = rootView.findViewById(id);
      if (txtDownloadEmpty == null) {
        break missingId;
      }

      TextView txtSetPin = rootView.findViewById(R.id.txtSetPin);

      // Casts the root again for rootView, so this field and pinSetupBack point to the same view.
      return new ActivityPinSettingBinding((RelativeLayout) rootView, backArrow, btnConfirm,
          btnNext, btnOk, cardConfirmPin, cardSetPin, frameConfirmPin, frameSetPin, layoutRemember,
          pinSetupBack, pinviewConfirm, pinviewSet, toolbar, toolbarLayout, txtConfirmPin,
          txtDownloadDisc, txtDownloadEmpty, txtSetPin);
    }
    // The exception carries the full resource name of the first missing id, e.g.
    // "com.evvirio.downloader.app:id/back_arrow".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every @NonNull field is set on any
    // instance bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
