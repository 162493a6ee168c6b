package app.dispatch;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Helper class for accessing the playerError of an ExoPlayer.
 */
public final class PlaybackErrors {

  /**
   * A null obj throws NullPointerException here.
   */
  public static PlaybackException getPlayerError(final ExoPlayer obj) {
    return obj.getPlayerError();
  }

}
