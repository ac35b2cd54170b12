/*
 * Binds the controls layout, whose root HorizontalScrollView doubles as controlsScrollView and
 * holds a LinearLayout found under the id controls. Callers either use inflate, which hands the
 * new tree to bind, or call bind on a view they already hold. bind throws if the lookup fails, so
 * a returned binding never has a null field.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ControlsBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    @NonNull
    public final LinearLayout controls;

    @NonNull
    public final HorizontalScrollView controlsScrollView;

    private ControlsBinding(@NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout controls,
            @NonNull HorizontalScrollView controlsScrollView) {
        this.rootView = rootView;
        this.controls = controls;
        this.controlsScrollView = controlsScrollView;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error,
        // with id still set to the lookup that failed.
        missingId: {
            id = R.id.controls;
            LinearLayout controls = rootView.findViewById(id);
            if (controls == null) {
                break missingId;
            }

            // The scroll view is the root itself, not a child found by id; a root of another type
            // fails this cast with ClassCastException.
            HorizontalScrollView controlsScrollView = (HorizontalScrollView) rootView;

            return new ControlsBinding((HorizontalScrollView) rootView, controls,
                    controlsScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
