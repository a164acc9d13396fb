// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

/** Never delivered here: every load succeeds. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
