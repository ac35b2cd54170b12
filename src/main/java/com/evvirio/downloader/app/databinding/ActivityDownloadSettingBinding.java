/*
 * Holds typed references to every view of the download-settings layout that the screen needs, so
 * callers work with fields instead of looking views up by id. Both inflate overloads build the
 * view tree and then pass it to bind. Callers that already have the tree can call bind directly.
 * bind finds each required child by resource id. At the first one that is absent it throws a
 * NullPointerException naming that id; otherwise it hands every reference to the private
 * constructor. All fields are final, so a binding stays tied to the single view tree it was built
 * from.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.suke.widget.SwitchButton;

public final class ActivityDownloadSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final RelativeLayout downloadLocationButton;

  @NonNull
  public final SwitchButton downloadOnwifiSwitch;

  @NonNull
  public final SwitchButton downloadRingtoneSwitch;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout downloadSettingBack;

  @NonNull
  public final TextView freeSpace;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAvailableStorage;

  @NonNull
  public final TextView txtDownloadLocation;

  @NonNull
  public final TextView txtDownloadRing;

  @NonNull
  public final TextView txtDownloadWifi;

  @NonNull
  public final TextView usedSpace;

  private ActivityDownloadSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrow, @NonNull RelativeLayout downloadLocationButton,
      @NonNull SwitchButton downloadOnwifiSwitch, @NonNull SwitchButton downloadRingtoneSwitch,
      @NonNull LinearLayout downloadSettingBack, @NonNull TextView freeSpace,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull TextView txtAvailableStorage, @NonNull TextView txtDownloadLocation,
      @NonNull TextView txtDownloadRing, @NonNull TextView txtDownloadWifi,
      @NonNull TextView usedSpace) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.downloadLocationButton = downloadLocationButton;
    this.downloadOnwifiSwitch = downloadOnwifiSwitch;
    this.downloadRingtoneSwitch = downloadRingtoneSwitch;
    this.downloadSettingBack = downloadSettingBack;
    this.freeSpace = freeSpace;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.txtAvailableStorage = txtAvailableStorage;
    this.txtDownloadLocation = txtDownloadLocation;
    this.txtDownloadRing = txtDownloadRing;
    this.txtDownloadWifi = txtDownloadWifi;
    this.usedSpace = usedSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params for the
    // root. If true were passed, inflate would return the parent instead of the layout's root, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_download_setting, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadSettingBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup tried most recently, so after a break it names the view
    // that was not found.
    int id;
    // Each failed null check breaks out of this labeled block to the throw below, so reaching the
    // return means every required view was found.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.download_location_button;
      RelativeLayout downloadLocationButton = rootView.findViewById(id);
      if (downloadLocationButton == null) {
        break missingId;
      }

      id = R.id.download_onwifi_switch;
      SwitchButton downloadOnwifiSwitch = rootView.findViewById(id);
      if (downloadOnwifiSwitch == null) {
        break missingId;
      }

      id = R.id.download_ringtone_switch;
      SwitchButton downloadRingtoneSwitch = rootView.findViewById(id);
      if (downloadRingtoneSwitch == null) {
        break missingId;
      }

      // No lookup here. If the root is not a LinearLayout, this cast fails with a
      // ClassCastException rather than the missing-view exception.
      LinearLayout downloadSettingBack = (LinearLayout) rootView;

      id = R.id.free_space;
      TextView freeSpace = rootView.findViewById(id);
      if (freeSpace == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAvailableStorage;
      TextView txtAvailableStorage = rootView.findViewById(id);
      if (txtAvailableStorage == null) {
        break missingId;
      }

      id = R.id.txtDownloadLocation;
      TextView txtDownloadLocation = rootView.findViewById(id);
      if (txtDownloadLocation == null) {
        break missingId;
      }

      id = R.id.txtDownloadRing;
      TextView txtDownloadRing = rootView.findViewById(id);
      if (txtDownloadRing == null) {
        break missingId;
      }

      id = R.id.txtDownloadWifi;
      TextView txtDownloadWifi = rootView.findViewById(id);
      if (txtDownloadWifi == null) {
        break missingId;
      }

      id = R.id.used_space;
      TextView usedSpace = rootView.findViewById(id);
      if (usedSpace == null) {
        break missingId;
      }

      return new ActivityDownloadSettingBinding((LinearLayout) rootView, backArrow,
          downloadLocationButton, downloadOnwifiSwitch, downloadRingtoneSwitch, downloadSettingBack,
          freeSpace, progressBar, toolbar, txtAvailableStorage, txtDownloadLocation, txtDownloadRing,
          txtDownloadWifi, usedSpace);
    }
    // Example: if free_space is absent, the four earlier checks pass, id is set to
    // R.id.free_space, and the break lands here. The message then carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
