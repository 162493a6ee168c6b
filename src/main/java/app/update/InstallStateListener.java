package app.update;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listens to install state changes for one UpdateChecker; values are cast to InstallState.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final UpdateChecker owner;

    public InstallStateListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public final void onStateUpdate(com.google.android.play.core.install.InstallState value) {
        int status;
        UpdateChecker checker = owner;
        com.google.android.play.core.install.InstallState it = (com.google.android.play.core.install.InstallState) value;
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        status = it.installStatus();
        // Status 11 hands over to the manager, status 6 runs the failure callback
        if (status != 6) {
            if (status == 11) {
                checker.getManager().completeUpdate();
                return;
            }
            // Every other install status is ignored.
            return;
        }
        // onFailed may be unset, and then a failure passes silently.
        Function0<Unit> onFailed = checker.onFailed;
        if (onFailed != null) {
            onFailed.invoke();
        }
    }
}
