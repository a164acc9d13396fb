package com.privotix.growminer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

// This part of the MainActivity class handles fusing miners, opening the miner draw
// and fuse popups, selecting and hiring miners, and restarting a miner.
// Members used here but declared in other parts of the class:
//   fun SndPlay(i: Int, f: Float)
//   fun MessageSet(s: String, i: Int, f: Float)
//   fun MoneyTrade(l: Long)
//   fun MatTrade(i: Int, l: Long, z: Boolean)
//   fun MinerToFuseInput(i: Int)
//   companion object Companion

private val resConstants: Constants_Res = Constants_Res()
private val constantsMiner: Constants_Miner = Constants_Miner()
private val mainConstants: Constants_Main = Constants_Main()
private val variableView: Variable_View = Variable_View()
private val GetV: ViewGetting = ViewGetting()

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    //#################################################
    //#          MINER FUSE                       ##
    //#################################################

    fun MinerToFuseOutput(position: Int): Boolean {
        // The fuse popup counts as open only when it is fully shown (alpha exactly 1). The method
        // returns true when the popup is open and the chosen side was already empty, so the caller
        // can take other action. It returns false after a side has been cleared or when the popup
        // is not open.
        if(GetV.Alpah(variableView.mini_Layout[0] as View) == 1.0f) {
            when (position) {
                0 -> if(v0.minerFuseLeft != 0) {
                    v0.minerFuseLeft = 0
                    setV.BgColorV(variableView.mini_View[0] as View, FU.RgbHex(v0.Str(R.string.b_gray)))
                    setV.I_BmpV(variableView.mini_Imgv[0] as ImageView, R.drawable.empty)
                    setV.T_HTxtV(variableView.mini_Txtv[0] as TextView, v0.Str(R.string.selectminer))
                    // The fuse cost is shown in white when it can be afforded and in pink when it
                    // cannot.
                    val lotsPrc = v0.MinerLotsPrice()
                    setV.T_HTxtV(variableView.mini_Txtv[4] as TextView,
                        v0.ColorTxt(v0.Str(R.string.fuse), v0.Str(R.string.t_pink)) + "<br>" +
                                v0.ColorTxt(FU.MatOutput(mainConstants.ma_Money, lotsPrc, true),
                                    v0.Str(if(v0.myMoney >= lotsPrc) R.string.b_white else R.string.t_pink)))
                    SndPlay(resConstants.snd_DoorOpen, 1.0f)
                    SM.MinerFuseInfoTxt()
                    return false
                }
                1 -> if(v0.minerFuseRight != 0) {
                    v0.minerFuseRight = 0
                    setV.BgColorV(variableView.mini_View[1] as View, FU.RgbHex(v0.Str(R.string.b_gray)))
                    setV.I_BmpV(variableView.mini_Imgv[1] as ImageView, R.drawable.empty)
                    setV.T_HTxtV(variableView.mini_Txtv[1] as TextView, v0.Str(R.string.selectminer))
                    val lotsPrc = v0.MinerLotsPrice()
                    setV.T_HTxtV(variableView.mini_Txtv[4] as TextView,
                        v0.ColorTxt(v0.Str(R.string.fuse), v0.Str(R.string.t_pink)) + "<br>" +
                                v0.ColorTxt(FU.MatOutput(mainConstants.ma_Money, lotsPrc, true),
                                    v0.Str(if(v0.myMoney >= lotsPrc) R.string.b_white else R.string.t_pink)))
                    SndPlay(resConstants.snd_DoorOpen, 1.0f)
                    SM.MinerFuseInfoTxt()
                    return false
                }
            }
            return true
        } else return false
    }

    // Both fuse slots must be filled and the money must be there. The two card images slide toward
    // x 165 while the popup fades out over 750 ms. Only the second slide's callback opens the
    // result, so it runs once.
    fun MinerFuseStart(): Boolean {
        if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0) {
            if(GetV.Alpah(variableView.mini_Layout[0] as View) == 1.0f) {
                if(FU.MatEnough(mainConstants.ma_Money, v0.MinerLotsPrice(), true)) {
                    aniV.TransX(variableView.mini_Imgv[2] as View,
                        1500L, v0.R_X(20f), v0.R_X(165f))
                    aniV.TransX(variableView.mini_Imgv[3] as View,
                        1500L, v0.R_X(310f), v0.R_X(165f)) { MinerFuseOpen() }
                    aniV.FadeOut(variableView.mini_Layout[0] as View, 750L)
                    return true
                } else MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            }
        } else MessageSet(v0.Str(R.string.selectminer), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
        return false
    }

    fun MinerFuseOpen() {
        if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0) {
            if(v0.Mini(0) == mainConstants.mn_MinerFuse) {
                // The fuse result opens only after the popup has fully faded (alpha 0), which is
                // the state the fade started in MinerFuseStart leaves behind.
                if(GetV.Alpah(variableView.mini_Layout[0] as View) == 0.0f) {
                    // The bottom menu is closed before the card popup opens so the two are not
                    // shown together.
                    if(v0.Scene(1) == mainConstants.sg1_Bottom) SW.BottomClose()
                    SP.PopUpOpen_Sealed(resConstants.fuseMinerAni,
                        resConstants.sealedMinerAni_Dur, v0.Str(R.string.taptocard), mainConstants.pop_MinerDraw)
                    SndPlay(resConstants.snd_Card, 1.0f)
                }
            }
        }
    }

    // This works as a toggle: with no mini popup open it tries to draw, otherwise it closes the
    // mini popup. A draw needs a lodge, enough money and no cooldown. When the miner list is full
    // it opens the fuse popup instead of drawing directly.
    fun MinerDrawOpen() {
        if(v0.Mini(0) == mainConstants.mn_None) {
            if(v0.lv_MyHero[mainConstants.pu_Lodge] > 0) {
                if(FU.MatEnough(mainConstants.ma_Money, v0.MinerLotsPrice(), true)) {
                    if(v0.MinerFull()) {
                        if(v0.minerLotsTime == 0L) {
                            SM.MiniOpen(mainConstants.mn_MinerFuse, 0)
                            SndPlay(resConstants.snd_Click, 1.0f)
                        } else MessageSet(v0.Str(R.string.cooldowntime), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    } else {
                        if(v0.minerLotsTime == 0L) {
                            SP.PopUpOpen_Sealed(resConstants.sealedMinerAni,
                                resConstants.sealedMinerAni_Dur, v0.Str(R.string.taptocard), mainConstants.pop_MinerDraw)
                            SndPlay(resConstants.snd_Card, 1.0f)
                        } else MessageSet(v0.Str(R.string.cooldowntime), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    }
                } else MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            } else MessageSet(FU.InsufOutput(v0.Str(R.string.lodge)), FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
        } else {
            SM.MiniClose()
            SndPlay(resConstants.snd_Click, 1.0f)
        }
    }

    //#################################################
    //#            MINER SELECT                   ##
    //#################################################

    fun MinerSelect(position: Int) {
        // The position is mapped through idxItem to a miner slot. Level 0 means the miner can be
        // hired, level 1 means it can only come from a draw, and any higher level means it is
        // already hired.
        val idx = v0.idxItem[position]
        when(v0.miner[idx].level){
            0 -> {
                // Each lodge level allows humanPerLodge workers, so hiring needs at least one free
                // place.
                if(v0.workerNum + 1 <= v0.lv_MyHero[mainConstants.pu_Lodge] * mainConstants.humanPerLodge) {
                    when (idx) {
                        // Slot 21 opens sharing, then still goes on to MinerHire below.
                        21 -> {
                            FU.ShareOpen()
                            SndPlay(resConstants.snd_Click, 1.0f)
                        }
                        else -> {
                            if (constantsMiner.initMinerTrade[idx] == mainConstants.ma_Money) {
                                // The money price grows with the current mine number. For example,
                                // a price of 100 at mine 3 costs 300. The price is turned into a
                                // Long before multiplying so it does not overflow as an Int.
                                if (constantsMiner.page2_InitPrice[idx].toLong() * v0.curMineNo <= v0.myMoney) {
                                    MoneyTrade(-(constantsMiner.page2_InitPrice[idx].toLong() * v0.curMineNo))
                                    SndPlay(resConstants.snd_Click, 1.0f)
                                } else {
                                    MessageSet(FU.InsufMatOutput(mainConstants.ma_Money, true),
                                        FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                    return
                                }
                            } else if (constantsMiner.initMinerTrade[idx] in mainConstants.ma_Coal .. mainConstants.ma_Wood) {
                                if (constantsMiner.page2_InitPrice[idx] <= v0.gemRefinedNum[constantsMiner.initMinerTrade[idx]]) {
                                    MatTrade(constantsMiner.initMinerTrade[idx], -constantsMiner.page2_InitPrice[idx].toLong(), true)
                                    SndPlay(resConstants.snd_Click, 1.0f)
                                } else {
                                    MessageSet(FU.InsufMatOutput(constantsMiner.initMinerTrade[idx], true),
                                        FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                    return
                                }
                            } else if (constantsMiner.initMinerTrade[idx] == 15) {
                                if (constantsMiner.initMinerGrade[idx] >= 3) {
                                    if (v0.MinerStarNum(idx) > 0)
                                        SndPlay(resConstants.snd_Click, 1.0f)
                                    else {
                                        MessageSet(FU.InsufOutput(v0.Str(R.string.star)),
                                            FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                        return
                                    }
                                } else {
                                    MessageSet(v0.Str(R.string.onlydrawhire),
                                        FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                                    return
                                }
                            } else return
                        }
                    }
                    MinerHire(idx)
                } else MessageSet(FU.InsufOutput(v0.Str(R.string.lodge)),
                    FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            }
            1 -> MessageSet(v0.Str(R.string.onlydrawhire),
                    FU.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            else -> {
                if (v0.Mini(0) == mainConstants.mn_MinerFuse) MinerToFuseInput(idx)
                else {
                    SP.PopUpOpen_Stats(idx)
                    SndPlay(resConstants.snd_Card, 1.0f)
                }
            }
        }
    }

    // Turns slot idx into a hired miner (level 2) and refreshes the miner bottom menu when it is
    // on screen. The caller must already have checked the lodge room and charged the price.
    fun MinerHire(idx: Int) {
        v0.miner[idx].level = 2
        v0.miner[idx].coolTime = constantsMiner.initMinerSpeed[idx]
        v0.miner[idx].inventory = 0L
        v0.miner[idx].space = 4f
        v0.miner[idx].preSpace = 0f
        v0.miner[idx].dir = 1
        v0.miner[idx].preDir = v0.miner[idx].dir
        v0.miner[idx].act = 0
        v0.miner[idx].preAct = v0.miner[idx].act
        // Power grows with the hero level at index type + 7, so initMinerType values must keep
        // that index inside lv_MyHero.
        v0.miner[idx].power =
            FU.RepeatRateCom(constantsMiner.initMinerPower[idx].toLong(), constantsMiner.minerPowerIncreaseRate, v0.lv_MyHero[constantsMiner.initMinerType[idx] + 7])
        v0.miner[idx].speed = constantsMiner.initMinerSpeed[idx]
        v0.miner[idx].v = constantsMiner.initMinerV[idx]
        v0.miner[idx].stamina = constantsMiner.initMinerStamina[idx]
        // Current stamina starts above the base stamina by whatever MinerExStaminaNum adds for
        // this miner.
        v0.miner[idx].curStamina = v0.miner[idx].stamina + v0.MinerExStaminaNum(idx)
        v0.miner[idx].curRail = constantsMiner.initMinerRail[idx]
        v0.MinerXY(idx)

        //Input the Ralated Variable
        v0.workerNum ++
        v0.mineMinerNum[v0.curMineNo] = v0.workerNum

        // Bottom for Miner
        if(FU.CekCodeValue(v0.sceneCode, mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_Miner, true)) {
            val type = constantsMiner.initMinerType[idx]
            val type2 = type - 1
            // Scene(3) packs two digits: the ones digit is the grade and the tens digit is the
            // degree. For example, 23 gives grade 3 and degree 2.
            val grade = v0.Scene(3) % 10
            val degree = v0.Scene(3) / 10
            // Bottom Menu Change(Only for Miner)
            setV.T_HTxt(variableView.bottomMenu_Txtv[0] as TextView, SW.BottomMenuItemTxtSet(mainConstants.sb2_Miner, 0))
            setV.T_HTxt(variableView.bottomMenuBtn_Txtv[0] as TextView, SW.BottomMenuBtnTxtSet(mainConstants.sb2_Miner, 0))
            SW.BottomItemBtnUpdate(mainConstants.sb2_Miner)
            // Rows 0 to 3 are the miner types 1 to 4. Only the row matching degree - 1 shows the
            // grade count; the other rows show the hire alarm.
            for (i in 0 until 4) setV.T_HTxtV(variableView.bottomMenuFix_Txtv[i * 2 + 1] as TextView,
                (if (i == degree - 1) v0.ColorTxt(v0.HiredTypeGradeMinerCom(i + 1, grade).toString(),
                    v0.Str(resConstants.minerGradeTxtColor[grade]))
                else v0.HirePossibleAlarm(i + 1, 1)) + "<br>" + v0.HiredTypeMinerCom(i + 1))
            // Type 0 would give a negative row index here, so hired types must start at 1.
            setV.T_HTxt(variableView.bottomMenuFix_Txtv[type2 * 2 + 2] as TextView,
                (if (type2 == degree - 1) v0.HiredTypeGradeMinerCom(type, grade).toString() else "") +
                        "<br>" + v0.HiredTypeMinerCom(type))
        }

        // Hire Effect Image
        aniV.AniInitStartV(variableView.game_Imgv[mainConstants.gi_HireEff], resConstants.hireEffAni, 0, resConstants.hireEffAni.size, 50, 1)

        // Achievement
        FG.AchievementSubmit(mainConstants.ac_FirstMinerHire)

    }

    // Resets a hired miner to level 2 with stats rebuilt from the hero upgrade levels, then drops
    // its old body and effect views. The inventory is paid out first, because the reset below sets
    // it to zero and the carried amount would otherwise be lost.
    fun MinerRestart(idx: Int) {
        // Pay out what the miner carried before resetting it
        MoneyTrade(v0.miner[idx].inventory)
        v0.miner[idx].level = 2
        v0.miner[idx].idx = -1
        v0.miner[idx].coolTime = constantsMiner.initMinerSpeed[idx]
        v0.miner[idx].inventory = 0L
        v0.miner[idx].space = 2f
        v0.miner[idx].preSpace = 0f
        v0.miner[idx].dir = 1
        v0.miner[idx].preDir = v0.miner[idx].dir
        v0.miner[idx].act = 0
        v0.miner[idx].preAct = v0.miner[idx].act
        // Power, speed and v are taken from the first entry of the init tables plus the hero
        // upgrade levels, not from this miner's own entry, so every restarted miner gets the same
        // base stats.
        v0.miner[idx].power =
            FU.RepeatRateCom(constantsMiner.initMinerPower[0].toLong(), constantsMiner.minerPowerIncreaseRate, v0.lv_MyHero[mainConstants.pu_Power])
        // Each MiningSpd level takes one off the base speed, so a higher level gives a smaller
        // value.
        v0.miner[idx].speed = constantsMiner.initMinerSpeed[0] - v0.lv_MyHero[mainConstants.pu_MiningSpd]
        v0.miner[idx].v =
            FU.RepeatRateCom(constantsMiner.initMinerV[0].toLong(), constantsMiner.vIncreaseRate, v0.lv_MyHero[mainConstants.pu_MovingSpd])
        // Stamina is the Stamina upgrade level plus 5, so level 0 gives 5.
        v0.miner[idx].stamina = v0.lv_MyHero[mainConstants.pu_Stamina] + 5
        v0.miner[idx].curStamina = v0.miner[idx].stamina + v0.MinerExStaminaNum(idx)
        v0.miner[idx].curRail = constantsMiner.initMinerRail[idx]
        v0.MinerXY(idx)

        // Remove the old body and effect images
        setV.Gone(v0.miner[idx].body_Imgv)
        // The references are cleared after hiding so the views get rebuilt, rather than the hidden
        // ones being reused.
        v0.miner[idx].body_Imgv = null
        setV.Gone(v0.miner[idx].effect_Imgv)
        v0.miner[idx].effect_Imgv = null
    }

}
