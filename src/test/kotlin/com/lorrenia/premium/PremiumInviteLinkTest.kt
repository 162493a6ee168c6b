/*
 * Checks the invite loop end to end. The inviter's share link is opened as a dynamic link after
 * the stored deviceId has been switched. The app must then register the inviter's code once under
 * the new id, and the server must count one completed invite for the inviter.
 */
package com.lorrenia.premium

import com.google.firebase.dynamiclinks.ktx.dynamicLinkIntent
import com.lorrenia.MainActivity
import com.lorrenia.ScreenCleanup
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.provider.PrefProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumInviteLinkTest {
    @get:Rule val screens = ScreenCleanup()
    private val fixture = PremiumFixture()

    @After
    fun tearDown() = fixture.close()

    @Test
    fun aFriendOpeningTheSharedPremiumLinkRedeemsTheInvitersCode() {
        val (_, premium) = fixture.openPremium()
        fixture.await { premium.sheetViewModel.shareLink != null }
        // Read before the stored device id is overwritten below.
        val inviter = YouTubePlayerApplication.deviceId
        val code = fixture.codeOf(inviter)

        // Switching the stored deviceId makes the same app act as the friend's device.
        PrefProvider.putString(fixture.app, "deviceId", "friend-device")
        Robolectric.buildActivity(MainActivity::class.java, dynamicLinkIntent(fixture.app, premium.sheetViewModel.shareLink!!)).setup()
        fixture.await { fixture.server.received("invitation/regist").isNotEmpty() }

        // single() fails if the registration was sent more than once.
        assertEquals(mapOf("deviceId" to "friend-device", "invitationCode" to code), fixture.server.received("invitation/regist").single())
        assertEquals(1, Regex("\"totalCount\":(\\d+)").find(fixture.call("GET", "invitation/status", "deviceId" to inviter))!!.groupValues[1].toInt())
    }
}
