// Stand-in for protobuf-lite's WireFormat.JavaType as shaded into Play services measurement (not
// served), under its R8 name: the Java types app/config/ProtoTypeSwitchMap switches over.
package com.google.android.gms.internal.measurement;

public enum q1_2 {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}
