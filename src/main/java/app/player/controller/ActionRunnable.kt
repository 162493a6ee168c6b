/*
 * Wraps a Kotlin lambda so it can be passed wherever a Runnable is expected.
 */
package app.player.controller

class ActionRunnable( private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
