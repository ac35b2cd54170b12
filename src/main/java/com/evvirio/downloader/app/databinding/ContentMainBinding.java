/*
 * Wraps the content_main layout, whose root is itself a FrameLayout, and hands that same root out
 * both through getRoot and as mainContainer. Both inflate overloads build the view tree and pass
 * it to bind, which does no lookups and only casts the root.
 */
package com.evvirio.downloader.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvirio.downloader.app.R;

public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout mainContainer;

    private ContentMainBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout mainContainer) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation passes false so the parent only supplies layout parameters; attaching is done
        // by hand below, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // mainContainer and rootView end up as the same object; a root of any other type fails
        // this cast with ClassCastException.
        FrameLayout mainContainer = (FrameLayout) rootView;

        return new ContentMainBinding((FrameLayout) rootView, mainContainer
        );

    }

}
