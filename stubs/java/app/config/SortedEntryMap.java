// Stand-in for protobuf-lite's SmallSortedMap as shaded into Play services measurement (not served),
// under the name app/config/SmallSortedEntry gives it: the mutability check its entries make.
package app.config;

public class SortedEntryMap {
    public boolean isImmutable;

    public final void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
