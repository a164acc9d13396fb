// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

import com.google.android.gms.tasks.Task

class PlayersClient {
    /**
     * Fixed name here.
     */
    val currentPlayer: Task<Player>
        get() = Task(Player("Player"))
}
