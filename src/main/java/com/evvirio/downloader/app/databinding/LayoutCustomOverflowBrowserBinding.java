/*
 * Binds the views of the layout_custom_overflow_browser layout to typed fields. Callers either
 * inflate the layout with one of the two inflate methods or pass an already inflated root to bind.
 * Both paths end in bind, which looks up twenty-five views under the root in a fixed order and
 * builds the binding only if every one is found. The first lookup that fails stops the search and
 * becomes a NullPointerException naming that id, so a binding object never holds a null view.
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
 * Every view field is public final and set once, so it keeps pointing at the views found when bind
 * ran.
 */
public final class LayoutCustomOverflowBrowserBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView browserView;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final ImageView iconPre;

  @NonNull
  public final ScrollView menuBack;

  @NonNull
  public final RelativeLayout menuBackTop;

  @NonNull
  public final LinearLayout menuCopyUrl;

  @NonNull
  public final LinearLayout menuFindInPage;

  @NonNull
  public final LinearLayout menuHistory;

  @NonNull
  public final LinearLayout menuHowtoDownload;

  /**
   * SwitchButton comes from the com.suke.widget library. The view at menu_incognito_switch must be
   * that class, or its lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchButton menuIncognitoSwitch;

  @NonNull
  public final LinearLayout menuMyList;

  @NonNull
  public final LinearLayout menuNext;

  @NonNull
  public final LinearLayout menuPrevious;

  @NonNull
  public final LinearLayout menuShareApp;

  @NonNull
  public final ImageView menueExit;

  @NonNull
  public final TextView txtAddBookmarks;

  @NonNull
  public final TextView txtCopyLinkUrl;

  @NonNull
  public final TextView txtFindInPage;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtHowDownload;

  @NonNull
  public final TextView txtIncognito;

  @NonNull
  public final TextView txtNext;

  @NonNull
  public final TextView txtPrevious;

  @NonNull
  public final TextView txtShareWith;

  @NonNull
  public final RelativeLayout viewDesktop;

  /**
   * This constructor is private, so bind is the only way to build an instance, and bind has
   * already checked every argument for null. It only stores references and does no lookups of its
   * own.
   */
  private LayoutCustomOverflowBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView browserView, @NonNull ImageView iconNext, @NonNull ImageView iconPre,
      @NonNull ScrollView menuBack, @NonNull RelativeLayout menuBackTop,
      @NonNull LinearLayout menuCopyUrl, @NonNull LinearLayout menuFindInPage,
      @NonNull LinearLayout menuHistory, @NonNull LinearLayout menuHowtoDownload,
      @NonNull SwitchButton menuIncognitoSwitch, @NonNull LinearLayout menuMyList,
      @NonNull LinearLayout menuNext, @NonNull LinearLayout menuPrevious,
      @NonNull LinearLayout menuShareApp, @NonNull ImageView menueExit,
      @NonNull TextView txtAddBookmarks, @NonNull TextView txtCopyLinkUrl,
      @NonNull TextView txtFindInPage, @NonNull TextView txtHistory, @NonNull TextView txtHowDownload,
      @NonNull TextView txtIncognito, @NonNull TextView txtNext, @NonNull TextView txtPrevious,
      @NonNull TextView txtShareWith, @NonNull RelativeLayout viewDesktop) {
    this.rootView = rootView;
    this.browserView = browserView;
    this.iconNext = iconNext;
    this.iconPre = iconPre;
    this.menuBack = menuBack;
    this.menuBackTop = menuBackTop;
    this.menuCopyUrl = menuCopyUrl;
    this.menuFindInPage = menuFindInPage;
    this.menuHistory = menuHistory;
    this.menuHowtoDownload = menuHowtoDownload;
    this.menuIncognitoSwitch = menuIncognitoSwitch;
    this.menuMyList = menuMyList;
    this.menuNext = menuNext;
    this.menuPrevious = menuPrevious;
    this.menuShareApp = menuShareApp;
    this.menueExit = menueExit;
    this.txtAddBookmarks = txtAddBookmarks;
    this.txtCopyLinkUrl = txtCopyLinkUrl;
    this.txtFindInPage = txtFindInPage;
    this.txtHistory = txtHistory;
    this.txtHowDownload = txtHowDownload;
    this.txtIncognito = txtIncognito;
    this.txtNext = txtNext;
    this.txtPrevious = txtPrevious;
    this.txtShareWith = txtShareWith;
    this.viewDesktop = viewDesktop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and its XML layout parameters are
   * not resolved against any container. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutCustomOverflowBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly. With attachToParent false, the parent is only used to build layout parameters
   * and may be null.
   */
  @NonNull
  public static LayoutCustomOverflowBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. Attaching is done separately below, which keeps bind working on the RelativeLayout
    // root.
    View root = inflater.inflate(R.layout.layout_custom_overflow_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, such as a root the caller inflated
   * itself. rootView must itself be a RelativeLayout, or the cast in the constructor call throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  public static LayoutCustomOverflowBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The labeled block acts as a forward jump. A break leaves it with id still holding the id
    // that failed and skips the return, so only the failure path reaches the code after the block.
    // When several views are missing, only the first in this order is reported: if both icon_pre
    // and txtNext are absent, the message names icon_pre.
    missingId: {
      id = R.id.browser_view;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. The result is cast to the local's type, so a view of another class under the same id
      // throws ClassCastException instead of breaking out.
      TextView browserView = rootView.findViewById(id);
      if (browserView == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = rootView.findViewById(id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.icon_pre;
      ImageView iconPre = rootView.findViewById(id);
      if (iconPre == null) {
        break missingId;
      }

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

      id = R.id.menu_copy_url;
      LinearLayout menuCopyUrl = rootView.findViewById(id);
      if (menuCopyUrl == null) {
        break missingId;
      }

      id = R.id.menu_find_in_page;
      LinearLayout menuFindInPage = rootView.findViewById(id);
      if (menuFindInPage == null) {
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

      id = R.id.menu_my_list;
      LinearLayout menuMyList = rootView.findViewById(id);
      if (menuMyList == null) {
        break missingId;
      }

      id = R.id.menu_next;
      LinearLayout menuNext = rootView.findViewById(id);
      if (menuNext == null) {
        break missingId;
      }

      id = R.id.menu_previous;
      LinearLayout menuPrevious = rootView.findViewById(id);
      if (menuPrevious == null) {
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

      id = R.id.txtAddBookmarks;
      TextView txtAddBookmarks = rootView.findViewById(id);
      if (txtAddBookmarks == null) {
        break missingId;
      }

      id = R.id.txtCopyLinkUrl;
      TextView txtCopyLinkUrl = rootView.findViewById(id);
      if (txtCopyLinkUrl == null) {
        break missingId;
      }

      id = R.id.txtFindInPage;
      TextView txtFindInPage = rootView.findViewById(id);
      if (txtFindInPage == null) {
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

      id = R.id.txtNext;
      TextView txtNext = rootView.findViewById(id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtPrevious;
      TextView txtPrevious = rootView.findViewById(id);
      if (txtPrevious == null) {
        break missingId;
      }

      id = R.id.txtShareWith;
      TextView txtShareWith = rootView.findViewById(id);
      if (txtShareWith == null) {
        break missingId;
      }

      id = R.id.view_desktop;
      RelativeLayout viewDesktop = rootView.findViewById(id);
      if (viewDesktop == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null. The cast of rootView is
      // checked here, after the lookups, so a wrong root type with all ids present fails with
      // ClassCastException rather than the missing-view message.
      return new LayoutCustomOverflowBrowserBinding((RelativeLayout) rootView, browserView,
          iconNext, iconPre, menuBack, menuBackTop, menuCopyUrl, menuFindInPage, menuHistory,
          menuHowtoDownload, menuIncognitoSwitch, menuMyList, menuNext, menuPrevious, menuShareApp,
          menueExit, txtAddBookmarks, txtCopyLinkUrl, txtFindInPage, txtHistory, txtHowDownload,
          txtIncognito, txtNext, txtPrevious, txtShareWith, viewDesktop);
    }
    // getResourceName gives the full name. A missing menu_back, for example, yields
    // "com.evvirio.downloader.app:id/menu_back".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null is dereferenced, so
    // callers handling missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
