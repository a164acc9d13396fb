// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

import android.content.Context

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    fun getWidthInPixels(context: Context): Int = Math.round(width * context.resources.displayMetrics.density)

    fun getHeightInPixels(context: Context): Int = Math.round(height * context.resources.displayMetrics.density)

    companion object {
        /** The given width with a fixed banner height: 50 dp on phones, 90 dp from 728 dp wide. */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}
