// Stand-in for protobuf-lite's MessageInfoFactory in the form app/config/UnsupportedFactory implements
// (Play services measurement is not served).
package app.config;

public interface SchemaInfoFactory {
    boolean isSupported(Class<?> messageType);

    IndexedList getSchemaFor(Class<?> messageType);
}
