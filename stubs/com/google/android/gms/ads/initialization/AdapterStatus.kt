// Stand-in for the Google Mobile Ads SDK, written for this project; it does no network.
package com.google.android.gms.ads.initialization

/** Value type of [InitializationStatus.adapterStatusMap]; no adapter exists here, so none is ever made. */
class AdapterStatus
