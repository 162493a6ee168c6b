package app.dispatch;

import com.google.android.exoplayer2.AudioFocusManager;
import com.lorrenia.R;
import com.lorrenia.list.YouTubeWatchView;
import com.lorrenia.player.YouTubePlayerView;

import app.player.controller.PlayerControllerView;

/**
 * Runnable that performs one of several actions on {@link #target}, chosen by {@link #kind}.
 */
public final class DispatchRunnable2 implements Runnable {

  /**
   * The type of target depends on kind, and the casts in run() rely on each constructor setting
   * the matching pair.
   */
  public final Object target;
  public final int value;
  // Selects which action run() performs.
  public final int kind;

  public DispatchRunnable2(AudioFocusManager.AudioFocusListener listener, int focusChange) {
    this.kind = 0;
    this.target = listener;
    this.value = focusChange;
  }
  @Override
  public void run() {
    // kind is always 0, 1 or 2, because the constructors set nothing else. Kind 2 is handled by
    // the default branch.
    switch (kind) {
      case 0: AudioFocusManager.AudioFocusListener.a((AudioFocusManager.AudioFocusListener) target, value);break;
      case 1:
        YouTubeWatchView view = (YouTubeWatchView) target;
        int selectedTime = value;
        YouTubePlayerView playerView = view.getPlayerView();
        // With no player view the seek is skipped. The long multiplier keeps large times from
        // overflowing int; 3,000,000 s becomes 3,000,000,000 ms.
        if (playerView != null) {
          // Seconds to milliseconds.
          playerView.seekTo(selectedTime * 1000L);
        }
        break;
      default:
        int nDelay = value;
        PlayerControllerView controllerView = (PlayerControllerView) target;
        // Any positive delay shows the past dot. Zero or a negative delay shows the live dot.
        if(nDelay > 0){
          controllerView.binding.ivLiveDot.setImageResource(R.drawable.live_past_dot);
        }else{
          controllerView.binding.ivLiveDot.setImageResource(R.drawable.live_dot);
        }
        break;
    }
  }

  public DispatchRunnable2(YouTubeWatchView watchView, int selectedTime) {
    this.kind = 1;
    this.target = watchView;
    this.value = selectedTime;
  }
  public DispatchRunnable2(int liveDelay, PlayerControllerView controllerView) {
    this.kind = 2;
    this.value = liveDelay;
    this.target = controllerView;
  }

}
