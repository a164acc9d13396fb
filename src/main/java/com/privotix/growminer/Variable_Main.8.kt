package com.privotix.growminer

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

class Variable_Main {
    private var gapCode = ArrayList<Int>()
    private var lv_MyHero = ArrayList<Int>()
    private var curMineNo = 0
    private var mineral = ArrayList<Int>()
    private var mineralA = ArrayList<Int>()

    private var mineImport = ArrayList<Long>()                                //광산 가져오기 값 변수
    private lateinit var mineSaveImport: ArrayList<Long>                       //광산 남은 결과물
    private lateinit var miner: ArrayList<Miner>
    private var screenFix = 0                                                  //광산 화면 고정(-1:위, 0:없음, 1:아래)
    private lateinit var bunshin: ArrayList<Bunshin>
    private lateinit var damage: ArrayList<DamageTxt>
    private var blockBreakNum = 0

    /**
     * Clears every gap slot, then refills up to min(portal level/10, random 1..4) of them. A slot
     * first tries a rock code (type 1). If that rock is already on another slot, it falls back to
     * a bonus code (type 2) with a random multiplier index 0..2. If that is also taken, the slot
     * stays empty.
     */
    fun GapBtnSet() {
        // The reset must come before the duplicate checks below, or codes from the last call would
        // block this round's picks.
        for (i in 0 until MainActivity.c0.gapBtnNum) {
            gapCode[i]=0
        }

        val rand=MainActivity.fu.RandomCom(1, 4) //표시할 갭 버튼 수 1~4 랜덤
        for (i in 0 until MainActivity.c0.gapBtnNum) {
            // Portal level/10 caps the slot count, so a portal level below 10 shows no gap
            // buttons.
            if(i<lv_MyHero[MainActivity.c0.pu_Portal]/10 && i<rand) {
                var err=SuperRockNoSelect()
                var err2=-1
                for(j in 0 until MainActivity.c0.gapBtnNum) {
                    // Each code stores its type in field 0 and its value in field 1. Only one slot
                    // may hold a given rock value, and only one may hold a given bonus index.
                    if ((MainActivity.fu.GetCodeValue(gapCode[j], 0, 1))==1 && (MainActivity.fu.GetCodeValue(gapCode[j], 1, 1))==err) { //이미 같은 코드가 있으면 중복 방지
                        err=-1
                        break
                    }
                }
                if(err==-1) {
                    err2 = MainActivity.fu.RandomCom(0, 2)
                    for (j in 0 until MainActivity.c0.gapBtnNum) {
                        if ((MainActivity.fu.GetCodeValue(gapCode[j], 0, 1))==2 && (MainActivity.fu.GetCodeValue(gapCode[j],1,1))==err2) { //이미 같은 코드가 있으면 중복 방지
                            err2=-1
                            break
                        }
                    }
                    if(err2 != -1){
                        gapCode[i]=MainActivity.fu.SetCodeValue(2,err2)
                        // Each slot owns two image views at i*2 and i*2+1. The text at i*2+1 is
                        // the label for the same slot.
                        MainActivity.aniV.AniInitStartV(MainActivity.vv.gapBtn_Imgv[i*2], MainActivity.cr.gapPortalAni, 0, MainActivity.cr.gapPortalAni.size, 50,0)
                        // Odd slots are mirrored horizontally.
                        MainActivity.setV.ScaleX(MainActivity.vv.gapBtn_Imgv[i*2]as View,if(i%2==0){1f}else{-1f})
                        MainActivity.setV.I_BmpV(MainActivity.vv.gapBtn_Imgv[i*2+1]as ImageView,
                            MainActivity.cr.skillIconImg[(MainActivity.fu.GetCodeValue(gapCode[i],1,1))])

                        MainActivity.setV.T_HTxtV(MainActivity.vv.gapBtn_Txtv[i*2+1]as TextView,"x"+ MainActivity.cr.matBonusTimes[err2]) //보너스 배율

                    }else{
                        gapCode[i]=0
                        MainActivity.setV.Visible(MainActivity.vv.gapBtn_Imgv[i*2]as View,false)
                        MainActivity.setV.Visible(MainActivity.vv.gapBtn_Imgv[i*2+1]as View,false)
                        MainActivity.setV.Visible(MainActivity.vv.gapBtn_Txtv[i*2+1]as View,false)
                    }
                }else{
                    gapCode[i]=MainActivity.fu.SetCodeValue(1,err)
                    MainActivity.aniV.AniInitStartV(MainActivity.vv.gapBtn_Imgv[i*2], MainActivity.cr.gapPortalAni, 0, MainActivity.cr.gapPortalAni.size, 50,0)
                    MainActivity.setV.ScaleX(MainActivity.vv.gapBtn_Imgv[i*2]as View,if(i%2==0){1f}else{-1f})
                    MainActivity.setV.I_BmpV(MainActivity.vv.gapBtn_Imgv[i*2+1]as ImageView,
                        MainActivity.cr.rockIconImg[(MainActivity.fu.GetCodeValue(gapCode[i],1,1))]) //블록등급에 따른 아이콘
                    MainActivity.setV.T_HTxtV(MainActivity.vv.gapBtn_Txtv[i*2+1]as TextView,"")
                }
            }else {
                gapCode[i] = 0
                MainActivity.setV.Visible(MainActivity.vv.gapBtn_Imgv[i*2]as View, false)
                MainActivity.setV.Visible(MainActivity.vv.gapBtn_Imgv[i*2+1]as View, false)
                MainActivity.setV.Visible(MainActivity.vv.gapBtn_Txtv[i*2+1]as View, false)
            }
        }
        // The gap panel is shown only while at least one slot holds a non-zero code.
        MainActivity.setV.Visible(MainActivity.vv.game_Layout[MainActivity.c0.gl_GapUi]as View,GapBtnOn())
    }
    fun GapBtnOn(): Boolean { //표시 중인 갭 버튼이 있는지
        if(lv_MyHero[MainActivity.c0.pu_Portal] > 0) {
            for (i in 0 until MainActivity.c0.gapBtnNum) {
                if (gapCode[i] != 0) {
                    return true
                }
            }
        }
        return false
    }

