/*
 * Binds the notice dialog layout. inflate creates it with no parent and passes it to bind. bind
 * finds the four required child views by id and wraps them with the root, or throws, naming the
 * first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrenia.R;

/**
 * View binding of the notice dialog: the notice image in its container, the dismiss button and the
 * "ignore today" text.
 */
public final class NoticeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView dismissButton;
    @NonNull
    public final TextView ignoreToday;
    @NonNull
    public final ConstraintLayout imageContainer;
    @NonNull
    public final ImageView noticeImage;

    private NoticeDialogBinding(ConstraintLayout rootView, ImageView dismissButton, TextView ignoreToday, ConstraintLayout imageContainer, ImageView noticeImage) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.ignoreToday = ignoreToday;
        this.imageContainer = imageContainer;
        this.noticeImage = noticeImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root element's layout params are not applied until the view is
        // added somewhere, such as a dialog window.
        return bind(inflater.inflate(R.layout.notice_dialog, null, false));
    }

    /**
     * Throws NullPointerException naming the first required view that the layout lacks.
     */
    @NonNull
    public static NoticeDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the single throw below, with id
        // still holding the missing resource. The checks run in the fixed order dismissButton,
        // ignoreToday, imageContainer, noticeImage.
        missingId: {
            id = R.id.dismissButton;
            ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }
            id = R.id.ignoreToday;
            TextView ignoreToday = ViewBindings.findChildViewById(rootView, id);
            if (ignoreToday == null) {
                break missingId;
            }
            id = R.id.imageContainer;
            ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.noticeImage;
            ImageView noticeImage = ViewBindings.findChildViewById(rootView, id);
            if (noticeImage == null) {
                break missingId;
            }
            // The root view itself must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new NoticeDialogBinding((ConstraintLayout) rootView, dismissButton, ignoreToday, imageContainer, noticeImage);
        }
        // getResourceName turns the id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
