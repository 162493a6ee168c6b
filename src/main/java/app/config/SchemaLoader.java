/*
 * Holds two extension schemas: one fixed instance and one loaded by reflection.
 */
package app.config;

public final class SchemaLoader {
    public static final ExtensionSchema<?> EMPTY_SCHEMA = new com.google.android.gms.internal.measurement.e1_2();
    public static final ExtensionSchema<?> FULL_SCHEMA;

    static {
        ExtensionSchema<?> extensionSchema;
        try {
            // Looked up by name at class load; any failure, such as the class being absent, leaves
            // FULL_SCHEMA null, so users must check for null.
            extensionSchema = (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            extensionSchema = null;
        }
        FULL_SCHEMA = extensionSchema;
    }
}
