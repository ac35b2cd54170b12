/*
 * Binds the exo_styled_player_view layout to ten child views: the ExoPlayer AspectRatioFrameLayout
 * content frame, shutter, artwork, SubtitleView, buffering ProgressBar, error text, controller
 * placeholder, ad and general overlays, and the app's YouTubeOverlay. Like the control view
 * binding, inflate adds the layout into a required parent and binds that parent, so getRoot
 * returns the caller's container. bind checks every id in a fixed order and throws on the first
 * one it cannot find.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.evvirio.downloader.app.player.dtpv.youtube.YouTubeOverlay;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

public final class ExoStyledPlayerViewBinding implements ViewBinding {
    /**
     * Kept as plain View because the root is whatever container was passed in, not a view created
     * by this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout exoAdOverlay;

    @NonNull
    public final ImageView exoArtwork;

    @NonNull
    public final ProgressBar exoBuffering;

    @NonNull
    public final AspectRatioFrameLayout exoContentFrame;

    @NonNull
    public final View exoControllerPlaceholder;

    @NonNull
    public final TextView exoErrorMessage;

    @NonNull
    public final FrameLayout exoOverlay;

    @NonNull
    public final View exoShutter;

    @NonNull
    public final SubtitleView exoSubtitles;

    /**
     * youtubeOverlay is the only field typed with an app class; bind fails with ClassCastException
     * if the view under youtube_overlay is of another class.
     */
    @NonNull
    public final YouTubeOverlay youtubeOverlay;

    private ExoStyledPlayerViewBinding(@NonNull View rootView,
            @NonNull FrameLayout exoAdOverlay, @NonNull ImageView exoArtwork,
            @NonNull ProgressBar exoBuffering, @NonNull AspectRatioFrameLayout exoContentFrame,
            @NonNull View exoControllerPlaceholder, @NonNull TextView exoErrorMessage,
            @NonNull FrameLayout exoOverlay, @NonNull View exoShutter,
            @NonNull SubtitleView exoSubtitles, @NonNull YouTubeOverlay youtubeOverlay) {
        this.rootView = rootView;
        this.exoAdOverlay = exoAdOverlay;
        this.exoArtwork = exoArtwork;
        this.exoBuffering = exoBuffering;
        this.exoContentFrame = exoContentFrame;
        this.exoControllerPlaceholder = exoControllerPlaceholder;
        this.exoErrorMessage = exoErrorMessage;
        this.exoOverlay = exoOverlay;
        this.exoShutter = exoShutter;
        this.exoSubtitles = exoSubtitles;
        this.youtubeOverlay = youtubeOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExoStyledPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The null check gives a NullPointerException naming parent before inflation starts, since
        // the annotation is not enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a parent and no attach flag adds the layout's views to parent; the
        // returned view is not needed because parent itself is bound next.
        inflater.inflate(R.layout.exo_styled_player_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ExoStyledPlayerViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups follow alphabetical id order from exo_ad_overlay to youtube_overlay; if both
        // exo_shutter and exo_subtitles were absent, the error would name exo_shutter, because the
        // block is left on the first failure.
        missingId: {
            id = R.id.exo_ad_overlay;
            FrameLayout exoAdOverlay = rootView.findViewById(id);
            if (exoAdOverlay == null) {
                break missingId;
            }

            id = R.id.exo_artwork;
            ImageView exoArtwork = rootView.findViewById(id);
            if (exoArtwork == null) {
                break missingId;
            }

            id = R.id.exo_buffering;
            ProgressBar exoBuffering = rootView.findViewById(id);
            if (exoBuffering == null) {
                break missingId;
            }

            id = R.id.exo_content_frame;
            AspectRatioFrameLayout exoContentFrame = rootView.findViewById(id);
            if (exoContentFrame == null) {
                break missingId;
            }

            id = R.id.exo_controller_placeholder;
            // The placeholder is accepted as any View type, and so is exoShutter below.
            View exoControllerPlaceholder = rootView.findViewById(id);
            if (exoControllerPlaceholder == null) {
                break missingId;
            }

            id = R.id.exo_error_message;
            TextView exoErrorMessage = rootView.findViewById(id);
            if (exoErrorMessage == null) {
                break missingId;
            }

            id = R.id.exo_overlay;
            FrameLayout exoOverlay = rootView.findViewById(id);
            if (exoOverlay == null) {
                break missingId;
            }

            id = R.id.exo_shutter;
            View exoShutter = rootView.findViewById(id);
            if (exoShutter == null) {
                break missingId;
            }

            id = R.id.exo_subtitles;
            SubtitleView exoSubtitles = rootView.findViewById(id);
            if (exoSubtitles == null) {
                break missingId;
            }

            id = R.id.youtube_overlay;
            YouTubeOverlay youtubeOverlay = rootView.findViewById(id);
            if (youtubeOverlay == null) {
                break missingId;
            }

            // Unlike the other fields, rootView is stored without a cast, so bind accepts any View
            // that contains all ten ids.
            return new ExoStyledPlayerViewBinding(rootView, exoAdOverlay, exoArtwork, exoBuffering,
                    exoContentFrame, exoControllerPlaceholder, exoErrorMessage, exoOverlay,
                    exoShutter, exoSubtitles, youtubeOverlay);
        }
        // Reached only through a break, so id always names the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
