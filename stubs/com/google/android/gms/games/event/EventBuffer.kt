// Stand-in for the Google Play Games Services v2 SDK, written for this project; it does no network.
package com.google.android.gms.games.event

class EventBuffer(events: List<Event>) : Iterable<Event> by events {
    /** A plain list holds the events here: nothing to free. */
    fun release() {}
}
