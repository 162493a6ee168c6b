package app.watch

/** Runnable that invokes an optional action (variant A). */
class ActionRunnableA(private val action: (() -> Unit)?) : Runnable {
    override fun run() {
        // A null action makes run do nothing.
        action?.invoke()
    }
}
