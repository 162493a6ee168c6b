/*
 * Hosts a YouTubePlayerView in a fullscreen landscape activity. onCreate posts work to the
 * container that moves playerView out of its current parent, adds it here, locks it and switches
 * it to fullscreen landscape. The companion's instance lets other code leave this screen:
 * exitFullscreen restores portrait, reopens the player's overlay and finishes the activity, while
 * exitToPlayer detaches the player and hands it back without finishing. Back presses, and onStop
 * while not portrait, route through exitFullscreen, and finish clears instance.
 */
package com.lorrenia.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.imageutil.removeFromParent
import app.dispatch.AppDispatchRunnable
import app.ui.AudioModeDialog
import com.lorrenia.R
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.imageutil.saveUserLeaveHint
import app.imageutil.setFullscreen

class YouTubeFullscreenActivity : AppCompatActivity() {
    
    /**
     * Must be assigned before onCreate's posted block runs; it is also read in onPause and in the
     * companion functions.
     */
    lateinit var playerView: YouTubePlayerView

    /**
     * Guards the restore steps in both companion functions so each runs only while not portrait.
     */
    var isPortrait = true
    
    override fun onBackPressed() {
        // super is not called; leaving goes through exitFullscreen, so nothing happens while
        // instance is null.
        exitFullscreen()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_fullscreen)
        window.statusBarColor = Color.TRANSPARENT
        val container = findViewById<RelativeLayout>(R.id.container)!!
        // Posts run in order, so this runnable runs before the fullscreen block below.
        container.post(AppDispatchRunnable(this))
        container.post {
            // Skips moving the player if the activity began finishing before this post ran.
            if (isFinishing) return@post
            setFullscreen(window, true)
            playerView.let {
                // The setup's own addView fails while the view still sits in the overlay window.
                removeFromParent(it)
                // Index 0 places the player beneath the container's other children.
                container.addView(it, 0)
                
                it.setLockModeState(true)
            }
            playerView.setFullScreen(true)
            playerView.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Called here with false, and with its default argument in onUserLeaveHint.
        saveUserLeaveHint(this, false)
    }
    
    override fun onStop() {
        super.onStop()
        if (isPortrait.not()) {
            exitFullscreen()
        }
    }
    
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        saveUserLeaveHint(this)
    }
    
    override fun finish() {
        super.finish()
        // Passing 0 for both animations turns off the exit transition.
        overridePendingTransition(0, 0)
        instance = null
    }
    
    override fun onPause() {
        val dialog = try {
            // Any throw while looking up the dialog is treated as no dialog.
            supportFragmentManager.fragments.filterIsInstance<AudioModeDialog>().firstOrNull()
        } catch (e: Throwable) {
            null
        }
        // All three calls share one try, so a throw from dismiss skips the unlock and the
        // orientation reset.
        try {
            dialog?.dismiss()
            playerView.setLockModeState(false)
            playerView.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
        } catch (e: Throwable) {
        }
        super.onPause()
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies fullscreen whenever the window regains focus, unless portrait has been
        // requested.
        if (hasFocus && requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(window, true)
        }
    }
    
    companion object {
        var instance: YouTubeFullscreenActivity? = null
        
        fun exitFullscreen(isRemoteRequest: Boolean = false) {
            instance?.run {
                if (!isPortrait) {
                    isPortrait = true
                    requestedOrientation = Configuration.ORIENTATION_PORTRAIT
                    setFullscreen(window, false)
                    playerView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    // isRemoteRequest is only passed through to openOverlay.
                    playerView.openOverlay(isRemoteRequest)
                }
                if (!isFinishing && !isDestroyed) {
                    // instance is cleared before finish is launched, so repeated calls do nothing.
                    // Dispatchers.Main dispatches, so finish runs after the current call returns.
                    instance = null
                    CoroutineScope(Dispatchers.Main).launch {
                        finish()
                    }
                }
            }
        }
        
        /**
         * Returns the detached player only when not portrait; otherwise returns null and changes
         * nothing. It neither finishes the activity nor clears instance.
         */
        fun exitToPlayer(): YouTubePlayerView? {
            return instance?.let { fullscreenActivity ->
                if (fullscreenActivity.isPortrait.not()) {
                    fullscreenActivity.isPortrait = true
                    fullscreenActivity.requestedOrientation = Configuration.ORIENTATION_PORTRAIT
                    setFullscreen(fullscreenActivity.window, false)
                    fullscreenActivity.playerView.setFullScreen(false)
                    // Failures while detaching are ignored, and the player is still returned.
                    runCatching {
                        (fullscreenActivity.playerView.parent as? ViewGroup)?.removeView(
                            fullscreenActivity.playerView
                        )
                    }
                    fullscreenActivity.playerView
                } else {
                    null
                }
            }
        }
    }
}
