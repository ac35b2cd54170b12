/*
 * Holds typed references to the views of the layout_how_whats_app_works layout so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind, which finds each required child by ID in a fixed order and then calls the private
 * constructor. bind can also be used on a tree inflated elsewhere, as long as that tree's root is
 * a LinearLayout. The root carries no lookup of its own and also serves as parentEmptyStatus, so
 * that field and getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutHowWhatsAppWorksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton openWhatsButton;

  @NonNull
  public final LinearLayout parentEmptyStatus;

  @NonNull
  public final TextView statusSaver1;

  @NonNull
  public final TextView statusSaver2;

  @NonNull
  public final TextView statusSaver3;

  private LayoutHowWhatsAppWorksBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton openWhatsButton, @NonNull LinearLayout parentEmptyStatus,
      @NonNull TextView statusSaver1, @NonNull TextView statusSaver2,
      @NonNull TextView statusSaver3) {
    this.rootView = rootView;
    this.openWhatsButton = openWhatsButton;
    this.parentEmptyStatus = parentEmptyStatus;
    this.statusSaver1 = statusSaver1;
    this.statusSaver2 = statusSaver2;
    this.statusSaver3 = statusSaver3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHowWhatsAppWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root and the view stays
    // detached, so the caller adds it and supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHowWhatsAppWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams for that
    // parent's type without adding the view. The returned view is then the layout's own root
    // rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.layout_how_whats_app_works, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHowWhatsAppWorksBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // Each failed lookup leaves this block with id still set to the ID that was not found, and
    // reaching the return means every view was found. Checks run top to bottom, so if
    // status_saver_1 and status_saver_3 are both absent, the error names status_saver_1.
    missingId: {
      id = R.id.open_whats_button;
      AppCompatButton openWhatsButton = rootView.findViewById(id);
      if (openWhatsButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when every child lookup would succeed.
      LinearLayout parentEmptyStatus = (LinearLayout) rootView;

      id = R.id.status_saver_1;
      TextView statusSaver1 = rootView.findViewById(id);
      if (statusSaver1 == null) {
        break missingId;
      }

      id = R.id.status_saver_2;
      TextView statusSaver2 = rootView.findViewById(id);
      if (statusSaver2 == null) {
        break missingId;
      }

      id = R.id.status_saver_3;
      TextView statusSaver3 = rootView.findViewById(id);
      if (statusSaver3 == null) {
        break missingId;
      }

      return new LayoutHowWhatsAppWorksBinding((LinearLayout) rootView, openWhatsButton,
          parentEmptyStatus, statusSaver1, statusSaver2, statusSaver3);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
