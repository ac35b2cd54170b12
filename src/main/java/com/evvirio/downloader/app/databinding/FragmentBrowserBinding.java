/*
 * Binds the views of the fragment_browser layout to typed fields: a CoordinatorLayout root holding
 * image buttons, two frames, a progress bar, a URL text view and a toolbar. The inflate overloads
 * create the layout and pass its root to bind. bind resolves each required child by id in a fixed
 * order and builds an immutable instance. The first missing child aborts binding with an exception
 * naming its id, and getRoot and mainView both hand back the root object.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final ImageButton forwardArrow;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar mainProgressBar;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final ImageButton overflow;

  @NonNull
  public final ImageButton refresh;

  @NonNull
  public final FrameLayout tabframe;

  @NonNull
  public final ImageButton tabs;

  @NonNull
  public final TextView textUrl;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBrowserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton backArrow, @NonNull ImageButton forwardArrow,
      @NonNull FrameLayout frame, @NonNull ProgressBar mainProgressBar,
      @NonNull CoordinatorLayout mainView, @NonNull ImageButton overflow,
      @NonNull ImageButton refresh, @NonNull FrameLayout tabframe, @NonNull ImageButton tabs,
      @NonNull TextView textUrl, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.forwardArrow = forwardArrow;
    this.frame = frame;
    this.mainProgressBar = mainProgressBar;
    this.mainView = mainView;
    this.overflow = overflow;
    this.refresh = refresh;
    this.tabframe = tabframe;
    this.tabs = tabs;
    this.textUrl = textUrl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back unattached and carries no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the explicit addView below. Calling with attachToParent true
    // and a null parent therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that failed, so the
    // code after the block can name it.
    missingId: {
      id = R.id.back_arrow;
      // A null here means neither the root nor any descendant carries this id.
      ImageButton backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.forward_arrow;
      ImageButton forwardArrow = rootView.findViewById(id);
      if (forwardArrow == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.main_progress_bar;
      ProgressBar mainProgressBar = rootView.findViewById(id);
      if (mainProgressBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so mainView needs no id check; a root of another
      // type throws ClassCastException.
      CoordinatorLayout mainView = (CoordinatorLayout) rootView;

      id = R.id.overflow;
      ImageButton overflow = rootView.findViewById(id);
      if (overflow == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageButton refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tabframe;
      FrameLayout tabframe = rootView.findViewById(id);
      if (tabframe == null) {
        break missingId;
      }

      id = R.id.tabs;
      ImageButton tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.text_url;
      TextView textUrl = rootView.findViewById(id);
      if (textUrl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById returns a generic type, so a view of a different class under this id fails
      // with ClassCastException at this assignment instead of yielding null.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FragmentBrowserBinding((CoordinatorLayout) rootView, backArrow, forwardArrow,
          frame, mainProgressBar, mainView, overflow, refresh, tabframe, tabs, textUrl, toolbar);
    }
    // Converts the failing id into its full resource name for the message. An exception is thrown
    // instead of returning null because every field is declared non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
