package com.privotix.growminer

import android.view.MotionEvent
import android.view.View

/**
 * Touch dispatcher behind MainActivity.onTouch / onKeyDown. Every button view is registered with
 * the activity as its touch listener, so this is the one place that reacts to taps.
 */
class Fun_Touch(private val MA: MainActivity) {

    // Finger down: remember the held view. Resting() and the hold-repeat processes read VV.touchV.
    fun Touch_Down(v: View?, event: MotionEvent?) {
        MainActivity.VV.touchV = v
    }

    // Finger up: release the held view, then act on the view that was tapped.
    fun Touch_Up(v: View?) {
        MainActivity.VV.touchV = null
        if (v == null) return

        // Title: game_Imgv[3] is the full-screen "tap to start" button (SceneSet_Title).
        if (MainActivity.V0.Scene(0) == MainActivity.C0.sc0_Title) {
            if (v === MainActivity.VV.game_Imgv.getOrNull(3)) MA.SceneStart_Game()
        }
    }

    // Gesture taken over by a parent (e.g. a scroll view): just release the held view.
    fun Touch_Cancel(v: View?) {
        MainActivity.VV.touchV = null
    }

    // Hardware back key.
    fun BackBtn() {
    }

    // Hardware menu key.
    fun Menu_Down() {
    }
}
