/*
 * Binds the search screen layout: a back arrow, a text box with search and clear icons, and a
 * RecyclerView for results. inflate creates the layout and passes its root to bind. bind looks up
 * each child by id in order and throws, naming the first id that finds nothing, before any binding
 * is built. The root LinearLayout is exposed as searchingBack, while searchLayout is a separate
 * nested LinearLayout found by id.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivitySearchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView btBtnSearch;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final RecyclerView recycerviewSearch;

  /**
   * A child LinearLayout looked up by id, unlike searchingBack, which is the root itself.
   */
  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final LinearLayout searchingBack;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivitySearchingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backArrow,
      @NonNull ImageView btBtnSearch, @NonNull ImageView btnClear,
      @NonNull RecyclerView recycerviewSearch, @NonNull LinearLayout searchLayout,
      @NonNull EditText searchView, @NonNull LinearLayout searchingBack) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.btBtnSearch = btBtnSearch;
    this.btnClear = btnClear;
    this.recycerviewSearch = recycerviewSearch;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.searchingBack = searchingBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after inflating with false keeps the returned view as the layout root. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchingBinding bind(@NonNull View rootView) {
    // Records the id being searched, so the error path can name the first view not found.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.bt_btnSearch;
      ImageView btBtnSearch = rootView.findViewById(id);
      if (btBtnSearch == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.recycerview_search;
      RecyclerView recycerviewSearch = rootView.findViewById(id);
      if (recycerviewSearch == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // Taken from the root after all lookups succeed. A non-LinearLayout root throws a
      // ClassCastException here rather than the id message.
      LinearLayout searchingBack = (LinearLayout) rootView;

      return new ActivitySearchingBinding((LinearLayout) rootView, backArrow, btBtnSearch, btnClear,
          recycerviewSearch, searchLayout, searchView, searchingBack);
    }
    // Only a break reaches this point. The message carries the resource name of the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
