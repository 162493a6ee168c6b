/*
 * Builds two lookup tables from enum constants to case numbers that start at 1: one for the p1_2
 * field types and one for the q1_2 Java types. Each entry is filled inside its own try block, so a
 * constant that is missing at run time leaves its slot at the default 0 and the other entries are
 * still filled.
 */
package app.config;

import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1_2;

/** Case numbers for switches over the protobuf field type and Java type enums. */
public final class ProtoTypeSwitchMap {
    /**
     * Sized to the number of p1_2 constants, so every ordinal has a slot and unlisted constants
     * map to 0.
     */
    public static final int[] FIELD_TYPE_CASES = new int[p1_2.values().length];
    public static final int[] JAVA_TYPE_CASES;

    static {
        // NoSuchFieldError is caught for each constant separately, so one missing constant cannot
        // stop the rest of the table from being filled.
        try {
            FIELD_TYPE_CASES[p1_2.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_CASES[p1_2.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Sized to the number of q1_2 constants and filled the same way, with cases 1 to 9.
        JAVA_TYPE_CASES = new int[q1_2.values().length];
        try {
            // The first six entries read the constant but write to the fixed slots 0 to 5, while
            // the last three index by ordinal().
            q1_2 javaType = q1_2.INT;
            JAVA_TYPE_CASES[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            q1_2 javaType = q1_2.LONG;
            JAVA_TYPE_CASES[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            q1_2 javaType = q1_2.FLOAT;
            JAVA_TYPE_CASES[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            q1_2 javaType = q1_2.DOUBLE;
            JAVA_TYPE_CASES[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            q1_2 javaType = q1_2.BOOLEAN;
            JAVA_TYPE_CASES[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            q1_2 javaType = q1_2.STRING;
            JAVA_TYPE_CASES[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_CASES[q1_2.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_CASES[q1_2.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_CASES[q1_2.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
