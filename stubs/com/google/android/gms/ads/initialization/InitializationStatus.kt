// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads.initialization

/** Status of each mediation adapter by class name; always empty here. */
class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)
