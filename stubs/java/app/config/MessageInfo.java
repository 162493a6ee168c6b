// Stand-in for protobuf-lite's MessageInfo as shaded into Play services measurement (not served), under
// the name app/config gives it; nothing here reads one.
package app.config;

public interface MessageInfo {
}
