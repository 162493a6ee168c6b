/*
 * Decides whether the phenotype content provider may be used from this process and caches the
 * answer for the life of the process. Any other authority is logged and refused on every call,
 * without touching the cache. The first supported call decides under LOCK, using double-checked
 * locking on the volatile ENABLED. Later calls return the cached value and ignore the Context they
 * are given.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

import com.google.common.base.Optional;

public final class PhenotypeAuthority {
    /**
     * Stays absent until the first decision; volatile so that a value set inside the lock is seen
     * by callers reading without the lock.
     */
    public static volatile Optional<Boolean> ENABLED = Optional.absent();
    public static final Object LOCK = new Object();

    public static boolean isSupportedAuthority(Context context, Uri uri) {
        int i;
        String authority = uri.getAuthority();
        if (!"com.google.android.gms.phenotype".equals(authority)) {
            // The 91 sizes the buffer for the fixed message text appended after the authority.
            i = String.valueOf(authority).length() + 91;
            StringBuilder stringBuilder = new StringBuilder(i);
            stringBuilder.append(authority);
            stringBuilder.append(" is an unsupported authority. Only com.google.android.gms.phenotype authority is supported.");
            Log.e("PhenotypeClientHelper", stringBuilder.toString());
            return false;
        } else if (ENABLED.isPresent()) {
            return ((Boolean) ENABLED.get()).booleanValue();
        } else {
            synchronized (LOCK) {
                boolean z = false;
                // Second check inside the lock, because another thread may have made the decision
                // while this one waited.
                if (ENABLED.isPresent()) {
                    return ((Boolean) ENABLED.get()).booleanValue();
                }
                // Running inside the services package named here counts as a match; otherwise the
                // provider for the phenotype authority must resolve to that package.
                if (!"com.google.android.gms".equals(context.getPackageName())) {
                    ProviderInfo resolveContentProvider = context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", 0);
                    if (resolveContentProvider != null && "com.google.android.gms".equals(resolveContentProvider.packageName)) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                } else {
                    i = 1;
                }
                if (i != 0) {
                    PackageManager packageManager = context.getPackageManager();
                    int i2 = 0;
                    try {
                        // Even after a match, the package only counts when the application flags
                        // tested below are set.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.google.android.gms", 0);
                        // system app or updated system app
                        if ((applicationInfo.flags & 129) != 0) {
                            i2 = 1;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // package not installed: treated as unsupported
                    }
                    if (i2 != 0) {
                        z = true;
                    }
                }
                // Written only after the full decision, so readers outside the lock never see a
                // partial result; a missing package, for example, caches false for the rest of the
                // process.
                ENABLED = Optional.of(Boolean.valueOf(z));
            }
        }

        return ((Boolean) ENABLED.get()).booleanValue();
    }
}
