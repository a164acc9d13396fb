package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.VV
import java.util.ArrayList

class Variable_Main // 세팅 관련 정보
{
    // >>>> -------- 게임 구성 요소 --------
    // ●광부
    private var minerTabMinerNum : Int = 50
    private var miner : ArrayList <Miner> = arrayListOf()
    private var workerNum : Int = MainActivity.C0.miner_StartNum // 광부 수
    private var workerLotsNum : Int = 0             // 광부 회차

    private var exPickPower : ArrayList <Long> = arrayListOf()
    private var pickPower : Long = MainActivity.C0.initPickPower // 첫 광부의 파워에 더해지는 곡괭이 파워

    private var lv_MyHero : ArrayList <Int> = arrayListOf()
    private var myEquipLv : ArrayList <Int> = arrayListOf()

    private var portion : Int = 0
    private var highPortion : Int = 0

    private var floorNum : Int = 0 // 현재 던전의 깊이(층 수)

    fun SuperiteCom(): Int = highPortion + portion

    private var curMineNo : Int = 0

    fun RealDmgCom(mNo: Int) : Long
    {
        return  if (mNo == 0)
                    // The first miner alone adds the shared pickPower. Every other miner adds
                    // exPickPower only when it has an extra-pick slot, then gets its own bonus
                    // rate. The necklace rate always goes last, on top of the result.
                    FU.RateCom( miner[mNo].power + pickPower,
                                MainActivity.C0.necklaceIncreaseRate,
                                myEquipLv[MainActivity.C0.et_Neck])
                else
                {
                    // A negative index means this miner has no extra-pick slot. exPickPower must
                    // not be indexed with it.
                    val exIdx = MainActivity.SMF.MinerExPickIdx(mNo) // 음수면 추가 곡괭이 파워 없음
                    FU.RateCom( FU.RateCom( miner[mNo].power + (if (exIdx >= 0) exPickPower[exIdx] else 0L),
                                            MainActivity.CM.bonusMinerPower[mNo],
                                            MinerExPowerMax(mNo)),
                                MainActivity.C0.necklaceIncreaseRate,
                                myEquipLv[MainActivity.C0.et_Neck])
                }

    }

    private var sceneCode : Int = 0
    private var miniCode : Int = 0
    private var popCode : Int = 0 // 팝업창 코드

    fun Scene(n: Int): Int = FU.GetCodeValue(sceneCode,n,3)
    fun Mini(n: Int): Int = FU.GetCodeValue(miniCode,n,3)
    fun Pop(n: Int): Int = FU.GetCodeValue(popCode,n,3)

    fun BottomMenuItemNum(): Int
    {
        val menuNo = Scene(2)
        // Only the miner tab adds minerTabMinerNum rows to the tab's base item count.
        return MainActivity.CR.bottomItemNum[menuNo] + if (menuNo == MainActivity.C0.sb2_Miner) minerTabMinerNum else 0
    }

    // ●갱도층, 철로 관련
    private var railNum : Int = 0 // 철로 진행 수치(10 단위로 한 철로)

    fun MeterTxt(floorNo: Int, mileAbb: Boolean) : String
    {
        // Floor 0 returns early as "0 M".
        if (floorNo == 0) return "0 M"
        // One floor counts as 4 meters. FU.LongMaxLmtMulCom does the multiply, so a huge floorNo
        // does not overflow.
        val tempFloor = MainActivity.FU.LongMaxLmtMulCom(floorNo, 4 )

        // From 10000 M upward the text switches to KM. With mileAbb the remainder is zero-padded
        // to three digits, so floor 2501 gives 10004 M, shown as "10.004 KM". Without mileAbb the
        // remainder is cut, giving "10 KM+".
        return  if (tempFloor >= 10000)
                    if (mileAbb)   (tempFloor / 1000).toString() +
                                    (if ((tempFloor%1000)==0L) "" else "." +
                                    (if ((tempFloor%1000) < 10L) "00"
                                    else if ((tempFloor%1000) < 100L) "0" else "") +
                                    (tempFloor%1000).toString()) + " KM"
                    else           (tempFloor / 1000).toString() + " KM+"
                else                tempFloor.toString() + " M"
    }
    fun FloorMeterTxt(floorNo: Int) : String
    {
        val mileFormula = MainActivity.FU.LongMaxLmtMulCom(floorNo, 4)
        // Only every tenth floor gets the gray distance suffix. For example, floor 10 shows as "10
        // F (40 M)".
        return floorNo.toString() + " F" +
                if (floorNo % 10 == 0)
                    " " + ColorTxt("("+ if (mileFormula >= 10000) (mileFormula / 1000).toString() + " KM+)"
                                        else mileFormula.toString() + " M)",Str(R.string.t_gray)) else ""
    }

