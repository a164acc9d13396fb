package com.privotix.growminer

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity(), View.OnTouchListener {

    private val resConstants = Constants_Res()
    private val mainConstants = Constants_Main()
    private val variableView = Variable_View()
    private val GetV = ViewGetting()

    // 메시지 -----------------------------------------------------
    fun MessageSet(MS_str:String, color:Int, y:Float)
        {
        // Falls back to slot 0 if no live slot has coolTime at or below msgTxtDur, so a slot is
        // always chosen.
        var num = 0
        var min:Int = mainConstants.msgTxtDur
        for (i in 0 until mainConstants.msgTxtNum)
            {
            if (v0.msg[i].coolTime == 0)
                {
                MessageAppear(i,MS_str,color,y)
                return
                }
                else if ((v0.msg[i].coolTime > 0) && (v0.msg[i].coolTime <= min))
                {
                min = v0.msg[i].coolTime
                num = i
                }
            }
        MessageAppear(num,MS_str,color,y)
        }

    /**
     * Starts slot num at full duration and speeds up every other live message so older ones clear
     * quickly.
     */
    fun MessageAppear(num: Int, MA_str: String, color: Int, y: Float)
        {
        v0.msg[num].coolTime = mainConstants.msgTxtDur                          // 유지 시간
        v0.msg[num].y = y
        v0.msg[num].speed = 1

        SetV.T_Color(v0.msg[num].msg_Txtv,color)
        SetV.T_HTxtV(v0.msg[num].msg_Txtv,MA_str)
        SetV.Y(v0.msg[num].msg_Txtv,v0.R_Y(v0.msg[num].y + v0.topUiY))
        // Height grows 22 units per text line plus 4 padding, so 2 lines give 48 before R_H
        // scaling.
        SetV.H(v0.msg[num].msg_Txtv,v0.R_H(4f + (GetV.T_Line(v0.msg[num].msg_Txtv) * 22)))

        for (i in 0 until mainConstants.msgTxtNum)
            {
            if ((num != i) && (v0.msg[i].coolTime > 0))
                {
                // Caps older messages at msgTxtDur - 40, so a new message leaves at most that much
                // time on the rest; for example, if msgTxtDur is 200, the others keep at most 160.
                if (v0.msg[i].coolTime > mainConstants.msgTxtDur - 40)
                    {
                    v0.msg[i].coolTime = mainConstants.msgTxtDur - 40
                    }
                v0.msg[i].speed = 5
                // Only reached when coolTime was already positive and the cap did not bring it to
                // zero or below; then the slot is hidden and reset to idle.
                if (v0.msg[i].coolTime <= 0)
                    {
                    SetV.Visible(v0.msg[i].msg_Txtv, false)
                    v0.msg[i].txt = ""
                    v0.msg[i].coolTime = 0
                    }
                }
            }
        // A pink message also plays the negative sound; the check compares the resolved colour
        // value, not a name.
        if (color == FU.RgbHex(v0.Str(R.string.t_pink)))
            {
            SndPlay(resConstants.snd_Negative,1f)
            }
        }

    // 돈얻은 메시지 -----------------------------------------------------
    fun MoneyMsgSet(MM_str: String, y: Float)
        {
        var num = 0
        var min:Int = mainConstants.msgTxtDur
        val msgNum = mainConstants.msgTxtNum
        for (i in 0 until msgNum)
            {
            if (v0.moneyMsg[i].coolTime == 0)
                {
                MoneyMsgAppear(i,MM_str,y)
                return
                }
            else if ((v0.moneyMsg[i].coolTime > 0) && (v0.moneyMsg[i].coolTime <= min))
                {
                min = v0.moneyMsg[i].coolTime
                num = i
                }
            }
        MoneyMsgAppear(num, MM_str, y)
        }

    fun MoneyMsgAppear(num: Int, MM_str: String, y: Float)
        {
        v0.moneyMsg[num].coolTime = mainConstants.msgTxtDur
        v0.moneyMsg[num].y = y
        v0.moneyMsg[num].speed = 1
        SetV.T_HTxtV(v0.moneyMsg[num].msg_Txtv,MM_str)
        // Unlike MessageAppear, y is not offset by topUiY, and text colour and height are left as
        // they were.
        SetV.Y(v0.moneyMsg[num].msg_Txtv,v0.R_Y(v0.moneyMsg[num].y))
        for (i in 0 until mainConstants.msgTxtNum)
            {
            if ((num != i) && (v0.moneyMsg[i].coolTime > 0))
                {
                if (v0.moneyMsg[i].coolTime > mainConstants.msgTxtDur - 40)
                    {
                    v0.moneyMsg[i].coolTime = mainConstants.msgTxtDur - 40
                    }
                v0.moneyMsg[i].speed = 5
                if (v0.moneyMsg[i].coolTime <= 0)
                    {
                    SetV.Visible(v0.moneyMsg[i].msg_Txtv, false)
                    v0.moneyMsg[i].txt = ""
                    v0.moneyMsg[i].coolTime = 0
                    }
                }
            }
        }

    /*************************************************************************
     * 데미지 텍스트
     *************************************************************************/
    fun DamageSet(dmg:Long, color: Int)
        {
        var num = 0
        var min:Int = mainConstants.dmgTxtDur
        val dmgNum = mainConstants.dmgTxtNum
        for (i in 0 until dmgNum)
            {
            if (v0.damage[i].coolTime == 0)
                {
                DamageAppear(i, dmg, color)
                return
                }
             else if ((v0.damage[i].coolTime > 0) && (v0.damage[i].coolTime <= min))
                {
                min = v0.damage[i].coolTime
                num = i
                }
            }
        DamageAppear(num, dmg, color)
        }

    fun DamageAppear(num: Int, dmg:Long, color: Int)
        {
        v0.damage[num].dmg = dmg
        // Records the block break count at spawn so the text can be tied to the block it hit.
        v0.damage[num].tgtBlock = v0.blockBreakNum
        v0.damage[num].coolTime = mainConstants.dmgTxtDur
        v0.damage[num].speed = 1
        SetV.T_Color(v0.damage[num].dmg_Txtv,color)
        SetV.T_HTxt(v0.damage[num].dmg_Txtv,FU.ValueOutput_EN(dmg,2))
        SetV.T_HTxt(v0.damage[num].outline_Txtv,FU.ValueOutput_EN(dmg,2))
        SetV.XY(v0.damage[num].dmg_Layout,v0.R_X(v0.DmgTextX(num)),v0.R_Y(v0.DmgTextY(num)))
        SetV.Visible(v0.damage[num].dmg_Layout,true)

        for (i in 0 until mainConstants.dmgTxtNum)
            {
            if ((num != i) && (v0.damage[i].coolTime > 0))
                {
                // Older damage texts keep at most dmgTxtDur - 10, a much shorter trim than the
                // message pools use.
                if (v0.damage[i].coolTime > mainConstants.dmgTxtDur - 10)
                    {
                    v0.damage[i].coolTime = mainConstants.dmgTxtDur - 10
                    }

                v0.damage[i].speed = DmgTxtSpdCom()
                // Repositions each live text after the new one is placed, using DmgTextY(i).
                SetV.Y(v0.damage[i].dmg_Layout,v0.R_Y(v0.DmgTextY(i)))
                if (v0.damage[i].coolTime <= 0)
                    {
                    SetV.Visible(v0.damage[i].dmg_Layout, false)
                    v0.damage[i].dmg = 0
                    v0.damage[i].tgtBlock = 0
                    v0.damage[i].coolTime = 0
                    }
                }
            }
        }

    /**
     * Scroll speed depends on how many damage texts are live: 1 gives 1, 2-10 give 2, 11-19 give
     * 4, and exactly 20 gives 8.
     */
    fun DmgTxtSpdCom():Int
        {
        var total = 0
        val dmgNum = mainConstants.dmgTxtNum
        for (num in 0 until dmgNum)
            {
            if (v0.damage[num].coolTime > 0) total += 1
            }
        var spd = 1
        // Speed 8 applies only when total equals exactly 20; any other count above 10 gets 4.
        if (total == 20) spd = 8
        else if (total > 10)spd = 4
        else if (total > 1)spd = 2
        return spd
        }

    /************************************************************
     * 광물 생성
     ************************************************************/
    fun BlockPlaceSet(num:Int)
        {
        // With a Portal level, blocks shift up by underHeight * floorPerPortal * level, minus two
        // underHeights.
        var portalLv = 0f
        if (v0.lv_MyHero[mainConstants.pu_Portal] > 0)
            {
            portalLv = (mainConstants.underHeight * mainConstants.floorPerPortal * v0.lv_MyHero[mainConstants.pu_Portal])-
                    (mainConstants.underHeight * 2)
            }
        // Floors alternate direction: even floors fill left to right from x 40, odd floors right
        // to left from x 400, in 40-unit steps, two blocks per column.
        if (num / mainConstants.blockPerFloor % 2 == 0)                     // 짝수 : 왼쪽부터 스폰
            {
            // Blocks whose index is below blockBreakNum % 40 move 240 down from the 320 base to
            // 560, one cycle of 40 breaks further down.
            if (v0.blockBreakNum % 40 > num)                                 // 0~40 앞쪽만
                {
                val x = (40f + ((num % mainConstants.blockPerFloor) / 2 * 40f))
                // Each 40 breaks add 240 to y, each floor adds 120, and odd indexes sit 40 lower
                // within their pair.
                val y = 560f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
                else
                {
                val x = (40f + ((num % mainConstants.blockPerFloor) / 2 * 40f))
                val y = 320f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
            }
            else                                                    // 홀수 : 오른쪽부터 스폰
            {
            if (v0.blockBreakNum % 40 > num)
                {
                val x = (400f - ((num % mainConstants.blockPerFloor) / 2 * 40f))
                val y = 560f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
            else
                {
                val x = (400f - ((num % mainConstants.blockPerFloor) / 2 * 40f))
                val y = 320f + (num % 2 * 40f) + (num / mainConstants.blockPerFloor * 120) + ((v0.blockBreakNum / 40) * 240) - portalLv
                SetV.XY(variableView.block_Imgv[num],v0.R_X(x),v0.R_Y(y))
                }
            }
        }

    /*************************************************************************
     * 광물 최대체력
     *************************************************************************/
     fun BlockMaxHpSet() {
        // Up to overFloor, HP grows by blockHpIncRate per sector; past it, growth continues from
        // the overFloor value at blockHpOverIncRate.
        if (v0.floorNum <= mainConstants.overFloor) {
            v0.blockMaxHp = FU.RepeatRateCom(mainConstants.blockHpInit,mainConstants.blockHpIncRate,v0.SectorCom(v0.floorNum,mainConstants.floorPerSector))
        } else {
            val blockMaxHp1 = FU.RepeatRateCom(mainConstants.blockHpInit,mainConstants.blockHpIncRate,v0.SectorCom(mainConstants.overFloor,mainConstants.floorPerSector))
            // The +3 offsets the floor count past overFloor before sectors are counted.
            v0.blockMaxHp = FU.RateCom(blockMaxHp1,mainConstants.blockHpOverIncRate,v0.SectorCom(v0.floorNum - mainConstants.overFloor + 3,mainConstants.floorPerSector))
        }
        // Setting max HP also refills the current block to full.
        v0.blockHp = v0.blockMaxHp
    }

    fun StoneToBox(num:Long)
        {
        CoinAniSnd()
        MoneyMsgSet("+$num", 340f)
        MoneyTrade(num)
        if (v0.screenFix == -1)
            { SetV.S_SmoothTop(variableView.game_Scrv[mainConstants.gs_Mine]) }   // 채굴 화면으로 자동 이동
        }

    fun SuperiteTrade(num:Int)
        {
        // A negative spend uses one portion first and cuts the highPortion cost by one; once no
        // portions remain, skill slot 2 cooldown starts from flowTime.
        if ((v0.portion > 0) && (num < 0))
            {
            v0.portion -= 1
            if (v0.portion < 1)
                {
                v0.portion = 0
                v0.skillTime[2] = v0.flowTime
                }
            v0.highPortion += (num + 1)
            }
        else v0.highPortion += num
        ShardTopUiSet()
        SetV.T_HTxt(variableView.menu_Txtv[1],FU.ValueOutput(v0.SuperiteCom()))              // 슈퍼라이트 갯수
        if (FU.CekCodeValue(v0.sceneCode,mainConstants.sc0_Game,mainConstants.sg1_Menu,mainConstants.sm2_SuperRockGameOver,true)) SW.SuperRockGameOverLeftBtnCostTxt()
        else if (FU.CekCodeValue(v0.miniCode,mainConstants.mn_Forge,mainConstants.fg_Anvil,2,true)) SMF.BoraxBtnTxtSet()
        }

    fun ShardTopUiSet()
        {
        // The extra 1000 keeps the shown time one second ahead so it never reads zero before the
        // cooldown ends.
        var nowTime = v0.skillTime[2] + mainConstants.superSkill_CoolTime[2].toInt() - v0.flowTime + 1000
        SetV.T_HTxtV(variableView.topUi_Txtv[mainConstants.tu_MagicStone], FU.ValueOutput(v0.SuperiteCom()) +
                if (v0.skillTime[2] != 0L) "<br>" +
                if (nowTime >= mainConstants.superSkill_CoolTime[2].toInt()) "<small>" + FU.TimeOutput(nowTime,3) + "</small>"
                else FU.TimeOutput(nowTime,2)  else "")
        }

    /*************************************************************************
     * 다이아 거래
     *************************************************************************/
    fun DiaCoinTrade(num:Long)
        {
        // The add is bounded by LongMaxLmtAddCom rather than plain +.
        v0.diaCoin = FU.LongMaxLmtAddCom(v0.diaCoin,num)

        if (FU.CekCodeValue(v0.miniCode, mainConstants.mn_Forge, mainConstants.fg_Counter, 0, true))
            SetV.T_HTxtV(variableView.mini_Txtv[14],FU.ValueOutput(v0.diaCoin))
        }

    /*************************************************************************
     * 돈 거래
     *************************************************************************/
    fun MoneyTrade(num: Long)
        {
        v0.myMoney = FU.LongMaxLmtAddCom(v0.myMoney,num)                                        // 현재 보유 금액
        v0.BottomBtnTxtSet(mainConstants.sb2_Miner)
        // topMoney tracks the highest balance ever held and never goes down here.
        if (v0.topMoney < v0.myMoney) v0.topMoney = v0.myMoney                           // 최고 금액
        if (v0.SuperSkillAlarmOn()) v0.MenuBtnAlarmSymbolSet()
        if (v0.Scene(0) == mainConstants.sc0_Game)
            {
            SetV.T_HTxt(variableView.topUi_Txtv[0], FU.MatOutput(mainConstants.ma_Money,v0.myMoney,true))
            if (v0.Scene(1) == mainConstants.sg1_Bottom)
                {
                if (v0.Scene(2) == mainConstants.sb2_PowerUp) SW.BottomItemBtnUpdate(mainConstants.sb2_PowerUp)
                else if (v0.Scene(2) == mainConstants.sb2_Miner) SW.BottomItemBtnUpdate(mainConstants.sb2_Miner)
                }
            }
        }

}
