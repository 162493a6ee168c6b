/*
 * Logs a warning whose text is a string followed by an integer, under a caller-given tag.
 */
package app.dispatch;

import com.google.android.exoplayer2.util.Log;

/**
 * Helper for logging.
 */
public final class LogHelper {

    /**
     * bufferSize only presizes the builder; a negative value throws NegativeArraySizeException.
     */
    public static void logWarning(final int bufferSize, final String s, final int start,
        final String targetMethod) {
        final StringBuilder builder = new StringBuilder(bufferSize).append(s).append(start);

        Log.w(targetMethod, builder.toString());
    }

}
