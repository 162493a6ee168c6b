/*
 * Runs the block with a LiveDataScopeImpl bound to the launching coroutine's context, then calls
 * onDone; onDone is skipped if the block throws or is cancelled.
 */
package app.livedata.coroutine

import kotlinx.coroutines.CoroutineScope

internal class BlockRunnerMaybeRun<T>(private val runner: BlockRunner<T>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val liveDataScope = LiveDataScopeImpl<T>(runner.liveData, scope.coroutineContext)
        runner.block(liveDataScope)
        runner.onDone()
    }
}
