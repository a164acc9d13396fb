package com.privotix.growminer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    companion object {
        private val resConstants = Constants_Res()
        private val constantsMiner = Constants_Miner()
        private val mainConstants = Constants_Main()
        private val variableView = Variable_View()
    }

    /**
     * Moves play to the mine chosen by Scene(3) and rebuilds per-mine state; preMineNum is
     * captured first because curMineNo is overwritten immediately and the old mine's level, bonus
     * miners, lowest floor and save flag are still written afterwards.
     */
    fun MineReset() {
        var preMineNum = v0.curMineNo
        v0.curMineNo = v0.Scene(3)
        // The mine being left is marked level 2 and the new one level 3 in the same array, so when
        // both indices are equal the later write wins and the mine stays at 3.
        v0.myMineLv[preMineNum] = 2
        v0.myMineLv[v0.curMineNo] = 3
        v0.mineBonusMinerNum[preMineNum] = v0.HiredTypeMinerCom(2)
        // mineLowest only ever grows, keeping the deepest floor reached in the mine being left.
        if (v0.mineLowest[preMineNum] < v0.mineBNum[preMineNum]) { v0.mineLowest[preMineNum] = v0.mineBNum[preMineNum] }
        // The +1 index is guarded by curMineNo being 1..4, so myMineLv must hold at least index 5.
        if (v0.curMineNo in 1..4 && v0.myMineLv[v0.curMineNo + 1] == 0) { v0.myMineLv[v0.curMineNo + 1] = 1 } // 다음 광산 레벨이 0이면 1로 설정
        for (i in 0 until resConstants.b1_ItemNum) { v0.lv_MyHero[i] = 0 }
        v0.shadowPower = v0.BunshinPower()
        for (i in 0 until constantsMiner.workerAllNum) {
            // Slot 0 is restarted rather than fired, which is why workerNum is set to 1 just
            // below.
            if (i == 0) { MinerRestart(i) } else { MinerFire(i, 0) }
        }
        v0.workerLotsNum = 0
        v0.workerNum = 1
        v0.mineMinerNum[v0.curMineNo] = v0.workerNum
        v0.mineBonusMinerNum[v0.curMineNo] = 0
        // Restarting from the 1500-floor entry point seeds the break counter at 30020 instead of
        // 10, so the floor derived by FloorCom on the next line reflects that deeper start.
        v0.blockBreakNum = if (SW.restartFloor == 1500L) { 30020 } else { 10 }
        v0.floorNum = v0.FloorCom()
        v0.mineBNum[v0.curMineNo] = v0.floorNum
        // The portal level is derived from the floor, e.g. floor 1500 gives portal level 150, and
        // FloorUpdate relies on it to offset the floor labels.
        v0.lv_MyHero[mainConstants.pu_Portal] = v0.floorNum / 10
        for (i in 0 until mainConstants.blockPerFloor) {
            v0.mineral[i] = 0
            v0.mineralA[i] = 0
        }
        BlockMaxHpSet()
        BlockHpBarSet()
        // preBlockHp must be taken after BlockMaxHpSet and BlockHpBarSet so it matches the freshly
        // reset block.
        v0.preBlockHp = v0.blockHp
        v0.GapBtnClear()
        v0.mineSaveTree = 0
        v0.mineSaveImport[preMineNum] = 0
        v0.mineSaveImport[v0.curMineNo] = 0
        v0.tapEffTurn = 0
        v0.counterFever = -3
        v0.railNum = 0
        // 보유한 광차를 초기 위치와 상태로 되돌림
        for (i in 0 until mainConstants.trainMaxNum) {
            if (v0.minecart[i].level > 0) {
                // Owned carts are spaced 2 units apart from 6, e.g. cart 0 at 6, cart 1 at 8, cart
                // 2 at 10; carts with level 0 are left untouched.
                v0.minecart[i].space = 6f + (2f * i)
                v0.minecart[i].preSpace = v0.minecart[i].space
                v0.minecart[i].dir = 1
                v0.minecart[i].act = 0
                v0.minecart[i].preDir = v0.minecart[i].dir
                v0.minecart[i].preAct = v0.minecart[i].act
                v0.minecart[i].curStamina = v0.minecart[i].stamina + v0.minecart[i].bonusStamina
                v0.minecart[i].coolTime = 0
                v0.minecart[i].inventory = 0
                v0.minecart[i].curRail = 0
                v0.TrainXY(i)
                v0.minecart[i].idx = -1
                setV.Gone(v0.minecart[i].body_Imgv)
                // The image is hidden before the reference is dropped so the view does not stay on
                // screen without an owner.
                v0.minecart[i].body_Imgv = null
            }
        }
        RailReadySet(false)
        AutoOverGaugeSet(0)
        // Only an actual change of mine earns the first-mine-change achievement; re-entering the
        // same mine does not.
        if (preMineNum != v0.curMineNo) { FG.AchievementSubmit(mainConstants.ac_FirstMineChange) }
        SceneStart_Game()
        // The fade-out comes after SceneStart_Game so the rebuilt scene is what gets revealed.
        aniV.FadeOut(variableView.fade_View, 500L)
    }

    fun MineScrollSet() {
        setV.H(variableView.game_Imgv.get(mainConstants.gi_MineHeight), v0.R_H(v0.MineScrollHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_MineInner) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_Block) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_Miner) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_MineOuter) as View, v0.R_H(v0.MineHeight()))
        setV.H(variableView.game_Layout.get(mainConstants.gl_Fragment) as View, v0.R_H(v0.MineHeight()))
    }

    fun FloorUpdate() {
        v0.floorNum = v0.FloorCom()
        v0.mineBNum[v0.curMineNo] = v0.floorNum
        v0.allFloorNum = FU.IntMaxLmtAddCom(v0.allFloorNum, 1)
        // floorLowestNum only increases, so the 1500-floor achievement is submitted on each new
        // record at or past overFloor.
        if (v0.floorNum > v0.floorLowestNum) {
            v0.floorLowestNum = v0.floorNum
            if (v0.floorLowestNum >= mainConstants.overFloor) { FG.AchievementSubmit(mainConstants.ac_Reach1500F) }
        }
        // The review prompt fires only on exact multiples of reviewFloor and is suppressed while a
        // drill shadow is active.
        if (!v0.reviewOnOff && v0.floorNum >= mainConstants.reviewFloor && v0.floorNum % mainConstants.reviewFloor == 0) {
            if (!DrillBunshinOn()) {
                v0.reviewReady = true
            }
        }
        v0.visibleFloorNum = v0.VisibleFloorCom()
        MineScrollSet()
        if (v0.lv_MyHero[mainConstants.pu_Portal] > 0) {
            setV.I_BmpV(variableView.bgInner_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInner_Imgv, v0.visibleFloorNum)), resConstants.mineBgStoneImg[v0.curMineNo])
            setV.I_Bmp(variableView.bgInnerRail_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInnerRail_Imgv, v0.visibleFloorNum)) as ImageView, R.drawable.s2_rail)
            // With portals the label is shifted by portal level times floorPerPortal minus 2, and
            // the same offset gates rail visibility; (railNum + 9) / 10 rounds up, e.g. 11 rails
            // count as 2 floors.
            setV.Visible(variableView.bgInnerRail_Imgv.get(v0.visibleFloorNum) as View, if (v0.visibleFloorNum <= 1 || (v0.railNum + 9) / 10 < v0.visibleFloorNum + (v0.lv_MyHero[mainConstants.pu_Portal] * mainConstants.floorPerPortal) - 2) { false } else { true })
            // Outer art alternates by floor parity: visible floor 1, 3, 5 take the odd image.
            setV.I_BmpV(variableView.bgOuter_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Imgv, v0.visibleFloorNum)), if ((v0.visibleFloorNum - 1) % 2 == 0) { resConstants.mineBgStoneOuterOddImg[v0.curMineNo] } else { resConstants.mineBgStoneOuterEvenImg[v0.curMineNo] })
            setV.T_FCGHTV(variableView.bgOuter_Txtv.get(setV.IdxTxtv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Txtv, v0.visibleFloorNum)), v0.nesFont, android.graphics.Color.WHITE, 11, v0.FloorMeterTxt(v0.visibleFloorNum + (v0.lv_MyHero[mainConstants.pu_Portal] * mainConstants.floorPerPortal) - 2))
        } else {
            // Without portals the first five visible floors use soil art and deeper ones stone;
            // portal runs always use stone.
            setV.I_BmpV(variableView.bgInner_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInner_Imgv, v0.visibleFloorNum)), if (v0.visibleFloorNum - 1 < 5) { resConstants.mineBgSoilImg[v0.curMineNo] } else { resConstants.mineBgStoneImg[v0.curMineNo] })
            setV.I_Bmp(variableView.bgInnerRail_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInnerRail_Imgv, v0.visibleFloorNum)) as ImageView, R.drawable.s2_rail)
            setV.Visible(variableView.bgInnerRail_Imgv.get(v0.visibleFloorNum) as View, if ((v0.railNum + 9)/ 10 < v0.visibleFloorNum) { false } else { true })
            setV.I_BmpV(variableView.bgOuter_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Imgv, v0.visibleFloorNum)), if ((v0.visibleFloorNum - 1) % 2 == 0) { if (v0.visibleFloorNum - 1 < 5) { resConstants.mineBgSoilOuterOddImg[v0.curMineNo] } else { resConstants.mineBgStoneOuterOddImg[v0.curMineNo] } } else { if (v0.visibleFloorNum - 1 < 5) { resConstants.mineBgSoilOuterEvenImg[v0.curMineNo] } else { resConstants.mineBgStoneOuterEvenImg[v0.curMineNo] } })
            setV.T_FCGHTV(variableView.bgOuter_Txtv.get(setV.IdxTxtv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Txtv, v0.visibleFloorNum)), v0.nesFont, android.graphics.Color.WHITE, 11, v0.FloorMeterTxt(v0.visibleFloorNum))
        }
        setV.WHXY(variableView.bgInner_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInner_Imgv, v0.visibleFloorNum)) as View, v0.R_W(480f), v0.R_H(mainConstants.underHeight), 0f, v0.R_Y(mainConstants.topHeight + (mainConstants.underHeight * (v0.visibleFloorNum - 1))))
        setV.WHY(variableView.bgInnerRail_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineInner) as FrameLayout, variableView.bgInnerRail_Imgv, v0.visibleFloorNum)) as View, v0.R_W(400f), v0.R_H(8f), v0.R_Y(mainConstants.topHeight + 92 + (mainConstants.underHeight * (v0.visibleFloorNum - 1))))
        v0.RailXSet(v0.visibleFloorNum)
        setV.WHXY(variableView.bgOuter_Imgv.get(setV.IdxImgv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Imgv, v0.visibleFloorNum)) as View, v0.R_W(480f), v0.R_H(mainConstants.underHeight), 0f, v0.R_Y(mainConstants.topHeight + (mainConstants.underHeight * (v0.visibleFloorNum - 1))))
        setV.T_WHXYS(variableView.bgOuter_Txtv.get(setV.IdxTxtv(variableView.game_Layout.get(mainConstants.gl_MineOuter) as FrameLayout, variableView.bgOuter_Txtv, v0.visibleFloorNum)), v0.R_W(360f), v0.R_H(24f), v0.R_X(10f), v0.R_Y(mainConstants.topHeight + (mainConstants.underHeight * (v0.visibleFloorNum - 1))), v0.R_Y(26f))
        v0.BottomBtnTxtSet(mainConstants.sb2_PowerUp)
        if (v0.lv_MyHero[mainConstants.pu_Portal] == 0) {
            // The free portal triggers at visible floor 44 on the first portal and 46 once one is
            // owned.
            if (v0.visibleFloorNum >= 44) {
                PortalUp()
                FG.AchievementSubmit(mainConstants.ac_FreePortal)
            }
        } else {
            if (v0.visibleFloorNum >= 46) {
                PortalUp()
                FG.AchievementSubmit(mainConstants.ac_FreePortal)
            }
        }
        if (v0.floorNum >= SMF.counterOpenFloor) { v0.MenuBtnAlarmSymbolSet() }
    }

    fun ResolSet_Game_Mini() {
        setV.WHXY(variableView.game_Layout.get(setV.IdxLayout(variableView.gameFL, variableView.game_Layout, mainConstants.gl_Mini)) as View, v0.R_W(mainConstants.resolutionStd_W), v0.screenHeight, 0f, 0f)
    }
}
