/*
 * Abstract data-binding base for a login layout; it stores the login view and image passed by the
 * subclass constructor, while the LinearLayout argument is not kept.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.list.YouTubeLoginView;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    public final YouTubeLoginView loginView;
    public final ImageView imageView;

    public AbstractLoginBinding(final Object o, final View view, int n, final ImageView imageView, final LinearLayout linearLayout, final YouTubeLoginView loginView) {
        super(o, view, n);
        this.imageView = imageView;
        this.loginView = loginView;
    }
}
