/*
 * Tests the two invite-sharing paths against PremiumFixture's API server. One is the event page's
 * JavaScript bridge, which either shows a toast or opens an app that handles a kakaolink URI. The
 * other is the premium screen's share sheet, which lists text ACTION_SEND apps and sends the
 * invite message with the share link. Each path begins from a freshly started MainActivity.
 * Activities the app starts are read back through Robolectric's record of the next started
 * activity, and built by hand where the test must drive them.
 */
package com.lorrenia.premium

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PremiumInvitationShareSheetBinding
import app.binding2.PremiumScreenBinding
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinkIntent
import com.google.gson.JsonParser
import com.lorrenia.MainActivity
import com.lorrenia.R
import com.lorrenia.ScreenCleanup
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.landing.LandingWebViewActivity
import invite.AppBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteShareTest {
    @get:Rule val screens = ScreenCleanup()
    private val fixture = PremiumFixture()

    @After
    fun tearDown() = fixture.close()

    /** The event page's KakaoTalk share button; returns the activity started, if any. */
    private fun shareOnKakaoTalk(): Intent? {
        val main = fixture.start()
        // Robolectric only records this start, so the page activity is then built from the
        // recorded intent.
        LandingWebViewActivity.start(main, "https://example.com/event/1", true)
        val page = Robolectric.buildActivity(LandingWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Fetches the interface registered under LorreNia and calls it directly, as page script
        // would.
        val bridge = shadowOf(page.findViewById<WebView>(R.id.landingWebView)).getJavascriptInterface("LorreNia") as AppBridge
        bridge.onShareClick("KAKAO")
        fixture.idle()
        // Returns null when the app started nothing.
        return shadowOf(page).nextStartedActivity
    }

    @Test
    fun withoutKakaoTalkTheInviterIsToldToInstallIt() {
        // With no handler registered for the share URI, nothing is started and a toast is the only
        // result.
        assertNull(shareOnKakaoTalk())
        assertEquals("카카오톡 앱 설치 후 이용해 주세요.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withKakaoTalkTheShortInviteLinkGoesToItsTemplate() {
        val kakaoTalk = ComponentName("com.kakao.talk", "com.kakao.talk.activity.SchemeActivity")
        // Registers an activity with a VIEW filter for the kakaolink scheme, so the share URI
        // resolves to a handler.
        shadowOf(fixture.app.packageManager).apply {
            addActivityIfNotPresent(kakaoTalk)
            addIntentFilterForActivity(kakaoTalk, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("kakaolink")
            })
        }
        val share = shareOnKakaoTalk()!!
        assertEquals("kakaolink", share.data!!.scheme)
        assertEquals("54887", share.data!!.getQueryParameter("template_id"))

        // template_args is JSON with a path field. The path is joined to a host and resolved
        // through Firebase Dynamic Links to get the deep link behind it.
        val path = JsonParser.parseString(share.data!!.getQueryParameter("template_args")).asJsonObject["path"].asString
        val opened = dynamicLinkIntent(fixture.app, Uri.parse("https://applink.example/$path"))
        // Both !! fail the test if the link cannot be resolved or carries no link.
        val link = FirebaseDynamicLinks.getInstance().getDynamicLink(opened).result!!.link!!
        assertEquals("INVITE", link.getQueryParameter("destination"))
        // The deep link must name the INVITE destination and the inviter's own device id.
        assertEquals(YouTubePlayerApplication.deviceId, link.getQueryParameter("deviceId"))
    }

    /** From the app's start: the premium screen's Invite, which expands the share sheet; returns the sheet's app list. */
    private fun openInviteSheet(): Triple<MainActivity, PremiumInvitationFragment, RecyclerView> {
        val (activity, premium) = fixture.openPremium()
        // Waits for the share link to exist before Invite is pressed.
        fixture.await { premium.sheetViewModel.shareLink != null }
        val binding = premium.binding as PremiumInvitationShareSheetBinding
        binding.inviteButton.performClick()
        fixture.idle()
        // The sheet is a nested binding, and its RecyclerView holds one row per send app.
        return Triple(activity, premium, (binding.shareSheet as PremiumScreenBinding).recyclerView)
    }

    /**
     * Reads the second child of each attached row as its label text.
     */
    private fun labels(apps: RecyclerView) = (0 until apps.childCount).map { ((apps.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }

    @Test
    fun theInviteSheetListsTheSendAppsLastUsedFirstAndTheTappedOneGetsTheMessageWithTheShortLink() {
        // Registers Mail before Chat, so the first listing follows registration order while
        // neither app has been used.
        listOf("a.mail" to "Mail", "b.chat" to "Chat").forEach { (name, label) ->
            shadowOf(fixture.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    packageName = name; this.name = "$name.Send"; nonLocalizedLabel = label
                    applicationInfo = ApplicationInfo().apply { packageName = name }
                }
            })
        }
        val (activity, premium, apps) = openInviteSheet()
        assertTrue(apps.isShown)
        assertEquals(listOf("Mail", "Chat"), labels(apps))
        // Taps the second row, Chat, which should both send the message and make Chat the last
        // used app.
        apps.getChildAt(1).performClick()
        fixture.idle()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("b.chat.Send", sent.component!!.className)
        val message = premium.sheetViewModel.statusLiveData.value!!.invitationMessage
        // The extra text is the status message, a blank line, then the share link.
        assertEquals("$message\n\n${premium.sheetViewModel.shareLink}", sent.getStringExtra(Intent.EXTRA_TEXT))

        // Opening the sheet again from a new app start must list Chat first, so the last-used
        // order carries over.
        assertEquals(listOf("Chat", "Mail"), labels(openInviteSheet().third))
    }
}
