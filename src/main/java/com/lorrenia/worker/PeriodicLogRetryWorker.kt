/*
 * Retries sending the logs held in PendingLogStore on a 15-minute periodic WorkManager schedule
 * and reports counts as output data. The companion's enqueue builds the periodic request, stores
 * its id in preferences and enqueues it as unique work under KEEP. In test mode, enqueue also
 * passes a flag as input data and launches a coroutine that replaces the stored logs with 11 dummy
 * entries. doWork reads that input to choose test mode, appends a timestamp to a JSON history in
 * preferences, then sends each pending log or simulates the send. It removes the logs that
 * succeeded and returns target, success and remain counts.
 */
package com.lorrenia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrenia.provider.PrefProvider
import app.imageutil.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogSender
import logging.PendingLogStore
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class PeriodicLogRetryWorker(
        private val context: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Every return path reports success, so a run where no log gets through still ends as success;
     * the outcome shows only in the counts.
     */
    override suspend fun doWork(): Result {

        // Any input data means the worker was enqueued in test mode
        val isTest = inputData != Data.EMPTY
        if (isTest) {
            // Errors while recording the history are swallowed, so the send pass below still runs.
            try {
                val prefs = AppPreferences.getInstance(context)
                val rawHistory =
                        PrefProvider.getString(
                                prefs.context,
                                "periodicLogRetryWorkerWorkingHistory",
                                ""
                        )
                // A missing value becomes an empty string; Gson parses empty JSON to null, and the
                // null check below turns that into a new list.
                val history = rawHistory ?: ""
                val listType = object : TypeToken<List<String>>() {}.type
                val baseList =
                        try {
                            Gson().fromJson<List<String>>(history, listType)
                        } catch (error: Throwable) {
                            // Malformed history is dropped rather than failing the run, so this
                            // write starts a fresh list.
                            emptyList<String>()
                        }
                val updatedList =
                        (baseList?.toMutableList() ?: ArrayList()).apply {
                            // The kk pattern is the 1–24 hour field, so a run just after midnight
                            // records hour 24 rather than 00.
                            val timestamp =
                                    SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.getDefault())
                                            .format(System.currentTimeMillis())
                            add(timestamp)
                        }
                // If serialization fails, an empty string is stored, and the next run reads it
                // back as an empty history.
                val serialized =
                        try {
                            Gson().toJson(updatedList)
                        } catch (error: Throwable) {
                            ""
                        }
                PrefProvider.putString(
                        AppPreferences.getInstance(context).context,
                        "periodicLogRetryWorkerWorkingHistory",
                        serialized
                )
            } catch (error: Throwable) {
            }
        }

        // Seeded from the current time, so the simulated outcomes vary between runs.
        val random = Random(System.currentTimeMillis())
        val pendingLogs = withContext(Dispatchers.IO) { PendingLogStore.getPendingLogs(context) }
        // When nothing is pending, all three counts are zero and nothing is sent or removed.
        if (pendingLogs.isEmpty()) {
            val emptyOutput =
                    workDataOf(
                            "targetCounts" to 0,
                            "successCounts" to 0,
                            "remainCounts" to 0
                    )
            return ListenableWorker.Result.success(emptyOutput)
        }

        // Collects the logs treated as delivered: sent successfully, or in test mode drawn true.
        // Only these are removed from the store below.
        val retryable = mutableListOf<Map<String, Any>>()

        for (log in pendingLogs) {
            if (isTest) {
                // In test mode a send is simulated with a random outcome
                if (random.nextBoolean()) {
                    retryable.add(log)
                }
                continue
            }
            // Sends run one at a time on the IO dispatcher; a false result leaves the log in the
            // store for the next periodic run.
            val sent = withContext(Dispatchers.IO) { LogSender.send(log) }
            if (sent) {
                retryable.add(log)
            }
        }

        PendingLogStore.removeLogs(context, retryable)

        // For example, 11 pending logs with 4 delivered give targetCounts 11, successCounts 4 and
        // remainCounts 7. remainCounts uses map equality, so when two entries are identical and
        // one was delivered, both are counted as delivered.
        val data =
                workDataOf(
                        "targetCounts" to pendingLogs.size,
                        "successCounts" to retryable.size,
                        "remainCounts" to
                                pendingLogs.filterNot { it in retryable }.size
                )

        return ListenableWorker.Result.success(data)
    }

    companion object {
        fun enqueue(
                context: Context,
                isTest: Boolean
        ) {
            // The reset runs in a detached coroutine, so it has no fixed order relative to the
            // enqueue below or to a run that starts right away.
            if (isTest) {
                // Replace the stored logs with dummy test entries
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.IO) {
                        PendingLogStore.savePendingLogs(context, emptyList())
                    }
                    // Adds entries with ids "0" through "10", all with the event name "test".
                    repeat(11) { index ->
                        val log =
                                mapOf(
                                        "id" to index.toString(),
                                        "eventName" to "test"
                                )
                        PendingLogStore.addLog(context, log)
                    }
                }
            }

            try {
                val workManager = WorkManager.getInstance(context)
                val periodicRequest =
                        PeriodicWorkRequestBuilder<PeriodicLogRetryWorker>(15, TimeUnit.MINUTES)
                                .addTag("PeriodicLogRetryWorker")
                                .setInputData(
                                        if (isTest) {
                                            // Any non-empty input puts doWork in test mode; the
                                            // value stored under the key is never read.
                                            Data.Builder().putBoolean("isTest", true).build()
                                        } else Data.EMPTY
                                )
                                .build()

                val requestId = periodicRequest.id.toString()
                // When an id is already stored, it must parse as a UUID; a parse error skips the
                // enqueue, because the outer catch swallows it.
                if (AppPreferences.getInstance(context).periodicLogRetryWorkerRequestId.isEmpty()
                ) {
                    PrefProvider.putString(
                            AppPreferences.getInstance(context).context,
                            "periodicLogRetryWorkerRequestId",
                            requestId
                    )
                } else {
                    val existingUuid =
                            UUID.fromString(
                                    AppPreferences.getInstance(context)
                                            .periodicLogRetryWorkerRequestId
                            )
                    workManager.getWorkInfoById(existingUuid)
                    PrefProvider.putString(
                            AppPreferences.getInstance(context).context,
                            "periodicLogRetryWorkerRequestId",
                            requestId
                    )
                }
                // KEEP leaves an existing schedule with this name untouched, so the new request
                // and its input only take effect when no such work exists.
                workManager.enqueueUniquePeriodicWork(
                        "PeriodicLogRetryWorker",
                        ExistingPeriodicWorkPolicy.KEEP,
                        periodicRequest
                )
            } catch (error: Throwable) {
            }
        }
    }
}
