package app.update;

import lorrenia.api.DeviceInfoServiceConfig;
import lorrenia.api.ResultCallback;
import api.UpdateApi;
import d8.a_2;

/**
 * One class serves two tasks, chosen by kind: 0 resumes an update whose availability is 3, any
 * other kind checks for a new update.
 */
public final class UpdateTaskListener implements m8.b_2, m8.a_2 {
    public final int kind;
    public final UpdateChecker owner;

    public UpdateTaskListener(UpdateChecker updateChecker, int i) {
        this.kind = i;
        this.owner = updateChecker;
    }

    @Override
    public void a(Object result) {
        switch (kind) {
            case 0: {
                UpdateChecker checker = owner;
                a_2 info = (a_2) result;
                w7.e_2.j(checker, "this$0");
                // Any availability other than 3 is dropped without running onFailed.
                if (info.o() == 3) {
                    checker.appUpdateInfo = info;
                    checker.startUpdate();
                    return;
                }
                return;
            }
            default: {
                UpdateChecker checker2 = owner;
                a_2 info2 = (a_2) result;
                w7.e_2.j(checker2, "this$0");
                // Availability 2 with at least one of the two update options allowed
                if (info2.o() == 2 && (info2.j(d8.c_2.c(0)) != null || info2.j(d8.c_2.c(1)) != null)) {
                    checker2.appUpdateInfo = info2;
                    UpdateApi service = DeviceInfoServiceConfig.INSTANCE.createService(checker2.context);
                    a_2 updateInfo = checker2.appUpdateInfo;
                    if (updateInfo == null) {
                        w7.e_2.s("appUpdateInfo");
                        throw null;
                    }
                    // The version check sends updateInfo.a(); UpdateResultHandler takes the reply.
                    service.fetchVersionCheck(updateInfo.a()).w(new ResultCallback<>(new UpdateResultHandler(checker2)));
                    return;
                }
                // No update, or neither option allowed, counts as failure.
                uc.a_2<jc.i_2> onFailed = checker2.onFailed;
                if (onFailed != null) {
                    onFailed.b();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Task errors run onFailed for both kinds.
     */
    @Override
    public void b(Exception error) {
        UpdateChecker checker = owner;
        w7.e_2.j(checker, "this$0");
        uc.a_2<jc.i_2> onFailed = checker.onFailed;
        if (onFailed != null) {
            onFailed.b();
        }
    }
}
