// Stand-in for the Play services measurement client (play-services-measurement is not served), under
// the name app/config gives it: the service it talks to and the task bases of its queued calls.
package app.config;

import android.os.SystemClock;

public class MeasurementClient {
    public MeasurementService service;

    public abstract class Task implements Runnable {
        public final long timestamp = System.currentTimeMillis();
        public final long elapsedRealtime = SystemClock.elapsedRealtime();
        public final boolean reportFailure;

        public Task(boolean reportFailure) {
            this.reportFailure = reportFailure;
        }

        @Override
        public void run() {
            try {
                execute();
            } catch (RuntimeException e) {
                onFailure();
            }
        }

        public void execute() {
        }

        public void onFailure() {
        }
    }

    public abstract class ClientTask extends Task {
        public ClientTask(boolean reportFailure) {
            super(reportFailure);
        }
    }

    public abstract class ScreenNameBase extends Task {
        public ScreenNameBase(boolean reportFailure) {
            super(reportFailure);
        }

        @Override
        public void onFailure() {
            reportNullResult();
        }

        public void reportNullResult() {
        }
    }

    public static class LifecycleCallbacks {
        public MeasurementClient this$0;
    }
}
