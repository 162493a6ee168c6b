/*
 * Glide transition factory that chooses, for each loaded drawable, between a 300 ms fade-in and no
 * animation based on the DataSource the image came from. Both shared instances, and so both kind
 * branches, produce the same result, and firstResource is never read.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;

public final class TransitionFactory implements com.bumptech.glide.request.transition.TransitionFactory<Drawable> {

    public static final TransitionFactory MEMORY_STRATEGY = new TransitionFactory(0);
    public static final TransitionFactory REMOTE_STRATEGY = new TransitionFactory(1);
    public final int kind;

    public TransitionFactory(int kind) {
        this.kind = kind;
    }

    @Override // com.bumptech.glide.request.transition.TransitionFactory
    public final Transition<Drawable> build(DataSource dataSource, boolean firstResource) {
        int kind = this.kind;
        DataSource memoryCache = DataSource.MEMORY_CACHE;
        DataSource remote = DataSource.REMOTE;
        switch (kind) {
            case 0:
                // only remotely loaded images fade in
                if (dataSource == remote) {
                    // Inside this branch dataSource is REMOTE, so the MEMORY_CACHE test is false
                    // and the result is the 300 ms DrawableCrossFadeTransition; its false argument
                    // disables cross-fading from the previous drawable.
                    return dataSource == memoryCache ? NoTransition.get() : new DrawableCrossFadeTransition(300, false);
                }
                // Every source other than REMOTE, including MEMORY_CACHE and null, gets NoTransition.get().
                return NoTransition.get();
            // Kind 1 and any other value repeat case 0 exactly, so REMOTE_STRATEGY behaves like
            // MEMORY_STRATEGY.
            default:
                if (dataSource == remote) {
                    return dataSource == memoryCache ? NoTransition.get() : new DrawableCrossFadeTransition(300, false);
                }
                return NoTransition.get();
        }
    }
}
