// Stand-in for the Firebase Analytics SDK, written for this project; it does no network.
package com.google.firebase

/** Receiver of the product extensions, such as com.google.firebase.analytics.analytics. */
object Firebase
