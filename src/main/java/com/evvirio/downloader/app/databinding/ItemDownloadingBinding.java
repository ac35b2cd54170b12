/*
 * Declares the typed view fields for the item_downloading layout on top of the data binding base
 * class, ViewDataBinding. A concrete subclass fills these fields through the protected
 * constructor. The static inflate and bind methods let the base class create that subclass, then
 * cast the result to this type. The overloads without a component argument fall back to
 * DataBindingUtil's default component.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvirio.downloader.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Abstract because the instance is created by the base class from the layout id, so callers only
 * use the factory methods.
 */
public abstract class ItemDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileStaus;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final LinearLayout itemDownloadingBack;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The views must
   * arrive in this parameter order.
   */
  protected ItemDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlayPause, TextView downloadSpeed, TextView fileSize, TextView fileStaus,
      RoundedImageView image, LinearLayout itemDownloadingBack, ImageView moreBtn, TextView name,
      ProgressBar progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayPause = btnPlayPause;
    this.downloadSpeed = downloadSpeed;
    this.fileSize = fileSize;
    this.fileStaus = fileStaus;
    this.image = image;
    this.itemDownloadingBack = itemDownloadingBack;
    this.moreBtn = moreBtn;
    this.name = name;
    this.progressbar = progressbar;
  }

  @NonNull
  public static ItemDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_downloading and returns the binding built for that layout,
    // typed as this class.
    return ViewDataBinding.<ItemDownloadingBinding>inflateInternal(inflater, R.layout.item_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the row is inflated detached.
    return ViewDataBinding.<ItemDownloadingBinding>inflateInternal(inflater, R.layout.item_downloading, null, false, component);
  }

  public static ItemDownloadingBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates or finds the binding for this layout id. The cast assumes the
    // view was inflated from item_downloading.
    return (ItemDownloadingBinding)bind(component, view, R.layout.item_downloading);
  }
}
