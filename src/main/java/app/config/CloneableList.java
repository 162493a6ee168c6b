/*
 * Marker type that joins DataView with Cloneable and adds no methods of its own.
 */
package app.config;

public interface CloneableList extends DataView, Cloneable{
}
