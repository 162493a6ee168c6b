/*
 * Carries an index and two objects into a ListenerSet event so each listener in the set is called
 * with the same values. Kind 0 holds two PositionInfo values and kind 1 an analytics event time
 * with a MediaItem; invoke() casts the listener to match and forwards to a static method.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ListenerEvent implements ListenerSet.Event {
    public final int kind;
    public final int index;
    public final Object primary;
    public final Object secondary;

    public ListenerEvent(int index, Player.PositionInfo primary, Player.PositionInfo secondary) {
        this.kind = 0;
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The index comes last here but fills the same field as the first parameter of the other
     * constructor.
     */
    public ListenerEvent(AnalyticsListener.EventTime primary, MediaItem secondary, int index) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {
        // Only kind 0 is matched, and any other kind takes the analytics branch. Each branch casts
        // the listener, so a listener of the other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ExoPlayerImpl.m(this.index, (Player.PositionInfo) this.primary, (Player.PositionInfo) this.secondary,
                        (Player.EventListener) listener);
                return;
            default:
                AnalyticsCollector.a0((AnalyticsListener.EventTime) this.primary, (MediaItem) this.secondary, this.index,
                        (AnalyticsListener) listener);
                return;
        }
    }
}
