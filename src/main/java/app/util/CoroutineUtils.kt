/*
 * Stand-alone helpers with no shared state: scope and job creation, number and time formatting,
 * null-aware comparison, dp conversion, map-to-OkHttp conversions and hash map sizing. JvmName
 * makes them static methods of CoroutineUtils for Java callers.
 */
@file:JvmName("CoroutineUtils")

package app.util

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

fun createScope(context: CoroutineContext): CoroutineScope {
    var ctx = context
    // A Job is added only when none is present, so the returned scope can always be cancelled.
    if (ctx[Job] == null) {
        ctx += Job()
    }
    return CoroutineScope(ctx)
}

fun createJob(job: Job, i: Int): CompletableJob {
    return SupervisorJob(null)
}

/**
 * For example, 5 with addZero gives "05" and 12 gives "012".
 */
fun Long.formatNumber(addZero: Boolean): String {
    return if (addZero) "0$this" else this.toString()
}

// Nulls sort before any non-null value.
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
    // The same reference, including both null, compares equal.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    // The unchecked cast means both values must be comparable with each other.
    return (first as Comparable<Any>).compareTo(second)
}

/**
 * For example, 16f at density 2.0 gives 32f.
 */
fun Float.dpToPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

// With ignoreCase the last matching key wins; a missing value yields "".
fun Map<String, String>.getValueIgnoreCase(key: String, ignoreCase: Boolean): String {
    if (!ignoreCase) {
        return this[key] ?: ""
    }
    var value = ""
    // Scans every key, so the lookup takes linear time; "later" means later in the map's iteration
    // order.
    for (candidate in keys) {
        if (candidate.equals(key, true)) {
            value = this[candidate] ?: ""
        }
    }
    return value
}

fun Map<String, List<String>>.toHeaders(): Headers {
    val builder = Headers.Builder()
    for ((key, values) in this) {
        // Each list element becomes its own header line with the same name; an empty list adds
        // nothing.
        for (value in values) {
            builder.add(key, value)
        }
    }
    return builder.build()
}

fun Map<String, Any?>.toRequestBody(): RequestBody {
    val json = Gson().toJson(this)
    val bytes = json.toByteArray(Charsets.UTF_8)
    // The null media type means the body carries no Content-Type.
    return bytes.toRequestBody(null, 0, bytes.size)
}

fun <K, V> Map<out K, V>.toSingleEntryMap(): Map<K, V> {
    // Takes the first entry in iteration order; an empty map throws NoSuchElementException, and
    // the result cannot be modified.
    val entry = entries.iterator().next()
    return Collections.singletonMap(entry.key, entry.value)
}

fun Long.toHoursMinutesSeconds(): Triple<Long, Long, Long> {
    val unit = TimeUnit.MILLISECONDS
    // For example, 3725000 gives hours 1, leaving 125000 ms, then minutes 2 and seconds 5;
    // leftover milliseconds are dropped.
    val hours = unit.toHours(this)
    val rest = this - TimeUnit.HOURS.toMillis(hours)
    val minutes = unit.toMinutes(rest)
    val seconds = unit.toSeconds(rest - TimeUnit.MINUTES.toMillis(minutes))
    return Triple(hours, minutes, seconds)
}

fun Long.formatTime12h(): String {
    // A new formatter is built on each call and uses the default time zone, giving text such as
    // "03:07 PM".
    val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
    return simpleDateFormat.format(Date(this))
}

// Initial hash map capacity that holds the expected number of entries at load factor 0.75.
fun capacityFor(expectedSize: Int): Int {
    var size = expectedSize
    // Negative sizes are returned unchanged.
    if (size >= 0) {
        if (size < 3) {
            size++
        } else if (size < 1073741824) {
            // For example, 3 gives 3 / 0.75 + 1 = 5, and 10 gives 14.33, which truncates to 14;
            // sizes 0 to 2 just add one, and sizes from 1073741824 up give Int.MAX_VALUE.
            size = (size / 0.75f + 1.0f).toInt()
        } else {
            size = Int.MAX_VALUE
        }
    }
    return size
}
