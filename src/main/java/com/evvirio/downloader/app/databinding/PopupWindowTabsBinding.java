/*
 * Holds typed references to the views of the popup_window_tabs layout so callers can reach them
 * without repeated id lookups. The inflate overloads build the view tree from that layout and hand
 * its root to bind. bind looks up each required child by id and builds the instance only when all
 * eight are found; otherwise it throws, naming the first missing id. Every field is final and set
 * once in the private constructor, so a binding always reflects the one tree it was bound to.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class PopupWindowTabsBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewCon;

  @NonNull
  public final TextView backBt;

  @NonNull
  public final TextView deleteAllBt;

  @NonNull
  public final LinearLayout deleteAllCon;

  @NonNull
  public final LinearLayout dialogDismissCon;

  @NonNull
  public final ImageView newTab;

  @NonNull
  public final TextView newTabBt;

  @NonNull
  public final RecyclerView tabsList;

  private PopupWindowTabsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addNewCon,
      @NonNull TextView backBt, @NonNull TextView deleteAllBt, @NonNull LinearLayout deleteAllCon,
      @NonNull LinearLayout dialogDismissCon, @NonNull ImageView newTab,
      @NonNull TextView newTabBt, @NonNull RecyclerView tabsList) {
    this.rootView = rootView;
    this.addNewCon = addNewCon;
    this.backBt = backBt;
    this.deleteAllBt = deleteAllBt;
    this.deleteAllCon = deleteAllCon;
    this.dialogDismissCon = dialogDismissCon;
    this.newTab = newTab;
    this.newTabBt = newTabBt;
    this.tabsList = tabsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params; any
    // attaching happens below, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.popup_window_tabs, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if back_bt and tabs_list are both
      // absent, id still holds back_bt when the block is left, so only that name is reported.
      id = R.id.add_new_con;
      LinearLayout addNewCon = rootView.findViewById(id);
      if (addNewCon == null) {
        break missingId;
      }

      id = R.id.back_bt;
      TextView backBt = rootView.findViewById(id);
      if (backBt == null) {
        break missingId;
      }

      id = R.id.delete_all_bt;
      TextView deleteAllBt = rootView.findViewById(id);
      if (deleteAllBt == null) {
        break missingId;
      }

      id = R.id.delete_all_con;
      LinearLayout deleteAllCon = rootView.findViewById(id);
      if (deleteAllCon == null) {
        break missingId;
      }

      id = R.id.dialog_dismiss_con;
      LinearLayout dialogDismissCon = rootView.findViewById(id);
      if (dialogDismissCon == null) {
        break missingId;
      }

      id = R.id.new_tab;
      ImageView newTab = rootView.findViewById(id);
      if (newTab == null) {
        break missingId;
      }

      id = R.id.new_tab_bt;
      TextView newTabBt = rootView.findViewById(id);
      if (newTabBt == null) {
        break missingId;
      }

      id = R.id.tabs_list;
      RecyclerView tabsList = rootView.findViewById(id);
      if (tabsList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopupWindowTabsBinding((LinearLayout) rootView, addNewCon, backBt, deleteAllBt,
          deleteAllCon, dialogDismissCon, newTab, newTabBt, tabsList);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
