// Stand-in for the Google User Messaging Platform SDK, written for this project; it does no network.
package com.google.android.ump

/** No form is ever shown here; this only holds the dismissal listener. */
interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        /** [formError] is null when the form closed without error. */
        fun onConsentFormDismissed(formError: FormError?)
    }
}
