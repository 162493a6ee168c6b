/*
 * Runs RtspCachingTask for a list of targets as background work, queuing each request behind
 * earlier ones. enqueue packs the targets into a one-time request's input data and appends it to
 * the unique chain through RtspPreCacheEnqueueTask. If that attempt throws, enqueue retries it
 * once, first initializing WorkManager when the error was an IllegalStateException. doWork unpacks
 * the targets, runs the caching task on the IO dispatcher and reports success whatever the task's
 * outcome.
 */
package com.lorrenia.worker

import android.content.Context
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.rtsp.cache.RtspCachingTask

class RtspPreCacheWorker(
        private val context: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A missing key yields an empty list, so a request without targets finishes at once.
        val targets = inputData.getStringArray("targets")?.toList().orEmpty()
        if (targets.isEmpty()) {
            return Result.success()
        }

        // Caching errors are swallowed and the work still succeeds, so under APPEND the requests
        // queued after this one are not failed along with it.
        try {
            withContext(Dispatchers.IO) {
                RtspCachingTask(context, targets, true).run()
            }
        } catch (error: Throwable) {
        }
        return Result.success()
    }

    companion object {
        fun enqueue(context: Context, targets: List<String>) {
            try {
                val request =
                        OneTimeWorkRequestBuilder<RtspPreCacheWorker>()
                                .addTag("RtspPreCacheWorker")
                                .setInputData(
                                        Data.Builder()
                                                .putStringArray("targets", targets.toTypedArray())
                                                .build()
                                )
                                .build()
                // A bound reference to one task, so both attempts enqueue the same request.
                val enqueueWork = RtspPreCacheEnqueueTask(context, request)::doWork
                try {
                    enqueueWork()
                } catch (error: Throwable) {
                    // WorkManager may not be initialized yet
                    if (error is IllegalStateException) {
                        WorkManager.initialize(context, Configuration.Builder().build())
                    }
                    // The retry runs after any error, not only after initialization; if it throws
                    // again, the outer catch drops the request.
                    enqueueWork()
                }
            } catch (error: Throwable) {
            }
        }
    }

    /**
     * Appends the request to the single "RtspPreCacheWorker" chain, so pre-caches run one after
     * another.
     */
    class RtspPreCacheEnqueueTask(private val context: Context, private val request: OneTimeWorkRequest) {
        fun doWork() {
            WorkManager.getInstance(context)
                    .beginUniqueWork("RtspPreCacheWorker", ExistingWorkPolicy.APPEND, request)
                    .enqueue()
        }
    }
}
