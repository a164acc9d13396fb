// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

class AuthenticationResult(val isAuthenticated: Boolean)
