// Stand-in for the Google Play services Tasks API, written for this project; it does no network.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
