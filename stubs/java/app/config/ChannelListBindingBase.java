// Stand-in for the Play services measurement initialization parameters (play-services-measurement is
// not served), under the name app/config/EventParcelCreator gives them: the seven fields it reads.
package app.config;

import android.os.Bundle;

public final class ChannelListBindingBase {
    public final long firstLong;
    public final long secondLong;
    public final boolean flag;
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final Bundle bundle;

    public ChannelListBindingBase(long firstLong, long secondLong, boolean flag, String firstString,
            String secondString, String thirdString, Bundle bundle) {
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.flag = flag;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.bundle = bundle;
    }
}
