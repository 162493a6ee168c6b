/*
 * Runs a suspend block in a coroutine tied to observation. onActive cancels any pending timeout
 * check and launches the block if it is not already running. onInactive launches a check that
 * cancels the block after timeoutMillis if no observers remain. The block emits values through
 * LiveDataScopeImpl on the main thread. When it finishes, onDone clears runner and both callbacks
 * become no-ops.
 */
package app.livedata.coroutine

import app.util.createScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class CoroutineLiveData<T>(context: CoroutineContext, timeoutMillis: Long, block: suspend LiveDataScope<T>.() -> Unit) : ObservableField<T>() {

    private var runner: BlockRunner<T>? = null

    /**
     * The SupervisorJob is a child of the caller's Job, so cancelling the caller cancels the
     * block, but a failing block does not cancel the caller. It comes last in the sum and so
     * replaces any Job in context.
     */
    init {
        val parentJob = context[Job]
        val supervisorJob = SupervisorJob(parentJob)
        val blockRunner = BlockRunner(this, block, timeoutMillis, createScope(Dispatchers.Main.immediate + context + supervisorJob)) { runner = null }
        this.runner = blockRunner
    }

    override fun onActive() {
        super.onActive()
        val blockRunner = runner ?: return
        blockRunner.runJob?.cancel()
        blockRunner.runJob = null
        // A job that is still recorded here means the block is running or was left uncancelled, so
        // it is not restarted.
        if (blockRunner.cancellationJob != null) {
            return
        }
        blockRunner.cancellationJob = blockRunner.scope.launch {
            BlockRunnerMaybeRun(blockRunner).invoke(this)
        }
    }

    override fun onInactive() {
        super.onInactive()
        val blockRunner = runner ?: return
        // onActive clears runJob, so an onInactive with no onActive before it finds a check still
        // recorded and throws.
        if (blockRunner.runJob != null) {
            throw IllegalStateException("Cancel call cannot happen without a maybeRun")
        }
        blockRunner.runJob = blockRunner.scope.launch(Dispatchers.Main.immediate) {
            BlockRunnerCancelJob(blockRunner).invoke()
        }
    }

    internal suspend fun clearSource() {
    }
}
