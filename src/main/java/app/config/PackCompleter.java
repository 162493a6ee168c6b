/*
 * Completes an asset pack: call looks up the pack's current state in a PackStateStore, deletes the
 * on-disk directory for the given version and timestamp, and sets the state's status code to 4.
 * Only the four-argument constructor fills every field that call reads. The one-argument form
 * stores only packName and leaves pack null, which requireNonNull in call rejects.
 */
package app.config;

import assetpacks.PackState;
import assetpacks.PackStateStore;
import assetpacks.PackStorage;
import assetpacks.PackTask;
import assetpacks.ViewUtils;
import tasks.PackStatesQuery;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PackCompleter implements PackTask {
    public Object pack;
    public final Object packName;
    public int versionCode;
    public long timestamp;

    public PackCompleter(com.google.android.gms.internal.measurement.d1_2 prop) {
        // Throws NullPointerException on a null argument.
        Objects.requireNonNull(prop);
        this.packName = prop;
    }

    public PackCompleter(PackStateStore pack, String packName, int versionCode, long timestamp) {
        this.pack = pack;
        this.packName = packName;
        this.versionCode = versionCode;
        this.timestamp = timestamp;
    }

    @Override
    public Object call() {
        final PackStateStore pack = (PackStateStore) this.pack;
        String packName = (String) this.packName;
        int versionCode = this.versionCode;
        long timestamp = this.timestamp;
        Objects.requireNonNull(pack);
        // The query asks for this one pack only, so the returned map holds at most its entry.
        List<String> asList = Arrays.asList(new String[]{packName});
        PackStatesQuery query = new PackStatesQuery(pack, asList);

        PackState state = (PackState) ((Map) pack.execute(query)).get(packName);
        // A missing or terminal state is only logged, at level 6; the directory cleanup below
        // still runs.
        if (state == null || ViewUtils.isTerminalStatus(state.details.status)) {
            PackStateStore.LOGGER.log(6, String.format("Could not find pack %s while trying to complete it", new Object[]{packName}), new Object[0]);
        }
        PackStorage storage = pack.storage;
        // Checking existence first skips the recursive delete when nothing exists on disk for that
        // version.
        if (storage.getPackVersionDir(packName, versionCode, timestamp).exists()) {
            PackStorage.deleteRecursively(storage.getPackVersionDir(packName, versionCode, timestamp));
        }
        // The status is updated only when a state was found, so the missing-pack case ends after
        // the cleanup.
        if (state != null) {
            state.details.status = 4;
        }
        // There is nothing to report; the return value only satisfies PackTask.
        return null;
    }
}
