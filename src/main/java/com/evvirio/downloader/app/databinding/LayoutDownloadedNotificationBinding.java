/*
 * Binds the three text labels of the completed-download notification layout to fields, so code can
 * fill them without searching the tree. Callers either use inflate, which forwards to bind, or
 * call bind on a view that already holds this layout. Both paths end in the same lookups and null
 * checks, and a missing label stops construction with a NullPointerException.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutDownloadedNotificationBinding implements ViewBinding {
  /**
   * The layout root. bind casts the given view to LinearLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblCompleteStatus;

  @NonNull
  public final TextView lblDownloadCompleteTime;

  @NonNull
  public final TextView lblDownloadedFileName;

  /**
   * Private, so the only way to get an instance is through bind after every label has been found.
   */
  private LayoutDownloadedNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblCompleteStatus, @NonNull TextView lblDownloadCompleteTime,
      @NonNull TextView lblDownloadedFileName) {
    this.rootView = rootView;
    this.lblCompleteStatus = lblCompleteStatus;
    this.lblDownloadCompleteTime = lblDownloadCompleteTime;
    this.lblDownloadedFileName = lblDownloadedFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_downloaded_notification, parent, false);
    // The inflater was told not to attach, so the view is added here only on request, and that
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadedNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each label is searched in the root and its descendants. The first null breaks out with id
    // still set to that label's resource id.
    missingId: {
      id = R.id.lbl_complete_status;
      TextView lblCompleteStatus = rootView.findViewById(id);
      if (lblCompleteStatus == null) {
        break missingId;
      }

      id = R.id.lbl_download_complete_time;
      TextView lblDownloadCompleteTime = rootView.findViewById(id);
      if (lblDownloadCompleteTime == null) {
        break missingId;
      }

      id = R.id.lbl_downloaded_file_name;
      TextView lblDownloadedFileName = rootView.findViewById(id);
      if (lblDownloadedFileName == null) {
        break missingId;
      }

      // All three labels were found. The cast to LinearLayout is the last check before
      // construction.
      return new LayoutDownloadedNotificationBinding((LinearLayout) rootView, lblCompleteStatus,
          lblDownloadCompleteTime, lblDownloadedFileName);
    }
    // Turns the failing id into its resource name for the message. For example, a tree lacking
    // lbl_download_complete_time reports that name even though lbl_downloaded_file_name was never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
