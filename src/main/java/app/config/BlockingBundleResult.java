package app.config;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects the result of one call. The calling thread waits for it with
 * {@link #waitForBundle(long millis)} or {@link #waitForString(long millis)}.
 */
public final class BlockingBundleResult extends BundleReceiverStub {

    /**
     * The AtomicReference also serves as the monitor for wait and notify, and received is only
     * read or written while holding it.
     */
    public final AtomicReference<Bundle> bundle = new AtomicReference<Bundle>();
    public boolean received;

    /** Wait for bundle result to be delivered. Timeout after millis milliseconds. */
    public final Bundle waitForBundle(long millis) {
        synchronized (bundle) {
            // A notify sent before anyone waits is lost. Checking received first means a result
            // that already arrived is returned without waiting.
            if (!received) {
                try {
                    // This returns on delivery, on timeout or on a spurious wakeup, and it does
                    // not wait again. After a timeout with nothing delivered, null is returned.
                    bundle.wait(millis);
                } catch (InterruptedException e) {
                    // An interrupt gives null, just as a timeout does. Catching the exception
                    // leaves the thread's interrupt flag cleared.
                    return null;
                }
            }
            return bundle.get();
        }
    }

    /** Wait for string result to be delivered. Timeout after millis milliseconds. */
    public final String waitForString(long millis) {
        // Throws ClassCastException if "r" holds something other than a String.
        return castBundleValue(waitForBundle(millis), String.class);
    }

    /**
     * Returns the value stored under "r" cast to the given type.
     *
     * @param bundle The bundle to parse.
     * @param clazz The type of object to parse as.
     * @param <T> Any object type. (For primitives, provide the primitive wrapper, such as Long for
     *     long.
     *
     * @return The value, or null if the bundle or the value is missing.
     * @throws ClassCastException if the value has another type.
     */
    public static <T> T castBundleValue(Bundle bundle, Class<T> clazz) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        if (value == null) {
            return null;
        }
        try {
            return clazz.cast(value);
        } catch (ClassCastException e) {
            String expected = clazz.getCanonicalName();
            String actual = value.getClass().getCanonicalName();
            Log.w(
                    "AM",
                    String.format(
                            "Unexpected object type. Expected, Received".concat(": %s, %s"),
                            expected,
                            actual),
                    e);
            // The failure is logged with both type names and then rethrown unchanged.
            throw e;
        }
    }

    @Override
    public final void onBundleReceived(Bundle b) {
        synchronized (bundle) {
            try {
                bundle.set(b);
                // Delivering null still sets received, so a later wait returns null at once.
                received = true;
            } finally {
                // Notify runs in finally so the waiter is woken even if set fails. notify wakes
                // only one waiting thread.
                bundle.notify();
            }
        }
    }
}
