/*
 * Supplies one fixed Gson adapter for a single class, answering only when the requested type's raw
 * class is exactly that class.
 */
package app.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ExactTypeFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;


    public ExactTypeFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Compares by identity, so a subclass gets null and Gson moves on to its next factory; the
        // parameter shadows the field, hence this.type.
        return type.getRawType() == this.type ? (TypeAdapter<T>) adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
    }
}
