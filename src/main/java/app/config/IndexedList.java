/*
 * Contract for a structure that reports its entry count, its Schema, and whether it is sorted.
 */
package app.config;

public interface IndexedList {
    int getCount();
    Schema getSchema();
    boolean isSorted();
}
