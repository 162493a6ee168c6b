/*
 * Top-level Android UI helpers that read screen, status-bar and cutout sizes, change view padding,
 * margins, size, visibility and elevation, switch window fullscreen and system-bar flags, and
 * query the power, keyguard, network and clipboard services. Most helpers wrap platform calls in
 * try or runCatching and fall back to zero, the non-real display size or doing nothing instead of
 * throwing. The one shared state is waitToast: saveUserLeaveHint stores a leave time under
 * "userLeaveHint", startActivityWithWaitToast reads that time to decide whether to show a wait
 * toast, and saveUserLeaveHint with false cancels it.
 */
@file:JvmName("ViewUtilsKt")

package app.imageutil

import android.app.Activity
import android.app.KeyguardManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import app.binding.CustomSnackbar
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider

/**
 * Last toast shown by startActivityWithWaitToast, kept so a later call or
 * saveUserLeaveHint(context, false) can cancel it; null when none is pending.
 */
private var waitToast: Toast? = null

fun Context.getStatusBarHeight(): Int {
    return try {
        // getIdentifier returns 0 when the dimen is not found, getDimension(0) then throws, and
        // the catch turns that into 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // toInt truncates, so 24.75 px becomes 24; getStatusBarHeightPixels keeps the fraction.
        resources.getDimension(resourceId).toInt()
    } catch (t: Throwable) {
        0
    }
}

fun Context.getStatusBarHeightPixels(): Float {
    return try {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        resources.getDimension(resourceId)
    } catch (t: Throwable) {
        0f
    }
}

fun getActivityContext(view: View): Context {
    // Unwraps one ContextWrapper level; an Activity, a view context that is not a wrapper, or one
    // whose base is null, is used as is.
    var context: Context? = (view.context as? ContextWrapper)?.takeIf { it !is Activity }?.baseContext
    if (context == null) {
        context = view.context
    }
    // A destroyed Activity makes Glide throw, so fall back to the application context
    if (context is Activity && context.isDestroyed) {
        context = view.context.applicationContext
    }
    return context
}

fun View.setVerticalPadding(padding: Float) {
    setPaddings(
        top = padding,
        bottom = padding
    )
}

fun setScreenBrightness(window: Window, brightness: Float) {
    try {
        val layoutParams = window.attributes
        // The platform understands 0 to 1, or a negative value to follow the user preference.
        layoutParams.screenBrightness = brightness
        // Assigning attributes back is what makes the window apply the changed brightness.
        window.attributes = layoutParams
    } catch (_: Throwable) {

    }
}

/**
 * Java callers see this as setVisible.
 */
@JvmName("setVisible")
fun View.setViewVisible(isVisible: Boolean) {
    setVisibility(isVisible)
}

fun setTextActive(textView: TextView, active: Boolean) {
    if (active) {
        textView.setTextColor(ResourcesCompat.getColor(textView.context.resources, R.color.design_active, textView.context.theme))
        textView.setTypeface(null, Typeface.BOLD)
    } else {
        textView.setTextColor(ResourcesCompat.getColor(textView.context.resources, R.color.design_inactive, textView.context.theme))
        textView.setTypeface(null, Typeface.NORMAL)
    }
}

