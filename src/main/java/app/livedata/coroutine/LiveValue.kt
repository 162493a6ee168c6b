/*
 * MediatorLiveData with an initial-value constructor; update sets the value synchronously, so main
 * thread only.
 */
package app.livedata.coroutine

import androidx.lifecycle.MediatorLiveData

open class LiveValue<T> : MediatorLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun update(value: T) {
        setValue(value)
    }
}
