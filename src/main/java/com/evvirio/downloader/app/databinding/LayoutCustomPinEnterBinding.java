/*
 * Binds the four views of the layout_custom_pin_enter layout, whose root is a CardView, to final
 * fields. Both inflate methods end in bind, which throws a NullPointerException naming the first
 * required id it cannot find.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.goodiebag.pinview.Pinview;

public final class LayoutCustomPinEnterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final LinearLayout mainEnterPassword;

  /**
   * Pinview comes from the com.goodiebag.pinview library. The view at pinview_pass must be that
   * class, or bind fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final Pinview pinviewPass;

  @NonNull
  public final TextView txtEnterPin;

  private LayoutCustomPinEnterBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnOk,
      @NonNull LinearLayout mainEnterPassword, @NonNull Pinview pinviewPass,
      @NonNull TextView txtEnterPin) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.mainEnterPassword = mainEnterPassword;
    this.pinviewPass = pinviewPass;
    this.txtEnterPin = txtEnterPin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomPinEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomPinEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the CardView root, not parent. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_custom_pin_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomPinEnterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Lookups run in declaration order. A break skips the return and leaves id on the view that
    // was not found.
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.main_enter_password;
      LinearLayout mainEnterPassword = rootView.findViewById(id);
      if (mainEnterPassword == null) {
        break missingId;
      }

      id = R.id.pinview_pass;
      Pinview pinviewPass = rootView.findViewById(id);
      if (pinviewPass == null) {
        break missingId;
      }

      id = R.id.txtEnterPin;
      TextView txtEnterPin = rootView.findViewById(id);
      if (txtEnterPin == null) {
        break missingId;
      }

      // rootView is cast to CardView only after all four lookups succeed, so a different root type
      // surfaces here as ClassCastException.
      return new LayoutCustomPinEnterBinding((CardView) rootView, btnOk, mainEnterPassword,
          pinviewPass, txtEnterPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
