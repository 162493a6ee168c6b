package app.dispatch;

import com.lorrenia.R;
import com.lorrenia.list.YouTubeWatchView;
import com.lorrenia.player.YouTubePlayerView;

import app.player.controller.PlayerControllerView;

/**
 * The app's own kinds of DispatchRunnable2: an action on {@link #target}, chosen by {@link #kind}.
 */
public final class AppDispatchRunnable2 implements Runnable {

  public final Object target;
  public final int value;
  public final int kind;

  @Override
  public void run() {
    // kind is always 1 or 2, because the constructors set nothing else. Kind 2 is handled by
    // the default branch.
    switch (kind) {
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
          controllerView.binding.liveDot.setImageResource(R.drawable.live_past_dot);
        }else{
          controllerView.binding.liveDot.setImageResource(R.drawable.live_dot);
        }
        break;
    }
  }

  public AppDispatchRunnable2(YouTubeWatchView watchView, int selectedTime) {
    this.kind = 1;
    this.target = watchView;
    this.value = selectedTime;
  }
  public AppDispatchRunnable2(int liveDelay, PlayerControllerView controllerView) {
    this.kind = 2;
    this.value = liveDelay;
    this.target = controllerView;
  }
}
