// Stand-in for the Firebase Analytics SDK, written for this project; it does no network.
package com.google.firebase.analytics

import com.google.firebase.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