fun View.setVisibility(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setMargins(
    start: Float? = null,
    end: Float? = null,
    top: Float? = null,
    bottom: Float? = null
) {
    // Does nothing when the view has no layout params or they carry no margins; a null argument
    // keeps that side's current margin.
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams
    if (params != null) {
        start?.let { params.marginStart = it.toInt() }
        end?.let { params.marginEnd = it.toInt() }
        top?.let { params.topMargin = it.toInt() }
        bottom?.let { params.bottomMargin = it.toInt() }
        // Reassigning the params requests a new layout so the new margins take effect.
        this.layoutParams = params
    }
}

fun View.setHorizontalPadding(padding: Float) {
    setPaddings(start = padding, end = padding)
}

fun View.setPaddings(
    start: Float? = null,
    end: Float? = null,
    top: Float? = null,
    bottom: Float? = null
) {
    // A null side keeps its current padding; floats are truncated, so 7.9 becomes 7.
    this.setPadding(
        start?.toInt() ?: this.paddingStart,
        top?.toInt() ?: this.paddingTop,
        end?.toInt() ?: this.paddingEnd,
        bottom?.toInt() ?: this.paddingBottom
    )
}

/**
 * Returns the drawable's rectangle in the view's coordinates by mapping its bounds through the
 * image matrix, or an empty RectF when there is no drawable. With bounds 100 by 50 and a matrix
 * scaling by 2 and translating by 10, the result is 10, 10, 210, 110.
 */
fun getImageBounds(imageView: ImageView): RectF {
    val bounds = RectF()
    imageView.drawable ?: return bounds
    val matrix = imageView.imageMatrix
    val drawRect: RectF = RectF(imageView.drawable.bounds)
    matrix.mapRect(bounds, drawRect)
    return bounds
}

fun setStrikeThrough(textView: TextView, isActive: Boolean) {
    // False removes an underline set earlier.
    textView.paintFlags = if (isActive) textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG else textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

fun setVisibleChecked(view: View, isVisible: Boolean) {
    view.setVisibility(isVisible)
}

fun getScreenHeight(context: Context): Int {
    return context.applicationContext.resources.displayMetrics.heightPixels
}

fun getRealScreenHeight(context: Context): Int {
    return try {
        // getRealSize includes system decorations such as the navigation bar, unlike
        // displayMetrics; any failure, including a failed cast, falls back to getScreenHeight.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        size.y
    } catch (t: Throwable) {
        getScreenHeight(context)
    }
}

fun saveUserLeaveHint(context: Context, isLeave: Boolean = true) {
    val pref = AppPreferences.getInstance(context)
    // false stores 0, so startActivityWithWaitToast computes a difference equal to the current
    // time and shows no toast.
    PrefProvider.putLong(pref.context, "userLeaveHint", if (isLeave) System.currentTimeMillis() else 0L)
    if (!isLeave) {
        waitToast?.cancel()
        waitToast = null
    }
}

fun removeFromParent(view: View) {
    try {
        val parent = view.parent as? ViewGroup
        parent?.removeView(view)
    } catch (_: Throwable) {}
}

fun isActivityActive(context: Context): Boolean {
    // Contexts that are not an Activity always count as active.
    return if (context is Activity) !(context.isFinishing || context.isDestroyed) else true
}

fun View.setOnSafeClickListener(
    throttleMs: Long = 600,
    runFirst: Boolean = false,
    handler: (View) -> Unit
) {
    // Replaces any click listener set earlier on this view.
    setOnClickListener(
        DebouncedClickListener(
            runFirst,
            throttleMs,
            handler
        )
    )
}

fun isDeviceLocked(context: Context): Boolean {
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    // A non-interactive screen counts as locked even without a keyguard; when both services are
    // missing the result is false.
    if (powerManager != null && !powerManager.isInteractive) {
        return true
    }
    val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    return keyguardManager != null && keyguardManager.isKeyguardLocked
}

fun dpToPx(context: Context, dp: Float): Float {
    val r = context.applicationContext.resources
    // For example 16 dp at density 2.75 gives 44 px.
    return dp * r.displayMetrics.density
}

fun setElevationCompat(view: View, elevationDp: Float, translationZDp: Float) {
    try {
        // No shadows in the dark theme
        val isDark = view.context.resources.getBoolean(R.bool.isDark)
        val elevation = if (isDark) 0f else elevationDp
        val translation = if (isDark) 0f else translationZDp
        view.elevation = dpToPx(view.context, elevation)
        view.translationZ = dpToPx(view.context, translation)
    } catch (_: Throwable) {}
}

fun getNetworkType(context: Context): String {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "-"
    // From API 23 one transport is reported, checked in the order WIFI, ETHERNET, MOBILE, and "-"
    // when there is no active network or none of them matches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = cm.activeNetwork ?: return "-"
        val caps = cm.getNetworkCapabilities(network) ?: return "-"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "-"
        }
    }
    // Older releases scan every network; ethernet is not reported on this path.
    val allInfos = cm.allNetworks.mapNotNull { cm.getNetworkInfo(it) }
    var types = 0
    var isWifi = false
    var isCellular = false
    allInfos.forEach { info ->
        if (info.type == ConnectivityManager.TYPE_WIFI) isWifi = true
        if (info.type == ConnectivityManager.TYPE_MOBILE) isCellular = true
    }
    return buildString {
        if (isWifi) { append("WIFI"); types++ }
        // Wifi and mobile both present gives "WIFI|MOBILE"; only mobile gives "MOBILE".
        if (isCellular) { if (types>0) append("|"); append("MOBILE"); types++ }
        if (types==0) append("-")
    }
}

