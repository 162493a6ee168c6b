package retry

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Runs each enqueued task on the main thread after [intervalSeconds], at most [maxTasks] times
 * until [start] begins a new round.
 */
class TaskQueue(private val maxTasks: Int, private val intervalSeconds: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private var count = 0

    fun enqueue(task: () -> Unit) {
        if (count >= maxTasks) return
        count++
        handler.postDelayed(task, TimeUnit.SECONDS.toMillis(intervalSeconds.toLong()))
    }

    fun start() {
        handler.removeCallbacksAndMessages(null)
        count = 0
    }
}
