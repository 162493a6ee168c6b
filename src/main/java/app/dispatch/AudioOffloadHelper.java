/*
 * Two static methods mirror the audio offload listener callbacks, and both bodies are empty.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Default no-op callbacks of an AudioOffloadListener.
 */
public final class AudioOffloadHelper {

  /**
   * Neither the listener nor the flag is read, so null arguments have no effect.
   */
  public static void onAudioOffloadEnabled(final ExoPlayer.AudioOffloadListener l,
      final boolean offloadSchedulingEnabled) {}

  public static void onAudioOffloadDisabled(final ExoPlayer.AudioOffloadListener l,
      final boolean offloadSchedulingEnabled) {}

}
