/*
 * Binds the intro layout to its view pager, page indicator, next and enter buttons, skip text and
 * bottom container. The inflate methods build the tree and hand it to bind, or callers can bind an
 * existing tree. bind resolves every child by id in a fixed order and throws a
 * NullPointerException naming the first one absent. Unlike the other screens, no field aliases the
 * root; the root is only cast to RelativeLayout when the binding is built.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evvirio.downloader.app.R;
import com.rd.PageIndicatorView;

public final class ActivityIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomCon;

  @NonNull
  public final ImageButton btnEnter;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final TextView introSkip;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager viewPager;

  private ActivityIntroBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomCon,
      @NonNull ImageButton btnEnter, @NonNull ImageButton btnNext, @NonNull TextView introSkip,
      @NonNull PageIndicatorView pageIndicatorView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomCon = bottomCon;
    this.btnEnter = btnEnter;
    this.btnNext = btnNext;
    this.introSkip = introSkip;
    this.pageIndicatorView = pageIndicatorView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the tree passed to bind is rooted at the layout and not at the
    // parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the message after a break names the view that failed.
    int id;
    missingId: {
      id = R.id.bottom_con;
      LinearLayout bottomCon = rootView.findViewById(id);
      if (bottomCon == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      ImageButton btnEnter = rootView.findViewById(id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.intro_skip;
      TextView introSkip = rootView.findViewById(id);
      if (introSkip == null) {
        break missingId;
      }

      id = R.id.page_indicator_view;
      PageIndicatorView pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a missing view is reported before
      // a wrong root type would be.
      return new ActivityIntroBinding((RelativeLayout) rootView, bottomCon, btnEnter, btnNext,
          introSkip, pageIndicatorView, viewPager);
    }
    // For example, if intro_skip is absent, the first three checks pass, id equals
    // R.id.intro_skip, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
