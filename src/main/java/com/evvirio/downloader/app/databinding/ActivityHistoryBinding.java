/*
 * Binds the history layout to its list, empty-state views, select-all checkbox, delete icon and
 * toolbar views, plus an ad container that may be absent. The inflate methods end in bind, which
 * looks up each required child in order and throws a NullPointerException naming the first missing
 * id. The ad container is looked up without a null check and may be stored as null. The root is
 * kept as a plain View, with no cast, and also fills historyBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so bind accepts a root of any view type without
   * casting.
   */
  @NonNull
  private final View rootView;

  /**
   * May be null when the layout has no ad_view_container, so callers must check it before use.
   */
  @Nullable
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final CheckBox checkboxAll;

  @NonNull
  public final ImageView deleteHistory;

  @NonNull
  public final RelativeLayout emptyContainer;

  /**
   * The same object as rootView: bind passes rootView for both constructor arguments.
   */
  @NonNull
  public final View historyBack;

  @NonNull
  public final RecyclerView historyRecyclerview;

  @NonNull
  public final TextView noHistoryText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  private ActivityHistoryBinding(@NonNull View rootView, @Nullable FrameLayout adViewContainer,
      @NonNull ImageView backArrow, @NonNull CheckBox checkboxAll, @NonNull ImageView deleteHistory,
      @NonNull RelativeLayout emptyContainer, @NonNull View historyBack,
      @NonNull RecyclerView historyRecyclerview, @NonNull TextView noHistoryText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.backArrow = backArrow;
    this.checkboxAll = checkboxAll;
    this.deleteHistory = deleteHistory;
    this.emptyContainer = emptyContainer;
    this.historyBack = historyBack;
    this.historyRecyclerview = historyRecyclerview;
    this.noHistoryText = noHistoryText;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root; the parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ad container is optional in this layout
      FrameLayout adViewContainer = rootView.findViewById(R.id.ad_view_container);

      // id is first assigned here, after the ad lookup, so the error message can never name the ad
      // container.
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.checkbox_all;
      CheckBox checkboxAll = rootView.findViewById(id);
      if (checkboxAll == null) {
        break missingId;
      }

      id = R.id.delete_history;
      ImageView deleteHistory = rootView.findViewById(id);
      if (deleteHistory == null) {
        break missingId;
      }

      id = R.id.empty_container;
      RelativeLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.history_recyclerview;
      RecyclerView historyRecyclerview = rootView.findViewById(id);
      if (historyRecyclerview == null) {
        break missingId;
      }

      id = R.id.no_history_text;
      TextView noHistoryText = rootView.findViewById(id);
      if (noHistoryText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as historyBack. No cast is applied to
      // either.
      return new ActivityHistoryBinding(rootView, adViewContainer, backArrow, checkboxAll,
          deleteHistory, emptyContainer, rootView, historyRecyclerview, noHistoryText, toolbar,
          toolbarText);
    }
    // For example, if checkbox_all is absent, back_arrow passes, id becomes R.id.checkbox_all, and
    // that name is reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
