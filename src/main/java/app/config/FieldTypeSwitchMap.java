/*
 * Builds two static int tables, indexed by the ordinals of i1_2 and g1_2 constants, that map
 * selected constants to the case numbers 1 to 3. Slots that are never assigned keep the array
 * default of 0.
 */
package app.config;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;

public final class FieldTypeSwitchMap {
    public static final int[] fieldTypeMap;
    public static final int[] labelKindMap;
    static { fieldTypeMap = new int[i1_2.values().length];
    // Each store has its own try block, so a NoSuchFieldError for one constant leaves only that
    // slot at 0 while the later stores still run.
    try {
        fieldTypeMap[i1_2.BYTE_STRING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
        fieldTypeMap[i1_2.MESSAGE.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
        i1_2 stringType = i1_2.STRING;
        fieldTypeMap[6] = 3;
    } catch (NoSuchFieldError e3) {
    }
    labelKindMap = new int[g1_2.values().length];
    try {
        labelKindMap[3] = 1;
    } catch (NoSuchFieldError e4) {
    }
    try {
        labelKindMap[1] = 2;
    } catch (NoSuchFieldError e5) {
    }
    try {
        labelKindMap[0] = 3;
    } catch (NoSuchFieldError e6) {
    }
}
}
