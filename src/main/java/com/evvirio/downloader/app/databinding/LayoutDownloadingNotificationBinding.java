/*
 * Gives typed access to the in-progress download notification layout: its status, size, speed and
 * file-name labels plus a progress bar. inflate creates the tree and always routes it through
 * bind. bind verifies each child in a fixed order before the private constructor stores the
 * references. Nothing is shared between instances, since every binding holds only the views of the
 * tree it was built from.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutDownloadingNotificationBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It must be a LinearLayout, or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblDownloadComplete;

  @NonNull
  public final TextView lblDownloadSize;

  @NonNull
  public final TextView lblDownloadSpeed;

  @NonNull
  public final TextView lblDownloadingFileName;

  @NonNull
  public final TextView lblDownloadingStatus;

  /**
   * The binding does not set this bar's max or progress; callers update both.
   */
  @NonNull
  public final ProgressBar progressDownloading;

  /**
   * Private, so instances come only from bind, after all six children are known to be non-null.
   */
  private LayoutDownloadingNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblDownloadComplete, @NonNull TextView lblDownloadSize,
      @NonNull TextView lblDownloadSpeed, @NonNull TextView lblDownloadingFileName,
      @NonNull TextView lblDownloadingStatus, @NonNull ProgressBar progressDownloading) {
    this.rootView = rootView;
    this.lblDownloadComplete = lblDownloadComplete;
    this.lblDownloadSize = lblDownloadSize;
    this.lblDownloadSpeed = lblDownloadSpeed;
    this.lblDownloadingFileName = lblDownloadingFileName;
    this.lblDownloadingStatus = lblDownloadingStatus;
    this.progressDownloading = progressDownloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only so the inflater can create matching layout parameters.
    // Attaching is deferred to the next step.
    View root = inflater.inflate(R.layout.layout_downloading_notification, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadingNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path. id is reassigned before each lookup, so it
    // always names the view being checked when a break occurs.
    missingId: {
      id = R.id.lbl_download_complete;
      TextView lblDownloadComplete = rootView.findViewById(id);
      if (lblDownloadComplete == null) {
        break missingId;
      }

      id = R.id.lbl_download_size;
      TextView lblDownloadSize = rootView.findViewById(id);
      if (lblDownloadSize == null) {
        break missingId;
      }

      id = R.id.lbl_download_speed;
      TextView lblDownloadSpeed = rootView.findViewById(id);
      if (lblDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.lbl_downloading_file_name;
      TextView lblDownloadingFileName = rootView.findViewById(id);
      if (lblDownloadingFileName == null) {
        break missingId;
      }

      id = R.id.lbl_downloading_status;
      TextView lblDownloadingStatus = rootView.findViewById(id);
      if (lblDownloadingStatus == null) {
        break missingId;
      }

      // The last lookup. A tree whose labels are all present but whose progress_downloading is
      // absent fails here and reports that id.
      id = R.id.progress_downloading;
      ProgressBar progressDownloading = rootView.findViewById(id);
      if (progressDownloading == null) {
        break missingId;
      }

      // Reached only if none of the six lookups returned null. The LinearLayout cast can still
      // throw ClassCastException for another root type.
      return new LayoutDownloadingNotificationBinding((LinearLayout) rootView, lblDownloadComplete,
          lblDownloadSize, lblDownloadSpeed, lblDownloadingFileName, lblDownloadingStatus,
          progressDownloading);
    }
    // Resolves the id to its resource name so the exception identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
