/*
 * Holds a tutorial page's root ConstraintLayout with its image, title and message views, all
 * passed in through the public constructor. getRoot returns the root.
 */
package app.binding2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one tutorial page. TutorialAdapter looks the views up itself.
 */
public final class TutorialHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView title;

    /**
     * Views are stored as given, with no lookup or null check.
     */
    public TutorialHolderBinding(ConstraintLayout rootView, ImageView image, TextView message, TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
