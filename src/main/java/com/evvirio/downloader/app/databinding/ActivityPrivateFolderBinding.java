/*
 * Binds the private folder screen's views from R.layout.activity_private_folder, including a
 * RecyclerView, a SwipeRefreshLayout, a message block and a card. inflate creates the tree and
 * hands its root to bind. bind looks up eight children in field order, stops at the first one
 * absent and throws naming it; otherwise it builds an instance where every field is non-null. The
 * root must be a RelativeLayout, used both as getRoot's result and as privateFolderBack.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityPrivateFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final CardView congratulationCard;

  @NonNull
  public final TextView message;

  /**
   * Holds the root itself rather than a child, so it is the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout privateFolderBack;

  @NonNull
  public final LinearLayout privateFolderMsg;

  @NonNull
  public final RecyclerView privateRecyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and its null checks always run first.
   */
  private ActivityPrivateFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrow, @NonNull CardView congratulationCard,
      @NonNull TextView message, @NonNull RelativeLayout privateFolderBack,
      @NonNull LinearLayout privateFolderMsg, @NonNull RecyclerView privateRecyclerview,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.congratulationCard = congratulationCard;
    this.message = message;
    this.privateFolderBack = privateFolderBack;
    this.privateFolderMsg = privateFolderMsg;
    this.privateRecyclerview = privateRecyclerview;
    this.swipeLayout = swipeLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind receives the layout root.
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_private_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Every required field gets id set before its lookup, so a failure breaks out with that id.
    // For example, an absent private_recyclerview leaves id equal to R.id.private_recyclerview and
    // skips the swipe_layout, title and toolbar checks.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.congratulation_card;
      CardView congratulationCard = rootView.findViewById(id);
      if (congratulationCard == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // No lookup and no null check here; the cast fails with ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout privateFolderBack = (RelativeLayout) rootView;

      id = R.id.private_folder_msg;
      LinearLayout privateFolderMsg = rootView.findViewById(id);
      if (privateFolderMsg == null) {
        break missingId;
      }

      id = R.id.private_recyclerview;
      RecyclerView privateRecyclerview = rootView.findViewById(id);
      if (privateRecyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the root twice, once cast for rootView and once as privateFolderBack.
      return new ActivityPrivateFolderBinding((RelativeLayout) rootView, backArrow,
          congratulationCard, message, privateFolderBack, privateFolderMsg, privateRecyclerview,
          swipeLayout, title, toolbar);
    }
    // Builds the full resource name for the message, e.g.
    // "com.evvirio.downloader.app:id/swipe_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required id is reported when the binding is made, not at the first later
    // access of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
