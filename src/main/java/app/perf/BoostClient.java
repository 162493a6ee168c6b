/*
 * Lazily creates a BoostTable for each client and forwards boost requests to a static binding that
 * all clients share. The binding is obtained on first use. A client is marked dirty only after a
 * request succeeds, and BoostManager.applyBoost reads the table only from dirty clients.
 */
package app.perf;

public class BoostClient {
    public BoostTable table;
    public boolean dirty;
    public static ChannelListBindingBase sperf;

    /**
     * Returns 1 for types 8 and 9 and 0 otherwise.
     */
    public static int isExtendedType(int type) {
        if (type == 8 || type == 9) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public BoostClient() {
        super();
        this.table = null;
        this.dirty = false;
    }

    public int requestBoost(int type, int level, int timeouts) {
        synchronized (this) {
            if (this.table == null) {
                this.table = new BoostTable();
                this.dirty = false;
            }
            // Short-circuiting means obtain runs only while the static binding is still null. If
            // obtain returns null the call gives -1, and the next call tries again.
            if (BoostClient.sperf != null || (BoostClient.sperf = ChannelListBindingBase.obtain(null)) != null) {
                int ret = BoostClient.sperf.setBoost(type, level, timeouts, this.table);
                if (ret >= 0) {
                    this.dirty = true;
                }
                return ret;
            }
            else {
                return -1;
            }
        }
    }
}
