// Stand-in for the Google User Messaging Platform SDK, written for this project; it does no network.
package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Consent is never required here, and ads may always be requested. */
class ConsentInformation {
    /** Always succeeds, on the main looper. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener,
    ) {
        // params are ignored; failure never reported.
        Handler(Looper.getMainLooper()).post { onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess() }
    }

    fun canRequestAds(): Boolean = true

    val consentStatus: Int get() = ConsentStatus.NOT_REQUIRED

    object ConsentStatus {
        const val NOT_REQUIRED = 1
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}
