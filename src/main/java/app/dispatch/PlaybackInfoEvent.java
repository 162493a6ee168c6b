/*
 * Defers one PlaybackInfo-based notification. The object captures a PlaybackInfo and a kind. When
 * a ListenerSet invokes it with a listener, the kind selects which ExoPlayerImpl static helper
 * receives that PlaybackInfo and the listener. Kinds 0 to 7 each map to their own helper, and
 * every other value goes to ExoPlayerImpl.e.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

// Event dispatchers for ExoPlayer: invoke the EventListener callback
// selected by kind for a captured PlaybackInfo.
public final class PlaybackInfoEvent implements ListenerSet.Event {

   public final int kind;
   /**
    * Shared by all kinds and passed unchanged to whichever helper invoke selects.
    */
   public final PlaybackInfo playbackInfo;

   public PlaybackInfoEvent(PlaybackInfo playbackInfo, int kind) {
      this.kind = kind;
      // The switch has only a default branch, so the PlaybackInfo is stored for every kind.
      switch (kind) {
         default:
            this.playbackInfo = playbackInfo;
            return;
      }
   }

   @Override
   public final void invoke(Object listener) {
      // Example: kind 3 calls ExoPlayerImpl.n with the stored PlaybackInfo and the listener cast
      // to Player.EventListener.
      switch (kind) {
         case 0:
            ExoPlayerImpl.x(playbackInfo, (Player.EventListener) listener);
            break;
         case 1:
            ExoPlayerImpl.w(playbackInfo, (Player.EventListener) listener);
            break;
         case 2:
            ExoPlayerImpl.h(playbackInfo, (Player.EventListener) listener);
            break;
         case 3:
            ExoPlayerImpl.n(playbackInfo, (Player.EventListener) listener);
            break;
         case 4:
            ExoPlayerImpl.f(playbackInfo, (Player.EventListener) listener);
            break;
         case 5:
            ExoPlayerImpl.c(playbackInfo, (Player.EventListener) listener);
            break;
         case 6:
            ExoPlayerImpl.g(playbackInfo, (Player.EventListener) listener);
            break;
         case 7:
            ExoPlayerImpl.u(playbackInfo, (Player.EventListener) listener);
            break;
         // Kind 8, and any value outside 0 to 7, ends up here.
         default:
            ExoPlayerImpl.e(playbackInfo, (Player.EventListener) listener);
            break;
      }
   }
}
