/*
 * Runs an optional callback as a plain function; a null callback does nothing.
 */
package com.lorrenia.player

class CallbackRunner(private val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
