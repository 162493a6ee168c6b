package app.watch

/** Runnable that invokes an optional action (variant B). */
class ActionRunnableB(private val action: (() -> Unit)?) : Runnable {
    override fun run() {
        // Does nothing when no action was given.
        action?.invoke()
    }
}
