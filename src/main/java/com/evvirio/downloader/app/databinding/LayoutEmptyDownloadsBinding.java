/*
 * Binds the empty-downloads layout, whose root is a RelativeLayout, to typed fields for its
 * button, inner container and two text labels. inflate creates the tree and passes it to bind.
 * bind casts the root, then looks up each remaining child, throwing on the first one missing. The
 * emptyLll field is the root itself, not a separate child.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutEmptyDownloadsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind requires a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout emptyLll;

  @NonNull
  public final AppCompatButton howDownloadBtn;

  @NonNull
  public final LinearLayout llempty;

  @NonNull
  public final TextView txtDownloadDisc;

  @NonNull
  public final TextView txtDownloadEmpty;

  /**
   * Private, so instances come only from bind once all four looked-up children are present.
   */
  private LayoutEmptyDownloadsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyLll, @NonNull AppCompatButton howDownloadBtn,
      @NonNull LinearLayout llempty, @NonNull TextView txtDownloadDisc,
      @NonNull TextView txtDownloadEmpty) {
    this.rootView = rootView;
    this.emptyLll = emptyLll;
    this.howDownloadBtn = howDownloadBtn;
    this.llempty = llempty;
    this.txtDownloadDisc = txtDownloadDisc;
    this.txtDownloadEmpty = txtDownloadEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is left to the next step, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_empty_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // Every break below follows an assignment to id, so id is always set when the error path reads
    // it.
    missingId: {
      // Cast first, so a root that is not a RelativeLayout throws ClassCastException before any
      // child is checked. There is no null check here and no id is recorded for this view.
      RelativeLayout emptyLll = (RelativeLayout) rootView;

      id = R.id.how_download_btn;
      AppCompatButton howDownloadBtn = rootView.findViewById(id);
      if (howDownloadBtn == null) {
        break missingId;
      }

      id = R.id.llempty;
      LinearLayout llempty = rootView.findViewById(id);
      if (llempty == null) {
        break missingId;
      }

      // Looked up by the id txtDownloadDisc. A missing view here reports that name.
      id = R.id.txtDownloadDisc;
      TextView txtDownloadDisc = rootView.findViewById(id);
      if (txtDownloadDisc == null) {
        break missingId;
      }

      id = R.id.txtDownloadEmpty;
      TextView txtDownloadEmpty = rootView.findViewById(id);
      if (txtDownloadEmpty == null) {
        break missingId;
      }

      // Reached only when the four lookups all found views. The root is passed both as rootView
      // and as emptyLll.
      return new LayoutEmptyDownloadsBinding((RelativeLayout) rootView, emptyLll, howDownloadBtn,
          llempty, txtDownloadDisc, txtDownloadEmpty);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
