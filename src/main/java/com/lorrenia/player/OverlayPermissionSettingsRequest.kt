/*
 * Opens a screen where the user can let this app draw over other apps, then dismisses the
 * permissions dialog. It tries three routes in turn, and each is guarded so that a failure moves
 * on to the next. The first is the overlay permission screen on API 23 and up, or a
 * SYSTEM_ALERT_WINDOW request on older releases. The second is this package's details settings,
 * and the last is the general settings screen.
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

class OverlayPermissionSettingsRequest(
    private val context: Context,
    private val dialog: PermissionsDialog
) : () -> Unit {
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
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW),
                    1220
                )
            }
        } catch (e: Throwable) {
            try {
                Intent()
                    .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setData(Uri.parse("${"package:"}${context.packageName}"))
                    .let(context::startActivity)
            } catch (e: Throwable) {
                // An error here is swallowed, so the dialog still closes even when no settings
                // screen can be opened.
                try {
                    Settings.ACTION_SETTINGS.let(::Intent).let(context::startActivity)
                } catch (e: Throwable) {
                }
            }
        }
        dialog.dismiss()
    }
}
