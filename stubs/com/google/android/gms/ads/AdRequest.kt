// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
