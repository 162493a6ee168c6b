/*
 * Host stand-in for Google Play services, which this machine lacks: on a device Play services hands
 * FirebaseMessaging the app's FCM token; here getToken() answers with one made up for this run.
 * A Robolectric shadow, named by StartApp and the tests in @Config(shadows = [...]).
 */
package com.lorrenia

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    private val token = "fcm-" + UUID.randomUUID()

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token)
}
