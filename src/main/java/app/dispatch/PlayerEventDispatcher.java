/*
 * Holds an ExoPlayerImpl and a kind, and serves both as a ListenerSet event and as the internal
 * playback-info update callback. As an event, kind 0 calls ExoPlayerImpl.q, kind 2 calls
 * ExoPlayerImpl.a and any other kind calls ExoPlayerImpl.t, always with the stored player. Updates
 * ignore kind and go to ExoPlayerImpl.p with the same player.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

// Event dispatchers for ExoPlayer: either forward playback info updates
// to the player, or invoke an EventListener callback selected by kind.
public final class PlayerEventDispatcher
    implements ListenerSet.Event, ExoPlayerImplInternal.PlaybackInfoUpdateListener {

   public final int kind;
   public final ExoPlayerImpl player;

   public PlayerEventDispatcher(ExoPlayerImpl player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public void invoke(Object listener) {
      switch (kind) {
         case 0:
            ExoPlayerImpl.q(player, (Player.EventListener) listener);
            break;
         case 2:
            ExoPlayerImpl.a(player, (Player.EventListener) listener);
            break;
         // Any kind other than 0 and 2 lands here; for example, kind 1 calls ExoPlayerImpl.t.
         default:
            ExoPlayerImpl.t(player, (Player.EventListener) listener);
            break;
      }
   }

   @Override
   public void onPlaybackInfoUpdate(ExoPlayerImplInternal.PlaybackInfoUpdate update) {
      ExoPlayerImpl.p(player, update);
   }
}
