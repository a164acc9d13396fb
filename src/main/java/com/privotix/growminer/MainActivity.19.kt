package com.privotix.growminer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    companion object {
        private val resConstants = Constants_Res()
        private val constantsMiner = Constants_Miner()
        private val mainConstants = Constants_Main()
        private val variableView = Variable_View()
    }

    fun ResolutionSet() {

        setV.WH(variableView.fade_View, v0.screenWidth, v0.screenHeight)
        //bgmInfo_Txtv
        setV.T_WHXYS(variableView.bgmInfo_Txtv, v0.screenWidth, v0.R_H(14f), 0f, 0f, v0.R_Y(14f))

        // The layout chosen depends on the current scene code; a code of all zeros is the logo
        // scene.
        if (fu.CekCodeValue(v0.sceneCode, 0, 0, 0, 0)) ResolSet_Logo()
        else if (fu.CekCodeValue(v0.sceneCode, mainConstants.sc0_Title, 0, 0, 0)) ResolSet_Title()
        else if (v0.Scene(0) == mainConstants.sc0_Game) {

            ResolSet_Game()

            if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.ResolSet_Game_Bottom_Content()
            else if (v0.Scene(1) == mainConstants.sg1_Menu) sw.ResolSet_Game_Menu_Content()

            // Any popup that is neither none nor miner stats uses the sealed popup layout.
            if (v0.Pop(0) == mainConstants.pop_None) sp.ResolSet_PopUp_None()
            else if (v0.Pop(0) == mainConstants.pop_MinerStats) sp.ResolSet_PopUp_Stats()
            else sp.ResolSet_PopUp_Sealed()

            if (v0.Mini(0) == mainConstants.mn_MinerFuse) sm.ResolSet_Mini_MinerFuse()
            else if (v0.Mini(0) == mainConstants.mn_Forge) {

                if (v0.Mini(1) == mainConstants.fg_Anvil) smf.ResolSet_Mini_Forge_Anvil()
                else if (v0.Mini(1) == mainConstants.fg_Counter) smf.ResolSet_Mini_Forge_Counter()
                else if (v0.Mini(1) == mainConstants.fg_Furnace) smf.ResolSet_Mini_Forge_Furnace()

            } else if (v0.Mini(0) == mainConstants.mn_Office) sm.ResolSet_Mini_Office()

            else if (v0.Mini(0) == mainConstants.mn_LogDrop) sm.ResolSet_Mini_LogDrop()

            else if (v0.Mini(0) == mainConstants.mn_DiaDrop) sm.ResolSet_Mini_DiaDrop()

            else if (v0.Mini(0) == mainConstants.mn_Sniper) sm.ResolSet_Mini_Sniper()

            else if (v0.Mini(0) == mainConstants.mn_SuperRock) sm.ResolSet_Mini_SuperRock()
            else if (v0.Mini(0) == mainConstants.mn_Rail) sm.ResolSet_Mini_Rail()

        }
    }


    fun SkillSlotBtnClick() {

        // Only when the slot holds no skill does this open the log-drop mini game; a pending alarm
        // icon is cleared first.
        if (v0.skillSlot[2] == 0) {

            if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.BottomClose()

            if (smf.alarmLogDrop) {

                setV.I_BmpV(
                    variableView.topUi_Imgv[mainConstants.tu_DropTree] as ImageView,
                    resConstants.skillBtnImg[v0.skillSlot[2]]
                )
                smf.alarmLogDrop = false
            }

            sm.MiniOpen(mainConstants.mn_LogDrop, 0)
        }
    }

    fun SuperSkillSlotBtnClick(slotIndex: Int): Boolean {

        // Returns false when the skill could not start, true otherwise, including when slot 0
        // opens the skill menu.
        var frame = true

        if (slotIndex == 0) setV.I_Bmp(
            variableView.topUi_Imgv[mainConstants.tu_SuperSlot0] as ImageView,
            resConstants.superSkillBtnImg[v0.skillSlot[slotIndex]]
        )
        else if (slotIndex == 1) setV.I_Bmp(
            variableView.topUi_Imgv[mainConstants.tu_SuperSlot1] as ImageView,
            resConstants.superSkillBtnImg[v0.skillSlot[slotIndex]]
        )

        // Skill id 0 means the slot is empty, so the skill menu opens for the player to choose
        // one.
        if (v0.skillSlot[slotIndex] == 0) {

            sw.MenuOpen(mainConstants.sm2_Skill)

        } else if (v0.skillSlot[slotIndex] == 1) frame = FireBunshin()
        else if (v0.skillSlot[slotIndex] == 2) frame = DiamondDrop()

        return frame
    }

    fun FireBunshin(): Boolean {

        var frame = true

        if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.BottomClose()

        // Only one skill may run at a time; curSkillNo nonzero means another is active.
        if (v0.curSkillNo == 0) {

            // A nonzero skillTime means the skill has been used before, so this use costs one
            // superite; the first use is free.
            if (v0.skillTime[0] != 0L) {

                // Without superite the skill does not start and false is returned to the caller.
                if (v0.SuperiteCom() > 0) {

                    SuperiteTrade(-1)

                    v0.portionOnOff = true

                    v0.curSkillNo = 1
                    // Keep the old cooldown start so it can be restored later; starting the skill
                    // overwrites skillTime with the current time.
                    v0.skillPreTime[0] = v0.skillTime[0] //이전 쿨타임을 가져오기 위함
                    v0.skillTime[0] = v0.flowTime

                    MessageSet(v0.Str(R.string.screenclick), fu.RgbHex(v0.Str(R.string.t_orange)), mainConstants.msgStartY)
                } else {

                    MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    frame = false

                }
            } else {

                v0.curSkillNo = 1
                v0.skillTime[0] = v0.flowTime

                MessageSet(v0.Str(R.string.screenclick), fu.RgbHex(v0.Str(R.string.t_orange)), mainConstants.msgStartY)
            }
        } else {

            MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            frame = false
        }

        return frame
    }

    fun DiamondDrop(): Boolean {

        var frame = true

        if (v0.Scene(1) == mainConstants.sg1_Bottom) sw.BottomClose()

        if (v0.curSkillNo == 0) {

            // Same rule as FireBunshin: the first use is free and later uses cost one superite.
            if (v0.skillTime[1] != 0L) {

                if (v0.SuperiteCom() > 0) {
                    SuperiteTrade(-1)

                    v0.portionOnOff = true

                    sm.MiniOpen(mainConstants.mn_DiaDrop, 0)
                } else {

                    MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
                    frame = false
                }

            } else {
                // The first use only records the start time; no superite is spent.
                v0.skillTime[1] = v0.flowTime

                sm.MiniOpen(mainConstants.mn_DiaDrop, 0)
            }

        } else {

            MessageSet(v0.Str(R.string.notyet), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
            frame = false
        }

        return frame
    }

    fun SealedOreBtnClick() {

        sp.PopUpOpen_Sealed(
            resConstants.sealedOreAni, resConstants.sealedOreAni_Dur,
            v0.Str(R.string.taptoore), mainConstants.pop_SealedOre
        )
    }

    fun UnsealOre() {

        // Mark the sealed-ore popup as opened before the reward is applied so a second tap sees
        // the new state.
        v0.popCode = fu.SetCodeValue(mainConstants.pop_SealedOre, 1, 0, 0)

        // Values up to 16 are material numbers paid out through MatTrade; larger values map to
        // gemMuseum index sealingNo - 17, so 17 is the first gem.
        if (v0.sealingNo <= 16) {

            MatTrade(v0.sealingNo, v0.gemRefinedNum[mainConstants.ma_SealedOre].toLong(), true)

            // Large sealed-ore rewards of 45 or more also play the jackpot sound.
            if (v0.gemRefinedNum[mainConstants.ma_SealedOre] >= 45) {

                SndPlay(
                    resConstants.snd_Jackpot,
                    1f
                )
            }

            setV.BgColorV(
                variableView.popUpContent_Imgv[0] as View,
                fu.RgbHex(v0.Str(R.string.b_icon))
            )
            setV.I_BmpV(
                variableView.popUpContent_Imgv[0] as ImageView,
                fu.MatIconId(v0.sealingNo)
            )
            setV.T_HTxtV(
                variableView.popUpContent_Txtv[0] as TextView,
                fu.MatOutput(
                    v0.sealingNo,
                    v0.gemRefinedNum[mainConstants.ma_SealedOre],
                    true
                )
            )

        } else {

            // The jackpot sound plays only the first time this gem enters the museum.
            if (v0.gemMuseum[v0.sealingNo - 17] == 0) {


                SndPlay(
                    resConstants.snd_Jackpot,
                    1f
                )
            }

            // The add goes through IntMaxLmtAddCom so a repeated gem cannot overflow the count.
            v0.gemMuseum[v0.sealingNo - 17] =
                fu.IntMaxLmtAddCom(
                    v0.gemMuseum[v0.sealingNo - 17],
                    1
                )

            setV.I_BmpV(
                variableView.popUpContent_Imgv[0] as ImageView,
                resConstants.gemIconImg[v0.sealingNo - 17]
            )
            setV.T_HTxtV(
                variableView.popUpContent_Txtv[0] as TextView,
                v0.Str(resConstants.gemNameTxt[v0.sealingNo - 17])
            )

            // Owning a new gem changes the per-second mine income, so it is recomputed here.
            v0.mineImport[0] = v0.MineImportPerSec(0)

        }

        // A second queued sealed ore, if any, is promoted into the first slot and the queue slot
        // cleared; with none queued the slot is reset and its top icon hidden.
        if (v0.gemRefinedNum16_2 == 0) {

            v0.sealingNo = 0
            v0.gemRefinedNum[mainConstants.ma_SealedOre] = 0
            setV.Visible(variableView.topUi_Imgv[mainConstants.tu_SealedOre] as View, false)

        } else {

            v0.sealingNo = v0.sealingNo_2
            v0.gemRefinedNum[mainConstants.ma_SealedOre] = v0.gemRefinedNum16_2

            v0.sealingNo_2 = 0
            v0.gemRefinedNum16_2 = 0

            setV.Visible(variableView.topUi_Txtv[mainConstants.tu_SealedOre] as View, false)
        }

        setV.Visible(variableView.popUpContent_View[0] as View, true)

        aniV.AniInitStartV(
            variableView.popUp_Imgv[1] as ImageView,
            resConstants.highlightAniImg,
            0,
            resConstants.highlightAniImg.size,
            50,
            0
        )
        setV.Scale(variableView.popUp_Imgv[1] as View, 1.5f)

        setV.WHXY(
            variableView.popUpContent_Imgv[1] as View, v0.R_W(400f), v0.R_H(400f),
            v0.R_X(40f), v0.PadCom_Y() + v0.R_Y(300f)
        )
        aniV.AniInitStartV(
            variableView.popUpContent_Imgv[1] as ImageView,
            resConstants.stoneBreakAni,
            0,
            resConstants.stoneBreakAni.size,
            resConstants.breakAni_Dur,
            1
        )


        setV.Visible(variableView.popUp_Txtv[0] as View, false)

        SndPlay(
            resConstants.snd_DropFist2,
            1f
        )

        setV.Visible(variableView.popUpContent_Imgv[5] as View, true)
        setV.Visible(variableView.popUpContent_Txtv[5] as View, true)
        setV.Visible(variableView.popUpContent_Imgv[6] as View, true)
        setV.Visible(variableView.popUpContent_Txtv[6] as View, true)
        setV.Visible(variableView.popUpContent_Txtv[7] as View, true)

    }

    fun UltraCardMinerNoCom(): Int {

        val r = fu.RandomCom(1, 100)

        // ultraMinerRate is a percent checked against a roll of 1 to 100; within it, a grade-3
        // miner is drawn using pickUpMinerNo, otherwise a grade-2 miner.
        return if (r <= mainConstants.ultraMinerRate) v0.RandomMinerNo(
            3,
            mainConstants.pickUpMinerNo
        ) else {

            v0.RandomMinerNo(2)
        }
    }

    fun RecruitToMinerNo(code: Int): Int {

        var no: Int

        no = 0

        // Digit positions are read out of order: slot 0 gives the ones digit, slot 2 the tens,
        // slot 1 the hundreds and slot 3 the thousands, matching the order RecruitToCode packs
        // them. Only the low digit of each slot value is kept.
        no += fu.GetCodeValue(code, 0, 3) % 10

        no += fu.GetCodeValue(code, 1, 3) % 10 * 100

        no += fu.GetCodeValue(code, 2, 3) % 10 * 10

        no += fu.GetCodeValue(code, 3, 3) % 10 * 1000

        return no
    }

    fun RecruitToVersion(code: Int): Int {

        var no: Int

        no = 0

        // Mirror of RecruitToMinerNo using the tens digit of each slot, so the draw version is
        // rebuilt with the same slot-to-digit mapping.
        no += fu.GetCodeValue(code, 0, 3) / 10

        no += fu.GetCodeValue(code, 1, 3) / 10 * 100

        no += fu.GetCodeValue(code, 2, 3) / 10 * 10

        no += fu.GetCodeValue(code, 3, 3) / 10 * 1000

        return no
    }

    fun RecruitToCode(code: Int): Int {

        var code2 = 0

        // Each slot holds one miner digit in its ones place and the matching drawVer digit in its
        // tens place. Miner 1234 with drawVer 5678 gives slots 48, 26, 37, 15; RecruitToMinerNo
        // returns 1234 and RecruitToVersion 5678. Only four digits of each survive.
        code2 = fu.SetCodeValue(
            code % 10 + mainConstants.drawVer % 10 * 10,
            code % 1000 / 100 + mainConstants.drawVer % 1000 / 100 * 10,
            code % 100 / 10 + mainConstants.drawVer % 100 / 10 * 10,
            code % 10000 / 1000 + mainConstants.drawVer % 10000 / 1000 * 10
        )

        return code2
    }

    fun MinerStarUpdateEvent(minerIndex: Int, starValue: Int) {

        // An event id of 0 means the miner has no event, so nothing is sent.
        if (constantsMiner.minerEventId[minerIndex] != 0) fg.UpdateEvent_MinerStar(
            constantsMiner.minerEventId[minerIndex],
            starValue
        )

    }

    fun FoldMinerCard() {

        // A zero minerLotsTime means no draw cooldown is running; otherwise the popup closes and a
        // cooldown message is shown.
        if (v0.minerLotsTime == 0L) {

            v0.popCode = fu.SetCodeValue(mainConstants.pop_MinerDraw, 1, 0, 0)

            SndPlay(
                resConstants.snd_Card,
                1f
            )

            setV.Visible(variableView.popUp_Txtv[0] as View, false)
            setV.Visible(variableView.popUpContent_Txtv[10] as View, false)
            setV.Visible(variableView.popUpContent_Imgv[9] as View, false)
            setV.Visible(variableView.popUpContent_Imgv[10] as View, false)
            setV.Visible(variableView.popUpContent_Txtv[11] as View, false)

            setV.Visible(variableView.popUpContent_View[1] as View, false)
            setV.Visible(variableView.popUpContent_View[2] as View, false)

            // The card reveal runs only after the 750 ms zoom-out has finished.
            aniV.ZoomOutX(variableView.game_Layout[mainConstants.gl_PopUpContent] as View, 750L) {

                UnfoldMinerCard()
            }
        } else {

            sp.PopUpClose()
            MessageSet(v0.Str(R.string.cooldowntime), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)

        }
    }

}
