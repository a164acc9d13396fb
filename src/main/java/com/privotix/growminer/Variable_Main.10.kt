package com.privotix.growminer

import android.view.View
import com.privotix.growminer.MainActivity.Companion.c0
import com.privotix.growminer.MainActivity.Companion.cm
import com.privotix.growminer.MainActivity.Companion.cr
import com.privotix.growminer.MainActivity.Companion.fu
import com.privotix.growminer.MainActivity.Companion.getV
import com.privotix.growminer.MainActivity.Companion.smf
import com.privotix.growminer.MainActivity.Companion.vv

class Variable_Main {
    private var curSkillNo: Int = 0
    private var exPickPower: ArrayList<Long> = ArrayList()

    private var langCode: String? = ""

    private var saveStrTime: Long = 0                   // 저장 str 날짜
    private var soundOnOff: Int  = 0                    // sound on:1 off:0
    private var bgmOnOff: Int  = 0                      // bgm on:1 off:0

    private var nickName: String = ""
    private lateinit var miner: ArrayList<Miner>

    private var curMineNo: Int = 1                      // 진행한 광산번호
    private lateinit var myEquipLv: ArrayList<Int>

    private var gemMuseum: ArrayList<Int> = ArrayList()

    private lateinit var gemCollect: ArrayList<Boolean>

    private var customerTraded: ArrayList<Int> = ArrayList()
    private var monsterHunted: ArrayList<Int> = ArrayList()

    fun ClearLib_Equip(): Int                 { return ClearLib_Equip_Pick()+ClearLib_Equip_Neck()+ClearLib_Equip_Ring()+ClearLib_Equip_Gear() }
    /**
     * Every 5 levels adds one point, and level 0 still gives 1; level 1..5 gives 2, level 6 gives
     * 3.
     */
    fun ClearLib_Equip_Pick(): Int           { return ((myEquipLv[c0.et_Pick]+4)/5)+1 }
    fun ClearLib_Equip_Neck(): Int           { return ((myEquipLv[c0.et_Neck]+4)/5)+1 }
    fun ClearLib_Equip_Ring(): Int           { return ((myEquipLv[c0.et_Ring]+4)/5)+1 }
    fun ClearLib_Equip_Gear(): Int           { return ((myEquipLv[c0.et_Helmet]+4)/5)+1 }
    fun ClearLib_Mineral(): Int             { return ClearLib_Mineral_Mineral()+ClearLib_Mineral_Gem() }
    /**
     * Index 0 is reserved for none, so counting runs from 1 to kindOfMineral inclusive and
     * gemCollect needs kindOfMineral+1 entries.
     */
    fun ClearLib_Mineral_Mineral(): Int     { var cnt=0; for(i in 1..cr.kindOfMineral){if(gemCollect[i]) cnt++} ; return cnt } // 0은 none
    fun ClearLib_Mineral_Gem(): Int         { var cnt=0; for(i in 0..cr.kindOfGem-1){if(gemMuseum[i]>0) cnt++} ; return cnt }
    fun ClearLib_Customer(): Int            { var cnt=0; for(i in 0..cr.kindOfCustomer-1){if(CustomerTradeLevel(i)>=1) cnt++} ; return cnt }
    fun CustomerTradeLevel(no: Int): Int    {
        // Integer division: a customer counts as level 1 only after customerLevelUpNum trades.
        var lv = (customerTraded[no]/c0.customerLevelUpNum)
        if(lv>=c0.customerMaxLevelNum) lv=c0.customerMaxLevelNum
        return lv
    }
    fun ClearLib_SuperRock(): Int           { var cnt=0; for(no in 0..cr.kindOfRock-1){if(SuperRockDestroyLevel(no)>=1) cnt++} ; return cnt }
    fun SuperRockDestroyLevel(no: Int): Int {
        var lv = (monsterHunted[no]/c0.superRockLevelUpNum)
        // The level is capped at 10 regardless of how many have been hunted.
        if(lv>=10) lv=10
        return lv
    }

