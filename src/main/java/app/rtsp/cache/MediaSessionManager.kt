/*
 * Publishes the player to the Android media session. It creates and activates the session,
 * connects it to the SimpleExoPlayer through a MediaSessionConnector, and forwards media button
 * intents to the caller's callback. setMetadata loads the track thumbnail in the background, then
 * pushes title, owner and artwork to the session and stores the same track and bitmap so the queue
 * navigator can describe the current item. updatePlaybackState lets the caller push play or pause
 * state and which skip actions are allowed. release detaches the player and ends the session.
 */
package app.rtsp.cache

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.rtsp.RtspPlayer
import app.stream.VideoMetadata
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaSessionManager(
    val context: Context,
    val player: SimpleExoPlayer,
    val mediaButtonCallback: (Intent) -> Boolean
) {
    /**
     * Before any track or player state is known, the session advertises a broad action set with
     * STATE_NONE and an unknown position. Failures during this setup are swallowed so that
     * construction still succeeds.
     */
    val mediaSession = MediaSessionCompat(context, "LorreNiaMediaSession").also {
        try {
            it.isActive = true
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SEEK_TO or
                            PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                )
                .setState(
                    PlaybackStateCompat.STATE_NONE,
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                    1f,
                    SystemClock.elapsedRealtime()
                )
            it.setPlaybackState(stateBuilder.build())
        } catch (e: Throwable) {
            // ignored
        }
    }
    /**
     * currentTrack and currentArtwork are written by createMetadata after it resumes on Main and
     * are read by the queue navigator. Both stay null until the first metadata load finishes.
     */
    var currentTrack: VideoMetadata? = null
    var currentArtwork: Bitmap? = null
    private val queueNavigator = object : TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(
            player: Player,
            windowIndex: Int
        ): MediaDescriptionCompat {
            // With no track loaded yet, the navigator returns an empty description. Once a track
            // is set, the owner name serves as both subtitle and description.
            return currentTrack.let { track ->
                if (track != null)
                    MediaDescriptionCompat.Builder()
                        .setTitle(track.title)
                        .setSubtitle(track.ownerName)
                        .setDescription(track.ownerName)
                        .setIconBitmap(currentArtwork)
                        .build()
                else
                    MediaDescriptionCompat.Builder().build()
            }
        }
    }
    val connector = MediaSessionConnector(mediaSession).also {
        try {
            it.setPlayer(player)
            it.setQueueNavigator(queueNavigator)
            // The handler returns the callback's Boolean, which tells the connector whether the
            // button intent was consumed.
            it.setMediaButtonEventHandler { _, intent -> mediaButtonCallback(intent) }
        } catch (e: Throwable) {
            // ignored
        }
    }

    private var metadataJob: Job? = null

    fun setMetadata(track: VideoMetadata) {
        // This returns at once. The thumbnail is fetched on IO inside createMetadata, and the
        // session is updated back on Main. A newer call cancels the previous update.
        metadataJob?.cancel()
        // If a newer call cancels this job, withContext in getThumbnail throws when it returns,
        // and the catch below swallows it. In that case neither the session nor currentTrack is
        // updated with the old track.
        metadataJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val session = mediaSession
                session.setMetadata(createMetadata(track))
            } catch (e: Throwable) {
                // ignored
            }
        }
    }

    private suspend fun getThumbnail(url: String?, context: Context): Bitmap? = withContext(Dispatchers.IO) {
        // A null or empty URL skips the Glide request and yields no artwork.
        if (url.isNullOrEmpty()) return@withContext null
        var bitmap: Bitmap? = null
        try {
            // get() blocks the IO thread until Glide finishes. The bitmap skips Glide's memory
            // cache, but the image is kept in its disk cache for later calls.
            bitmap = Glide.with(context.applicationContext).asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url).submit().get()
        } catch (e: Throwable) {
            // a missing thumbnail leaves the artwork empty
        }
        bitmap
    }

    private suspend fun createMetadata(track: VideoMetadata): MediaMetadataCompat {
        val artwork = getThumbnail(track.thumbnailUrl, context)
        // These are set only after the thumbnail wait, so the navigator keeps describing the
        // previous track until the new artwork is ready.
        currentTrack = track
        currentArtwork = artwork
        // artwork is only added when the thumbnail could be loaded
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
            .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, track.ownerName)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.ownerName)
            .run {
                // putBitmap returns the builder, so both branches continue the chain on the same
                // builder.
                artwork?.let {
                    this.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, it)
                } ?: this
            }
            .build()
    }

    fun updatePlaybackState(state: RtspPlayer.PlayerState, hasPrevious: Boolean, hasNext: Boolean) {
        try {
            // Skip actions are advertised only when the caller says a neighbour exists; for
            // example, hasPrevious false with hasNext true drops previous and keeps next. Any
            // state other than PLAYING is reported as paused. The position is stamped with
            // elapsedRealtime so that controllers can advance it at rate 1.
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(
                    // Play actions
                    PlaybackStateCompat.ACTION_PLAY
                            or PlaybackStateCompat.ACTION_PAUSE
                            or PlaybackStateCompat.ACTION_PLAY_PAUSE
                            or PlaybackStateCompat.ACTION_STOP
                            or (if (hasPrevious) PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS else 0L)
                            or (if (hasNext) PlaybackStateCompat.ACTION_SKIP_TO_NEXT else 0L)
                )
                .setState(
                    if (state == RtspPlayer.PlayerState.PLAYING) PlaybackStateCompat.STATE_PLAYING
                    else PlaybackStateCompat.STATE_PAUSED,
                    player.currentPosition,
                    1f, // playback rate
                    SystemClock.elapsedRealtime()
                )
            mediaSession.setPlaybackState(stateBuilder.build())
        } catch (e: Throwable) {
            // ignored
        }
    }

    fun release() {
        // The player is detached from the connector first, before the session is deactivated and
        // released.
        connector.setPlayer(null)
        mediaSession.isActive = false
        mediaSession.release()
    }
}
