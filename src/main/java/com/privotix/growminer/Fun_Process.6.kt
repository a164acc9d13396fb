package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.VV
import com.privotix.growminer.MainActivity.Companion.v0

class Fun_Process {  //시퀀스 프로그램

    fun Process_Counter() {
        if (v0.forgeShopOnOff) {
            if (v0.counterFever > 0) {
                v0.counterFever--
                if (v0.counterFever <= 0) v0.counterFever = -(SMF.counterFeverCoolTime + 3)
                if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                    SMF.CounterFeverBtnTxt()
                    SMF.CounterFeverTimeTxt()
                } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Anvil) SMF.AnvilFeverTimeTxt()
                else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Furnace) SMF.FurnaceFeverTimeTxt()
            } else if (v0.counterFever < -3) {
                v0.counterFever++
                if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) SMF.CounterFeverBtnTxt()
            }
            // Left customer states: 0 waiting to come, 1 walking in, 2 ordering, 3 walking out, 4
            // leaving after a trade.
            if (v0.customerStat == 0) {
                val watching = FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)
                // During fever the whole remaining timer is taken off, so the next customer comes
                // on this tick, unless the counter is on screen and the order bubble mini_Imgv[7]
                // is showing.
                v0.customerTimer -= if (v0.counterFever > 0 && (watching && !GetV.Visible(VV.mini_Imgv[7]) || !watching)) v0.customerTimer else 1
                if (v0.customerTimer <= 0) {
                    v0.customerTimer = 0
                    v0.customerStat = 1
                    SMF.CounterStep01(true)
                }
            } else if (v0.customerStat == 1) {
                // At 120 per tick the walk from 0 to 6000 takes 50 ticks, and walking out at line
                // 64 takes the same.
                v0.customerX += 120
                if (v0.customerX >= 6000) {
                    v0.customerX = 6000
                    v0.customerStat = 2
                    SMF.CounterStep02(true)
                }
            } else if (v0.customerStat == 2) {
                // Every tick in state 2 counts down, whatever screen is open; only the text and
                // bar updates depend on the current screen.
                v0.customerTimer--
                if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                    SetV.T_HTxtV(VV.mini_Txtv[7], SMF.OrderContent(true))
                    // The bar shows elapsed waiting time, customer_WaitTime minus what is left.
                    SetV.B_Cur(VV.mini_Bar[0], C0.customer_WaitTime, C0.customer_WaitTime - v0.customerTimer)
                    SMF.CounterTrade(true)
                } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Anvil && v0.customerAccept) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mai_OrderLeft], SMF.OrderContent(true))
                } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Furnace && v0.customerAccept) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mft_OrderLeft], SMF.OrderContent(true))
                }
                // When patience runs out the order is dropped and the customer walks out with no
                // trade.
                if (v0.customerTimer <= 0) {
                    v0.customerTimer = 0
                    v0.customerStat = 3
                    v0.customerAccept = false
                    SMF.CounterStep03(true)
                }
            } else if (v0.customerStat == 3) {
                v0.customerX -= 120
                if (v0.customerX <= 0) {
                    v0.customerX = 0
                    v0.customerStat = 0
                    SMF.CounterStep04(true)
                }
            } else if (v0.customerStat == 4) {
                // State 4 counts down and fires two fixed points on the way: the farewell talk at
                // 100 and the second fade at 50, then it walks out at 0.
                v0.customerTimer--
                if (v0.customerTimer == 100L) {
                    if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                        AniV.FadeOutTransY(VV.mini_Imgv[12], 500, GetV.y(VV.mini_Imgv[12]), GetV.y(VV.mini_Imgv[12]) - v0.R_Y(40F))
                        SM.MiniTalk(v0.Str(CR.customerEndTalk[SMF.ratingTalk][FU.RandomCom(0, CR.customerEndTalk[SMF.ratingTalk].size)]), CR.customerIconImg[v0.customerNo], 1)
                    }
                } else if (v0.customerTimer == 50L) {
                    if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && GetV.Visible(VV.mini_Imgv[15])) {
                        AniV.FadeOutTransY(VV.mini_Imgv[15], 500, GetV.y(VV.mini_Imgv[15]), GetV.y(VV.mini_Imgv[15]) + v0.R_Y(40F))
                    }
                } else if (v0.customerTimer <= 0) {
                    v0.customerTimer = 0
                    v0.customerStat = 3
                    v0.customerAccept = false
                    SMF.CounterStep03(true)
                }
            }
            // The right counter works only after main mission 3 is cleared; it mirrors the left
            // one with its own views (8, 13, 16, bar 1) and talk slot 3.
            if (v0.mainMissionClear[3]) {
                if (v0.customerStat_Right == 0) {
                    val watching = FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)
                    v0.customerTimer_Right -= if (v0.counterFever > 0 && (watching && !GetV.Visible(VV.mini_Imgv[8]) || !watching)) v0.customerTimer_Right else 1
                    if (v0.customerTimer_Right <= 0) {
                        v0.customerTimer_Right = 0
                        v0.customerStat_Right = 1
                        SMF.CounterStep01(false)
                    }
                } else if (v0.customerStat_Right == 1) {
                    v0.customerX_Right += 120
                    if (v0.customerX_Right >= 6000) {
                        v0.customerX_Right = 6000
                        v0.customerStat_Right = 2
                        SMF.CounterStep02(false)
                    }
                } else if (v0.customerStat_Right == 2) {
                    v0.customerTimer_Right--
                    if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                        SetV.T_HTxtV(VV.mini_Txtv[8], SMF.OrderContent(false))
                        SetV.B_Cur(VV.mini_Bar[1], C0.customer_WaitTime, C0.customer_WaitTime - v0.customerTimer_Right)
                        SMF.CounterTrade(false)
                    } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Anvil && v0.customerAccept_Right) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mai_OrderRight], SMF.OrderContent(false))
                    } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Furnace && v0.customerAccept_Right) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mft_OrderRight], SMF.OrderContent(false))
                    }
                    if (v0.customerTimer_Right <= 0) {
                        v0.customerTimer_Right = 0
                        v0.customerStat_Right = 3
                        v0.customerAccept_Right = false
                        // Leaving the right counter also steps orderGuide back from 2 to 1.
                        if (SMF.orderGuide == 2) SMF.orderGuide = 1
                        SMF.CounterStep03(false)
                    }
                } else if (v0.customerStat_Right == 3) {
                    v0.customerX_Right -= 120
                    if (v0.customerX_Right <= 0) {
                        v0.customerX_Right = 0
                        v0.customerStat_Right = 0
                        SMF.CounterStep04(false)
                    }
                } else if (v0.customerStat_Right == 4) {
                    v0.customerTimer_Right--
                    if (v0.customerTimer_Right == 100L) {
                        if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                            AniV.FadeOutTransY(VV.mini_Imgv[13], 500, GetV.y(VV.mini_Imgv[13]), GetV.y(VV.mini_Imgv[13]) - v0.R_Y(40F))
                            SM.MiniTalk(v0.Str(CR.customerEndTalk[SMF.ratingTalk_Right][FU.RandomCom(0, CR.customerEndTalk[SMF.ratingTalk_Right].size)]), CR.customerIconImg[v0.customerNo_Right], 3)
                        }
                    } else if (v0.customerTimer_Right == 50L) {
                        if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && GetV.Visible(VV.mini_Imgv[16])) {
                            AniV.FadeOutTransY(VV.mini_Imgv[16], 500, GetV.y(VV.mini_Imgv[16]), GetV.y(VV.mini_Imgv[16]) + v0.R_Y(40F))
                        }
                    } else if (v0.customerTimer_Right <= 0) {
                        v0.customerTimer_Right = 0
                        v0.customerStat_Right = 3
                        v0.customerAccept_Right = false
                        if (SMF.orderGuide == 2) SMF.orderGuide = 1
                        SMF.CounterStep03(false)
                    }
                }
            }
            // With both counters empty the mini_Txtv[17] hint blinks; it starts a new fade only
            // when fully opaque, so running fades are not restarted.
            if (v0.customerStat == 0 && v0.customerStat_Right == 0 && FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                if (GetV.Alpah(VV.mini_Txtv[17]) == 1F) AniV.FadeOutIn(VV.mini_Txtv[17], 2000)
            }
        } else {
            // When the shop is off the same hint blinks on its own.
            if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                if (GetV.Alpah(VV.mini_Txtv[17]) == 1F) AniV.FadeOutIn(VV.mini_Txtv[17], 2000)
            }
        }
    }

    fun Process_Office() {
        if (v0.Mini(0) == C0.mn_Office) {
            if (v0.officeSleepTimer > 0) {
                if (SM.OfficeIncomeReady(v0.Mini(1))) {
                    // FU.Less caps the count at incomeGetMaxTime, so the income is taken on the
                    // one tick it reaches the cap.
                    v0.incomeGetTimer = FU.Less(++v0.incomeGetTimer, C0.incomeGetMaxTime)
                    SetV.B_Cur(VV.mini_Bar[0], C0.incomeGetMaxTime, v0.incomeGetTimer)
                    SetV.Visible(VV.mini_Layout[1], true)
                    val getting: String = v0.Str(R.string.en__getting)
                    // officeScreenTxtIdx moves 0.2 a tick, so each letter stays yellow for 5
                    // ticks; it wraps at the end of the word.
                    if (v0.officeScreenTxtIdx >= getting.length) v0.officeScreenTxtIdx = 0F
                    var gettingString = ""
                    // Only the letter at the whole part of the index is coloured, e.g. index 2.6
                    // colours the third letter.
                    for (i in getting.indices) gettingString += if (i == v0.officeScreenTxtIdx.toInt()) v0.ColorTxt(getting[i].toString(), v0.Str(R.string.t_yellow)) else getting[i]
                    SetV.T_HTxtV(VV.mini_Txtv[3], gettingString)
                    v0.officeScreenTxtIdx += 0.2F
                    if (v0.incomeGetTimer == C0.incomeGetMaxTime) SM.OfficeIncomeGet(v0.Mini(1))
                    v0.themeCnt = 0
                }
                // Sleep counts down by 20 a tick whether or not income is ready, and falls asleep
                // once it reaches zero or below.
                v0.officeSleepTimer -= 20
                if (v0.officeSleepTimer <= 0) {
                    SM.OfficeNickSleep()
                }
            }
        }
    }
}
