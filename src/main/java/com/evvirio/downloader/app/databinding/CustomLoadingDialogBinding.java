/*
 * Binds the custom_loading_dialog layout, a ConstraintLayout root with one LottieAnimationView
 * child under the id iv. inflate builds the tree and passes it to bind, which fails fast with a
 * NullPointerException naming the id if iv cannot be found.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evvirio.downloader.app.R;

public final class CustomLoadingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView iv;

    private CustomLoadingDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomLoadingDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The labelled block has a single lookup, so leaving it early can only mean iv is absent.
        missingId: {
            id = R.id.iv;
            LottieAnimationView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            // Only iv is checked by id; the root is cast without a check, so a root of another
            // type throws ClassCastException.
            return new CustomLoadingDialogBinding((ConstraintLayout) rootView, iv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
