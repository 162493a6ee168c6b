package app.watch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Base Activity implementing CoroutineScope; creates its job in onCreate and cancels it in onDestroy.
 */
abstract class CoroutineActivity : AppCompatActivity(), CoroutineScope {
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        // Create the job before super.onCreate, because job is lateinit and coroutineContext
        // throws if read before this line.
        job = Job()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // runCatching keeps a job that was never set from stopping super.onDestroy.
        runCatching { job.cancel() }
        super.onDestroy()
    }
}
