/*
 * Binds the status saver screen: a toolbar with a back arrow, a SwipeRefreshLayout, a RecyclerView
 * of statuses, and an included layout exposed as its own binding. bind finds each child by id in
 * order. For the include, it finds the included root through layout_empty_status, passes it to
 * LayoutHowWhatsAppWorksBinding.bind and stores the result as a field. The first id that finds
 * nothing ends bind with a NullPointerException naming it. The root must be a LinearLayout, also
 * exposed as statusSaverBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ActivityWhatsAppStatusSaverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * Holds a nested binding rather than a View; the included views are reached through that
   * binding's fields.
   */
  @NonNull
  public final LayoutHowWhatsAppWorksBinding layoutEmptyStatus;

  @NonNull
  public final RecyclerView statusRecyclerview;

  @NonNull
  public final LinearLayout statusSaverBack;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup, including the nested binding,
   * has succeeded.
   */
  private ActivityWhatsAppStatusSaverBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull LayoutHowWhatsAppWorksBinding layoutEmptyStatus,
      @NonNull RecyclerView statusRecyclerview, @NonNull LinearLayout statusSaverBack,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.layoutEmptyStatus = layoutEmptyStatus;
    this.statusRecyclerview = statusRecyclerview;
    this.statusSaverBack = statusSaverBack;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsAppStatusSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsAppStatusSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching manually keeps the layout root as the value passed to
    // bind. A null parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.activity_whats_app_status_saver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsAppStatusSaverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.layout_empty_status;
      // Looked up as a plain View because the id marks the root of the included layout, which the
      // nested binding then reads.
      View layoutEmptyStatus = rootView.findViewById(id);
      if (layoutEmptyStatus == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null. Any exception it
      // throws propagates unchanged from here rather than through the message below.
      LayoutHowWhatsAppWorksBinding binding_layoutEmptyStatus = LayoutHowWhatsAppWorksBinding.bind(layoutEmptyStatus);

      id = R.id.status_recyclerview;
      RecyclerView statusRecyclerview = rootView.findViewById(id);
      if (statusRecyclerview == null) {
        break missingId;
      }

      // Casts the root instead of looking it up. A non-LinearLayout root throws a
      // ClassCastException here.
      LinearLayout statusSaverBack = (LinearLayout) rootView;

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWhatsAppStatusSaverBinding((LinearLayout) rootView, backArrow,
          binding_layoutEmptyStatus, statusRecyclerview, statusSaverBack, swipeLayout, toolbar);
    }
    // Only a break reaches this. id still holds the failed lookup, for example R.id.swipe_layout
    // when the refresh layout is not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
