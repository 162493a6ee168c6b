/*
 * Checks that the premium screen shows the invite status held by the server: the device's code,
 * the count of completed invites, the status title and the background-play preference. The server
 * is seeded over HTTP before the screen opens, so these values come from its first status load.
 */
package com.lorrenia.premium

import app.binding2.PremiumInvitationShareSheetBinding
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

@RunWith(RobolectricTestRunner::class)
class PremiumStatusTest {
    @get:Rule val screens = ScreenCleanup()
    private val fixture = PremiumFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun aDeviceThatInvitedTwoFriendsSeesTheCountTheDaysAndItsCode() {
        val code = fixture.codeOf(YouTubePlayerApplication.deviceId)
        listOf("friend-1", "friend-2").forEach {
            // Registers two other devices under this device's code, as if they had redeemed it.
            fixture.call("POST", "invitation/regist", "deviceId" to it, "invitationCode" to code)
        }
        val binding = fixture.openPremium().second.binding as PremiumInvitationShareSheetBinding

        assertEquals(code, binding.inviteLinkText.text.toString())
        assertEquals(2, binding.inviteProgressView.invitationCompleteCount)
        // With two completed invites, the title reports 14 more days.
        assertEquals("Background play is on for 14 more days.", binding.titleView2.text.toString())
        assertTrue(YouTubePlayerApplication.appPreferences!!.isBackgroundPlayEnabled)
    }

    @Test
    fun aDeviceWithNoInvitesIsAskedToInvite() {
        val binding = fixture.openPremium().second.binding as PremiumInvitationShareSheetBinding

        assertEquals(fixture.codeOf(YouTubePlayerApplication.deviceId), binding.inviteLinkText.text.toString())
        assertEquals(0, binding.inviteProgressView.invitationCompleteCount)
        // With no invites, the title shows premium_page_message1 and background play stays off.
        assertEquals(fixture.app.getString(R.string.premium_page_message1), binding.titleView2.text.toString())
        assertFalse(YouTubePlayerApplication.appPreferences!!.isBackgroundPlayEnabled)
    }
}
