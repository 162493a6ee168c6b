package com.lorrenia.player

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Plays what was written at the looper clock's pace, as a device does. Robolectric's track counts
 * every written frame as played at once, so a paused clip could run dry or end.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var played = 0L
    private var since = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - since) * track.sampleRate / 1000
        since = now
        played = minOf(played, super.getPlaybackHeadPosition().toLong())
        return played.toInt()
    }

    /** Brings the head up to now first, so the time spent paused does not count as played. */
    @Implementation
    override fun play() {
        getPlaybackHeadPosition()
        super.play()
    }
}
