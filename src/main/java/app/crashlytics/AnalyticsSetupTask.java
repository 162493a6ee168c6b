package app.crashlytics;

import c9.g0_2;
import c9.h0_2;
import c9.v0_2;
import c9.x0_2;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.FilenameFilter;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import z8.e_2;
import z8.f_2;
import z8.h_2;

/**
 * Background setup. It chains two steps on the executor and, when shouldSendReports is set, queues
 * the sending of pending reports.
 */
public class AnalyticsSetupTask implements Callable<Object> {
    public final ExecutorService executor;
    public final h_2 crashlyticsCore;
    public final n9.a_2 settings;
    public final boolean shouldSendReports;
    public final h0_2 controller;

    public AnalyticsSetupTask(
            h_2 crashlyticsCore,
            ExecutorService executor,
            n9.a_2 settings,
            boolean shouldSendReports,
            h0_2 controller) {
        this.crashlyticsCore = crashlyticsCore;
        this.executor = executor;
        this.settings = settings;
        this.shouldSendReports = shouldSendReports;
        this.controller = controller;
    }

    @Override
    public Object call() {
        {
            final h_2 core = crashlyticsCore;
            final ExecutorService executor = this.executor;
            final n9.a_2 settings = this.settings;
            final FirebaseApp app = core.b;
            // getOptions checks the app is not deleted first, as getInstance also does before
            // using the app. The id is read once here and handed to the second chained step.
            final String appId = app.getOptions().getApplicationId();
            // chain the initialization steps on the background executor
            core.l.c()
                    .onSuccessTask(executor, new f_2(core, settings))
                    .onSuccessTask(executor, new e_2(core, appId, settings, executor));
        }

        // When shouldSendReports is false, report sending is skipped, but the setup chain above
        // still runs.
        if (shouldSendReports) {
            // send pending reports on the controller's executor
            final h0_2 controller = this.controller;
            final Executor reportExecutor = controller.k;
            final g0_2 sendTask = new g0_2(controller, settings);
            final FilenameFilter filter = v0_2.a;
            final TaskCompletionSource taskSource = new TaskCompletionSource<>();
            // Runs on the controller's executor, not this task's. call() does not wait for either
            // job and always returns null.
            reportExecutor.execute(new x0_2(sendTask, taskSource));
        }
        return null;
    }
}
