/*
 * Waits timeoutMillis, then, if the liveData has no active observers, cancels the block's job and
 * clears it so the next onActive relaunches the block.
 */
package app.livedata.coroutine

import kotlinx.coroutines.delay

internal class BlockRunnerCancelJob<T>(private val runner: BlockRunner<T>) {
    suspend operator fun invoke() {
        delay(runner.timeoutMillis)
        if (!runner.liveData.hasActiveObservers()) {
            runner.cancellationJob?.cancel()
            runner.cancellationJob = null
        }
    }
}
