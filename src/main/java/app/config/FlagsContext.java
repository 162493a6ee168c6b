/*
 * Immutable pair of an Android Context and an optional supplier of hermetic file overrides, with
 * value-based equals, hashCode and toString.
 */
package app.config;

import android.content.Context;

import com.google.common.base.Optional;

import app.dispatch.StringBuilderFactory;

public final class FlagsContext extends FlagsContextBase {
    public final Context context;
    /**
     * May be null; equals and hashCode both allow for that.
     */
    public final Supplier<Optional<HermeticFileOverrides>> hermeticFileOverrides;

    public FlagsContext(Context context, Supplier<Optional<HermeticFileOverrides>> supplier) {
        this.context = context;
        this.hermeticFileOverrides = supplier;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final Supplier<Optional<HermeticFileOverrides>> getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the getters, so any FlagsContextBase with an equal context and an equal
        // (or likewise null) supplier counts as equal.
        if (obj instanceof FlagsContextBase) {
            FlagsContextBase flagsContext = (FlagsContextBase) obj;
            Supplier<Optional<HermeticFileOverrides>> supplier;
            return this.context.equals(flagsContext.getContext()) && ((supplier = this.hermeticFileOverrides) != null ? supplier.equals(flagsContext.getHermeticFileOverrides()) : flagsContext.getHermeticFileOverrides() == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Supplier<Optional<HermeticFileOverrides>> supplier = this.hermeticFileOverrides;
        // A null supplier hashes as 0, matching equals, which treats two null suppliers as equal.
        return ((this.context.hashCode() ^ 1000003) * 1000003) ^ (supplier == null ? 0 : supplier.hashCode());
    }

    @Override
    public final String toString() {
        String contextString = String.valueOf(this.context);
        String overridesString = String.valueOf(this.hermeticFileOverrides);
        // 46 is the length of the fixed text, 21 + 24 + 1 characters, so the builder's initial
        // capacity fits the whole result.
        return StringBuilderFactory.newStringBuilder(overridesString.length() + contextString.length() + 46, "FlagsContext{context=", contextString, ", hermeticFileOverrides=", overridesString).append("}").toString();
    }
}
