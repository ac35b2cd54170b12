/*
 * Binds the fragment_videos layout into typed fields. inflate creates the tree and passes its root
 * to bind, which checks each required child id in turn and hands the results to the private
 * constructor. One child, empty_layout, is an included layout, so it is kept as a nested
 * LayoutEmptyDownloadsBinding rather than a plain view. The root itself doubles as
 * videoFragmentBack.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class FragmentVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxAll;

  @NonNull
  public final ImageView deleteItem;

  /**
   * Wraps the included empty_layout view; its own children are reached through this nested
   * binding, not through fields here.
   */
  @NonNull
  public final LayoutEmptyDownloadsBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final RelativeLayout videoFragmentBack;

  @NonNull
  public final RecyclerView videosRecyclerview;

  private FragmentVideosBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkboxAll,
      @NonNull ImageView deleteItem, @NonNull LayoutEmptyDownloadsBinding emptyLayout,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView toolbarText,
      @NonNull RelativeLayout videoFragmentBack, @NonNull RecyclerView videosRecyclerview) {
    this.rootView = rootView;
    this.checkboxAll = checkboxAll;
    this.deleteItem = deleteItem;
    this.emptyLayout = emptyLayout;
    this.swipeLayout = swipeLayout;
    this.toolbarText = toolbarText;
    this.videoFragmentBack = videoFragmentBack;
    this.videosRecyclerview = videosRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent's layout parameters still apply, and the inflated root
    // comes back for bind. Attachment happens below only on request, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    // The first required view that is absent breaks out to the error below.
    int id;
    missingId: {
      id = R.id.checkbox_all;
      CheckBox checkboxAll = rootView.findViewById(id);
      if (checkboxAll == null) {
        break missingId;
      }

      id = R.id.delete_item;
      ImageView deleteItem = rootView.findViewById(id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Kept as a plain View because the nested binding decides what type the included root must
      // be.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining checks. If a later view such as swipe_layout is
      // missing, the nested binding is built and then dropped when the exception is thrown.
      LayoutEmptyDownloadsBinding binding_emptyLayout = LayoutEmptyDownloadsBinding.bind(emptyLayout);

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      // The root is reused as this field, so it needs no lookup; a root of another type makes this
      // cast throw ClassCastException.
      RelativeLayout videoFragmentBack = (RelativeLayout) rootView;

      id = R.id.videos_recyclerview;
      RecyclerView videosRecyclerview = rootView.findViewById(id);
      if (videosRecyclerview == null) {
        break missingId;
      }

      return new FragmentVideosBinding((RelativeLayout) rootView, checkboxAll, deleteItem,
          binding_emptyLayout, swipeLayout, toolbarText, videoFragmentBack, videosRecyclerview);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // it names toolbar_text when that is the only absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
