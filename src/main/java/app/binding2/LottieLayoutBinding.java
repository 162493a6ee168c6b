/*
 * Keeps the root ConstraintLayout and one ImageView of an inflated layout. The constructor accepts
 * seven other views but stores none of them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLayoutBinding implements ViewBinding {

        public final ConstraintLayout rootView;
        // views
        public final ImageView iconView;

        /**
         * The arguments are positional; only the first and third are kept.
         */
        public LottieLayoutBinding(ConstraintLayout rootView
                , LottieAnimationView lottieView
                , ImageView iconView
                , ConstraintLayout loadingLayout
                , ConstraintLayout progressChatView
                , TextView progressError
                , TextView progressText
                , View retryButton
                , TextView retryText
        ) {
                this.rootView = rootView;
                this.iconView = iconView;
        }

        @Override
        public View getRoot() {
            // Returns the root passed to the constructor.
            return rootView;
        }
}
