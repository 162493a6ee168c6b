/*
 * Empty marker interface with no members; a type signals its role only by implementing it.
 */
package app.config;

public interface ProtoMarker {

}