    fun Resting(): Boolean { //! 휴식 상태 체크
        // Resting holds only when neither the popup nor the mini layout is visible, no touch is in
        // progress and no skill is active.
        return ((!getV.Visible(vv.game_Layout[c0.gl_Popup] as View))
                && (!getV.Visible(vv.game_Layout[c0.gl_Mini] as View))
                && (vv.touchV==null)
                && (curSkillNo==0))
        }

    fun SettingsBtnImg(no: Int): Int {  //! 세팅창 – 리스트 이미지
        // Index 0 is the sound button and 1 the bgm button; they switch to the off image only when
        // their flag is 0.
        if((no==0)&&(soundOnOff==0)) return R.drawable.s2_btn_80_soundoff
        if((no==1)&&(bgmOnOff==0)) return R.drawable.s2_btn_80_bgmoff
        return cr.settingsBtnImg[no]
    }

    fun SettingsContentTxt(no: Int): String {           //! 게임설정창 - 리스트 텍스트
        var txt = Str(cr.settingsName[no])
        when(no) {
            // Any nonzero flag is shown as ON.
            0-> txt+="<br>"+ColorTxt(if(soundOnOff!=0) "ON" else "OFF", Str(R.string.t_sky))
            1-> txt+="<br>"+ColorTxt(if(bgmOnOff!=0) "ON" else "OFF", Str(R.string.t_sky))
            2-> txt+="<br>"+ColorTxt(LanguageName(langCode), Str(R.string.t_sky))
            3-> txt+="<br>"+ColorTxt(fu.DayOutput(saveStrTime), Str(R.string.t_sky))
            4-> txt+="<br>"+ColorTxt(nickName, Str(R.string.t_sky))
        }
        return txt
    }

    fun LanguageName(code: String?): String {
        // Codes not listed here, including null and an empty code, are shown as English.
        return when(code) {
            "zh" -> Str(R.string.la_cn)
            "zh-TW" -> Str(R.string.la_tw)
            "ja" -> Str(R.string.la_ja)
            "ko" -> Str(R.string.la_ko)
            "fr" -> Str(R.string.la_fr)
            "de" -> Str(R.string.la_de)
            "ru" -> Str(R.string.la_ru)
            "pt" -> Str(R.string.la_pt)
            "es" -> Str(R.string.la_es)
            else -> Str(R.string.la_en)
        }
    }

    fun MinerStatsTxt(minerNo: Int): String {         //! 광부정보 to BM 텍스트
        val exPickIdx = smf.MinerExPickIdx(minerNo)
        // A negative index means no extra pick, so it adds no power.
        val exPickPower = if(exPickIdx>=0) exPickPower[exPickIdx] else 0L
        val rateCom = fu.RateCom(miner[minerNo].power+exPickPower, cm.bonusMinerPower[minerNo], MinerExPowerMax(minerNo))
        val exStamina = MinerExStaminaNum(minerNo)
        val exStaminaMax = MinerExStaminaMax(minerNo)

        return SquareBrackets(ColorTxt(Str(cm.minerTypeName[cm.initMinerType[minerNo]]), Str(R.string.t_sky)))+"<br>" +
                Str(R.string.miningpower) +Str(R.string.colon) + ColorTxt(rateCom.toString(), Str(R.string.t_sky))+"<br>" +
                Str(R.string.miningspeed)+Str(R.string.colon) + ColorTxt(cm.initMinerSpeed[minerNo].toString(), Str(R.string.t_sky))+"<br>" +
                Str(R.string.movingspeed)+Str(R.string.colon) + ColorTxt(cm.initMinerV[minerNo].toString(), Str(R.string.t_sky))+"<br>" +
                Str(R.string.transport) + Str(R.string.colon)+ColorTxt(cm.initMinerStamina[minerNo].toString(), Str(R.string.t_sky))+" + " +
                SquareBrackets(ColorTxt(exStamina.toString(), Str(if(exStaminaMax>0) R.string.t_sky else R.string.t_gray))+ColorTxt(" / "+exStaminaMax, Str(R.string.t_gray))) +
                (if(cm.initMinerRail[minerNo]>0) "<br>"+Str(R.string.rail)+Str(R.string.colon)+ColorTxt(cm.initMinerRail[minerNo].toString(), Str(R.string.t_sky)) else "") +
                (if(cm.initMinerSkillNo[minerNo]>0) "<br>"+SquareBrackets(Str(R.string.skillinfo, ColorTxt(cm.initMinerSkillRate[minerNo].toString()+"%", Str(R.string.t_sky)), ColorTxt(Str(cm.skillName[cm.initMinerSkillNo[minerNo]]), Str(R.string.t_sky)))) else "") // 광부 초기 스킬 정보
    }

