package app.player.ui;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.p_2;

import java.util.List;

import lists.ListConstants;
import lists.ListSource;

public final class AdOverlays {
    /**
     * Always returns ListConstants.DEFAULT, whatever provider is passed.
     */
    public static List getOverlays(AdViewProvider adViewProvider) {
        ListSource<Object> source = p_2.f;
        return ListConstants.DEFAULT;
    }
}
