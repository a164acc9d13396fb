// Stand-in for the Google User Messaging Platform SDK, written for this project; it does no network.
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