    fun GapBtnClear() {
        for (i in 0 until MainActivity.C0.gapBtnNum) gapCode[i] = 0
        // The gap UI layer is shown or hidden from GapBtnOn() right after the codes are reset.
        SetV.Visible(VV.game_Layout[MainActivity.C0.gl_GapUi], GapBtnOn())

    }

    private var gapCode : ArrayList<Int> = arrayListOf()

    fun MineHeight(): Float {
        // With a portal level L, floors below L * floorPerPortal - 2 are not drawn, so the mine
        // height counts only the floors from there down.
        return  if (lv_MyHero[MainActivity.C0.pu_Portal] > 0)
                    MainActivity.C0.topHeight +
                            MainActivity.C0.underHeight * (floorNum + 1 -
                            ( lv_MyHero[MainActivity.C0.pu_Portal] * MainActivity.C0.floorPerPortal - 2 ))
                else
                    MainActivity.C0.topHeight + MainActivity.C0.underHeight * (floorNum + 1)
    }
    fun MineScrollHeight(): Float = MineHeight() + MainActivity.C0.surplusHeight

    // 게임 화면의 하단 메뉴가 열려 있을 때만 높이를 가짐
    fun BottomScrollHeight(): Float
    {
        // The height is 100 per menu item. The tab range from sb2_PowerUp to sb2_Mine adds 62
        // more. Any other scene gets 0.
        return  if (Scene(0) == MainActivity.C0.sc0_Game && Scene(1) == MainActivity.C0.sg1_Bottom)
                    BottomMenuItemNum() * 100.0F +
                            if (Scene(2) >= MainActivity.C0.sb2_PowerUp && Scene(2) <= MainActivity.C0.sb2_Mine) 62.0F else 0.0F
                else
                    0.0F
    }

    // Capacity is the lodge level times humanPerLodge, so at lodge level 0 the crew always counts
    // as full.
    fun MinerFull(): Boolean = workerNum >= lv_MyHero[MainActivity.C0.pu_Lodge] * MainActivity.C0.humanPerLodge

    // The price grows by page2_LotsIncreaseRate once for each earlier draw (workerLotsNum).
    fun MinerLotsPrice(): Long =
        FU.RepeatRateCom(   MainActivity.C0.page2_LotsInitPrice,
            MainActivity.C0.page2_LotsIncreaseRate,
            workerLotsNum)

    fun TypeGradeMinerNum(mType: Int, grade: Int) : Int
    {
        var num = 0
        for (i in 0 until MainActivity.CM.workerAllNum) {
            if (MainActivity.CM.initMinerType[i] == mType && MainActivity.CM.initMinerGrade[i] == grade) {
                num ++
            }
        }
        return  num
    }
    fun TypeGradeMinerNum(mType: Int, grade: Int, level: Int) : Int
    {
        var num = 0
        for (i in 0 until MainActivity.CM.workerAllNum) {
            // miner is indexed by the same worker number as the CM tables, so it must hold
            // workerAllNum entries.
            if (MainActivity.CM.initMinerType[i] == mType && MainActivity.CM.initMinerGrade[i] == grade&& miner[i].level == level) {
                num ++
            }
        }
        return  num
    }

