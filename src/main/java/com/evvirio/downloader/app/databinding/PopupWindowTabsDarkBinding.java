/*
 * Holds typed references to the views of the popup_window_tabs_dark layout. It looks them up by
 * the same ids, in the same order and with the same field names and types as
 * PopupWindowTabsBinding, so code written against one binding's fields reads the same on the
 * other. The inflate overloads build the tree from the dark layout and pass its root to bind. bind
 * returns an instance only when every required view is present and otherwise throws, naming the
 * first missing id.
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

public final class PopupWindowTabsDarkBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind; exposed only through getRoot.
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

  private PopupWindowTabsDarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewCon, @NonNull TextView backBt, @NonNull TextView deleteAllBt,
      @NonNull LinearLayout deleteAllCon, @NonNull LinearLayout dialogDismissCon,
      @NonNull ImageView newTab, @NonNull TextView newTabBt, @NonNull RecyclerView tabsList) {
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
  public static PopupWindowTabsDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is left detached with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowTabsDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately below so that
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.popup_window_tabs_dark, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowTabsDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before testing, so after a break id names the first absent view;
      // if dialog_dismiss_con is missing, the later new_tab and tabs_list lookups never run.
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

      // Runs only after all eight views were found; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new PopupWindowTabsDarkBinding((LinearLayout) rootView, addNewCon, backBt, deleteAllBt,
          deleteAllCon, dialogDismissCon, newTab, newTabBt, tabsList);
    }
    // Resolves the numeric id to its full package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
