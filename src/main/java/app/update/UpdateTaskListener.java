/*
 * Handles the result of a Play Core update task for one UpdateChecker, with kind choosing the
 * branch. Kind 0 resumes an update already in progress by storing the info and calling
 * startUpdate. Any other kind checks for an offered update, stores the info and asks a service for
 * a version check, whose reply goes to UpdateResultHandler. A failed task, or an availability
 * result that finds no allowed update, runs the checker's onFailed callback when one is set.
 */
package app.update;

import lorrenia.api.DeviceInfoServiceConfig;
import lorrenia.api.ResultCallback;
import lorrenia.api.MainApi;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateTaskListener implements OnSuccessListener<Object>, OnFailureListener {
    /**
     * A value of 0 selects the in-progress branch of onSuccess; every other value selects the
     * availability branch.
     */
    public final int kind;
    public final UpdateChecker owner;

    public UpdateTaskListener(UpdateChecker updateChecker, int kind) {
        this.kind = kind;
        this.owner = updateChecker;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                UpdateChecker checker = owner;
                AppUpdateInfo info = (AppUpdateInfo) result;
                Intrinsics.checkNotNullParameter(checker, "this$0");
                // Any other availability is ignored here without calling onFailed.
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    checker.appUpdateInfo = info;
                    checker.startUpdate();
                    return;
                }
                return;
            }
            default: {
                UpdateChecker checker2 = owner;
                AppUpdateInfo info2 = (AppUpdateInfo) result;
                Intrinsics.checkNotNullParameter(checker2, "this$0");
                // Availability 2 with at least one of the two update options allowed
                if (info2.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && (info2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) || info2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)))) {
                    // The info must be stored before the service call, because the field is read
                    // back just below.
                    checker2.appUpdateInfo = info2;
                    MainApi service = DeviceInfoServiceConfig.INSTANCE.createService(checker2.context);
                    AppUpdateInfo updateInfo = checker2.appUpdateInfo;
                    // If the field is null, an uninitialized-property error is thrown instead of
                    // sending the request.
                    if (updateInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appUpdateInfo");
                        throw null;
                    }
                    // The version check sends updateInfo.availableVersionCode(); UpdateResultHandler
                    // takes the reply.
                    service.fetchVersionCheck(updateInfo.availableVersionCode()).enqueue(new ResultCallback<>(new UpdateResultHandler(checker2)));
                    return;
                }
                // Reached when no update is offered, or when availability is UPDATE_AVAILABLE but
                // both update types are rejected.
                Function0<Unit> onFailed = checker2.onFailed;
                if (onFailed != null) {
                    onFailed.invoke();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onFailure(Exception error) {
        UpdateChecker checker = owner;
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Function0<Unit> onFailed = checker.onFailed;
        if (onFailed != null) {
            onFailed.invoke();
        }
    }
}
