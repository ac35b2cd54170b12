/*
 * Wraps the download-files-info layout and exposes its views as public final fields, filled once
 * in the constructor and never reassigned, so a binding stays tied to one view tree. inflate
 * builds the tree from the layout resource and hands it to bind. bind looks up each child by id
 * and either constructs the binding or throws, naming the first id it could not find.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutDownloadFilesInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton downloadBtn;

  @NonNull
  public final TextView fileDuration;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView itemThumb;

  /**
   * The binding only holds this reference and sets no adapter or layout manager on it; the caller
   * supplies both before the list can show items.
   */
  @NonNull
  public final RecyclerView qualityRecyclerview;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Private, so an instance exists only after bind has confirmed that all six children are
   * present.
   */
  private LayoutDownloadFilesInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton downloadBtn, @NonNull TextView fileDuration,
      @NonNull TextView fileName, @NonNull ImageView itemThumb,
      @NonNull RecyclerView qualityRecyclerview, @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.fileDuration = fileDuration;
    this.fileName = fileName;
    this.itemThumb = itemThumb;
    this.qualityRecyclerview = qualityRecyclerview;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadFilesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadFilesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_download_files_info, parent, false);
    // Attaching here rather than through the inflater keeps the inflated layout, not the parent,
    // as the view passed to bind. A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadFilesInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one reassigns id before searching. A break therefore
    // leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.download_btn;
      AppCompatButton downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.file_duration;
      TextView fileDuration = rootView.findViewById(id);
      if (fileDuration == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.item_thumb;
      ImageView itemThumb = rootView.findViewById(id);
      if (itemThumb == null) {
        break missingId;
      }

      id = R.id.quality_recyclerview;
      RecyclerView qualityRecyclerview = rootView.findViewById(id);
      if (qualityRecyclerview == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      ImageView wifiIcon = rootView.findViewById(id);
      if (wifiIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null views. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new LayoutDownloadFilesInfoBinding((LinearLayout) rootView, downloadBtn, fileDuration,
          fileName, itemThumb, qualityRecyclerview, wifiIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
