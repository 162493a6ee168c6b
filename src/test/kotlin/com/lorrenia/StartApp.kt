/*
 * Launches whichever activity the manifest names as launcher, loading its class by name instead of
 * fixing it in code, then polls the stored preferences until the startup chain records a sent push
 * token or about 5 s pass. The result is printed rather than asserted, so the run never fails on
 * it. Native graphics mode lets the decor view draw real pixels into the bitmap that gets saved,
 * and FirebaseMessaging is replaced by ShadowFirebaseMessaging through the Config.
 */
package com.lorrenia

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.imageutil.AppPreferences
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The start command (mvn -q test -Pstart): launches the app from its launcher intent, lets the splash
 * end, prints the screen's view tree with ids and texts, and writes target/screenshots/start.png.
 * With -Dlorrenia.baseUrl pointing at the server stand-in, it waits for the startup chain's push-token insert.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowFirebaseMessaging::class])
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Robolectric runs no manifest providers, so WorkManager's initializer runs here instead.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(launcher, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val preferences = AppPreferences.getInstance(context)
        // Up to 50 rounds of 100 ms real sleep plus 100 ms of looper time; the loop stops once
        // lastAppVersion is set and no token update is pending.
        for (step in 1..50) {
            if (preferences.lastAppVersion.isNotEmpty() && !preferences.shouldPushTokenUpdate()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The same test is repeated for the report line; a timeout only prints "not inserted".
        val sent = preferences.lastAppVersion.isNotEmpty() && !preferences.shouldPushTokenUpdate()
        println("== push token ${preferences.pushToken.ifEmpty { "(none)" }}: " + if (sent) "inserted" else "not inserted")
        val activity = controller.get()
        val root = activity.window.decorView
        // The lifecycle state prints as null when the activity is not a LifecycleOwner.
        println("== ${launcher.simpleName} is ${(activity as? LifecycleOwner)?.lifecycle?.currentState} (${root.width}x${root.height})")
        print(root.findViewById<View>(android.R.id.content)!!, "")
        // The size comes from the laid-out decor view; Bitmap.createBitmap throws if either side
        // is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates target/screenshots if
        // it is missing.
        val file = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    /**
     * Depth-first, two spaces per level; a view that is not VISIBLE is skipped along with its
     * whole subtree.
     */
    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Ids with no resource entry, such as ones set in code, throw NotFoundException and are
        // printed with no name.
        val id = if (view.id != View.NO_ID) try {
            " #" + view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) { "" } else ""
        // Only a TextView with non-empty text gets a quoted text part.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
