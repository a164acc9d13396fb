// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.showFullScreen
import com.google.android.gms.ads.OnUserEarnedRewardListener

/** A rewarded ad that can be shown once; showing it grants the reward straight away. */
class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    /** Showed, impression, reward, dismissed; or, if already shown, failed to show (on the main looper). */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        val again = shown
        shown = true
        // Fixed reward of 1 "reward"; the SDK takes it from the ad unit.
        showFullScreen({ fullScreenContentCallback }, again) { listener.onUserEarnedReward(RewardItem(1, "reward")) }
    }

    companion object {
        /** Always succeeds, on the main looper. */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(RewardedAd()) }
        }
    }
}
