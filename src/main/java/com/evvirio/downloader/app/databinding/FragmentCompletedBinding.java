/*
 * Binds the views of the fragment_completed layout to typed fields: a RelativeLayout root with
 * image views, a search button, a TabLayout, a toolbar, a text view and a ViewPager. The inflate
 * overloads create the layout and pass its root to bind. bind resolves each required child by id
 * and constructs an immutable instance, throwing an exception that names the id of the first child
 * it cannot find.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evvirio.downloader.app.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCompletedBinding implements ViewBinding {
  /**
   * Returned by getRoot; completedFragmentBack is this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout completedFragmentBack;

  @NonNull
  public final ImageView completedMore;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final ImageButton search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtComplete;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout completedFragmentBack, @NonNull ImageView completedMore,
      @NonNull ImageView premium, @NonNull ImageButton search, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView txtComplete, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.completedFragmentBack = completedFragmentBack;
    this.completedMore = completedMore;
    this.premium = premium;
    this.search = search;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.txtComplete = txtComplete;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned unattached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id holding the missing view's id, skipping
    // the remaining lookups.
    missingId: {
      // The root stands in for this view directly, so it is not looked up; a root of another type
      // throws ClassCastException.
      RelativeLayout completedFragmentBack = (RelativeLayout) rootView;

      id = R.id.completed_more;
      ImageView completedMore = rootView.findViewById(id);
      if (completedMore == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // findViewById is generic, so a view under this id that is not a Material TabLayout throws
      // ClassCastException instead of returning null.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtComplete;
      TextView txtComplete = rootView.findViewById(id);
      if (txtComplete == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only if all seven lookups found their views.
      return new FragmentCompletedBinding((RelativeLayout) rootView, completedFragmentBack,
          completedMore, premium, search, tabLayout, toolbar, txtComplete, viewPager);
    }
    // Resolves the failing id to its package:type/entry name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
