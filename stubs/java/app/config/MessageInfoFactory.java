// Stand-in for protobuf-lite's MessageInfoFactory as shaded into Play services measurement (not
// served), under the name app/config gives it.
package app.config;

public interface MessageInfoFactory {
    boolean isSupported(Class<?> messageType);

    MessageInfo messageInfoFor(Class<?> messageType);
}
