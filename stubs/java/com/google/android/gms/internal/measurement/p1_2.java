// Stand-in for protobuf-lite's WireFormat.FieldType as shaded into Play services measurement (not
// served), under its R8 name: the field types app/config/ProtoTypeSwitchMap switches over.
package com.google.android.gms.internal.measurement;

public enum p1_2 {
    DOUBLE, FLOAT, INT64, UINT64, INT32, FIXED64, FIXED32, BOOL, STRING, GROUP, MESSAGE, BYTES, UINT32, ENUM,
    SFIXED32, SFIXED64, SINT32, SINT64
}
