// Stand-in for the Play services Phenotype binder-identity helper (play-services-measurement is not
// served), under the name app/config gives it: a query refused for the caller's identity is run again
// under the app's own.
package app.config;

import android.os.Binder;

import query.FlagQuery;

public final class QueryRunner {
    public static Object run(FlagQuery query) {
        try {
            return query.get();
        } catch (SecurityException e) {
            long token = Binder.clearCallingIdentity();
            try {
                return query.get();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }
}
