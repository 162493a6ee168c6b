package app.config;

import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.o0_2;

import java.io.Serializable;

import app.dispatch.StringConcat;

/** Static utility methods pertaining to the {@link Supplier} interface. */
public final class ProviderUtil {

    /**
     * Returns the given {@link Supplier} unchanged if it is already wrapped; otherwise wraps it,
     * choosing the wrapper by whether it is {@link Serializable}.
     */
    public static <T> Supplier<T> wrapProvider(Supplier<T> delegate) {
        // A supplier that is already wrapped is returned as is, so repeated calls never stack
        // wrappers.
        if (delegate instanceof m0_2
                || delegate instanceof o0_2) {
            return delegate;
        } else {
            // Serializable delegates get m0_2, all others get o0_2.
            return (delegate instanceof Serializable)
                    ? new m0_2<T>(delegate)
                    : new o0_2<T>(delegate);
        }
    }

    /**
     * Returns obj unchanged. The index is used only in the exception message.
     */
    public static Object requireNonNullAt(Object obj, int index) {
        if (obj == null) {
            throw new NullPointerException(StringConcat.concat(20, "at index ", index));
        }
        return obj;
    }
}
