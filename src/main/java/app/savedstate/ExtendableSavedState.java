/*
 * Saved view state that carries a map of named Bundles alongside the parent's super state.
 * writeToParcel writes the super state, the entry count, all keys, then all Bundles in matching
 * index order. The Parcel constructor reads them back in that same order to rebuild the map, and
 * CREATOR builds instances with or without a class loader.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

import app.dispatch.StringBuilderFactory;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Arrays are sized from the stored count, because readStringArray and readTypedArray fill
        // arrays of the right length; a count of 0 gives an empty map.
        final int size = source.readInt();
        final String[] keys = new String[size];
        source.readStringArray(keys);
        final Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            // Keys and values are paired by index, and a repeated key keeps the later Bundle.
            states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        return StringBuilderFactory.newBuilder("ExtendableSavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" states=").append(states)
                .append("}").toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);
        final int size = states.size();
        out.writeInt(size);
        final String[] keys = new String[size];
        final Bundle[] values = new Bundle[size];
        // Index i yields a matching key and value, which keeps the two arrays aligned for the
        // reader.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
