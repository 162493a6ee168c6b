/*
 * Declares native entry points for requesting and releasing a boost and for registering a package
 * name. a(String) passes the name to setPkgName, logs it through PerfLog, and returns 0 whatever
 * the native call reports.
 */
package com.samsung.sdk.sperf;

import app.perf.PerfLog;

/**
 * JNI interface to Performance Booster
 */
public class Boost {
	public static boolean a = false;

	// C-functions exported from native library
	public static native int requestBoost(int boostID, int boostParam, int sustainTime);

	public static native int releaseBoost();

	public static native int releaseBoost(int slotIndex);

	public static native int setPkgName(String uniquePkgName);

	public static int a(String uniquePkgName) {
	    setPkgName(uniquePkgName);
		PerfLog.log("Unique Pkg Name set : " + uniquePkgName);
	    return 0;
	}
}
