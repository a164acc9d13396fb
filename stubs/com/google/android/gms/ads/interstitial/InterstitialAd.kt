// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

/** An interstitial ad that can be shown once and is closed straight away. */
class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    /** On the main looper: showed, impression, dismissed; or, if already shown, failed to show. */
    fun show(activity: Activity) {
        val again = shown
        shown = true
        Handler(Looper.getMainLooper()).post {
            val callback = fullScreenContentCallback
            if (again) {
                callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"))
            } else {
                callback?.onAdShowedFullScreenContent()
                callback?.onAdImpression()
                callback?.onAdDismissedFullScreenContent()
            }
        }
    }

    companion object {
        /** Always succeeds, on the main looper. */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}
