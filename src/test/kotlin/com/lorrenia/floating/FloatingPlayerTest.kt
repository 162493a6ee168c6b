/*
 * Moves a YouTubePlayerView from WatchListActivity into a PipView window hosted by
 * YouTubePlayerOverlayService, then tests the steps around it: asking for the overlay permission,
 * dragging, pinch resizing, zoom, close, and the return to PipWatchListActivity. Every test builds
 * the watch screen through watch(), replays the overlay intents the app sent into one
 * ServiceController, and reads the floating windows from the shadow window manager. @After
 * destroys that service, releases the current player and clears isPip, so the next test starts
 * without a floating player.
 */
package com.lorrenia.floating

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.imageutil.AppPreferences
import app.imageutil.getScreenHeight
import app.imageutil.getScreenWidth
import app.player.controller.PipView
import app.ui.PermissionsDialog
import com.lorrenia.PipWatchListActivity
import com.lorrenia.R
import com.lorrenia.WatchListActivity
import com.lorrenia.list.YouTubeListView.ListTab
import com.lorrenia.player.YouTubeFullscreenActivity
import com.lorrenia.player.YouTubePlayerOverlayService
import com.lorrenia.player.YouTubePlayerView
import com.lorrenia.provider.PrefProvider
import home.HomeFeedFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
class FloatingPlayerTest : HomeFeedFixture() {
    private var service: ServiceController<YouTubePlayerOverlayService>? = null

    @After
    fun release() {
        service?.destroy()
        YouTubePlayerView.current()?.release()
        AppPreferences.getInstance(context).isPip = false
    }

    /** From the app's start: a row tapped, its watch list, the floating player switched on in More. */
    private fun watch(): ActivityController<WatchListActivity> {
        YouTubeFullscreenActivity.instance = null // a fullscreen screen another test left open
        start()
        val view = select(ListTab.RECOMMEND)
        feed(view, video("a1", "First", "ChanA", "4:05"))
        // The row is awaited because the fed video list may not be shown by the time feed returns.
        await { rows(view).size == 1 }
        val request = tapRow(view, "First")
        // isPip is switched on before the watch screen is built, so the screen is set up with it
        // on.
        AppPreferences.getInstance(context).isPip = true
        return Robolectric.buildActivity(WatchListActivity::class.java, Intent().putExtra("request", request)).setup()
    }

    /** The intents the app has sent to the overlay service since the last call. */
    private fun sent() = generateSequence { shadowOf(activity.application).nextStartedService }
        .filter { it.component?.className == YouTubePlayerOverlayService::class.java.name }.toList()

    /** Starts the service from the intent the app sent, as the system would. */
    private fun startService(): YouTubePlayerOverlayService {
        // Exactly one overlay intent must have been sent since the last drain, and it must be
        // ACTION_START.
        val intent = sent().single()
        assertEquals("ACTION_START", intent.action)
        // Start id 1; later intents go to the same controller through withIntent with start id 2.
        service = Robolectric.buildService(YouTubePlayerOverlayService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return service!!.get()
    }

    /**
     * Only PipView instances among the window manager's added views count as floating windows.
     */
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views
        .filterIsInstance<PipView>()

    @Test
    fun thePopupButtonMovesThePlayerToTheFloatingWindowOnceTheOverlayIsAllowed() {
        // With the overlay not allowed, the popup button shows PermissionsDialog, whose positive
        // button asks for the settings screen for a result.
        ShadowSettings.setCanDrawOverlays(false)
        val screen = watch()
        val watch = screen.get()
        val player = watch.playerView
        player.controller.binding.openInBrowserButton.performClick()
        (ShadowDialog.getLatestDialog() as PermissionsDialog).findViewById<View>(R.id.container_positive).performClick()
        val ask = shadowOf(watch).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.action)

        // A cancelled result sends nothing, and the player stays with the watch screen as its
        // referrer.
        shadowOf(watch).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertEquals(emptyList<Intent>(), sent())
        assertSame(watch, player.referrer)

        ShadowSettings.setCanDrawOverlays(true)
        // Once the overlay is allowed, an OK result sends ACTION_START; the service takes the
        // player and the watch screen finishes.
        shadowOf(watch).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val overlay = startService()
        assertTrue(watch.isFinishing)
        // The watch screen is taken through pause, stop and destroy first, so the checks below
        // hold after its teardown.
        screen.pause().stop().destroy()
        assertSame(overlay, player.referrer)
        assertSame(player, YouTubePlayerView.current())
        // Exactly one floating window exists, and it is the player's parent.
        assertEquals(listOf(player.parent), windows())
    }

