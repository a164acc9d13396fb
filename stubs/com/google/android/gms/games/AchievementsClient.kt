// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

import android.content.Intent
import com.google.android.gms.tasks.Task

class AchievementsClient {
    /** A plain intent standing for the achievements screen. */
    val achievementsIntent: Task<Intent>
        get() = Task(Intent())

    /**
     * Nothing is recorded here.
     */
    fun unlock(id: String) {}

    fun increment(id: String, numSteps: Int) {}
}
