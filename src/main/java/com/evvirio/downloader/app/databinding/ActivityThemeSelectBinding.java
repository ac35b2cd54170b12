/*
 * Binds the theme selection layout: a toolbar with a back arrow, and a panel of three CheckBoxes
 * for light, night and system default. inflate creates the layout and passes its root to bind.
 * bind looks up each child in order and throws with the resource name of the first id that finds
 * nothing. The binding only holds references; it sets no listeners and no checked state. The root
 * must be a LinearLayout, exposed as themeSelectBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityThemeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * A nested LinearLayout found by id, distinct from themeSelectBack, which is the root.
   */
  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final CheckBox lightButton;

  @NonNull
  public final CheckBox nightButton;

  @NonNull
  public final CheckBox systemDefault;

  @NonNull
  public final LinearLayout themeSelectBack;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all views already checked non-null.
   */
  private ActivityThemeSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView backArrow,
      @NonNull LinearLayout buttonPanel, @NonNull CheckBox lightButton,
      @NonNull CheckBox nightButton, @NonNull CheckBox systemDefault,
      @NonNull LinearLayout themeSelectBack, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.buttonPanel = buttonPanel;
    this.lightButton = lightButton;
    this.nightButton = nightButton;
    this.systemDefault = systemDefault;
    this.themeSelectBack = themeSelectBack;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the view manually, so the returned root is the layout's own. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_theme_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSelectBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception names the view that failed.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.lightButton;
      CheckBox lightButton = rootView.findViewById(id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.nightButton;
      CheckBox nightButton = rootView.findViewById(id);
      if (nightButton == null) {
        break missingId;
      }

      id = R.id.systemDefault;
      CheckBox systemDefault = rootView.findViewById(id);
      if (systemDefault == null) {
        break missingId;
      }

      // This cast runs after the three CheckBox lookups and before the toolbar lookup. A
      // non-LinearLayout root fails here with a ClassCastException, even if the toolbar is also
      // absent.
      LinearLayout themeSelectBack = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityThemeSelectBinding((LinearLayout) rootView, backArrow, buttonPanel,
          lightButton, nightButton, systemDefault, themeSelectBack, toolbar);
    }
    // Converts the id of the failing lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
