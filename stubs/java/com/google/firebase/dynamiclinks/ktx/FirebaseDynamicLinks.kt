// Stand-in for firebase-dynamic-links-ktx (not served): the three DSL helpers the app calls, over the served
// firebase-dynamic-links classes. The served library makes short links on Google's link server, which can't be had
// here, so shortLinkAsync makes them on this machine (the domain prefix and a short id) and keeps each one's deep
// link; dynamicLinkIntent is what Play services hands the app when such a link is tapped (the launcher intent with
// the deep link as DYNAMIC_LINK_DATA), which the served getDynamicLink(intent) reads back.
package com.google.firebase.dynamiclinks.ktx

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.internal.DynamicLinkData

private val deepLinks = mutableMapOf<Uri, Uri>()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> {
    val longLink = createDynamicLink().apply(init).buildDynamicLink().uri
    val shortLink = synchronized(deepLinks) {
        longLink.buildUpon().clearQuery().path("l${deepLinks.size + 1}").build()
            .also { deepLinks[it] = Uri.parse(longLink.getQueryParameter("link")) }
    }
    return Tasks.forResult(object : ShortDynamicLink {
        override fun getShortLink() = shortLink
        override fun getPreviewLink(): Uri = shortLink.buildUpon().appendQueryParameter("d", "1").build()
        override fun getWarnings() = emptyList<ShortDynamicLink.Warning>()
    })
}

fun dynamicLinkIntent(context: Context, shortLink: Uri): Intent {
    val deepLink = synchronized(deepLinks) { checkNotNull(deepLinks[shortLink]) { "no such link: $shortLink" } }
    val data = DynamicLinkData(shortLink.toString(), deepLink.toString(), 0, System.currentTimeMillis(), Bundle(), null)
    val intent = checkNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName))
    SafeParcelableSerializer.serializeToIntentExtra(data, intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    return intent
}

fun DynamicLink.Builder.androidParameters(init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    setAndroidParameters(DynamicLink.AndroidParameters.Builder().apply(init).build())
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().apply(init).build())
}
