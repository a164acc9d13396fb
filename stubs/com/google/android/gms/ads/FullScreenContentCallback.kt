// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/** A full-screen ad shown on the main looper: showed, impression, [earned], dismissed; or, if already shown, failed to show. */
internal fun showFullScreen(callback: () -> FullScreenContentCallback?, again: Boolean, earned: () -> Unit = {}) {
    Handler(Looper.getMainLooper()).post {
        val c = callback()
        if (again) {
            c?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"))
        } else {
            c?.onAdShowedFullScreenContent()
            c?.onAdImpression()
            earned()
            c?.onAdDismissedFullScreenContent()
        }
    }
}
