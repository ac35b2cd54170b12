/*
 * Binds the views of the fragment_downloading layout to typed fields. These are a RelativeLayout
 * root holding a RecyclerView, a FloatingActionButton, a ScrollView, a LinearLayout, several
 * buttons and image views, a toolbar and three text views. The inflate overloads create the layout
 * and forward its root to bind. bind looks up each required child by id in a fixed order and
 * constructs an immutable instance. The first view it fails to find stops binding with an
 * exception whose message carries that view's resource name.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentDownloadingBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; downloadingFragmentBack points to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout downloadingFragmentBack;

  @NonNull
  public final RecyclerView downloadingRecyclerview;

  @NonNull
  public final FloatingActionButton downloadsStartPauseButton;

  @NonNull
  public final ScrollView emptyLll;

  @NonNull
  public final AppCompatButton howDownloadBtn;

  @NonNull
  public final LinearLayout llempty;

  @NonNull
  public final ImageView overflow;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDownloadDisc;

  @NonNull
  public final TextView txtDownloadEmpty;

  @NonNull
  public final TextView txtDownloadTitle;

  private FragmentDownloadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout downloadingFragmentBack, @NonNull RecyclerView downloadingRecyclerview,
      @NonNull FloatingActionButton downloadsStartPauseButton, @NonNull ScrollView emptyLll,
      @NonNull AppCompatButton howDownloadBtn, @NonNull LinearLayout llempty,
      @NonNull ImageView overflow, @NonNull ImageView premium, @NonNull ImageButton settings,
      @NonNull Toolbar toolbar, @NonNull TextView txtDownloadDisc, @NonNull TextView txtDownloadEmpty,
      @NonNull TextView txtDownloadTitle) {
    this.rootView = rootView;
    this.downloadingFragmentBack = downloadingFragmentBack;
    this.downloadingRecyclerview = downloadingRecyclerview;
    this.downloadsStartPauseButton = downloadsStartPauseButton;
    this.emptyLll = emptyLll;
    this.howDownloadBtn = howDownloadBtn;
    this.llempty = llempty;
    this.overflow = overflow;
    this.premium = premium;
    this.settings = settings;
    this.toolbar = toolbar;
    this.txtDownloadDisc = txtDownloadDisc;
    this.txtDownloadEmpty = txtDownloadEmpty;
    this.txtDownloadTitle = txtDownloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a caller passing attachToParent true must also pass a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the id it was searching for,
    // and the remaining lookups are skipped.
    missingId: {
      // The root is taken as this view by cast, not by id, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout downloadingFragmentBack = (RelativeLayout) rootView;

      id = R.id.downloading_recyclerview;
      // findViewById checks the root and its descendants and returns the first view with the id,
      // or null if none has it.
      RecyclerView downloadingRecyclerview = rootView.findViewById(id);
      if (downloadingRecyclerview == null) {
        break missingId;
      }

      id = R.id.downloadsStartPauseButton;
      // findViewById is generic, so a view of another class under this id fails with
      // ClassCastException rather than a null result.
      FloatingActionButton downloadsStartPauseButton = rootView.findViewById(id);
      if (downloadsStartPauseButton == null) {
        break missingId;
      }

      id = R.id.empty_lll;
      ScrollView emptyLll = rootView.findViewById(id);
      if (emptyLll == null) {
        break missingId;
      }

      id = R.id.how_download_btn;
      AppCompatButton howDownloadBtn = rootView.findViewById(id);
      if (howDownloadBtn == null) {
        break missingId;
      }

      id = R.id.llempty;
      LinearLayout llempty = rootView.findViewById(id);
      if (llempty == null) {
        break missingId;
      }

      id = R.id.overflow;
      // The same R.id.overflow is bound as an ImageButton in FragmentBrowserBinding. Each binding
      // only requires the class used in its own layout, because ids are shared across layouts.
      ImageView overflow = rootView.findViewById(id);
      if (overflow == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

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

      id = R.id.txtDownloadTitle;
      TextView txtDownloadTitle = rootView.findViewById(id);
      if (txtDownloadTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned views.
      return new FragmentDownloadingBinding((RelativeLayout) rootView, downloadingFragmentBack,
          downloadingRecyclerview, downloadsStartPauseButton, emptyLll, howDownloadBtn, llempty,
          overflow, premium, settings, toolbar, txtDownloadDisc, txtDownloadEmpty, txtDownloadTitle);
    }
    // getResourceName maps the failing id to its full package:type/entry name, for example one
    // ending in id/llempty when that view is absent. The exception is thrown instead of returning
    // null because every field is declared non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
