/*
 * Stores, for each client, a requested value and timeout for each of the 11 boost types, both
 * starting at the 64532198 sentinel that applyBoost treats as unset. sessionId stays -1 until
 * BoostManager assigns one.
 */
package app.perf;

public class BoostTable {
    public int sessionId = -1;
    public int[] boostValues;
    public int[] boostTimeouts;

    public BoostTable() {
        super();
        boostValues = new int[11];
        boostTimeouts = new int[11];

        for (int type = 0; type < 11; type++) {
            boostValues[type] = 64532198;
            boostTimeouts[type] = 64532198;
        }
    }

    public int updateBoost(int type, int value, int timeouts) {

        // An out-of-range type returns -1 and leaves both arrays untouched.
        if (type >= 11 || type < 0) {
            return -1;
        }

        boostValues[type] = value;
        boostTimeouts[type] = timeouts;
        PerfLog.log("Update Boost - type : " + type + "   level : " + boostValues[type] + "   timeouts : " + boostTimeouts[type]);
        return 0;
    }
}
