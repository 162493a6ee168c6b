package app.update;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listens to install state changes for one UpdateChecker.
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
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullParameter(value, "it");
        status = value.installStatus();
        // A downloaded update is completed by the manager; a cancelled one runs onFailed
        if (status != InstallStatus.CANCELED) {
            if (status == InstallStatus.DOWNLOADED) {
                checker.getManager().completeUpdate();
                return;
            }
            // Every other install status is ignored.
            return;
        }
        // onFailed may be unset, and then a cancel passes silently.
        Function0<Unit> onFailed = checker.onFailed;
        if (onFailed != null) {
            onFailed.invoke();
        }
    }
}
