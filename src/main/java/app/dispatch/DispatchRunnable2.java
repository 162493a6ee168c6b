package app.dispatch;

import com.google.android.exoplayer2.AudioFocusManager;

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
    switch (kind) {
      case 0: AudioFocusManager.AudioFocusListener.a((AudioFocusManager.AudioFocusListener) target, value);break;
    }
  }

}
