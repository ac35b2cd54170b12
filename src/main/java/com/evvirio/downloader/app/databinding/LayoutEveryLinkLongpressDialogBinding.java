/*
 * Binds the link long-press dialog layout, whose root is a CardView, exposing the open,
 * open-in-new-tab and share rows plus a URL label as public fields. inflate builds the tree and
 * always passes it to bind. bind searches for each child by id and throws on the first one
 * missing, naming it. The private constructor only stores references, so each binding reflects one
 * inflated tree.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutEveryLinkLongpressDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout openLinkLayout;

  @NonNull
  public final LinearLayout openNewTab;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView url;

  /**
   * Private, so an instance exists only after all four children have been found.
   */
  private LayoutEveryLinkLongpressDialogBinding(@NonNull CardView rootView,
      @NonNull LinearLayout openLinkLayout, @NonNull LinearLayout openNewTab,
      @NonNull LinearLayout shareLayout, @NonNull TextView url) {
    this.rootView = rootView;
    this.openLinkLayout = openLinkLayout;
    this.openNewTab = openNewTab;
    this.shareLayout = shareLayout;
    this.url = url;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEveryLinkLongpressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEveryLinkLongpressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. Attaching is done next on request, and a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_every_link_longpress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEveryLinkLongpressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break carries the id of the absent view to the
    // error path.
    missingId: {
      id = R.id.open_link_layout;
      LinearLayout openLinkLayout = rootView.findViewById(id);
      if (openLinkLayout == null) {
        break missingId;
      }

      id = R.id.open_new_tab;
      LinearLayout openNewTab = rootView.findViewById(id);
      if (openNewTab == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      // The field url is filled from the id url_. A missing view reports the resource name of
      // url_.
      id = R.id.url_;
      TextView url = rootView.findViewById(id);
      if (url == null) {
        break missingId;
      }

      // All lookups returned views. The root must be a CardView, or this cast throws
      // ClassCastException.
      return new LayoutEveryLinkLongpressDialogBinding((CardView) rootView, openLinkLayout,
          openNewTab, shareLayout, url);
    }
    // Converts the failing numeric id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
