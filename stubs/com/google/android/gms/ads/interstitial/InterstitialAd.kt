// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.showFullScreen

/** An interstitial ad that can be shown once and is closed straight away. */
class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    /** Showed, impression, dismissed; or, if already shown, failed to show (on the main looper). */
    fun show(activity: Activity) {
        val again = shown
        shown = true
        showFullScreen({ fullScreenContentCallback }, again)
    }

    companion object {
        /** Always succeeds, on the main looper. */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}
