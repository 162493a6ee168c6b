/*
 * Wraps a MediaItem or a PlaybackInfo together with an int, so that a ListenerSet can later replay
 * them to each Player.EventListener. The kind fixes which ExoPlayerImpl helper receives the
 * payload.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

// Event dispatchers for ExoPlayer: either a MediaItem or a PlaybackInfo,
// each with an int argument.
public final class MediaItemEvent implements ListenerSet.Event {

   public final int kind;
   public final Object payload;
   public final int index;

   /**
    * Fixes kind at 2, which invoke routes to its default MediaItem branch.
    */
   public MediaItemEvent(MediaItem mediaItem, int index) {
      kind = 2;
      this.payload = mediaItem;
      this.index = index;
   }

   /**
    * The caller supplies kind. Only 0 and 1 make invoke treat payload as a PlaybackInfo, calling
    * ExoPlayerImpl.o or ExoPlayerImpl.i respectively.
    */
   public MediaItemEvent(PlaybackInfo playbackInfo, int index, int kind) {
      this.kind = kind;
      this.payload = playbackInfo;
      this.index = index;
   }

   @Override
   public final void invoke(Object listener) {
      switch (kind) {
         case 0:
            ExoPlayerImpl.o((PlaybackInfo) payload, index, (Player.EventListener) listener);
            break;
         case 1:
            ExoPlayerImpl.i((PlaybackInfo) payload, index, (Player.EventListener) listener);
            break;
         default:
            ExoPlayerImpl.k((MediaItem) payload, index, (Player.EventListener) listener);
            break;
      }
   }
}
