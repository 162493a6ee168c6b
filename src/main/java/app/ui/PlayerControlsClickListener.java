/*
 * Click handlers for an AudioModeDialog's controls, routed by kind, that drive its
 * YouTubePlayerView. Each branch that uses playerView checks it for null first and does nothing
 * with it when it is absent. Kinds 1 to 3 end by calling fadeControls(true, getAutoHideDelay())
 * whether or not a player was present. The last branch calls neither the player's playback methods
 * nor fadeControls.
 */
package app.ui;

import android.view.View;

import app.rtsp.RtspPlayer;
import com.lorrenia.player.YouTubePlayerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 calls dismiss(), 1 skips backward, 2 skips forward, 3 toggles playback by player state, and
 * any other value clicks the player's options button.
 */
public final class PlayerControlsClickListener implements View.OnClickListener {

    // selects which player control this listener handles
    public final int kind;
    /**
     * Read at click time, so its playerView and playerState fields are taken as they stand when
     * the button is pressed, not when the listener was built.
     */
    public final AudioModeDialog dialog;

    public PlayerControlsClickListener(AudioModeDialog audioModeDialog, int kind) {
        this.kind = kind;
        this.dialog = audioModeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AudioModeDialog audioModeDialog = this.dialog;
                Intrinsics.checkNotNullParameter(audioModeDialog, "this$0");
                audioModeDialog.dismiss();
                return;
            }
            case 1: {
                AudioModeDialog audioModeDialog = this.dialog;
                Intrinsics.checkNotNullParameter(audioModeDialog, "this$0");
                YouTubePlayerView playerView = audioModeDialog.playerView;
                if (playerView != null) {
                    playerView.skipBackward();
                }
                // Runs even when playerView is null, so a press always reaches fadeControls.
                audioModeDialog.fadeControls(true, audioModeDialog.getAutoHideDelay());
                return;
            }
            case 2: {
                AudioModeDialog audioModeDialog = this.dialog;
                Intrinsics.checkNotNullParameter(audioModeDialog, "this$0");
                YouTubePlayerView playerView = audioModeDialog.playerView;
                if (playerView != null) {
                    playerView.skipForward();
                }
                audioModeDialog.fadeControls(true, audioModeDialog.getAutoHideDelay());
                return;
            }
            case 3: {
                AudioModeDialog audioModeDialog = this.dialog;
                Intrinsics.checkNotNullParameter(audioModeDialog, "this$0");
                // The toggle uses the dialog's stored playerState, not a query to the player. Any
                // state other than PLAYING, PAUSED or ENDED leaves playback alone but still
                // reaches fadeControls.
                RtspPlayer.PlayerState playerState = audioModeDialog.playerState;
                if (playerState == RtspPlayer.PlayerState.PLAYING) {
                    YouTubePlayerView playerView = audioModeDialog.playerView;
                    if (playerView != null) {
                        // Pausing goes through the inner player object, while resuming and
                        // replaying call play() on the view itself.
                        playerView.player.pausePlayback();
                    }
                } else if (playerState == RtspPlayer.PlayerState.PAUSED) {
                    YouTubePlayerView playerView = audioModeDialog.playerView;
                    if (playerView != null) {
                        playerView.play();
                    }
                } else if (playerState == RtspPlayer.PlayerState.ENDED) {
                    YouTubePlayerView playerView = audioModeDialog.playerView;
                    boolean canPlayNext = false;
                    if (playerView != null) {
                        YouTubePlayerView.Companion companion = YouTubePlayerView.Companion;
                        // canPlayNext(false) decides between advancing and replaying. A null
                        // playerView leaves canPlayNext false, and the else branch then finds the
                        // field null too and does nothing.
                        if (playerView.canPlayNext(false)) {
                            canPlayNext = true;
                        }
                    }
                    if (canPlayNext) {
                        // The field is read again rather than reusing playerView, so this branch
                        // acts on whatever playerView holds at this point.
                        YouTubePlayerView nextPlayerView = audioModeDialog.playerView;
                        if (nextPlayerView != null) {
                            nextPlayerView.playNextVideo();
                        }
                    } else {
                        YouTubePlayerView nextPlayerView = audioModeDialog.playerView;
                        if (nextPlayerView != null) {
                            nextPlayerView.play();
                        }
                    }
                }
                audioModeDialog.fadeControls(true, audioModeDialog.getAutoHideDelay());
                return;
            }
            // Reached by any kind above 3; unlike kinds 1 to 3 it does not call fadeControls.
            default: {
                AudioModeDialog audioModeDialog = this.dialog;
                Intrinsics.checkNotNullParameter(audioModeDialog, "this$0");
                YouTubePlayerView playerView = audioModeDialog.playerView;
                if (playerView != null) {
                    try {
                        // A null controller or binding along this chain, or any throw from
                        // performClick, ends in the catch below, so the click has no effect.
                        playerView.getController().binding.menuButton.performClick();
                    } catch (Throwable ignored) {
                        // failures are ignored
                    }
                }
                return;
            }
        }
    }
}