    @Test
    fun theFloatingWindowMovesResizesZoomsAndCloses() {
        ShadowSettings.setCanDrawOverlays(true)
        val player = watch().get().playerView
        // A stored width of 160 is what the floating window opens with, and the pinch below scales
        // from it.
        PrefProvider.putInt(context, "youTubePlayer.pip.width", 160)
        player.controller.binding.openInBrowserButton.performClick()
        startService()
        val pip = player.parent as PipView
        pip.params.x = 100
        pip.params.y = 300
        touch(pip, MotionEvent.ACTION_DOWN, 200f to 400f)
        touch(pip, MotionEvent.ACTION_MOVE, 160f to 460f)
        // The pointer moves by (-40, +60), so the window moves from (100, 300) to (60, 360).
        assertEquals(60 to 360, pip.params.x to pip.params.y)

        touch(pip, MotionEvent.ACTION_DOWN, 0f to 0f)
        // Two pointers 100 px apart; the second moving to 125 makes the span 125, and 160 × 125 /
        // 100 gives a width of 200, with the height landing at 113.
        touch(pip, MotionEvent.ACTION_POINTER_DOWN, 0f to 0f, 100f to 0f)
        touch(pip, MotionEvent.ACTION_MOVE, 0f to 0f, 125f to 0f)
        assertEquals(200 to 113, pip.params.width to pip.params.height)
        // The new size is also written to the stored width and height.
        assertEquals(200 to 113, PrefProvider.getInt(context, "youTubePlayer.pip.width", 0) to PrefProvider.getInt(context, "youTubePlayer.pip.height", 0))

        // Each zoom press changes the width: the first to half the shorter screen side, the second
        // to the full side.
        val shortSide = min(getScreenWidth(context), getScreenHeight(context))
        player.controller.binding.pipZoomInOutButton.performClick()
        assertEquals(shortSide / 2, pip.params.width)
        player.controller.binding.pipZoomInOutButton.performClick()
        assertEquals(shortSide, pip.params.width)

        player.controller.binding.closeButton.performClick()
        // Closing sends one more intent to the same service as start id 2; after stopSelf and
        // destroy, no floating window and no current player remain.
        val overlay = service!!.withIntent(sent().single()).startCommand(0, 2)
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf)
        overlay.destroy()
        service = null
        assertEquals(emptyList<PipView>(), windows())
        assertNull(YouTubePlayerView.current())
    }

    @Test
    fun thePopupButtonInTheFloatingWindowTakesThePlayerBackToTheWatchListAndClosesTheWindow() {
        ShadowSettings.setCanDrawOverlays(true)
        // With isPipEnabled on, the same popup button pressed inside the floating window starts
        // PipWatchListActivity.
        AppPreferences.getInstance(context).isPipEnabled = true
        val player = watch().get().playerView
        player.controller.binding.openInBrowserButton.performClick()
        startService()
        player.controller.binding.openInBrowserButton.performClick()
        // single() throws unless exactly one started activity targets PipWatchListActivity.
        val back = generateSequence { shadowOf(activity.application).nextStartedActivity }
            .single { it.component?.className == PipWatchListActivity::class.java.name }
        val watch = Robolectric.buildActivity(PipWatchListActivity::class.java, back).setup().get()
        assertEquals(emptyList<PipView>(), windows())
        // The window closes before the service stops, and the player then belongs to the new
        // screen.
        val overlay = service!!.withIntent(sent().single()).startCommand(0, 2)
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf)
        overlay.destroy()
        service = null
        assertSame(watch, player.referrer)
        assertSame(player, YouTubePlayerView.current())
    }

    private fun touch(view: View, action: Int, vararg points: Pair<Float, Float>) {
        // Pointer ids run from 0 to n-1, and the coordinates come from the pairs in the same
        // order.
        val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second } }
        // For ACTION_POINTER_DOWN, the pointer index 1 is put in the index bits so the second
        // pointer is the one going down.
        val masked = if (action == MotionEvent.ACTION_POINTER_DOWN) action or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT) else action
        // Down and event times are 0, with precision 1 and all other fields 0.
        val event = MotionEvent.obtain(0, 0, masked, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        // Recycled once dispatched, so the view must not keep the event.
        event.recycle()
    }
}
