// Stand-in for the Google Play services Tasks API, written for this project; it does no network.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
