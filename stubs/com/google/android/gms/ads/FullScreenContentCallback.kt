// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