    /**
     * Star count and extra stamina are both read from the single packed bonusStamina value, at
     * positions 0 and 1.
     */
    fun MinerStarNum(minerNo: Int): Int           { return fu.GetCodeValue(miner[minerNo].bonusStamina, 0, 1) }
    fun MinerExStaminaNum(minerNo: Int): Int      { return fu.GetCodeValue(miner[minerNo].bonusStamina, 1, 1) }
    /**
     * fu.Less of the per-miner bonus max and the star count; the star count limits extra stamina.
     */
    fun MinerExStaminaMax(minerNo: Int): Int      { return fu.Less(cm.bonusMaxStamina[minerNo], MinerStarNum(minerNo)) }
    fun MinerExPowerMax(minerNo: Int): Int        { return fu.Less(c0.starIncMax, MinerStarNum(minerNo)) }

    fun GradeMinerNum(grade: Int): Int {
        var gradeMinerNumTemp = 0
        for(minerNo in 0..cm.workerAllNum-1)  if(cm.initMinerGrade[minerNo]==grade)  gradeMinerNumTemp++
        return gradeMinerNumTemp
    }

    fun RandomMinerNo(grade: Int, minerNo: Int): Int {  //! 선정된 광부와 같은 등급이면 그대로 두거나 같은 등급의 다른 광부를 랜덤 선정
        // Only a miner already of the requested grade can be kept; the other branch ignores
        // minerNo.
        if(cm.initMinerGrade[minerNo]==grade) {
            // A result of 0 keeps the same miner, otherwise another miner of the grade is chosen.
            val continuousPick = fu.RandomCom(0, 2)
            if(continuousPick==0) { // 연속픽
                return minerNo
            }
            else { // 다른 픽
                // pick counts only miners of the grade other than minerNo, hence the bound one
                // below the grade count.
                var pick = fu.RandomCom(0, GradeMinerNum(grade)-1)
                for(no in 0..cm.workerAllNum-1) {
                    if((cm.initMinerGrade[no]==grade) && (no!=minerNo)) {
                        if(pick==0) {
                            return no
                        }
                        pick--
                    }
                }
            }
        }
        else {
            var pick  = fu.RandomCom(0, GradeMinerNum(grade))
            for(no in 0..cm.workerAllNum-1) {
                if(cm.initMinerGrade[no]==grade) {
                    if(pick==0) {
                        return no
                    }
                    pick--
                }
            }
        }
        // Reached only when the walk finds no miner matching pick; 1 is then returned as a fixed
        // default.
        return 1
    }
    fun RandomMinerNo(grade: Int): Int {
        // pick is the position among miners of this grade, counted in index order, and the loop
        // returns the miner at that position.
        var pick = fu.RandomCom(0, GradeMinerNum(grade))
        for(no in 0..cm.workerAllNum-1) {
            if(cm.initMinerGrade[no]==grade) {
                if(pick==0) {
                    return no
                }
                pick--
            }
        }
        // When no miner has this grade, 1 is returned.
        return 1
    }

