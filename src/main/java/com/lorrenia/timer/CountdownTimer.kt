/*
 * Holds the state, timing fields, callbacks and coroutine scope for a countdown. TimerService
 * launches the tick loop, and that loop reads and writes these fields. stop() puts the timing
 * fields back to their starting values and cancels the running job.
 */
package com.lorrenia.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class CountdownTimer(
    val totalInMillis: Long,
    val updateDelayInMillis: Long,
    val timeoutMillis: Long = 0L
) {


    /**
     * 카운트 다운의 타이머 실 상태
     */
    enum class State {

        /**
         * 대기 상태
         */
        STAND_BY,

        /**
         * 구동
         */
        RUNNING,

        /**
         * 일시 중지
         */
        PAUSED,

        /**
         * 종료
         */
        FINISHED,

        /**
         * 중지
         */
        STOPPED,

        /**
         * 코루틴 실행에 실패한 상태
         */
        OUT_OF_SCOPE
    }


    fun stop() {
        // Only a RUNNING timer can be stopped. In any other state, including PAUSED, the fields
        // and the job stay untouched.
        if (state != State.RUNNING) return
        //state is RUNNING

        // 상태와 남은 시간을 처음 값으로 초기화.
        state = State.STOPPED

        remainInMillis = totalInMillis
        accumulateTime = 0L

        lastUpdatedTime = 0L
        // The finish time is recomputed as now plus the full duration. For example, a total of
        // 60000 gives a finish time one minute after the stop.
        finishTimeInMillis = System.currentTimeMillis() + remainInMillis

        jobContext?.cancel()
    }


    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var state = CountdownTimer.State.STAND_BY
    var lastUpdatedTime: Long = 0L
    var jobContext: Job? = null

    var remainInMillis = totalInMillis

    var accumulateTime: Long = 0L
    var finishTimeInMillis = System.currentTimeMillis() + remainInMillis

    var onTick: ((Long, Long, Long) -> Unit)? = null
    var onFinish: ((Long, Long, Long) -> Unit)? = null
    var onComplete: (() -> Unit)? = null
}
