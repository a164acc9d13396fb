// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
