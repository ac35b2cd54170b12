/*
 * Binds the search engines screen layout: a toolbar with a back arrow, an overflow button and a
 * premium icon, plus a RecyclerView list. inflate creates the layout and hands its root to bind.
 * bind finds each child by id in order and throws with the resource name of the first one not
 * found. The root must be a LinearLayout; it is exposed both through getRoot and as
 * searchEnginBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivitySearchEnginesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageButton overflow;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final LinearLayout searchEnginBack;

  @NonNull
  public final RecyclerView searchEngineRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private ActivitySearchEnginesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull ImageButton overflow, @NonNull ImageView premium,
      @NonNull LinearLayout searchEnginBack, @NonNull RecyclerView searchEngineRecyclerview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.overflow = overflow;
    this.premium = premium;
    this.searchEnginBack = searchEnginBack;
    this.searchEngineRecyclerview = searchEngineRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchEnginesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchEnginesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching manually means bind receives the layout's own root. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_search_engines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchEnginesBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so the error path after the labeled block reports the
    // view that failed.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.overflow;
      ImageButton overflow = rootView.findViewById(id);
      if (overflow == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      // The root doubles as this field. If the root is another type, this cast throws a
      // ClassCastException, not the NullPointerException below.
      LinearLayout searchEnginBack = (LinearLayout) rootView;

      id = R.id.search_engine_recyclerview;
      RecyclerView searchEngineRecyclerview = rootView.findViewById(id);
      if (searchEngineRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and searchEnginBack refer to the same
      // object.
      return new ActivitySearchEnginesBinding((LinearLayout) rootView, backArrow, overflow, premium,
          searchEnginBack, searchEngineRecyclerview, toolbar);
    }
    // Reached only through a break. It turns the last assigned id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
