/*
 * Sends the user to grant permission to draw over other apps, then closes the permissions dialog.
 * On API 23 and up it opens the overlay permission screen for this package through
 * startActivityForResult; on older releases it requests SYSTEM_ALERT_WINDOW through the runtime
 * permission API. Any failure falls back to this app's details screen and then to the general
 * settings screen. A context that is not an Activity counts as a failure, because the cast throws.
 */
package com.lorrenia.player

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.ui.PermissionsDialog

class OverlayPermissionRequest(private val context: Context, private val dialog: PermissionsDialog) : () -> Unit {
    override fun invoke() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (context as Activity).startActivityForResult(
                        Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:${(context as Activity).packageName}")
                        ),
                        1220
                )
            } else {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW), 1220)
            }
        } catch (e: Throwable) {
            try {
                @Suppress("DEPRECATION")
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("${"package:"}${context.packageName}")
                }.let(context::startActivity)
            } catch (e: Throwable) {
                try {
                    Settings.ACTION_SETTINGS.let(::Intent).let(context::startActivity)
                } catch (e: Throwable) {
                }
            }
        }
        // This runs whether or not any screen opened, because every failure above is caught.
        dialog.dismiss()
    }
}
