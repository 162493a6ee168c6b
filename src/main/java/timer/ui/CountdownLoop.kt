package timer.ui

import com.lorrenia.timer.CountdownTimer
import com.lorrenia.timer.CountdownTimer.State
import java.lang.System.currentTimeMillis
import kotlinx.coroutines.delay

/**
 * 타이머를 감시하고, 주기적으로 onTick을 호출
 * - 타이머가 종료되거나 중지될 때까지 실행
 * - 종료 시 onFinish 콜백 실행
 */
internal suspend fun countdownLoop(
    timer: CountdownTimer,
    onTick: (() -> Unit)?,
    onFinish: (() -> Unit)?
) {
    // state가 PAUSED 또는 STOPPED 상태라면 함수 시작 자체를 중단
    if (timer.state == State.PAUSED || timer.state == State.STOPPED) {
        // A paused or stopped timer is not resumed here, and its state is left unchanged.
        return
    }
    
    timer.state = State.RUNNING
    
    // 시작 전 지연
    if (timer.updateDelayInMillis > 0)
        delay(timer.updateDelayInMillis)
    
    var checkMillis = currentTimeMillis()
    
    while (true) {
        // 루프 내에서 계속 상태 감시
        // 중간에 PAUSED 또는 STOPPED 상태로 바뀌면 루프 종료
        if (timer.state == State.PAUSED || timer.state == State.STOPPED) {
            break
        }
        
        // Elapsed time adds real wall-clock gaps, so delay jitter does not build up. Ticks at 0,
        // 152 and 305 ms add 152 and then 153.
        timer.accumulateTime += (currentTimeMillis() - checkMillis)
        checkMillis = currentTimeMillis()
        
        // onTick runs before remainInMillis is updated, so it sees the previous tick's value.
        onTick?.invoke()
        // For example, totalInMillis 60000 with accumulateTime 59900 gives 100.
        timer.remainInMillis = timer.totalInMillis - timer.accumulateTime // 타이머 남은 시간 갱신
        
        // 타이머가 종료된 경우 → 루프 탈출
        if (timer.remainInMillis <= 0) {
            timer.state = State.FINISHED
            onFinish?.invoke()
            break
        }
        
        // 다시 한 번 상태 변화 체크 (delay 전에)
        if (timer.state == State.PAUSED || timer.state == State.STOPPED) {
            break
        }
        
        // 다음 틱까지 대기
        delay(150)
    }
}
