/*
 * Wraps an async result together with its state, and turns a suspend call into LiveData that
 * reports those states in order.
 */
package com.lorsara.api.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers

enum class Status { SUCCESS, ERROR, LOADING }

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(data: T?, message: String): Resource<T> = Resource(Status.ERROR, data, message)
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}

/** Emits loading, then the call's result as success, or its failure as error. */
fun <T> resourceLiveData(call: suspend () -> T): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
    // The call runs on the IO dispatcher once the LiveData gains an active observer. Loading goes
    // out first, so a screen can show progress before the result.
    emit(Resource.loading(null))
    try {
        emit(Resource.success(call()))
    } catch (exception: Exception) {
        // An exception without a message becomes the fixed text Error Occurred!, and data is null
        // on error.
        emit(Resource.error(null, exception.message ?: "Error Occurred!"))
    }
}
