/*
 * Holds the state that CoroutineLiveData, BlockRunnerMaybeRun and BlockRunnerCancelJob share for
 * one block.
 */
package app.livedata.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class BlockRunner<T>(
    internal val liveData: CoroutineLiveData<T>,
    internal val block: suspend LiveDataScope<T> .() -> Unit,
    internal val timeoutMillis: Long,
    internal val scope: CoroutineScope,
    internal val onDone: () -> Unit,
) {
    /**
     * Job that runs the block. It is set in onActive, and BlockRunnerCancelJob cancels and clears
     * it.
     */
    internal var cancellationJob: Job? = null
    /**
     * Pending timeout check launched by onInactive, which onActive cancels and clears.
     */
    internal var runJob: Job? = null
}
