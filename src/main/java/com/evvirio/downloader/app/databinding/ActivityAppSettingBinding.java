/*
 * Binds the activity_app_setting layout to typed fields, so a screen can wire its rows, switches
 * and labels without calling findViewById itself. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind can also be called directly on an existing root. bind looks up
 * every child view in a fixed order, stops at the first absent one and throws with that view's
 * resource name. Otherwise it builds an instance whose public fields are final and set once.
 * Unlike the app-info binding, every child here is required, and the root LinearLayout is also
 * exposed as appSettingBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.suke.widget.SwitchButton;

public final class ActivityAppSettingBinding implements ViewBinding {
  /**
   * getRoot returns this field. It refers to the same LinearLayout as appSettingBack, because bind
   * hands the root to both constructor parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not found by id, since it is the root view itself. So it can never be the view
   * named in the missing-view error.
   */
  @NonNull
  public final LinearLayout appSettingBack;

  @NonNull
  public final ImageView backArrow;

  /**
   * The field is typed as the library's SwitchButton, not a platform switch. The layout must
   * therefore declare block_ad_switch with that class, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton blockAdSwitch;

  @NonNull
  public final RelativeLayout changeLanguageButton;

  @NonNull
  public final RelativeLayout clearCacheButton;

  @NonNull
  public final RelativeLayout clearCookiesButton;

  @NonNull
  public final RelativeLayout clearHistoryButton;

  /**
   * bind looks this up by R.id.defalut_browser_container, so the layout id must keep that exact
   * spelling for the lookup to succeed.
   */
  @NonNull
  public final RelativeLayout defalutBrowserContainer;

  /**
   * Like the other SwitchButton fields, this holds the widget only. Its checked state is read and
   * set by callers, not by this binding.
   */
  @NonNull
  public final SwitchButton defaultBrowserSwitch;

  @NonNull
  public final RelativeLayout defaultEngineLayout;

  @NonNull
  public final RelativeLayout downloadLocationButton;

  @NonNull
  public final SwitchButton downloadOnwifiSwitch;

  @NonNull
  public final SwitchButton downloadRingtoneSwitch;

  @NonNull
  public final SwitchButton downloadVibrationSwitch;

  @NonNull
  public final RelativeLayout notificationSettingsButton;

  @NonNull
  public final RelativeLayout savePasswordButton;

  /**
   * bind resolves this from R.id.selected_search_enging. It is a TextView, so its cast fails if
   * that id is moved onto one of the RelativeLayout rows.
   */
  @NonNull
  public final TextView selectedSearchEnging;

  @NonNull
  public final RelativeLayout themeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBlockAds;

  @NonNull
  public final TextView txtBrowser;

  @NonNull
  public final TextView txtClearCache;

  @NonNull
  public final TextView txtClearCookies;

  @NonNull
  public final TextView txtDefaultEngin;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtDownloadLocation;

  @NonNull
  public final TextView txtDownloadRing;

  @NonNull
  public final TextView txtDownloadVib;

  @NonNull
  public final TextView txtDownloadWifi;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtLanguage;

  @NonNull
  public final TextView txtNotification;

  @NonNull
  public final TextView txtSetDefault;

  @NonNull
  public final TextView txtTheme;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The argument order must match the call at the end of bind. Many arguments
   * share a type, so a swapped pair there would still compile and bind the wrong views.
   */
  private ActivityAppSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appSettingBack, @NonNull ImageView backArrow,
      @NonNull SwitchButton blockAdSwitch, @NonNull RelativeLayout changeLanguageButton,
      @NonNull RelativeLayout clearCacheButton, @NonNull RelativeLayout clearCookiesButton,
      @NonNull RelativeLayout clearHistoryButton, @NonNull RelativeLayout defalutBrowserContainer,
      @NonNull SwitchButton defaultBrowserSwitch, @NonNull RelativeLayout defaultEngineLayout,
      @NonNull RelativeLayout downloadLocationButton, @NonNull SwitchButton downloadOnwifiSwitch,
      @NonNull SwitchButton downloadRingtoneSwitch, @NonNull SwitchButton downloadVibrationSwitch,
      @NonNull RelativeLayout notificationSettingsButton,
      @NonNull RelativeLayout savePasswordButton, @NonNull TextView selectedSearchEnging,
      @NonNull RelativeLayout themeButton, @NonNull Toolbar toolbar, @NonNull TextView txtBlockAds,
      @NonNull TextView txtBrowser, @NonNull TextView txtClearCache,
      @NonNull TextView txtClearCookies, @NonNull TextView txtDefaultEngin,
      @NonNull TextView txtDownload, @NonNull TextView txtDownloadLocation,
      @NonNull TextView txtDownloadRing, @NonNull TextView txtDownloadVib,
      @NonNull TextView txtDownloadWifi, @NonNull TextView txtHistory, @NonNull TextView txtLanguage,
      @NonNull TextView txtNotification, @NonNull TextView txtSetDefault,
      @NonNull TextView txtTheme) {
    this.rootView = rootView;
    this.appSettingBack = appSettingBack;
    this.backArrow = backArrow;
    this.blockAdSwitch = blockAdSwitch;
    this.changeLanguageButton = changeLanguageButton;
    this.clearCacheButton = clearCacheButton;
    this.clearCookiesButton = clearCookiesButton;
    this.clearHistoryButton = clearHistoryButton;
    this.defalutBrowserContainer = defalutBrowserContainer;
    this.defaultBrowserSwitch = defaultBrowserSwitch;
    this.defaultEngineLayout = defaultEngineLayout;
    this.downloadLocationButton = downloadLocationButton;
    this.downloadOnwifiSwitch = downloadOnwifiSwitch;
    this.downloadRingtoneSwitch = downloadRingtoneSwitch;
    this.downloadVibrationSwitch = downloadVibrationSwitch;
    this.notificationSettingsButton = notificationSettingsButton;
    this.savePasswordButton = savePasswordButton;
    this.selectedSearchEnging = selectedSearchEnging;
    this.themeButton = themeButton;
    this.toolbar = toolbar;
    this.txtBlockAds = txtBlockAds;
    this.txtBrowser = txtBrowser;
    this.txtClearCache = txtClearCache;
    this.txtClearCookies = txtClearCookies;
    this.txtDefaultEngin = txtDefaultEngin;
    this.txtDownload = txtDownload;
    this.txtDownloadLocation = txtDownloadLocation;
    this.txtDownloadRing = txtDownloadRing;
    this.txtDownloadVib = txtDownloadVib;
    this.txtDownloadWifi = txtDownloadWifi;
    this.txtHistory = txtHistory;
    this.txtLanguage = txtLanguage;
    this.txtNotification = txtNotification;
    this.txtSetDefault = txtSetDefault;
    this.txtTheme = txtTheme;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout. This holds because bind casts the
   * root to LinearLayout before any instance exists.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, even when a parent is given. The
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so bind still receives the layout root, whose
      // subtree holds every id it searches.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated activity_app_setting root and must be a LinearLayout. Each
   * findViewById searches its whole subtree, and the first absent id ends the method with a
   * NullPointerException that carries that id's resource name.
   */
  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The block ends in a return, so the code after it runs only through a break, and by then id
    // names the view that was not found.
    missingId: {
      // This is taken before any lookup and without a null check, so id is first assigned at
      // back_arrow. A root that is not a LinearLayout throws ClassCastException here, before any
      // missing-view check runs.
      LinearLayout appSettingBack = (LinearLayout) rootView;

      // Each check assigns id immediately before its lookup. That ordering lets the code after the
      // block report exactly the failing view.
      id = R.id.back_arrow;
      ImageView backArrow = (ImageView) rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.block_ad_switch;
      SwitchButton blockAdSwitch = (SwitchButton) rootView.findViewById(id);
      if (blockAdSwitch == null) {
        break missingId;
      }

      id = R.id.change_language_button;
      RelativeLayout changeLanguageButton = (RelativeLayout) rootView.findViewById(id);
      if (changeLanguageButton == null) {
        break missingId;
      }

      id = R.id.clear_cache_button;
      RelativeLayout clearCacheButton = (RelativeLayout) rootView.findViewById(id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.clear_cookies_button;
      RelativeLayout clearCookiesButton = (RelativeLayout) rootView.findViewById(id);
      if (clearCookiesButton == null) {
        break missingId;
      }

      id = R.id.clear_history_button;
      RelativeLayout clearHistoryButton = (RelativeLayout) rootView.findViewById(id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.defalut_browser_container;
      RelativeLayout defalutBrowserContainer = (RelativeLayout) rootView.findViewById(id);
      if (defalutBrowserContainer == null) {
        break missingId;
      }

      // This SwitchButton cast carries the same layout requirement as the block_ad_switch cast
      // above.
      id = R.id.default_browser_switch;
      SwitchButton defaultBrowserSwitch = (SwitchButton) rootView.findViewById(id);
      if (defaultBrowserSwitch == null) {
        break missingId;
      }

      id = R.id.default_engine_layout;
      RelativeLayout defaultEngineLayout = (RelativeLayout) rootView.findViewById(id);
      if (defaultEngineLayout == null) {
        break missingId;
      }

      id = R.id.download_location_button;
      RelativeLayout downloadLocationButton = (RelativeLayout) rootView.findViewById(id);
      if (downloadLocationButton == null) {
        break missingId;
      }

      id = R.id.download_onwifi_switch;
      SwitchButton downloadOnwifiSwitch = (SwitchButton) rootView.findViewById(id);
      if (downloadOnwifiSwitch == null) {
        break missingId;
      }

      // download_ringtone_switch and download_vibration_switch are checked one after the other. If
      // both are missing, only download_ringtone_switch is reported.
      id = R.id.download_ringtone_switch;
      SwitchButton downloadRingtoneSwitch = (SwitchButton) rootView.findViewById(id);
      if (downloadRingtoneSwitch == null) {
        break missingId;
      }

      id = R.id.download_vibration_switch;
      SwitchButton downloadVibrationSwitch = (SwitchButton) rootView.findViewById(id);
      if (downloadVibrationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_settings_button;
      RelativeLayout notificationSettingsButton = (RelativeLayout) rootView.findViewById(id);
      if (notificationSettingsButton == null) {
        break missingId;
      }

      id = R.id.save_password_button;
      RelativeLayout savePasswordButton = (RelativeLayout) rootView.findViewById(id);
      if (savePasswordButton == null) {
        break missingId;
      }

      id = R.id.selected_search_enging;
      TextView selectedSearchEnging = (TextView) rootView.findViewById(id);
      if (selectedSearchEnging == null) {
        break missingId;
      }

      id = R.id.theme_button;
      RelativeLayout themeButton = (RelativeLayout) rootView.findViewById(id);
      if (themeButton == null) {
        break missingId;
      }

      // The cast expects the AppCompat Toolbar, which is a different class from
      // android.widget.Toolbar. A platform Toolbar under this id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The txt-prefixed TextViews that follow are required in the same way as the rows and
      // switches. Removing any one of them from the layout makes bind throw.
      id = R.id.txtBlockAds;
      TextView txtBlockAds = (TextView) rootView.findViewById(id);
      if (txtBlockAds == null) {
        break missingId;
      }

      id = R.id.txtBrowser;
      TextView txtBrowser = (TextView) rootView.findViewById(id);
      if (txtBrowser == null) {
        break missingId;
      }

      id = R.id.txtClearCache;
      TextView txtClearCache = (TextView) rootView.findViewById(id);
      if (txtClearCache == null) {
        break missingId;
      }

      id = R.id.txtClearCookies;
      TextView txtClearCookies = (TextView) rootView.findViewById(id);
      if (txtClearCookies == null) {
        break missingId;
      }

      id = R.id.txtDefaultEngin;
      TextView txtDefaultEngin = (TextView) rootView.findViewById(id);
      if (txtDefaultEngin == null) {
        break missingId;
      }

      id = R.id.txtDownload;
      TextView txtDownload = (TextView) rootView.findViewById(id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txtDownloadLocation;
      TextView txtDownloadLocation = (TextView) rootView.findViewById(id);
      if (txtDownloadLocation == null) {
        break missingId;
      }

      id = R.id.txtDownloadRing;
      TextView txtDownloadRing = (TextView) rootView.findViewById(id);
      if (txtDownloadRing == null) {
        break missingId;
      }

      id = R.id.txtDownloadVib;
      TextView txtDownloadVib = (TextView) rootView.findViewById(id);
      if (txtDownloadVib == null) {
        break missingId;
      }

      id = R.id.txtDownloadWifi;
      TextView txtDownloadWifi = (TextView) rootView.findViewById(id);
      if (txtDownloadWifi == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = (TextView) rootView.findViewById(id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txtLanguage;
      TextView txtLanguage = (TextView) rootView.findViewById(id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txtNotification;
      TextView txtNotification = (TextView) rootView.findViewById(id);
      if (txtNotification == null) {
        break missingId;
      }

      id = R.id.txtSetDefault;
      TextView txtSetDefault = (TextView) rootView.findViewById(id);
      if (txtSetDefault == null) {
        break missingId;
      }

      id = R.id.txtTheme;
      TextView txtTheme = (TextView) rootView.findViewById(id);
      if (txtTheme == null) {
        break missingId;
      }

      // Every local reaches this call only after passing its own null check, which matches the
      // @NonNull constructor parameters.
      return new ActivityAppSettingBinding((LinearLayout) rootView, appSettingBack, backArrow,
          blockAdSwitch, changeLanguageButton, clearCacheButton, clearCookiesButton,
          clearHistoryButton, defalutBrowserContainer, defaultBrowserSwitch, defaultEngineLayout,
          downloadLocationButton, downloadOnwifiSwitch, downloadRingtoneSwitch,
          downloadVibrationSwitch, notificationSettingsButton, savePasswordButton,
          selectedSearchEnging, themeButton, toolbar, txtBlockAds, txtBrowser, txtClearCache,
          txtClearCookies, txtDefaultEngin, txtDownload, txtDownloadLocation, txtDownloadRing,
          txtDownloadVib, txtDownloadWifi, txtHistory, txtLanguage, txtNotification, txtSetDefault,
          txtTheme);
    }
    // For example, if every view is present except the one with id txtTheme, id is R.id.txtTheme,
    // the last check. All earlier lookups succeeded and are discarded, and getResourceName turns
    // the int into the package:id/txtTheme form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name, for example ending in
    // :id/toolbar, which identifies the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
