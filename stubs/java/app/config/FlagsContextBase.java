// Stand-in for the Play services Phenotype flags-context base (play-services-measurement is not
// served), under the name app/config/FlagsContext gives it.
package app.config;

import android.content.Context;

import com.google.common.base.Optional;

public abstract class FlagsContextBase {
    public abstract Context getContext();

    public abstract Supplier<Optional<HermeticFileOverrides>> getHermeticFileOverrides();
}
