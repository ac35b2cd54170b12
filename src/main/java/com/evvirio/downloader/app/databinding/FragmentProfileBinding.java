/*
 * Binds the fragment_profile layout to typed fields. The static inflate methods build the view
 * tree and hand its root to bind, which looks up each required child by id and passes them all to
 * the private constructor. The object only holds final references, so callers reach widgets
 * through its public fields and the whole tree through getRoot. Lookup stops at the first absent
 * child, whose resource name goes into the thrown exception. Views are never looked up again after
 * construction.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.kenilt.loopingviewpager.widget.LoopingViewPager;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Same object as profileBack1, because bind uses the inflated root to fill both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appInformation;

  @NonNull
  public final RelativeLayout appSetting;

  @NonNull
  public final LoopingViewPager bannerPager;

  @NonNull
  public final AppCompatButton buttonLogin;

  @NonNull
  public final RelativeLayout historyButton;

  @NonNull
  public final RelativeLayout myListButton;

  /**
   * Not found by id: this is the layout root itself, so it always equals what getRoot returns.
   */
  @NonNull
  public final RelativeLayout profileBack1;

  @NonNull
  public final LinearLayout profileBack2;

  @NonNull
  public final TextView settings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAppInformation;

  @NonNull
  public final TextView txtAppSetting;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtMyBookmarks;

  @NonNull
  public final RoundedImageView userImage;

  @NonNull
  public final TextView userName;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
                                 @NonNull RelativeLayout appInformation,
                                 @NonNull RelativeLayout appSetting,
                                 @NonNull LoopingViewPager bannerPager,
                                 @NonNull AppCompatButton buttonLogin,
                                 @NonNull RelativeLayout historyButton,
                                 @NonNull RelativeLayout myListButton,
                                 @NonNull RelativeLayout profileBack1,
                                 @NonNull LinearLayout profileBack2, @NonNull TextView settings,
                                 @NonNull Toolbar toolbar, @NonNull TextView txtAppInformation,
                                 @NonNull TextView txtAppSetting, @NonNull TextView txtHistory,
                                 @NonNull TextView txtMyBookmarks,
                                 @NonNull RoundedImageView userImage, @NonNull TextView userName) {
    this.rootView = rootView;
    this.appInformation = appInformation;
    this.appSetting = appSetting;
    this.bannerPager = bannerPager;
    this.buttonLogin = buttonLogin;
    this.historyButton = historyButton;
    this.myListButton = myListButton;
    this.profileBack1 = profileBack1;
    this.profileBack2 = profileBack2;
    this.settings = settings;
    this.toolbar = toolbar;
    this.txtAppInformation = txtAppInformation;
    this.txtAppSetting = txtAppSetting;
    this.txtHistory = txtHistory;
    this.txtMyBookmarks = txtMyBookmarks;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from any container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root. With attachToRoot
    // false, inflate returns the inflated root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException instead of returning null when a required child is absent. Throws
   * ClassCastException if the root is not a RelativeLayout or a child's type differs from its
   * field's type.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The first required view that is absent breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that failed.
    // For example, a layout lacking button_login stops at the fourth check, reports that id, and
    // never looks up the later views.
    missingId: {
      id = R.id.app_information;
      RelativeLayout appInformation = rootView.findViewById(id);
      if (appInformation == null) {
        break missingId;
      }

      id = R.id.app_setting;
      RelativeLayout appSetting = rootView.findViewById(id);
      if (appSetting == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      LoopingViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.button_login;
      AppCompatButton buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.history_button;
      RelativeLayout historyButton = rootView.findViewById(id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.my_list_button;
      RelativeLayout myListButton = rootView.findViewById(id);
      if (myListButton == null) {
        break missingId;
      }

      // The root fills this field without a lookup or null check; the cast fails if the layout
      // root is some other type.
      RelativeLayout profileBack1 = (RelativeLayout) rootView;

      id = R.id.profileBack2;
      LinearLayout profileBack2 = rootView.findViewById(id);
      if (profileBack2 == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAppInformation;
      TextView txtAppInformation = rootView.findViewById(id);
      if (txtAppInformation == null) {
        break missingId;
      }

      id = R.id.txtAppSetting;
      TextView txtAppSetting = rootView.findViewById(id);
      if (txtAppSetting == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = rootView.findViewById(id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txtMyBookmarks;
      TextView txtMyBookmarks = rootView.findViewById(id);
      if (txtMyBookmarks == null) {
        break missingId;
      }

      id = R.id.user_image;
      RoundedImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is cast again here, so the root
      // field and profileBack1 refer to one object.
      return new FragmentProfileBinding((RelativeLayout) rootView, appInformation, appSetting,
          bannerPager, buttonLogin, historyButton, myListButton, profileBack1, profileBack2,
          settings, toolbar, txtAppInformation, txtAppSetting, txtHistory, txtMyBookmarks,
          userImage, userName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
