// Stand-in for the Google User Messaging Platform SDK, written for this project; it does no network.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation()

    /** Shows nothing and reports a dismissal without error, on the main looper. */
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }

    /** Shows nothing and reports a dismissal without error, on the main looper. */
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}
