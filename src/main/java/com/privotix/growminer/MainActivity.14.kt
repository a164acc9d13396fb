package com.privotix.growminer

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    // MVC constants
    private val resConstants            = Constants_Res()
    private val constantsMiner          = Constants_Miner()
    private val mainConstants           = Constants_Main()

    // MVC variable
    private val variableView            = Variable_View()

    // MVC class
    private val GetV                    = ViewGetting()

    // Portal
    fun PortalUp() {
        aniV.FadeOut(variableView.topUi_View[0], 500L)
        // The portal sound plays when the power-up bottom menu is open or no mini layer is shown.
        if(fu.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_PowerUp,true) || v0.Mini(0)==mainConstants.mn_None)  SndPlay(resConstants.snd_Portal,1f)
        setV.Visible(variableView.game_Imgv[mainConstants.gi_PortalGreen] as View, true)
        setV.Visible(variableView.game_Imgv[mainConstants.gi_PortalOrange] as View, true)
        setV.S_DirTop(variableView.game_Scrv[mainConstants.gs_Mine] as ScrollView)
        // Only on the first portal are the background rows rebuilt from the current mine's gap and
        // stone images; rows 2 to 5 alternate odd and even outer stone images.
        if (v0.lv_MyHero[mainConstants.pu_Portal] == 0) {
            setV.I_Bmp(variableView.bgInner_Imgv[1] as ImageView,
                resConstants.mineBgGapImg[v0.curMineNo])
            setV.Init(variableView.bgInnerRail_Imgv[1] as View)
            setV.Init(variableView.bgOuter_Imgv[1] as View)
            setV.Init(variableView.bgOuter_Txtv[1] as View)
            for (i in 2..5) {
                setV.I_Bmp(variableView.bgInner_Imgv[i] as ImageView,
                    resConstants.mineBgStoneImg[v0.curMineNo])
                setV.I_Bmp(variableView.bgOuter_Imgv[i] as ImageView,
                    if(i%2 == 1) resConstants.mineBgStoneOuterOddImg[v0.curMineNo] else resConstants.mineBgStoneOuterEvenImg[v0.curMineNo]
                )
            }
        }
        // Incremented after the first-portal setup above, which checks for level 0, and before the
        // floor and train placement below, which reads the new level.
        v0.lv_MyHero[mainConstants.pu_Portal]=v0.lv_MyHero[mainConstants.pu_Portal]!!+1 // up
        // Bottom powerUp bar
        if (fu.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_PowerUp,true)) {
            val btmMenuItemIdx = mainConstants.sb2_PowerUp
            setV.T_HTxt(variableView.bottomMenu_Txtv[mainConstants.pu_Portal] as TextView, sw.BottomMenuItemTxtSet(btmMenuItemIdx,mainConstants.pu_Portal))
            setV.T_HTxt(variableView.bottomMenuBtn_Txtv[mainConstants.pu_Portal] as TextView, sw.BottomMenuBtnTxtSet(btmMenuItemIdx,mainConstants.pu_Portal))
        }
        // Saved before VisibleFloorCom overwrites it, because the loop below needs the old count
        // to reset rows that are no longer visible.
        val preVisibleFloorNum = v0.visibleFloorNum

        v0.visibleFloorNum = v0.VisibleFloorCom()

        MineScrollSet() // at scrollview scroll setting

        for (i in 0 until mainConstants.blockViewNum) BlockPlaceSet(i)
        CrackPlaceSet()
        // The previous visible floor count sets the range, so rows that were visible before but
        // fall outside the new count are reset in the else branch.
        for (i in 2 until preVisibleFloorNum+1) {
            if (i < v0.visibleFloorNum+1) {
                // Floor number shown in row i; each portal level advances floorPerPortal floors,
                // and rows start at 2, hence the -2. Example: i=2, portal level 1, floorPerPortal
                // 10 gives floor 10.
                val tempFloorNum = i + v0.lv_MyHero[mainConstants.pu_Portal]!!*mainConstants.floorPerPortal - 2
                // A rail segment is shown only when the rail count covers this floor, with railNum
                // rounded up to tens. Example: railNum 21 gives 3, so floors up to 3 show rails.
                setV.Visible(variableView.bgInnerRail_Imgv[i] as View, (((v0.railNum+9) / 10) >= tempFloorNum))
                v0.RailXSet(i)
                setV.T_HTxtV(variableView.bgOuter_Txtv[i] as TextView, v0.FloorMeterTxt(tempFloorNum))
            } else {
                setV.Init(variableView.bgInner_Imgv[i] as View)
                setV.Init(variableView.bgInnerRail_Imgv[i] as View)
                setV.Init(variableView.bgOuter_Imgv[i] as View)
                setV.Init(variableView.bgOuter_Txtv[i] as View)
            }
        }
        for (i in 0 until constantsMiner.workerAllNum) {
            // Only placed miners at level 2 with an assigned idx are repositioned.
            if (v0.miner[i].level==2 && v0.miner[i].idx != -1) {
                v0.MinerXY(i)
                // Grid coordinates become pixels at 20 per cell, shifted left by one cell after
                // xPadding is added; R_X and R_Y then scale to the screen.
                setV.XY(v0.miner[i].body_Imgv as View,v0.R_X((v0.miner[i].x + mainConstants.xPadding) * 20f - 20f),v0.R_Y(v0.miner[i].y * 20f))
            }
        }
        for (i in 0 until mainConstants.trainMaxNum) {
            // Spacing and flip are reset only while railNum stays below 100 per portal level;
            // TrainXY and XY still run for every train.
            if ((v0.lv_MyHero[mainConstants.pu_Portal]!! * 100) > v0.railNum) {
                // Spacing grows by 2 per train index: train 0 gets 6, train 1 gets 8.
                val isMoveableTrainNum = i * 2 + 6
                v0.minecart[i].space = isMoveableTrainNum.toFloat()
                val trainDirFlipRate = if(v0.minecart[i].dir==1) 1f else -1f // train flip by direction
                setV.ScaleX(v0.minecart[i].body_Imgv as View  , trainDirFlipRate)
            }
            v0.TrainXY(i)
            setV.XY(v0.minecart[i].body_Imgv as View,v0.R_X((v0.minecart[i].x + mainConstants.xPadding) * 20f - 20f),
                v0.R_Y((v0.minecart[i].y * 20f) - 4)
            )
        }
        RailReadySet(true)

        v0.GapBtnSet()

        v0.BottomBtnTxtSet(mainConstants.sb2_PowerUp)

        // fever counter
        if (v0.counterFever < -3) {
            v0.counterFever += smf.counterFeverCoolPortalBonus
            if (v0.counterFever >= -3) v0.counterFever = -3
        } else if (v0.floorNum >= smf.counterOpenFloor && v0.counterFever <= -1) v0.counterFever += 1
    }

    fun PowerUp(i:Int) {
        // The level is raised before the when block, so every branch below recomputes its stats
        // from the new level.
        v0.lv_MyHero[i]=v0.lv_MyHero[i]!!+1

        when (i) {
            mainConstants.pu_Bunshin -> {
                v0.shadowPower = v0.BunshinPower()
                if (fu.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Bottom,mainConstants.sb2_PowerUp,true))
                    setV.I_Bmp(variableView.bottomMenuIcon_Imgv[i] as ImageView,
                        this.resConstants.itemIconImg_Bunshin[v0.lv_MyHero[mainConstants.pu_Bunshin]!!/10])
                // recordedShadowNo only ever goes up to the highest Bunshin level reached.
                if (v0.recordedShadowNo < v0.lv_MyHero[mainConstants.pu_Bunshin]!!) v0.recordedShadowNo = v0.lv_MyHero[mainConstants.pu_Bunshin]!!
                v0.BottomBtnTxtSet(mainConstants.sb2_PowerUp)
            }
            mainConstants.pu_Power -> { // pu_Power
                v0.miner[0].power = fu.RepeatRateCom(constantsMiner.initMinerPower[0].toLong(),
                    constantsMiner.minerPowerIncreaseRate, v0.lv_MyHero[mainConstants.pu_Power]!!)
            }
            mainConstants.pu_MiningSpd -> { // pu_MiningSpd
                // Each level subtracts 1 from the base speed value; nothing here stops it reaching
                // zero or below.
                v0.miner[0].speed = constantsMiner.initMinerSpeed[0]-v0.lv_MyHero[mainConstants.pu_MiningSpd]!!
            }
            mainConstants.pu_MovingSpd -> { // pu_MovingSpd
                v0.miner[0].v = fu.RepeatRateCom(constantsMiner.initMinerV[0].toLong(),
                    constantsMiner.vIncreaseRate, v0.lv_MyHero[mainConstants.pu_MovingSpd]!!)
            }
            mainConstants.pu_Stamina -> { // pu_Stamina
                v0.miner[0].stamina = 5 + v0.lv_MyHero[mainConstants.pu_Stamina]!!
            }
            mainConstants.pu_Lodge -> { //pu_Lodge
                v0.BottomBtnTxtSet(mainConstants.sb2_Miner)
            }
            in 8..11 -> { // recruit
                for(k in 0 until constantsMiner.workerAllNum) {
                    if (constantsMiner.initMinerType[k] + 7 == i) {
                        if (v0.miner[k].level == 2) {
                            v0.miner[k].power =
                                fu.RepeatRateCom(constantsMiner.initMinerPower[k].toLong(),
                                    constantsMiner.minerPowerIncreaseRate,
                                    v0.lv_MyHero[constantsMiner.initMinerType[k] + 7]!!
                                )
                        }
                    }
                }
            }
        } // when

        // wordings
        if (fu.CekCodeValue(v0.sceneCode, mainConstants.sc0_Game, mainConstants.sg1_Bottom, mainConstants.sb2_PowerUp, true)) {
            // The bar fades in only the first time it becomes visible.
            if (!GetV.Visible(variableView.bottomMenu_Bar[i] as View))
                aniV.FadeOutZoomIn(variableView.bottomMenu_Bar[i] as View, 500L)
            setV.T_HTxt(variableView.bottomMenu_Txtv[i] as TextView, sw.BottomMenuItemTxtSet(mainConstants.sb2_PowerUp, i))
            setV.T_HTxt(variableView.bottomMenuBtn_Txtv[i] as TextView, sw.BottomMenuBtnTxtSet(mainConstants.sb2_PowerUp, i))
            SndPlay(resConstants.snd_SkillUp, 1f)
        }
    }

    /**
     * Fills the left fuse slot first and then the right one; a value of 0 means the slot is empty.
     * The same miner cannot fill both slots.
     */
    fun MinerToFuseInput(i : Int) {
        val m = 0
        // Input is ignored until the mini layout has fully faded in.
        if(GetV.Alpah(variableView.mini_Layout[m] as View) != 1f) return
        if(v0.minerFuseLeft == 0) {
            if(v0.minerFuseRight != i) {
                v0.minerFuseLeft  = i
                setV.BgColorV(variableView.mini_View[m] as View, fu.RgbHex(this.resConstants.minerGradeColor[constantsMiner.initMinerGrade[i]]))
                aniV.AniInitStartV(variableView.mini_Imgv[m] as ImageView, MinerActionAni(v0.minerFuseLeft, -1), 0, MinerActionAni(v0.minerFuseLeft, -1).size, 150, 0)
                setV.T_HTxtV(variableView.mini_Txtv[m] as TextView, "${v0.Str(R.string.en__nodot)}${v0.minerFuseLeft+1} ${v0.ColorTxt(v0.Str(constantsMiner.minerName[v0.minerFuseLeft]), v0.Str(
                    R.string.t_yellow))}")
                val minerLotsPrice = v0.MinerLotsPrice()
                // The fuse label turns white only once both slots are filled, and the price turns
                // pink when money is short.
                setV.T_HTxtV(variableView.mini_Txtv[m+4] as TextView,"${v0.ColorTxt(v0.Str(R.string.fuse), if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0 ) v0.Str(R.string.b_white) else v0.Str(R.string.t_pink))}<br>${v0.ColorTxt(fu.MatOutput(mainConstants.ma_Money, minerLotsPrice, true), if(v0.myMoney < minerLotsPrice) v0.Str(R.string.t_pink) else v0.Str(R.string.b_white))}")
                SndPlay(this.resConstants.snd_DoorOpen, 1f)
                sm.MinerFuseInfoTxt()
                return
            }
            MessageSet(v0.Str(R.string.selectotherminer), fu.RgbHex(v0.Str(
                R.string.t_pink)), mainConstants.msgStartY)
            return
        }
        if(v0.minerFuseRight == 0) {
            if(v0.minerFuseLeft != i) {
                v0.minerFuseRight = i
                setV.BgColorV(variableView.mini_View[m+1] as View, fu.RgbHex(this.resConstants.minerGradeColor[constantsMiner.initMinerGrade[i]]))
                aniV.AniInitStartV(variableView.mini_Imgv[m+1] as ImageView, MinerActionAni(v0.minerFuseRight, -1), 0, MinerActionAni(v0.minerFuseRight, -1).size, 150, 0)
                setV.T_HTxtV(variableView.mini_Txtv[m+1] as TextView, "${v0.Str(R.string.en__nodot)}${v0.minerFuseRight+1} ${v0.ColorTxt(v0.Str(constantsMiner.minerName[v0.minerFuseRight]), v0.Str(
                    R.string.t_yellow))}")
                val minerLotsPrice = v0.MinerLotsPrice()
                setV.T_HTxtV(variableView.mini_Txtv[m+4] as TextView,"${v0.ColorTxt(v0.Str(R.string.fuse), if(v0.minerFuseLeft != 0 && v0.minerFuseRight != 0 ) v0.Str(R.string.b_white) else v0.Str(R.string.t_pink))}<br>${v0.ColorTxt(fu.MatOutput(mainConstants.ma_Money, minerLotsPrice, true), if(v0.myMoney < minerLotsPrice) v0.Str(R.string.t_pink) else v0.Str(R.string.b_white))}")
                SndPlay(this.resConstants.snd_DoorOpen, 1f)
                sm.MinerFuseInfoTxt()
                return
            }
            MessageSet(v0.Str(R.string.selectotherminer), fu.RgbHex(v0.Str(
                R.string.t_pink)), mainConstants.msgStartY)
            return
        }
        // Both slots are already filled, so the player is told to press fuse.
        MessageSet(v0.Str(R.string.pressfuse), fu.RgbHex(v0.Str(R.string.t_pink)), mainConstants.msgStartY)
    }
}
