/*
 * Deletes WebView-related leftovers when run as WorkManager work: first the entries of the app's
 * data directory (the parent of cacheDir) accepted by AppWebViewFilter, then the entries of
 * cacheDir accepted by WebViewFilter, each removed with its contents.
 */
package com.lorrenia.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.update.AppWebViewFilter
import app.update.WebViewFilter
import java.io.File

class ClearWebViewCacheWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): ListenableWorker.Result {
        context.cacheDir?.parent?.run {
            val webView = File(this)
            val lorreNiaWebViewStuff =
                webView.listFiles(AppWebViewFilter.INSTANCE)
            lorreNiaWebViewStuff?.forEach { file ->
                if (file.deleteRecursively()) {
                    file.path
                }
            }
        }

        context.cacheDir?.let {
            val files =
                it.listFiles(WebViewFilter.INSTANCE)
            files?.forEach { file ->
                if (file.deleteRecursively()) {
                    file.path
                }
            }
        }
        // Success is returned whether or not any deletion worked; a null directory or null listing
        // skips that pass.
        return ListenableWorker.Result.success()
    }
}
