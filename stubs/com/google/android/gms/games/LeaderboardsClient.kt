// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer
import com.google.android.gms.tasks.Task
import java.time.LocalDate

class LeaderboardsClient(activity: Activity) {
    // This device's player is the only one here: its best score of the day on each board, kept on the device.
    private val scores = activity.getSharedPreferences("play_games_scores", Context.MODE_PRIVATE)

    /**
     * Local date in the key: each day starts empty.
     */
    private fun key(leaderboardId: String) = leaderboardId + "/" + LocalDate.now()

    /** A plain intent standing for the screen of all leaderboards. */
    val allLeaderboardsIntent: Task<Intent>
        get() = Task(Intent())

    /** A plain intent standing for one leaderboard's screen. */
    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> = Task(Intent())

    fun submitScore(leaderboardId: String, score: Long) {
        if (score > scores.getLong(key(leaderboardId), -1L)) scores.edit().putLong(key(leaderboardId), score).apply()
    }

    /** Today's top scores: this player's best of the day, once it submitted one. */
    fun loadTopScores(leaderboardId: String, span: Int, leaderboardCollection: Int, maxResults: Int): Task<AnnotatedData<LeaderboardScores>> {
        val best = scores.getLong(key(leaderboardId), -1L)
        // span, collection and maxResults are ignored here.
        return Task(AnnotatedData(LeaderboardScores(LeaderboardScoreBuffer(if (best < 0) emptyList() else listOf(LeaderboardScore(1, best))))))
    }

    class LeaderboardScores(val scores: LeaderboardScoreBuffer)
}
