// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games.leaderboard

object LeaderboardVariant {
    const val TIME_SPAN_DAILY = 0
    const val COLLECTION_PUBLIC = 0
}
