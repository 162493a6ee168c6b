package app.player.ui;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdOverlays {
    /**
     * Always returns ImmutableList.of(), whatever provider is passed.
     */
    public static List getOverlays(AdViewProvider adViewProvider) {
        return ImmutableList.of();
    }
}
