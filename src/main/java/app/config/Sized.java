/*
 * Contract for anything that reports its size as an int.
 */
package app.config;

public interface Sized {
    int getSize();
}
