/*
 * Walks the redeem dialog through every code outcome: empty, unknown, own code, a friend's code
 * and, after that success, a second friend's code. redeem types the code, taps confirm, reads the
 * message, then waits for the message to disappear before the next try. Background play is checked
 * before and after the one successful code. The server log confirms that each confirm reached
 * invitation/regist.
 */
package com.lorrenia.premium

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.lorrenia.R
import com.lorrenia.ScreenCleanup
import com.lorrenia.YouTubePlayerApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PremiumRedeemTest {
    @get:Rule val screens = ScreenCleanup()
    private val fixture = PremiumFixture()

    @After
    fun tearDown() = fixture.close()

    /** Enters code in the open dialog; returns the message it shows. */
    private fun redeem(dialog: Dialog, code: String): String {
        dialog.findViewById<EditText>(R.id.input).setText(code)
        dialog.findViewById<TextView>(R.id.confirm).performClick()
        // The message view exists only while a result is shown. Waiting for it to appear and then
        // disappear keeps attempts apart.
        fixture.await { dialog.findViewById<TextView>(R.id.message) != null }
        return dialog.findViewById<TextView>(R.id.message).text.toString().also {
            fixture.await { dialog.findViewById<TextView>(R.id.message) == null }
        }
    }

    @Test
    fun eachOutcomeOfACodeShowsItsMessageAndOnlySuccessGrantsBackgroundPlay() {
        val (_, more) = fixture.openMore()
        // Clicks mboundView3. The latest shown dialog is then taken as the redeem dialog.
        more.mboundView3.performClick()
        fixture.idle()
        var dialog = ShadowDialog.getLatestDialog()
        // Compares the shown text with the string resource for the expected outcome.
        val expect = { res: Int, code: String -> assertEquals(fixture.app.getString(res), redeem(dialog, code)) }

        expect(R.string.premium_toast_empty_invitation_code, "")
        expect(R.string.premium_toast_invalid_invitation_code, "NOSUCHCODE")
        // The device's own code must be refused and leave background play off.
        expect(R.string.premium_toast_self_invitation_code, fixture.codeOf(YouTubePlayerApplication.deviceId))
        assertFalse(YouTubePlayerApplication.appPreferences!!.isBackgroundPlayEnabled)
        expect(R.string.premium_toast_success, fixture.codeOf("friend-1"))
        // Success closes the dialog, so it has to be reopened for the next attempt.
        assertFalse(dialog.isShowing)
        assertTrue(YouTubePlayerApplication.appPreferences!!.isBackgroundPlayEnabled)

        more.mboundView3.performClick()
        fixture.idle()
        dialog = ShadowDialog.getLatestDialog()
        expect(R.string.premium_toast_already_received_benefit, fixture.codeOf("friend-2"))
        // Five attempts in all, each sent to the server, including the empty code.
        assertEquals(5, fixture.server.received("invitation/regist").size)
    }
}
