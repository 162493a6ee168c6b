/*
 * Creates threads from the default factory and gives each one the same name.
 */
package app.config;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ScionThreadFactory implements ThreadFactory {
    public ThreadFactory delegate = Executors.defaultThreadFactory();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = delegate.newThread(runnable);
        // Every thread gets the same name, so the name cannot tell them apart.
        newThread.setName("ScionFrontendApi");
        return newThread;
    }
}
