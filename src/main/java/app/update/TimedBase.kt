package app.update

/**
 * Subclasses gain no state or members from this base.
 */
abstract class TimedBase {
    init {
        // Reads the clock on creation; the value is not kept.
        System.currentTimeMillis()
    }
}
