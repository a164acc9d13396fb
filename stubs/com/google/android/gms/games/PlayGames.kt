// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

import android.app.Activity

object PlayGames {
    fun getGamesSignInClient(activity: Activity): GamesSignInClient = GamesSignInClient()

    fun getPlayersClient(activity: Activity): PlayersClient = PlayersClient()

    fun getAchievementsClient(activity: Activity): AchievementsClient = AchievementsClient()

    fun getLeaderboardsClient(activity: Activity): LeaderboardsClient = LeaderboardsClient(activity)

    fun getEventsClient(activity: Activity): EventsClient = EventsClient()
}
