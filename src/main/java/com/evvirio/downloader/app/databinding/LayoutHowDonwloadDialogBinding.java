/*
 * Binds the two buttons of the how-to-download dialog layout, whose root is a CardView, to public
 * fields. inflate creates the tree and passes it to bind, which finds both buttons or throws
 * naming the first one missing.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutHowDonwloadDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind requires a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatButton contactUs;

  private LayoutHowDonwloadDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnOk, @NonNull AppCompatButton contactUs) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.contactUs = contactUs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHowDonwloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHowDonwloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters. Attaching is done next on request.
    View root = inflater.inflate(R.layout.layout_how_donwload_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHowDonwloadDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if btn_ok is found but contact_us is not, the message names
    // contact_us.
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.contact_us;
      AppCompatButton contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      // Both buttons exist. A root that is not a CardView fails here with ClassCastException.
      return new LayoutHowDonwloadDialogBinding((CardView) rootView, btnOk, contactUs);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
