/*
 * Binds the exo_styled_player_control_view layout to twenty-six child views: transport and toggle
 * buttons, position and duration texts, a CustomDefaultTimeBar, the bottom bar and extra-control
 * containers, a delete button, a dummy view and a loading ProgressBar. Unlike the bindings above,
 * it inflates the layout straight into a required parent, and that parent becomes the root that
 * bind searches and getRoot returns. bind looks each child up by id in alphabetical order and
 * stops at the first missing one, so an instance exists only when all twenty-six are present.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.evvirio.downloader.app.player.dtpv.CustomDefaultTimeBar;

public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container was passed in, not a view this class
     * creates or casts.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton delete;

    @NonNull
    public final View dummy;

    @NonNull
    public final LinearLayout exoBasicControls;

    @NonNull
    public final FrameLayout exoBottomBar;

    @NonNull
    public final LinearLayout exoCenterControls;

    @NonNull
    public final FrameLayout exoControlsBackground;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final LinearLayout exoExtraControls;

    @NonNull
    public final HorizontalScrollView exoExtraControlsScrollView;

    @NonNull
    public final ImageButton exoFullscreen;

    @NonNull
    public final LinearLayout exoMinimalControls;

    @NonNull
    public final ImageButton exoMinimalFullscreen;

    @NonNull
    public final ImageButton exoNext;

    @NonNull
    public final ImageButton exoOverflowHide;

    @NonNull
    public final ImageButton exoOverflowShow;

    @NonNull
    public final ImageButton exoPlayPause;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final ImageButton exoPrev;

    @NonNull
    public final CustomDefaultTimeBar exoProgress;

    @NonNull
    public final ImageButton exoRepeatToggle;

    @NonNull
    public final ImageButton exoSettings;

    @NonNull
    public final ImageButton exoShuffle;

    @NonNull
    public final ImageButton exoSubtitle;

    @NonNull
    public final LinearLayout exoTime;

    @NonNull
    public final ImageButton exoVr;

    @NonNull
    public final ProgressBar loading;

    /**
     * The constructor is private, so bind is the only way to get an instance, and it calls this
     * only after every lookup has succeeded.
     */
    private ExoStyledPlayerControlViewBinding(@NonNull View rootView,
            @NonNull ImageButton delete, @NonNull View dummy,
            @NonNull LinearLayout exoBasicControls, @NonNull FrameLayout exoBottomBar,
            @NonNull LinearLayout exoCenterControls, @NonNull FrameLayout exoControlsBackground,
            @NonNull TextView exoDuration, @NonNull LinearLayout exoExtraControls,
            @NonNull HorizontalScrollView exoExtraControlsScrollView,
            @NonNull ImageButton exoFullscreen, @NonNull LinearLayout exoMinimalControls,
            @NonNull ImageButton exoMinimalFullscreen, @NonNull ImageButton exoNext,
            @NonNull ImageButton exoOverflowHide, @NonNull ImageButton exoOverflowShow,
            @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
            @NonNull ImageButton exoPrev, @NonNull CustomDefaultTimeBar exoProgress,
            @NonNull ImageButton exoRepeatToggle, @NonNull ImageButton exoSettings,
            @NonNull ImageButton exoShuffle, @NonNull ImageButton exoSubtitle,
            @NonNull LinearLayout exoTime, @NonNull ImageButton exoVr,
            @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.delete = delete;
        this.dummy = dummy;
        this.exoBasicControls = exoBasicControls;
        this.exoBottomBar = exoBottomBar;
        this.exoCenterControls = exoCenterControls;
        this.exoControlsBackground = exoControlsBackground;
        this.exoDuration = exoDuration;
        this.exoExtraControls = exoExtraControls;
        this.exoExtraControlsScrollView = exoExtraControlsScrollView;
        this.exoFullscreen = exoFullscreen;
        this.exoMinimalControls = exoMinimalControls;
        this.exoMinimalFullscreen = exoMinimalFullscreen;
        this.exoNext = exoNext;
        this.exoOverflowHide = exoOverflowHide;
        this.exoOverflowShow = exoOverflowShow;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoPrev = exoPrev;
        this.exoProgress = exoProgress;
        this.exoRepeatToggle = exoRepeatToggle;
        this.exoSettings = exoSettings;
        this.exoShuffle = exoShuffle;
        this.exoSubtitle = exoSubtitle;
        this.exoTime = exoTime;
        this.exoVr = exoVr;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the parent given to inflate, or the view given to bind, so callers get back the
        // same container they supplied.
        return rootView;
    }

    /**
     * There is no overload without a parent and no attach flag: the layout is always added to
     * parent.
     */
    @NonNull
    public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check turns a null parent into a NullPointerException named "parent" before
        // inflation starts, since the annotation alone does not stop a null at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the new views to parent and returns parent, so its
        // result is not kept and parent is bound next.
        inflater.inflate(R.layout.exo_styled_player_control_view, parent);
        // bind searches the whole parent, including the views just added, for every required id.
        return bind(parent);
    }

    /**
     * bind does not inflate anything; it can also be called on a view that already contains this
     * layout, such as a parent filled earlier.
     */
    @NonNull
    public static ExoStyledPlayerControlViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each step sets id before its lookup, so if exo_overflow_show is absent while all earlier
        // ids are found, the block exits with id equal to R.id.exo_overflow_show and the later
        // lookups never run.
        missingId: {
            id = R.id.delete;
            ImageButton delete = rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.dummy;
            // dummy is only checked for presence; any View subclass passes.
            View dummy = rootView.findViewById(id);
            if (dummy == null) {
                break missingId;
            }

            id = R.id.exo_basic_controls;
            LinearLayout exoBasicControls = rootView.findViewById(id);
            if (exoBasicControls == null) {
                break missingId;
            }

            id = R.id.exo_bottom_bar;
            FrameLayout exoBottomBar = rootView.findViewById(id);
            if (exoBottomBar == null) {
                break missingId;
            }

            id = R.id.exo_center_controls;
            LinearLayout exoCenterControls = rootView.findViewById(id);
            if (exoCenterControls == null) {
                break missingId;
            }

            id = R.id.exo_controls_background;
            FrameLayout exoControlsBackground = rootView.findViewById(id);
            if (exoControlsBackground == null) {
                break missingId;
            }

            id = R.id.exo_duration;
            TextView exoDuration = rootView.findViewById(id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_extra_controls;
            LinearLayout exoExtraControls = rootView.findViewById(id);
            if (exoExtraControls == null) {
                break missingId;
            }

            id = R.id.exo_extra_controls_scroll_view;
            // The scroll view and the exoExtraControls LinearLayout are found independently by id;
            // bind does not check that one contains the other.
            HorizontalScrollView exoExtraControlsScrollView = rootView.findViewById(id);
            if (exoExtraControlsScrollView == null) {
                break missingId;
            }

            id = R.id.exo_fullscreen;
            ImageButton exoFullscreen = rootView.findViewById(id);
            if (exoFullscreen == null) {
                break missingId;
            }

            id = R.id.exo_minimal_controls;
            LinearLayout exoMinimalControls = rootView.findViewById(id);
            if (exoMinimalControls == null) {
                break missingId;
            }

            id = R.id.exo_minimal_fullscreen;
            ImageButton exoMinimalFullscreen = rootView.findViewById(id);
            if (exoMinimalFullscreen == null) {
                break missingId;
            }

            id = R.id.exo_next;
            ImageButton exoNext = rootView.findViewById(id);
            if (exoNext == null) {
                break missingId;
            }

            id = R.id.exo_overflow_hide;
            ImageButton exoOverflowHide = rootView.findViewById(id);
            if (exoOverflowHide == null) {
                break missingId;
            }

            id = R.id.exo_overflow_show;
            ImageButton exoOverflowShow = rootView.findViewById(id);
            if (exoOverflowShow == null) {
                break missingId;
            }

            id = R.id.exo_play_pause;
            ImageButton exoPlayPause = rootView.findViewById(id);
            if (exoPlayPause == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = rootView.findViewById(id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_prev;
            ImageButton exoPrev = rootView.findViewById(id);
            if (exoPrev == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            // The result of findViewById is cast to the app's CustomDefaultTimeBar on assignment,
            // so a layout that declares another class under exo_progress fails here with
            // ClassCastException instead of the missing-view error.
            CustomDefaultTimeBar exoProgress = rootView.findViewById(id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.exo_repeat_toggle;
            ImageButton exoRepeatToggle = rootView.findViewById(id);
            if (exoRepeatToggle == null) {
                break missingId;
            }

            id = R.id.exo_settings;
            ImageButton exoSettings = rootView.findViewById(id);
            if (exoSettings == null) {
                break missingId;
            }

            id = R.id.exo_shuffle;
            ImageButton exoShuffle = rootView.findViewById(id);
            if (exoShuffle == null) {
                break missingId;
            }

            id = R.id.exo_subtitle;
            ImageButton exoSubtitle = rootView.findViewById(id);
            if (exoSubtitle == null) {
                break missingId;
            }

            id = R.id.exo_time;
            LinearLayout exoTime = rootView.findViewById(id);
            if (exoTime == null) {
                break missingId;
            }

            id = R.id.exo_vr;
            ImageButton exoVr = rootView.findViewById(id);
            if (exoVr == null) {
                break missingId;
            }

            id = R.id.loading;
            // loading is the last lookup; reaching the return below means all twenty-six views
            // were found.
            ProgressBar loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            // rootView is stored as it is, with no cast, so any View type is accepted as the root
            // as long as it contains every id.
            return new ExoStyledPlayerControlViewBinding(rootView, delete, dummy, exoBasicControls,
                    exoBottomBar, exoCenterControls, exoControlsBackground, exoDuration,
                    exoExtraControls, exoExtraControlsScrollView, exoFullscreen, exoMinimalControls,
                    exoMinimalFullscreen, exoNext, exoOverflowHide, exoOverflowShow, exoPlayPause,
                    exoPosition, exoPrev, exoProgress, exoRepeatToggle, exoSettings, exoShuffle,
                    exoSubtitle, exoTime, exoVr, loading);
        }
        // The message carries the resource name of the failed id, for example one ending in
        // id/exo_vr when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
