// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

import android.content.Intent
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer
import com.google.android.gms.tasks.Task

class LeaderboardsClient {
    /** A plain intent standing for the screen of all leaderboards. */
    val allLeaderboardsIntent: Task<Intent>
        get() = Task(Intent())

    /** A plain intent standing for one leaderboard's screen. */
    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> = Task(Intent())

    fun submitScore(leaderboardId: String, score: Long) {}

    /** No scores are recorded here, so the buffer is always empty. */
    fun loadTopScores(leaderboardId: String, span: Int, leaderboardCollection: Int, maxResults: Int): Task<AnnotatedData<LeaderboardScores>> =
        Task(AnnotatedData(LeaderboardScores(LeaderboardScoreBuffer(emptyList()))))

    class LeaderboardScores(val scores: LeaderboardScoreBuffer)
}
