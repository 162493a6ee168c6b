/*
 * Returns null for any adapter and player, so callers get no description text.
 */
package app.player.ui;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class MediaDescriptions {
    public static CharSequence getDescription(PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter, Player player) {
        return null;
    }
}
