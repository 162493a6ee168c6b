/*
 * Stores a flow error handed to it and prints that error's stack trace.
 */
package com.lorrenia

import kotlinx.coroutines.flow.FlowCollector

class ShareSheetErrorLogger {

    var error: Throwable? = null

    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        this.error = error
        error.printStackTrace()
    }
}