    fun MineralCom(mineNo: Int): Int {                  //! 실제 생산되는 광물 종류 설정
        var comDisplayableGemNoTemp = 1
        // rate is compared against 600, 300, 200 and 100 below, so above 600 always gives mineral
        // 1, whatever the tier.
        val rate = fu.RandomCom(1,1000)
        // Each curMineNo above 2 lowers every threshold by 100, so deeper mines reach the richer
        // branches at smaller mineNo; with curMineNo 4 the first branch covers mineNo up to -100.
        if(mineNo<=100-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else fu.RandomCom(2, 1)
        }
        else if(mineNo<=200-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else fu.RandomCom(2, 2)
        }
        else if(mineNo<=300-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else fu.RandomCom(2, 3)
        }
        else if(mineNo<=500-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else fu.RandomCom(2, 4)
        }
        else if(mineNo<=600-fu.More(curMineNo-2L,0L)*100) {
            // From this tier on, a slice of the non-basic rolls (rate 1..200) goes to the range
            // starting at 6 instead of the one starting at 2.
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) fu.RandomCom(2, 4) else fu.RandomCom(6, 1)
        }
        else if(mineNo<=700-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) fu.RandomCom(2, 4) else fu.RandomCom(6, 2)
        }
        else if(mineNo<=800-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) fu.RandomCom(2, 4) else fu.RandomCom(6, 3)
        }
        else if(mineNo<=1000-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) fu.RandomCom(2, 4) else fu.RandomCom(6, 4)
        }
        else if(mineNo<=1100-fu.More(curMineNo-2L,0L)*100) {
            // Here the split changes to 301..600 for the range at 2, 101..300 for the range at 6
            // and 1..100 for the range at 10.
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) fu.RandomCom(2, 4) else if(rate>100) fu.RandomCom(6, 4) else fu.RandomCom(10, 1)
        }
        else if(mineNo<=1200-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) fu.RandomCom(2, 4) else if(rate>100) fu.RandomCom(6, 4) else fu.RandomCom(10, 2)
        }
        else if(mineNo<=1300-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) fu.RandomCom(2, 4) else if(rate>100) fu.RandomCom(6, 4) else fu.RandomCom(10, 3)
        }
        else if(mineNo<=1500-fu.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) fu.RandomCom(2, 4) else if(rate>100) fu.RandomCom(6, 4) else fu.RandomCom(10, 4)
        }
        else {
            // Beyond the last threshold the odds are the same as the 1500 tier.
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) fu.RandomCom(2, 4) else if(rate>100) fu.RandomCom(6, 4) else fu.RandomCom(10, 4)
        }
        return comDisplayableGemNoTemp
    }

    fun DisplayableMineralNoCom(isMineRock: Boolean): Int {  //! 실제 생산되는 광물 종류 설정
        var comDisplayableGemNoTemp = 0

        val length = cr.gemIconImg.size
        var gemNumbers = 0
        for(no in 0..length-1) { // 광산번호에 대한 해당 젬 카운트
            // With isMineRock every gem counts, so all gems are candidates regardless of
            // curMineNo.
            if((cr.gemMineNo[no] == curMineNo) || isMineRock)
                gemNumbers++
        }
        // Same counting rule as the loop above, so pick indexes only the counted gems.
        var pick = fu.RandomCom(0, gemNumbers)
        for(no in 0..length-1) { // 뽑힌 순번의 젬 찾기
            if((cr.gemMineNo[no] == curMineNo) || isMineRock) {
                if(pick == 0) {
                    comDisplayableGemNoTemp = no
                    break
                }
                pick--
            }
        }
        // If no gem matched, comDisplayableGemNoTemp stays 0 and the result is 17.
        return comDisplayableGemNoTemp+17           // 17번부터 시작하는 번호로 변환
    }

}
