/*
 * Runs the startup chain against an ApiStandIn server whose base URL is published as the
 * lorrenia.baseUrl system property before MainActivity is built. The test then polls the stored
 * preferences until the push token is marked sent, and checks the insert requests the server
 * received against the stored token and version. @After closes the server and clears the property.
 */
package com.lorrenia

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.imageutil.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ApiStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class])
class StartupChainTest {
    @get:Rule val screens = ScreenCleanup()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = AppPreferences.getInstance(context)
    /**
     * Created with the test instance, so the property is set before the activity in the test
     * method reads it, and each test gets its own server.
     */
    private val server = ApiStandIn.start(0, null).also { System.setProperty("lorrenia.baseUrl", it.baseUrl()) }

    @After
    fun tearDown() {
        server.close()
        // Cleared so that later tests in the same JVM do not pick up a closed server's address.
        System.clearProperty("lorrenia.baseUrl")
    }

    @Test
    fun afterTheSplashAndTheFailedUpdateCheckTheAppsPushTokenIsInserted() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        // At most 100 rounds of 100 ms looper time plus 50 ms real sleep, about 15 s in all,
        // ending once the version is stored and no token update is pending.
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (preferences.lastAppVersion.isNotEmpty() && !preferences.shouldPushTokenUpdate()) break
            Thread.sleep(50)
        }

        val inserts = server.received("pushToken/insert")
        assertTrue(preferences.pushToken.isNotEmpty())
        // Compared as sets, so repeated inserts pass as long as every one carried the stored
        // token.
        assertEquals(setOf(preferences.pushToken), inserts.map { it["pushToken"] }.toSet())
        // Only the first insert's pushYn value is checked.
        assertEquals("Y", inserts.first()["pushYn"])
        assertEquals("2.10", preferences.lastAppVersion)
        assertFalse(preferences.shouldPushTokenUpdate())
    }
}
