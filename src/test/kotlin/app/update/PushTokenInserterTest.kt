package app.update

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.imageutil.AppPreferences
import com.lorrenia.notification.remote.FirebaseRemoteMessagingService
import com.lorrenia.provider.PrefProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushTokenInserterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences.getInstance(context)
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    /**
     * Advances the main looper 100 ms at a time and sleeps 50 ms between steps so work on other
     * threads can finish, for at most 100 steps; it returns quietly if the condition never holds,
     * so the assertions that follow report the failure.
     */
    private fun await(condition: () -> Boolean) {
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** Runs one insert with the stored token; returns what the inserter reported. */
    private fun insert(): Boolean? {
        var sent: Boolean? = null
        // The callback stores the inserter's result; sent stays null until it runs, which is what
        // await polls for.
        PushTokenInserter(context).requestCheck(false) { sent = it }
        await { sent != null }
        return sent
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun aNewTokenFromFirebaseIsStoredAndInserted() {
        Robolectric.setupService(FirebaseRemoteMessagingService::class.java).onNewToken("token-1")
        // The test waits until the sync flag in PrefProvider turns true before checking the stored
        // token and the request.
        await { PrefProvider.getBoolean(context, "isRemotePushSettingValueSynced", false) }

        assertEquals("token-1", preferences.pushToken)
        assertEquals(listOf("token-1" to "Y"), server.received("pushToken/insert").map { it["pushToken"] to it["pushYn"] })
        assertFalse(preferences.shouldPushTokenUpdate())
    }

    @Test
    fun theUpdateIsLeftPendingWhenTheServerAnswersNoOrIsDown() {
        // No token stored yet: the stand-in refuses the empty token with resultYn N.
        assertEquals(false, insert())
        // Exactly one insert request was recorded, and its pushToken was empty.
        assertEquals("", server.received("pushToken/insert").single()["pushToken"])
        assertTrue(preferences.shouldPushTokenUpdate())

        preferences.pushToken = "token-1"
        preferences.setPushTokenUpdate(false)
        // With the server closed the insert fails, and the pending flag that was cleared just
        // before is set again.
        server.close()
        assertEquals(false, insert())
        assertTrue(preferences.shouldPushTokenUpdate())
    }
}
