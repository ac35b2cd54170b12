/*
 * Binds the language-selector layout to a back arrow, overflow button, premium icon, list, toolbar
 * and toolbar title. The inflate methods build the tree and pass it to bind, which looks up each
 * required child in order. bind throws a NullPointerException naming the first missing id. The
 * root LinearLayout fills both rootView and languageSelectBak. All references are fixed in the
 * private constructor and never reassigned.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityLanguageSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * The same object as rootView, taken from the root in bind without a lookup.
   */
  @NonNull
  public final LinearLayout languageSelectBak;

  @NonNull
  public final ImageButton overflow;

  @NonNull
  public final ImageView premium;

  /**
   * Resolved from the search_engine_recyclerview id in this layout.
   */
  @NonNull
  public final RecyclerView searchEngineRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so each instance comes from bind after all required views were found non-null.
   */
  private ActivityLanguageSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull LinearLayout languageSelectBak,
      @NonNull ImageButton overflow, @NonNull ImageView premium,
      @NonNull RecyclerView searchEngineRecyclerview, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.languageSelectBak = languageSelectBak;
    this.overflow = overflow;
    this.premium = premium;
    this.searchEngineRecyclerview = searchEngineRecyclerview;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the layout's own root as the return value; attaching, when asked,
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_language_selector, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // Fails with a ClassCastException, not the missing-view exception, if the root is not a
      // LinearLayout.
      LinearLayout languageSelectBak = (LinearLayout) rootView;

      id = R.id.overflow;
      ImageButton overflow = rootView.findViewById(id);
      if (overflow == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.search_engine_recyclerview;
      RecyclerView searchEngineRecyclerview = rootView.findViewById(id);
      if (searchEngineRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityLanguageSelectorBinding((LinearLayout) rootView, backArrow,
          languageSelectBak, overflow, premium, searchEngineRecyclerview, toolbar, toolbarTitle);
    }
    // id holds the last id tried. For example, if premium is absent after back_arrow and overflow
    // pass, the message names R.id.premium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
