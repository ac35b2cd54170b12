/*
 * Gives typed access to the URL-editing screen's views, so callers can wire input, buttons and
 * lists without searching the tree. inflate builds the layout and passes it to bind. bind finds
 * each child by id, stops at the first one missing, and otherwise hands all of them to the private
 * constructor. Of the exposed fields, parentEditUrl is the only one that is not looked up: it is
 * the root view itself.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class LayoutEditUrlBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrowEditurl;

  @NonNull
  public final CardView cardClipboardText;

  @NonNull
  public final TextView clipboardText;

  @NonNull
  public final ImageButton icMic;

  @NonNull
  public final ImageView img;

  @NonNull
  public final EditText inputEditUrl;

  /**
   * The same object as rootView: bind assigns the root itself here, so this field and getRoot
   * return one view.
   */
  @NonNull
  public final LinearLayout parentEditUrl;

  /**
   * The binding sets no adapter or layout manager on this list; callers provide both.
   */
  @NonNull
  public final RecyclerView recycerviewWebsites;

  @NonNull
  public final ImageButton searchButtonEditUrl;

  @NonNull
  public final Toolbar toolbarBrowser;

  /**
   * Private, so every instance has passed the null checks in bind. Ten view arguments plus the
   * root are stored as given.
   */
  private LayoutEditUrlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backArrowEditurl, @NonNull CardView cardClipboardText,
      @NonNull TextView clipboardText, @NonNull ImageButton icMic, @NonNull ImageView img,
      @NonNull EditText inputEditUrl, @NonNull LinearLayout parentEditUrl,
      @NonNull RecyclerView recycerviewWebsites, @NonNull ImageButton searchButtonEditUrl,
      @NonNull Toolbar toolbarBrowser) {
    this.rootView = rootView;
    this.backArrowEditurl = backArrowEditurl;
    this.cardClipboardText = cardClipboardText;
    this.clipboardText = clipboardText;
    this.icMic = icMic;
    this.img = img;
    this.inputEditUrl = inputEditUrl;
    this.parentEditUrl = parentEditUrl;
    this.recycerviewWebsites = recycerviewWebsites;
    this.searchButtonEditUrl = searchButtonEditUrl;
    this.toolbarBrowser = toolbarBrowser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, leaving placement of the returned root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built for it. The inflater does not
    // attach, so the next step decides that.
    View root = inflater.inflate(R.layout.layout_edit_url, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditUrlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the resource id of the view that was absent to
    // the error path below.
    missingId: {
      id = R.id.back_arrow_editurl;
      ImageView backArrowEditurl = rootView.findViewById(id);
      if (backArrowEditurl == null) {
        break missingId;
      }

      id = R.id.card_clipboard_text;
      CardView cardClipboardText = rootView.findViewById(id);
      if (cardClipboardText == null) {
        break missingId;
      }

      id = R.id.clipboard_text;
      TextView clipboardText = rootView.findViewById(id);
      if (clipboardText == null) {
        break missingId;
      }

      id = R.id.ic_mic;
      ImageButton icMic = rootView.findViewById(id);
      if (icMic == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.input_edit_url;
      EditText inputEditUrl = rootView.findViewById(id);
      if (inputEditUrl == null) {
        break missingId;
      }

      // No lookup and no null check here. The root is cast directly and id is left unchanged, so
      // the missing-id message can never name this view. A non-LinearLayout root throws
      // ClassCastException at this point, before the remaining lookups run.
      LinearLayout parentEditUrl = (LinearLayout) rootView;

      // Looked up by the id recycerview_websites. If it is absent, the message names that id.
      id = R.id.recycerview_websites;
      RecyclerView recycerviewWebsites = rootView.findViewById(id);
      if (recycerviewWebsites == null) {
        break missingId;
      }

      id = R.id.search_button_edit_url;
      ImageButton searchButtonEditUrl = rootView.findViewById(id);
      if (searchButtonEditUrl == null) {
        break missingId;
      }

      id = R.id.toolbar_browser;
      Toolbar toolbarBrowser = rootView.findViewById(id);
      if (toolbarBrowser == null) {
        break missingId;
      }

      // All lookups succeeded. The root is passed twice, once as rootView and once as
      // parentEditUrl.
      return new LayoutEditUrlBinding((LinearLayout) rootView, backArrowEditurl, cardClipboardText,
          clipboardText, icMic, img, inputEditUrl, parentEditUrl, recycerviewWebsites,
          searchButtonEditUrl, toolbarBrowser);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
