/*
 * Binds the invitation-code dialog's layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up the close image, the confirm text and the input field by
 * id. bind wraps them together with the root, and the root is cast to ConstraintLayout, so it must
 * be that layout's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrenia.R;

/**
 * View binding of the dialog where an invitation code is typed and confirmed.
 */
public final class EnterInvitationCodeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final EditText input;

    private EnterInvitationCodeDialogBinding(ConstraintLayout rootView, ImageView close, TextView confirm, EditText input) {
        this.rootView = rootView;
        this.close = close;
        this.confirm = confirm;
        this.input = input;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterInvitationCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the new tree is attached nowhere, and its root gets no layout params
        // from a container.
        return bind(inflater.inflate(R.layout.enter_invitation_code_dialog, null, false));
    }

    /**
     * Throws NullPointerException naming the first required view that the layout lacks.
     */
    @NonNull
    public static EnterInvitationCodeDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the throw after the block can name that view.
        int id;
        // A break skips the return and falls through to the throw. The lookups run in the order
        // close, confirm, input, so a layout lacking both confirm and input reports confirm.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // Reached only when all three views were found. A root of another class makes this
            // cast throw ClassCastException.
            return new EnterInvitationCodeDialogBinding((ConstraintLayout) rootView, close, confirm, input);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
