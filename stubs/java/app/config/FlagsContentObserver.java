// Stand-in for the Play services Phenotype content observer (play-services-measurement is not served),
// under the name app/config gives it: a change drops ContentProviderFlags' cache and tells its listeners.
package app.config;

import android.database.ContentObserver;

public final class FlagsContentObserver extends ContentObserver {
    private final ContentProviderFlags flags;

    public FlagsContentObserver(ContentProviderFlags flags) {
        super(null);
        this.flags = flags;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (flags.lock) {
            flags.cache = null;
        }
        synchronized (flags) {
            for (FlagsChangeListener listener : flags.listeners) {
                listener.onFlagsChanged();
            }
        }
    }
}
