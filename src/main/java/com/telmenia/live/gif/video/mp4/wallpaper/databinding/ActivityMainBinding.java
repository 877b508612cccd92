/*
 * Binds the main activity layout, which exposes only its CoordinatorLayout root and no child
 * views; inflate builds the tree and bind wraps it, so getRoot returns the view bind received.
 */
package com.telmenia.live.gif.video.mp4.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.telmenia.live.gif.video.mp4.wallpaper.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // There are no child lookups to fail first, so a null root is rejected here; the cast
        // below throws ClassCastException unless the root is a CoordinatorLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityMainBinding((CoordinatorLayout) rootView);
    }
}