fun View.setSize(width: Float, height: Float) {
    // The view must already have layout params; reassigning them triggers a new layout.
    layoutParams = layoutParams.apply {
        this.width = width.toInt()
        this.height = height.toInt()
    }
}

fun copyToClipboard(context: Context, textToCopy: String): Boolean {
    // false only when the clipboard service is unavailable; "Share" is the clip's label.
    val clipboard = (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager) ?: return false
    val clip = ClipData.newPlainText("Share", textToCopy)
    clipboard.setPrimaryClip(clip)
    return true
}

fun startActivityWithWaitToast(context: Context, intent: Intent) {
    // runCatching swallows a failing startActivity, and then no toast is shown.
    runCatching {
        context.startActivity(intent)
        // Show the wait message when the user left the app less than 5 seconds ago
        val timeDiff = System.currentTimeMillis() - PrefProvider.getLong(AppPreferences.getInstance(context).context, "userLeaveHint", 0L)
        // For example, leaving at time t and starting at t plus 3000 ms gives 3000, so the toast
        // appears; 5000 or more, or a stored 0, shows nothing.
        if (timeDiff < 5000) {
            // The earlier toast is cancelled first so only one wait message is on screen.
            waitToast?.cancel()
            waitToast = Toast.makeText(context, R.string.wait_message, Toast.LENGTH_LONG)
            waitToast?.show()
        }
    }
}

fun setFullscreen(window: Window, fullscreen: Boolean) {
    if (fullscreen) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Immersive sticky lets a swipe reveal the bars briefly without leaving fullscreen.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Light system bars only in the light theme
        window.decorView.systemUiVisibility =
            if (!window.context.resources.getBoolean(R.bool.isDark) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
    }
}

fun showMessage(view: View, messageId: Int, longDuration: Boolean) {
    try {
        // An unknown id throws here and the outer catch drops the message; snackbar failures are
        // caught separately.
        val text = view.context.resources.getString(messageId)
        runCatching { CustomSnackbar(view, text, longDuration).show() }
    } catch (t: Throwable) {}
}

fun Fragment.getFragmentContext(): Context? {
    // Null when the fragment is not attached or its host Activity is finishing or destroyed.
    val ctx = context ?: return null
    return if (ctx.isContextActive()) ctx else null
}

fun getScreenWidth(context: Context): Int {
    return context.applicationContext.resources.displayMetrics.widthPixels
}

fun getRealScreenWidth(context: Context): Int {
    return try {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        size.x
    } catch (t: Throwable) {
        getScreenWidth(context)
    }
}

fun Window.getCutoutTopInset(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val insets = decorView.rootWindowInsets
        // rootWindowInsets is null before the decor view is attached, giving 0, as do devices
        // without a cutout and releases before P.
        insets?.displayCutout?.safeInsetTop ?: 0
    } else 0
}

fun Context.isContextActive(): Boolean {
    // getFragmentContext uses this to reject contexts of finishing or destroyed activities.
    return if (this is Activity) !(isFinishing || isDestroyed) else true
}
