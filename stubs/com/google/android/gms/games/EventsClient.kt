// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games

import com.google.android.gms.games.event.EventBuffer
import com.google.android.gms.tasks.Task

class EventsClient {
    /**
     * Nothing is recorded here.
     */
    fun increment(eventId: String, incrementAmount: Int) {}

    /** No events are recorded here, so the buffer is always empty. */
    fun load(forceReload: Boolean): Task<AnnotatedData<EventBuffer>> = Task(AnnotatedData(EventBuffer(emptyList())))
}
