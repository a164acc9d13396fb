// Stand-in for the Google Play services Tasks API, written for this project; it does no network.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

/** A task that has already succeeded with [result]. Listeners run on the main looper, as a real task's do. */
class Task<T>(val result: T) {
    val isSuccessful: Boolean = true

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onSuccess(result) }
        return this
    }

    /** Never called back: the task has succeeded. */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this
}
