/*
 * Binds the picture-in-picture tutorial layout. inflate creates the view and can attach it to
 * parent. bind finds arrow, then iconView, by id and returns the binding, or throws for the first
 * one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrenia.R;

/**
 * View binding of the picture-in-picture tutorial sheet: an arrow pointing at the button and a close icon.
 */
public final class PipTutorialDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ImageView iconView;

    private PipTutorialDialogBinding(ConstraintLayout rootView, ImageView arrow, ImageView iconView) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PipTutorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still builds the root's layout params from it, while
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.pip_tutorial_dialog, parent, false);
        // attachToParent true needs a non-null parent; with a null one, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view that the layout lacks.
     */
    @NonNull
    public static PipTutorialDialogBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the missing view, so the message below
        // names it.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
            return new PipTutorialDialogBinding((ConstraintLayout) rootView, arrow, iconView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
