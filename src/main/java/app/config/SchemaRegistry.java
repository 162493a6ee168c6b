/*
 * Caches one Schema per message class in a concurrent map and builds a schema on the first
 * request, using the MessageInfo from the manifest factory. A class must be assignable to h1_2 or,
 * when SchemaUtil.generatedMessageClass is set, extend that class. Message-set wire-format classes
 * get an l1_2 schema and all others a k1_2 schema. Each is assembled from LITE or FULL parts,
 * chosen by h1_2 assignability and the syntax value. Threads may race to build a schema, but
 * putIfAbsent keeps the first stored one so every caller shares it.
 */
package app.config;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap<>();
    public final SchemaFactory schemaFactory = new ManifestSchemaFactory();

    public SchemaRegistry() {
    }

    public final <T> Schema<T> schemaFor(Class<T> cls) {
        Charset utf8 = ProtoInternal.UTF_8;
        // A null class fails at once with a NullPointerException naming messageType.
        Objects.requireNonNull(cls, "messageType");
        Schema schema = this.schemaCache.get(cls);
        // On a cache miss a schema is built here, possibly by several threads at the same time.
        if (schema == null) {
            ManifestSchemaFactory factory = (ManifestSchemaFactory) this.schemaFactory;
            Objects.requireNonNull(factory);
            Class<?> generatedClass = SchemaUtil.generatedMessageClass;
            // Classes not assignable to h1_2 must extend generatedMessageClass when it is
            // non-null; when it is null, any class passes this check.
            if (!com.google.android.gms.internal.measurement.h1_2.class.isAssignableFrom(cls)) {
                Class generatedMessageClass = SchemaUtil.generatedMessageClass;
                if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            MessageInfo info = factory.infoFactory.messageInfoFor(cls);
            // Message-set classes get an l1_2 built from unknown-field and extension schemas plus
            // the default instance.
            if (info.isMessageSetWireFormat()) {
                if (com.google.android.gms.internal.measurement.h1_2.class.isAssignableFrom(cls)) {
                    UnknownFieldSchema unknownFields = SchemaUtil.unknownFieldSetLiteSchema;
                    ExtensionSchema<?> liteExtensions = ExtensionSchemas.LITE;
                    ExtensionSchema extensions = ExtensionSchemas.LITE;
                    LiteMessage defaultInstance = info.getDefaultInstance();
                    schema = new com.google.android.gms.internal.measurement.l1_2<>(unknownFields, extensions, defaultInstance);
                } else {
                    UnknownFieldSchema unknownFields = SchemaUtil.proto2UnknownFieldSetSchema;
                    ExtensionSchema extensions = ExtensionSchemas.FULL;
                    // A null ExtensionSchemas.FULL is reported as an IllegalStateException instead
                    // of being passed on.
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    LiteMessage defaultInstance = info.getDefaultInstance();
                    schema = new com.google.android.gms.internal.measurement.l1_2<>(unknownFields, extensions, defaultInstance);
                }
            } else {
                boolean isLite = com.google.android.gms.internal.measurement.h1_2.class.isAssignableFrom(cls);
                if (isLite) {
                    // Syntax 1 passes an extension schema; any other syntax value passes null
                    // extensions.
                    if (info.getSyntax() == 1) {
                        NewInstanceSchema newInstance = NewInstanceSchemas.LITE;
                        ListFieldSchema listFields = ListFieldSchema.LITE;
                        UnknownFieldSchema unknownFields = SchemaUtil.unknownFieldSetLiteSchema;
                        ExtensionSchema<?> liteExtensions = ExtensionSchemas.LITE;
                        schema = com.google.android.gms.internal.measurement.k1_2.n(info, newInstance, listFields, unknownFields,
                                ExtensionSchemas.LITE, MapFieldSchemas.LITE);
                    } else {
                        schema = com.google.android.gms.internal.measurement.k1_2.n(info, NewInstanceSchemas.LITE,
                                ListFieldSchema.LITE, SchemaUtil.unknownFieldSetLiteSchema, null, MapFieldSchemas.LITE);
                    }
                } else if (info.getSyntax() == 1) {
                    NewInstanceSchema newInstance = NewInstanceSchemas.FULL;
                    ListFieldSchema listFields = ListFieldSchema.FULL;
                    UnknownFieldSchema unknownFields = SchemaUtil.proto2UnknownFieldSetSchema;
                    ExtensionSchema extensions = ExtensionSchemas.FULL;
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = com.google.android.gms.internal.measurement.k1_2.n(info, newInstance, listFields, unknownFields,
                            extensions, MapFieldSchemas.FULL);
                } else {
                    // Only this branch, a non-h1_2 class with syntax other than 1, uses the proto3
                    // unknown-field schema.
                    schema = com.google.android.gms.internal.measurement.k1_2.n(info, NewInstanceSchemas.FULL,
                            ListFieldSchema.FULL, SchemaUtil.proto3UnknownFieldSetSchema, null, MapFieldSchemas.FULL);
                }
            }
            // putIfAbsent returns a schema another thread stored first; using it keeps exactly one
            // cached schema per class.
            Schema existing = this.schemaCache.putIfAbsent(cls, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }

    public final <T> Schema<T> schemaForObject(T t) {
        // Lookup goes by runtime class, so a subclass instance gets its own entry; a null t throws
        // NullPointerException.
        return (Schema) schemaFor(t.getClass());
    }
}
