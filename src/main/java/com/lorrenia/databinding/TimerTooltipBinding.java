/*
 * Ties the tooltip layout to typed fields. inflate builds the view tree with no parent and hands
 * it to bind, which looks up the close button and wraps the root and the button in a new instance.
 */
package com.lorrenia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrenia.R;

/**
 * View binding of the sleep-timer tooltip with its close button.
 */
public final class TimerTooltipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView close;

    private TimerTooltipBinding(ConstraintLayout rootView, ImageView close) {
        this.rootView = rootView;
        this.close = close;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimerTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.timer_tooltip, null, false));
    }

    @NonNull
    public static TimerTooltipBinding bind(@NonNull View rootView) {
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(rootView, id);
        // A layout without the close view fails at once, with the resource name of the missing id
        // in the message, instead of leaving a null field.
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        return new TimerTooltipBinding((ConstraintLayout) rootView, close);
    }
}