    fun SuperRockNoUnlock(i : Int): Boolean
    {
        val rockNoLmt: Int =
            if (lv_MyHero[MainActivity.C0.pu_Portal] <= 10L - 10L * FU.More(curMineNo-2L,0L)) MainActivity.C0.ma_Coal
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 20 - 10 * FU.More(curMineNo-2L,0L)) 2
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 30 - 10 * FU.More(curMineNo-2L,0L)) MainActivity.C0.ma_Iron
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 50 - 10 * FU.More(curMineNo-2L,0L)) 4
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 60 - 10 * FU.More(curMineNo-2L,0L)) 5
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 70 - 10 * FU.More(curMineNo-2L,0L)) 6
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 80 - 10 * FU.More(curMineNo-2L,0L)) 7
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 100 - 10 * FU.More(curMineNo-2L,0L)) 8
            else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 110 - 10 * FU.More(curMineNo-2L,0L)) 9
            else
            {
                (if (lv_MyHero[MainActivity.C0.pu_Portal] <= 120 - 10 * FU.More(curMineNo-2L,0L)) 10
                else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 130 - 10 * FU.More(curMineNo-2L,0L)) 11
                else if (lv_MyHero[MainActivity.C0.pu_Portal] <= 150 - 10 * FU.More(curMineNo-2L,0L)) 12
                else                                                                                  13)
            }
        return  MainActivity.SM.rockRewardNo[i] <= rockNoLmt
    }
    // 새로 추가시킬 슈퍼 광물의 번호
    fun SuperRockNoSelect(): Int
    {
        // Unlocked rocks are counted first, so the random draw covers only unlocked kinds.
        var numCount = 0
        for (i in 0 until MainActivity.CR.kindOfRock) if (SuperRockNoUnlock(i)) numCount ++
        if (numCount > 0)
        {
            var ranNo : Int = FU.RandomCom(0,numCount)
            for (i in 0 until MainActivity.CR.kindOfRock) if (SuperRockNoUnlock(i))
            {
                ranNo --
                if (ranNo == 0) {
                    return i
                }
            }
        }
        // When no rock kind is unlocked, 0 is returned.
        return 0
    }

    fun RailXSet(railNo : Int)
    {
        if (railNo == 0)
            SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(2 * 80.0F))
        else if (lv_MyHero[MainActivity.C0.pu_Portal] > 0)
        {
            if (railNo == 1)
                SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(80.0F/2))
            else
            {
                // With a portal, drawn rail slots after the first two map to absolute rails
                // starting at the portal floor.
                val newRailNo = lv_MyHero[MainActivity.C0.pu_Portal] * MainActivity.C0.floorPerPortal + railNo - 2
                // (railNum + 10) / 10 is the rail that is currently being laid. Only that rail is
                // shifted, and the other rails sit at 40. For example, railNum 23 gives rail 3
                // with offset 40 * 7 + 40. Even rails slide the opposite way from odd ones.
                if ((railNum+10)/10 == newRailNo)
                    SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(80.0F/2*(if (newRailNo%2==0) -1 else 1) * (10-railNum%10)+80.0F/2))
                else
                    SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(80.0F/2))
            }
        }
        else
        {
            if ((railNum+10)/10 == railNo)
                SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(80.0F/2*(if (railNo%2==0) -1 else 1) * (10-railNum%10)+80.0F/2))
            else
                SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(80.0F/2))

        }

    }

    fun GapBtnClick(btnNo : Int)
    {
        // Digit 0 of the gap code holds the kind: 1 is a super rock, 2 is a bonus. Digit 1 holds
        // the rock number or the bonus variant.
        if (FU.GetCodeValue(gapCode[btnNo],0,1) == 1)
            SM.MiniOpen(MainActivity.C0.mn_SuperRock, FU.GetCodeValue(gapCode[btnNo],1, 1))
        else if (FU.GetCodeValue(gapCode[btnNo],0,1) == 2)
            if (FU.GetCodeValue(gapCode[btnNo],1,1) == 0)
            {
                // The bonus multiplier must be set before the mini window opens, since the window
                // reads SM.getBonusTimes.
                SM.getBonusTimes = MainActivity.CR.matBonusTimes[0]
                SM.MiniOpen(MainActivity.C0.mn_LogDrop, 0)
            }
            else if (FU.GetCodeValue(gapCode[btnNo],1,1) == 1)
            {
                SM.getBonusTimes = MainActivity.CR.matBonusTimes[1]
                SM.MiniOpen(MainActivity.C0.mn_Sniper, 0)
            }
        // All gap buttons are cleared after any click, so each offer can be used only once.
        GapBtnClear()
    }

}
