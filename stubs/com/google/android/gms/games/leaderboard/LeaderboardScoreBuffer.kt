// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games.leaderboard

class LeaderboardScoreBuffer(scores: List<LeaderboardScore>) : Iterable<LeaderboardScore> by scores {
    /** A plain list holds the scores here: nothing to free. */
    fun release() {}
}
