package com.privotix.growminer

import android.view.View
import android.widget.TextView

/**
 * Holds the activity only to play sounds; all the talk state lives in the shared MainActivity.SM
 * and SW objects.
 */
class Fun_Process(  private val  MA : MainActivity )
{

    // ---------- Function  ---------- //

    // Types the pending talk text out one step per call: '^' becomes a line break,
    // and a '<...>' tag is copied whole in a single step.
    fun Process_Talk() {
        val length = MainActivity.SM.talkMiniResultStr.length
        // Pending mini-game talk comes first: menu talk can only advance once talkMiniResultStr is
        // empty, so unfinished mini text holds up the menu text.
        if (length > 0) {
            if (MainActivity.V0.Mini(0) == MainActivity.C0.Mn_Forge) {
                // Typing advances only while the panel is visible and its alpha is exactly 1.0f,
                // so nothing is typed while it is fading in or out.
                if (MainActivity.V0.Mini(1) == MainActivity.C0.Fg_Anvil && MainActivity.GetV.Visible(
                        MainActivity.VV.Mini_Layout[6] as View) && MainActivity.GetV.Alpah(
                        MainActivity.VV.Mini_Layout[6] as View
                    ) == 1.0f
                ) {
                    // Once the whole text is typed, the source and index are reset but talkMiniStr
                    // is not, so the finished text stays on screen.
                    if (MainActivity.SM.talkMiniResultStr.length <= MainActivity.SM.talkMiniIdx) {
                        MainActivity.SM.talkMiniResultStr = ""
                        MainActivity.SM.talkMiniIdx = 0
                        return
                    }
                    if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '<') {
                        // This local counter starts equal to SM.talkMiniIdx and both go up
                        // together, so it only bounds the loop to the string length. If there is
                        // no closing '>', the rest of the string is copied in this one step.
                        var talkMiniIdx = MainActivity.SM.talkMiniIdx
                        val length1 = MainActivity.SM.talkMiniResultStr.length
                        while (talkMiniIdx < length1) {
                            val sm = MainActivity.SM
                            sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '^') "<br>" else MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString()
                            val talkMiniResultStr = MainActivity.SM.talkMiniResultStr
                            val sm1 = MainActivity.SM
                            val talkMiniIdx1 = sm1.talkMiniIdx
                            sm1.talkMiniIdx = talkMiniIdx1 + 1
                            // Checks the character just appended, so the '>' itself is included
                            // before stopping. For "<b>x", one call appends "<b>" and moves the
                            // index from 0 to 3.
                            if (talkMiniResultStr[talkMiniIdx1] == '>') {
                                break
                            }
                            talkMiniIdx++
                        }
                    } else {
                        val sm = MainActivity.SM
                        sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] != '^') MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString() else "<br>"
                        val sm1 = MainActivity.SM
                        sm1.talkMiniIdx = sm1.talkMiniIdx + 1
                    }
                    MainActivity.SetV.T_HTxtV(
                        MainActivity.VV.Mini_Txtv[MainActivity.SMF.Mai_Talk] as TextView,
                        MainActivity.SM.talkMiniStr
                    )
                    // A voice blip plays when the index lands on a multiple of 3, so about every
                    // third character. Because a tag step can jump past a multiple of 3, it may
                    // play no blip. The early return leads to the same result as falling through.
                    if (MainActivity.SM.talkMiniIdx % 3 == 0) {
                        MA.SndPlay(MainActivity.CR.snd_Voice, 1.0f)
                        return
                    }
                } else if (MainActivity.V0.Mini(1) == MainActivity.C0.Fg_Counter && MainActivity.GetV.Visible(
                        MainActivity.VV.Mini_Layout[2] as View) && MainActivity.GetV.Alpah(
                        MainActivity.VV.Mini_Layout[2] as View
                    ) == 1.0f
                ) {
                    // Same reset as the anvil branch. CounterTalkFinish runs once per text,
                    // because the next call sees an empty source and skips this branch.
                    if (MainActivity.SM.talkMiniResultStr.length <= MainActivity.SM.talkMiniIdx) {
                        MainActivity.SM.talkMiniResultStr = ""
                        MainActivity.SM.talkMiniIdx = 0
                        MainActivity.SMF.CounterTalkFinish()
                        return
                    }
                    if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '<') {
                        var talkMiniIdx = MainActivity.SM.talkMiniIdx
                        val length1 = MainActivity.SM.talkMiniResultStr.length
                        while (talkMiniIdx < length1) {
                            val sm = MainActivity.SM
                            sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '^') "<br>" else MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString()
                            val talkMiniResultStr = MainActivity.SM.talkMiniResultStr
                            val sm1 = MainActivity.SM
                            val talkMiniIdx1 = sm1.talkMiniIdx
                            sm1.talkMiniIdx = talkMiniIdx1 + 1
                            if (talkMiniResultStr[talkMiniIdx1] == '>') {
                                break
                            }
                            talkMiniIdx++
                        }
                    } else {
                        val sm = MainActivity.SM
                        sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] != '^') MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString() else "<br>"
                        val sm1 = MainActivity.SM
                        sm1.talkMiniIdx = sm1.talkMiniIdx + 1
                    }
                    MainActivity.SetV.T_HTxtV(
                        MainActivity.VV.Mini_Txtv[5] as TextView,
                        MainActivity.SM.talkMiniStr
                    )
                    // The counter talk alternates voices: snd_Voice when talkMiniTurn is 0,
                    // otherwise snd_Voice2.
                    if (MainActivity.SM.talkMiniIdx % 3 == 0) {
                        MA.SndPlay(
                            if (MainActivity.SM.talkMiniTurn == 0) MainActivity.CR.snd_Voice else MainActivity.CR.snd_Voice2,
                            1.0f
                        )
                        return
                    }
                } else if (MainActivity.V0.Mini(1) == MainActivity.C0.Fg_Furnace && MainActivity.GetV.Visible(
                        MainActivity.VV.Mini_Layout[2] as View)
                ) {
                    // Unlike the other branches, the furnace reset at the end also waits for alpha
                    // 1.0f. While the panel is only partly faded in, the finished text stays
                    // pending.
                    if (MainActivity.GetV.Alpah(
                            MainActivity.VV.Mini_Layout[2] as View
                        ) == 1.0f
                    ) {
                        if (MainActivity.SM.talkMiniResultStr.length > MainActivity.SM.talkMiniIdx) {
                            if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '<') {
                                var talkMiniIdx = MainActivity.SM.talkMiniIdx
                                val length1 = MainActivity.SM.talkMiniResultStr.length
                                while (talkMiniIdx < length1) {
                                    val sm = MainActivity.SM
                                    sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '^') "<br>" else MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString()
                                    val talkMiniResultStr = MainActivity.SM.talkMiniResultStr
                                    val sm1 = MainActivity.SM
                                    val talkMiniIdx1 = sm1.talkMiniIdx
                                    sm1.talkMiniIdx = talkMiniIdx1 + 1
                                    if (talkMiniResultStr[talkMiniIdx1] == '>') {
                                        break
                                    }
                                    talkMiniIdx++
                                }
                            } else {
                                val sm = MainActivity.SM
                                sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] != '^') MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString() else "<br>"
                                val sm1 = MainActivity.SM
                                sm1.talkMiniIdx = sm1.talkMiniIdx + 1
                            }
                            MainActivity.SetV.T_HTxtV(
                                MainActivity.VV.Mini_Txtv[MainActivity.SMF.Mfi_TalkIcon] as TextView,
                                MainActivity.SM.talkMiniStr
                            )
                            if (MainActivity.SM.talkMiniIdx % 3 == 0) {
                                MA.SndPlay(MainActivity.CR.snd_Voice, 1.0f)
                                return
                            }
                            return
                        }
                        // Reached only after the last character has been typed, so the next call
                        // falls through to the menu talk check.
                        MainActivity.SM.talkMiniResultStr = ""
                        MainActivity.SM.talkMiniIdx = 0
                    }
                }
            }
        } else if (MainActivity.SW.talkMenuResultStr.length > 0 && MainActivity.V0.Scene(0) == MainActivity.C0.Sc0_Game
            && MainActivity.V0.Scene(1) == MainActivity.C0.Sg1_Menu && (MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_LogDropGameOver
                    || MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_DiaDropGameOver || MainActivity.V0.Scene(
                2
            ) == MainActivity.C0.Sm2_SniperGameOver || MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_SuperRockGameOver
                    || MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_RailGameOver)
        ) {
            // Menu talk has no tag handling: a '<' here is copied one character per call like any
            // other character. Only '^' is converted, into "<br>".
            if (MainActivity.SW.talkMenuResultStr.length > MainActivity.SW.talkMenuIdx) {
                val sw = MainActivity.SW
                sw.talkMenuStr = sw.talkMenuStr + if (MainActivity.SW.talkMenuResultStr[MainActivity.SW.talkMenuIdx] != '^') MainActivity.SW.talkMenuResultStr[MainActivity.SW.talkMenuIdx].toString() else "<br>"
                val sw1 = MainActivity.SW
                sw1.talkMenuIdx = sw1.talkMenuIdx + 1
                MainActivity.SetV.T_HTxtV(
                    MainActivity.VV.MenuContent_Txtv[1] as TextView,
                    MainActivity.SW.talkMenuStr
                )
                if (MainActivity.SW.talkMenuIdx % 3 == 0) {
                    MA.SndPlay(MainActivity.CR.snd_Voice, 1.0f)
                    return
                }
            } else {
                // Clears the source and index but leaves talkMenuStr, so the full message stays on
                // the game-over screen.
                MainActivity.SW.talkMenuResultStr = ""
                MainActivity.SW.talkMenuIdx = 0
            }
        }
    }

    // EOF
}
