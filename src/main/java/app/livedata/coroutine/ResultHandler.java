package app.livedata.coroutine;

import androidx.lifecycle.Observer;

/**
 * LiveData observer whose callbacks arrive through onResult.
 */
public interface ResultHandler extends Observer<Object> {
    void onResult(Object value);

    @Override
    default void onChanged(Object value) {
        onResult(value);
    }
}
