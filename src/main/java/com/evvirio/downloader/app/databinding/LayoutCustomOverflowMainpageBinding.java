/*
 * Binds the fifteen views of the layout_custom_overflow_mainpage layout, whose root is a
 * RelativeLayout. Both inflate overloads funnel into bind, which looks up each id in a fixed
 * order. It either returns a binding with every field set or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.suke.widget.SwitchButton;

/**
 * Instances are fixed holders: the view fields are public final and filled once by the private
 * constructor from the results of bind.
 */
public final class LayoutCustomOverflowMainpageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView menuBack;

  @NonNull
  public final RelativeLayout menuBackTop;

  @NonNull
  public final LinearLayout menuHistory;

  @NonNull
  public final LinearLayout menuHowtoDownload;

  @NonNull
  public final SwitchButton menuIncognitoSwitch;

  @NonNull
  public final ImageView menuLeft;

  @NonNull
  public final LinearLayout menuMyList;

  @NonNull
  public final ImageView menuRight;

  @NonNull
  public final LinearLayout menuShareApp;

  @NonNull
  public final ImageView menueExit;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtHowDownload;

  @NonNull
  public final TextView txtIncognito;

  @NonNull
  public final TextView txtMyBookmarks;

  @NonNull
  public final TextView txtShareWith;

  private LayoutCustomOverflowMainpageBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView menuBack, @NonNull RelativeLayout menuBackTop,
      @NonNull LinearLayout menuHistory, @NonNull LinearLayout menuHowtoDownload,
      @NonNull SwitchButton menuIncognitoSwitch, @NonNull ImageView menuLeft,
      @NonNull LinearLayout menuMyList, @NonNull ImageView menuRight,
      @NonNull LinearLayout menuShareApp, @NonNull ImageView menueExit, @NonNull TextView txtHistory,
      @NonNull TextView txtHowDownload, @NonNull TextView txtIncognito,
      @NonNull TextView txtMyBookmarks, @NonNull TextView txtShareWith) {
    this.rootView = rootView;
    this.menuBack = menuBack;
    this.menuBackTop = menuBackTop;
    this.menuHistory = menuHistory;
    this.menuHowtoDownload = menuHowtoDownload;
    this.menuIncognitoSwitch = menuIncognitoSwitch;
    this.menuLeft = menuLeft;
    this.menuMyList = menuMyList;
    this.menuRight = menuRight;
    this.menuShareApp = menuShareApp;
    this.menueExit = menueExit;
    this.txtHistory = txtHistory;
    this.txtHowDownload = txtHowDownload;
    this.txtIncognito = txtIncognito;
    this.txtMyBookmarks = txtMyBookmarks;
    this.txtShareWith = txtShareWith;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false, so the
   * root comes back detached.
   */
  @NonNull
  public static LayoutCustomOverflowMainpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called without a check.
   */
  @NonNull
  public static LayoutCustomOverflowMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. Passing true
    // would make inflate return parent, and bind would then search from and cast the parent
    // instead.
    View root = inflater.inflate(R.layout.layout_custom_overflow_mainpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all fifteen ids. A missing id gives the
   * NullPointerException below, and a wrong root or view class gives ClassCastException.
   */
  @NonNull
  public static LayoutCustomOverflowMainpageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // A break jumps past the return to the exception code with id set to the failed lookup.
    // Lookups after the first failure never run, so if menu_left and txtShareWith are both
    // missing, only menu_left is named.
    missingId: {
      id = R.id.menu_back;
      ScrollView menuBack = rootView.findViewById(id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.menu_back_top;
      RelativeLayout menuBackTop = rootView.findViewById(id);
      if (menuBackTop == null) {
        break missingId;
      }

      id = R.id.menu_history;
      LinearLayout menuHistory = rootView.findViewById(id);
      if (menuHistory == null) {
        break missingId;
      }

      id = R.id.menu_howto_download;
      LinearLayout menuHowtoDownload = rootView.findViewById(id);
      if (menuHowtoDownload == null) {
        break missingId;
      }

      id = R.id.menu_incognito_switch;
      SwitchButton menuIncognitoSwitch = rootView.findViewById(id);
      if (menuIncognitoSwitch == null) {
        break missingId;
      }

      id = R.id.menu_left;
      ImageView menuLeft = rootView.findViewById(id);
      if (menuLeft == null) {
        break missingId;
      }

      id = R.id.menu_my_list;
      LinearLayout menuMyList = rootView.findViewById(id);
      if (menuMyList == null) {
        break missingId;
      }

      id = R.id.menu_right;
      ImageView menuRight = rootView.findViewById(id);
      if (menuRight == null) {
        break missingId;
      }

      id = R.id.menu_share_app;
      LinearLayout menuShareApp = rootView.findViewById(id);
      if (menuShareApp == null) {
        break missingId;
      }

      id = R.id.menue_exit;
      ImageView menueExit = rootView.findViewById(id);
      if (menueExit == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = rootView.findViewById(id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txtHowDownload;
      TextView txtHowDownload = rootView.findViewById(id);
      if (txtHowDownload == null) {
        break missingId;
      }

      id = R.id.txtIncognito;
      TextView txtIncognito = rootView.findViewById(id);
      if (txtIncognito == null) {
        break missingId;
      }

      id = R.id.txtMyBookmarks;
      TextView txtMyBookmarks = rootView.findViewById(id);
      if (txtMyBookmarks == null) {
        break missingId;
      }

      id = R.id.txtShareWith;
      TextView txtShareWith = rootView.findViewById(id);
      if (txtShareWith == null) {
        break missingId;
      }

      return new LayoutCustomOverflowMainpageBinding((RelativeLayout) rootView, menuBack,
          menuBackTop, menuHistory, menuHowtoDownload, menuIncognitoSwitch, menuLeft, menuMyList,
          menuRight, menuShareApp, menueExit, txtHistory, txtHowDownload, txtIncognito, txtMyBookmarks,
          txtShareWith);
    }
    // A missing menu_left, for example, puts "com.evvirio.downloader.app:id/menu_left" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, not as a resource or state exception,
    // and that is the type a caller would have to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
