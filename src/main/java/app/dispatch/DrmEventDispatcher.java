package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

// ExoPlayer: passes the held int value to an EventListener or to a DRM session
// event dispatcher; the second constructor argument is unused.
public final class DrmEventDispatcher implements ListenerSet.Event, Consumer {

   /**
    * Not a branch selector: accept and invoke both pass this same int straight to their callee.
    */
   public final int kind;

   /**
    * The index is dropped, so two instances that differ only in index behave the same.
    */
   public DrmEventDispatcher(int kind, int index) {
      this.kind = kind;
   }

   @Override
   public void accept(Object dispatcher) {
      DefaultDrmSession.b(kind, (DrmSessionEventListener.EventDispatcher) dispatcher);
   }

   @Override
   public void invoke(Object listener) {
      ExoPlayerImpl.b(kind, (Player.EventListener) listener);
   }
}
