package app.livedata.coroutine

import androidx.lifecycle.MutableLiveData

open class LiveValue<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun update(value: T) {
        setValue(value)
    }
}
