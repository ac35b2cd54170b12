/*
 * Declares the view fields and two bindable variables, a DateWiseHistory and a Boolean, for the
 * item_history layout on top of ViewDataBinding. The static factories let the base class inflate
 * or bind the layout and return the matching subclass cast to this type. Setting a variable goes
 * through the abstract setters, while the getters just return the protected fields. Overloads
 * without a component use DataBindingUtil's default component.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvirio.downloader.app.R;
import com.evvirio.downloader.app.constants.model.DateWiseHistory;

public abstract class ItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView historyIcon;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView historyUrl;

  @NonNull
  public final LinearLayout mainl;

  @NonNull
  public final FrameLayout mframe;

  @NonNull
  public final ImageView moreBtn;

  /**
   * Backing field for getDateWiseHistory; it holds null until a value is assigned.
   */
  @Bindable
  protected DateWiseHistory mDateWiseHistory;

  /**
   * A nullable Boolean, so unset, true and false are three distinct states for readers of
   * getIsBookmarked.
   */
  @Bindable
  protected Boolean mIsBookmarked;

  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, ImageView historyIcon, TextView historyTitle, TextView historyUrl,
      LinearLayout mainl, FrameLayout mframe, ImageView moreBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.historyIcon = historyIcon;
    this.historyTitle = historyTitle;
    this.historyUrl = historyUrl;
    this.mainl = mainl;
    this.mframe = mframe;
    this.moreBtn = moreBtn;
  }

  /**
   * Abstract, so the concrete binding decides how the new value is stored and what rebinding it
   * schedules.
   */
  public abstract void setDateWiseHistory(@Nullable DateWiseHistory dateWiseHistory);

  @Nullable
  public DateWiseHistory getDateWiseHistory() {
    // Returns the stored field as is, with no rebind or copy.
    return mDateWiseHistory;
  }

  public abstract void setIsBookmarked(@Nullable Boolean isBookmarked);

  @Nullable
  public Boolean getIsBookmarked() {
    return mIsBookmarked;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: there is no parent and attachToRoot is false.
    return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, null, false, component);
  }

  public static ItemHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_history; ViewDataBinding.bind resolves the binding
    // by that layout id.
    return (ItemHistoryBinding)bind(component, view, R.layout.item_history);
  }
}