    fun MineUpDownBtnClick(dir:Int){
        when(dir){
            -1 -> {
                // Pressing the button when the view is already at the top, or while top fix is on,
                // toggles top fix instead of scrolling. Turning top fix on clears any bottom fix
                // first, so at most one fix is ever active.
                if(MainActivity.getV.ScrTop(MainActivity.vv.game_Scrv[MainActivity.c0.gs_Mine]as ScrollView)||screenFix == -1) { //맨 위에 있거나 위 고정 중이면 고정 전환
                    if (screenFix == 1) {//아래 고정 해제
                        MainActivity.setV.I_BmpV(MainActivity.vv.topUi_Imgv[MainActivity.c0.tu_DownBtn]as ImageView,R.drawable.s2_btn_40_down)
                    }
                    screenFix = ((if(screenFix == -1){
                        0
                    }else{
                        -1
                    }))
                    MainActivity.setV.I_BmpV(MainActivity.vv.topUi_Imgv[MainActivity.c0.tu_UpBtn]as ImageView,
                        if(screenFix == -1){R.drawable.s2_btn_40_upfix}else{R.drawable.s2_btn_40_up})
                }else{
                    MainActivity.vv.game_Scrv[MainActivity.c0.gs_Mine]?.fullScroll(ScrollView.FOCUS_UP)
                }
            }
            1 -> {
                // This mirrors the up case. Turning bottom fix on clears top fix and resets the up
                // button icon.
                if(MainActivity.getV.ScrBottom(MainActivity.vv.game_Scrv[MainActivity.c0.gs_Mine]as ScrollView)||screenFix == 1) { //맨 아래에 있거나 아래 고정 중이면 고정 전환
                    if (screenFix == -1) {//위 고정 해제
                        MainActivity.setV.I_BmpV(MainActivity.vv.topUi_Imgv[MainActivity.c0.tu_UpBtn]as ImageView,R.drawable.s2_btn_40_up)
                    }
                    screenFix = ((if(screenFix == 1){
                        0
                    }else{
                        1
                    }))
                    MainActivity.setV.I_BmpV(MainActivity.vv.topUi_Imgv[MainActivity.c0.tu_DownBtn]as ImageView,
                        if(screenFix == 1){R.drawable.s2_btn_40_downfix}else{R.drawable.s2_btn_40_down})
                }else{
                    MainActivity.vv.game_Scrv[MainActivity.c0.gs_Mine]?.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
    }
    /**
     * Picks the block value from a 40-long cycle. If (no%40)/blockPerFloor is even, mineral is
     * read at no%40; if odd, mineralA is read at no%40 minus blockPerFloor. For example, with
     * blockPerFloor 20, no 65 gives 25, which is floor 1, so mineralA[5] is read.
     */
    fun BlockNoCom(no:Int) : Int{ //40블록 주기로 반복, 홀수 층은 mineralA 사용
        return if((no%40)/ MainActivity.c0.blockPerFloor%2 == 0){
            mineral[(no%40)]
        }else{
            // mineralA must hold at least blockPerFloor entries, or this index runs past its end
            // on odd floors.
            mineralA[(no%40)- MainActivity.c0.blockPerFloor ]
        }
    }
    fun BlockPrice(no:Int) : Long{
        // Any no above getGoldIncreaseLimit is priced as limit+1, so the price stops growing past
        // that point.
        return if (no > MainActivity.c0.getGoldIncreaseLimit){   //한계 이후 가격 고정
            MainActivity.fu.RepeatRateCom(1, MainActivity.c0.getGoldIncreaseRate, SectorCom(MainActivity.c0.getGoldIncreaseLimit+1, MainActivity.c0.goldSector))
        }else{
            MainActivity.fu.RepeatRateCom(1, MainActivity.c0.getGoldIncreaseRate, SectorCom(no, MainActivity.c0.goldSector))
        }
    }

    /**
     * Only no of 6 or more can roll anything; below 6 the result is always 0. A roll above
     * unsealingAppearRate gives 16 and is checked first. A roll above mineralAppearRate gives
     * MineralCom(no). Otherwise the result is 0. The 16 branch is only reachable when
     * unsealingAppearRate is below 1000.
     */
    fun NewOreCom(no:Int): Int {
        if(no >= 6) {
            val r = MainActivity.fu.RandomCom(1, 1000)
            if (r > MainActivity.c0.unsealingAppearRate) {
                return 16
            }
            if (r > MainActivity.c0.mineralAppearRate) {
                return MineralCom(no)
            }
        }
        return 0
    }
    /**
     * Returns the alarm mark if any unhired miner (level 0) of this type and grade has a positive
     * price, is paid in money or costs 10 or less, and can be afforded now. Otherwise it returns
     * an empty string. It also returns empty whenever the miner list is full.
     */
    fun HirePossibleAlarm(Trade:Int, lv:Int): String {
        if(!MinerFull()) {
            for (i in 0 until MainActivity.cm.workerAllNum) {
                if(miner[i].level == 0) {
                    if (MainActivity.cm.initMinerType[i] == Trade && MainActivity.cm.initMinerGrade[i] == lv) {
                        if (MainActivity.cm.page2_InitPrice[i] > 0) {
                            if (MainActivity.cm.initMinerTrade[i] == MainActivity.c0.ma_Money || MainActivity.cm.page2_InitPrice[i] <= 10) {
                                if (MainActivity.fu.MatEnough(
                                        MainActivity.cm.initMinerTrade[i],
                                        MainActivity.cm.page2_InitPrice[i], true)) {
                                    return AlarmSymbol()
                                }
                            }
                        }
                    }
                }
            }
        }
        return ""
    }
    /**
     * Uses the same hire test as HirePossibleAlarm, but across all types and grades.
     */
    fun HirePossibleReady(): Boolean {
        if(!MinerFull()) {
            for (i in 0 until MainActivity.cm.workerAllNum) {
                if (miner[i].level == 0) {
                    if (MainActivity.cm.page2_InitPrice[i] > 0) {
                        if (MainActivity.cm.initMinerTrade[i] == MainActivity.c0.ma_Money || MainActivity.cm.page2_InitPrice[i] <= 10) {
                            if (MainActivity.fu.MatEnough(
                                    MainActivity.cm.initMinerTrade[i],
                                    MainActivity.cm.page2_InitPrice[i], true
                                )
                            ) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }
    /**
     * Only miners at level 2 are counted as hired.
     */
    fun HiredTypeGradeMinerCom(Trade:Int,lv:Int): Int {
        var result=0
        for (i in 0 until MainActivity.cm.workerAllNum) {
            if (miner[i].level == 2&&MainActivity.cm.initMinerType[i] == Trade && MainActivity.cm.initMinerGrade[i] == lv) {
                result++
            }
        }
        return result
    }
    fun HiredTypeMinerCom(Trade:Int): Int {
        var result=0
        for (i in 0 until MainActivity.cm.workerAllNum) {
            if (miner[i].level == 2&&MainActivity.cm.initMinerType[i] == Trade) {
                result++
            }
        }
        return result
    }
    fun AllSavedImportCom(): Long {
        var result=0L
        for(i in 0 until MainActivity.cr.b4_ItemNum){
            result += mineSaveImport[i]
        }
        return result
    }
    /**
     * The current mine's own import is left out of this sum.
     */
    fun AllImportPerSec(): Long { //현재 광산을 제외한 가져오기 합계
        var result=0L
        for(i in 0 until MainActivity.cr.b4_ItemNum) {
            if(curMineNo != i) {
                result += mineImport[i]
            }
        }
        return result
    }
    /**
     * The target block is shifted back by 2 before rows are worked out. Even rows run left to
     * right and odd rows run right to left, so x is mirrored across the floor width plus the
     * padding on both sides. Targets with no of 6 or more, or -2, are drawn at a different offset
     * from the rest.
     */
    fun BunshinX(no:Int): Float {
        return (
                (if(((bunshin[no].tgtBlock -2)/ MainActivity.c0.blockPerFloor)%2 == 0){//좌에서 우
                    if(bunshin[no].no >= 6||bunshin[no].no == -2) {
                        ((bunshin[no].tgtBlock -2)% MainActivity.c0.blockPerFloor - (bunshin[no].tgtBlock %2 -2))*20 -8-20-84
                    }else{
                        ((bunshin[no].tgtBlock -2)% MainActivity.c0.blockPerFloor - (bunshin[no].tgtBlock %2 -2))*20 -20
                    }
                }else{//우에서 좌
                    if(bunshin[no].no >= 6||bunshin[no].no == -2) {
                        (( MainActivity.c0.blockPerFloor -2 -(bunshin[no].tgtBlock -2)% MainActivity.c0.blockPerFloor + (bunshin[no].tgtBlock %2 -2) + MainActivity.c0.xPadding*2)*20 - 8)
                    }else{
                        (( MainActivity.c0.blockPerFloor -2 -(bunshin[no].tgtBlock -2)% MainActivity.c0.blockPerFloor + (bunshin[no].tgtBlock %2 -2) + MainActivity.c0.xPadding*2)*20 - 20)
                    }
                })).toFloat()
    }

    /**
     * Each floor is 6 units tall. Above portal level 0, the whole mine shifts up by level*60-12
     * units. Each clone adds a 6-pixel offset by its index, so that copies do not overlap.
     */
    fun BunshinY(no:Int): Float {
        return (
                ((bunshin[no].tgtBlock -2) / MainActivity.c0.blockPerFloor)*6 + MainActivity.c0.firstFloorHeight -(if(lv_MyHero[MainActivity.c0.pu_Portal] != 0){ (lv_MyHero[MainActivity.c0.pu_Portal]*60-12) }else{0})
                ).toFloat()*20 + ((no-1)*6)
    }

    fun AlarmSymbol(): String {
        return ColorTxt("\"", Str(R.string.t_red))
    }

    fun SuperiteSymbol(): String {
        return ColorTxt(Str(R.string.sb_superite), Str(R.string.t_sky))
    }

    fun RewardAdSymbol(): String {
        return ColorTxt(Str(R.string.sb_ad), Str(R.string.t_sky))
    }

    fun StarSymbol(): String {
        return ColorTxt(Str(R.string.sb_star), Str(R.string.t_yellow))
    }

    fun StarSymbol_Gray(): String {
        return ColorTxt(Str(R.string.sb_star), Str(R.string.l_gray))
    }

    fun StarSymbol_New(): String {
        return ColorTxt(Str(R.string.sb_star), Str(R.string.t_sky))
    }
    fun TranSymbol(): String {// <- 투명 배경
        return ColorTxt(" ", Str(R.string.b_trans))
    }

    fun SquareBrackets(SB_str:String): String {// <-[ ] 대괄호 표시
        return ColorTxt("[", Str(R.string.t_gray))+SB_str+ColorTxt("]", Str(R.string.t_gray))
    }

    /**
     * This follows the same zigzag row rule as BunshinX, but uses blockBreakNum without the shift
     * of 2.
     */
    fun EffectX():Float{
        return (
                (if ((blockBreakNum / MainActivity.c0.blockPerFloor) % 2== 0) {//좌에서 우
                    (blockBreakNum % MainActivity.c0.blockPerFloor - (blockBreakNum % 2))*20+20
                } else {//우에서 좌
                    ((MainActivity.c0.blockPerFloor-
                            blockBreakNum % MainActivity.c0.blockPerFloor + (blockBreakNum % 2)+ MainActivity.c0.xPadding*2)*20
                            - 20-80)
                })).toFloat()
    }
    fun EffectY():Float{
        return (
                (blockBreakNum /  MainActivity.c0.blockPerFloor)*6 + MainActivity.c0.firstFloorHeight -(if(lv_MyHero[MainActivity.c0.pu_Portal] != 0){ (lv_MyHero[MainActivity.c0.pu_Portal]*60-12) }else{0})
                ).toFloat()*20
    }

    /**
     * This uses the same zigzag layout for damage text, with no shift and a larger mirrored offset
     * on odd rows.
     */
    fun DmgTextX(no:Int):Float{
        return ((if (damage[no].tgtBlock/ MainActivity.c0.blockPerFloor%2 == 0) {//좌에서 우
            (damage[no].tgtBlock% MainActivity.c0.blockPerFloor-(damage[no].tgtBlock%2))*20
        } else {//우에서 좌
            ((MainActivity.c0.blockPerFloor-damage[no].tgtBlock%MainActivity.c0.blockPerFloor+(damage[no].tgtBlock%2)+ MainActivity.c0.xPadding*2)*20
                    -20-100)
        })).toFloat()
    }

}
