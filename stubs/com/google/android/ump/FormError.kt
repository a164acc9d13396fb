// Stand-in for the Google User Messaging Platform SDK, written for this project; it does no network.
package com.google.android.ump

/** Never delivered here. */
class FormError(val errorCode: Int, val message: String)
