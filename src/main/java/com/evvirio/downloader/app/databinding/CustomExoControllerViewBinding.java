/*
 * Binds the custom_exo_controller_view layout: a RelativeLayout root holding play and pause
 * images, position and duration texts, an ExoPlayer DefaultTimeBar and the LinearLayout
 * time_layout. inflate builds the tree and hands it to bind, which finds each child by id in a
 * fixed order and stops at the first absent one. A returned binding therefore holds all six views
 * as final, non-null fields.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class CustomExoControllerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageView exoPause;

    @NonNull
    public final ImageView exoPlay;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final LinearLayout timeLayout;

    private CustomExoControllerViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView exoDuration, @NonNull ImageView exoPause, @NonNull ImageView exoPlay,
            @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
            @NonNull LinearLayout timeLayout) {
        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.timeLayout = timeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomExoControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomExoControllerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here; attaching happens in the
        // next step and needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.custom_exo_controller_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomExoControllerViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The lookups run in field order; if, for example, exo_play is absent, id still holds
        // R.id.exo_play when the block is left, so the error names that id even when later ones
        // are missing too.
        missingId: {
            id = R.id.exo_duration;
            TextView exoDuration = rootView.findViewById(id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_pause;
            ImageView exoPause = rootView.findViewById(id);
            if (exoPause == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageView exoPlay = rootView.findViewById(id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = rootView.findViewById(id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            DefaultTimeBar exoProgress = rootView.findViewById(id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.time_layout;
            LinearLayout timeLayout = rootView.findViewById(id);
            if (timeLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout without a check, so a different root type throws
            // ClassCastException rather than the missing-view error.
            return new CustomExoControllerViewBinding((RelativeLayout) rootView, exoDuration,
                    exoPause, exoPlay, exoPosition, exoProgress, timeLayout);
        }
        // getResourceName turns the numeric id into its resource name for the message; this line
        // is reached only after a failed lookup, so id is always assigned by then.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
