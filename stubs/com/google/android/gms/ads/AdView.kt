// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

/** An empty banner view that measures to its [adSize] once one is set. */
class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
        set(value) {
            field = value
            requestLayout()
        }

    var adUnitId: String = ""

    /**
     * Empty: the SDK fetches and shows a banner here.
     */
    fun loadAd(adRequest: AdRequest) {}

    fun destroy() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        setMeasuredDimension(
            resolveSize(size.getWidthInPixels(context), widthMeasureSpec),
            resolveSize(size.getHeightInPixels(context), heightMeasureSpec),
        )
    }
}
