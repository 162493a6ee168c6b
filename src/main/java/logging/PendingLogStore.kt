/*
 * Every change reads the whole stored list and writes it back. addLog appends and removeLogs
 * filters, both through getPendingLogs and savePendingLogs. All four methods lock the object, so
 * these read-then-write steps don't interleave within the process.
 */
package logging

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrenia.provider.PrefProvider

/**
 * Logs that failed to send, kept as a JSON list in pref "pendingLogs" until a later send succeeds.
 */
object PendingLogStore {
    private val listType = object : TypeToken<List<Map<String, Any>>>() {}.type

    @Synchronized
    fun getPendingLogs(context: Context): List<Map<String, Any>> = try {
        // A missing or unparsable stored value becomes an empty list rather than an error.
        Gson().fromJson<List<Map<String, Any>>>(PrefProvider.getString(context, "pendingLogs", ""), listType)
    } catch (e: Throwable) {
        null
    } ?: emptyList()

    @Synchronized
    fun savePendingLogs(context: Context, logs: List<Map<String, Any>>) {
        PrefProvider.putString(context, "pendingLogs", Gson().toJson(logs))
    }

    @Synchronized
    fun addLog(context: Context, log: Map<String, Any>) {
        savePendingLogs(context, getPendingLogs(context) + listOf(log))
    }

    @Synchronized
    fun removeLogs(context: Context, logs: List<Map<String, Any>>) {
        // Drops every stored map equal to any given log, duplicates included; unmatched ones stay.
        savePendingLogs(context, getPendingLogs(context).filterNot { it in logs })
    }
}
