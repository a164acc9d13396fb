// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)
