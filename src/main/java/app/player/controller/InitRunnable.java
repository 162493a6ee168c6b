/*
 * Stateless task that posts a first-video-play event carrying false on the app event bus; one
 * shared instance suffices.
 */
package app.player.controller;

import app.binding.EventBus;
import app.events.FirstVideoPlayEvent;

public final class InitRunnable implements Runnable {
    public static final InitRunnable INSTANCE = new InitRunnable();

    public InitRunnable() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventBus.INSTANCE.post(new FirstVideoPlayEvent(false));
    }
}
