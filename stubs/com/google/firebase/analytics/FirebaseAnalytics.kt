// Stand-in for the Firebase Analytics SDK, written for this project; it does no network.
package com.google.firebase.analytics

import android.os.Bundle

/** Records nothing. */
class FirebaseAnalytics {
    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {}

    fun logEvent(name: String, params: Bundle?) {}

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }
}
