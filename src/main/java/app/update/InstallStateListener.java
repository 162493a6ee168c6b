package app.update;

/**
 * Listens to install state changes for one UpdateChecker; values are cast to InstallState.
 */
public final class InstallStateListener implements k8.a_2 {
    public final UpdateChecker owner;

    public InstallStateListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public final void a(Object value) {
        int status;
        UpdateChecker checker = owner;
        com.google.android.play.core.install.InstallState it = (com.google.android.play.core.install.InstallState) value;
        w7.e_2.j(checker, "this$0");
        w7.e_2.j(it, "it");
        status = it.c();
        // Status 11 hands over to the manager, status 6 runs the failure callback
        if (status != 6) {
            if (status == 11) {
                checker.getManager().b();
                return;
            }
            // Every other install status is ignored.
            return;
        }
        // onFailed may be unset, and then a failure passes silently.
        uc.a_2<jc.i_2> onFailed = checker.onFailed;
        if (onFailed != null) {
            onFailed.b();
        }
    }
}
