package com.privotix.growminer

import android.view.View
import android.widget.TextView
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.VV
import com.privotix.growminer.MainActivity.Companion.c0
import com.privotix.growminer.MainActivity.Companion.setV
import java.util.ArrayList

class Variable_Main() {

    private var recordedShadowNo : Int = 0

    private lateinit var lv_MyHero: ArrayList<Int>
    private var topMoney : Long = 0L
    private var standardMoney : Long = 0L
    private var standardB : Int = 0
    private var myEquipLv: ArrayList<Int> = arrayListOf()
    private var exEquipLv: ArrayList<Int> = arrayListOf()
    private var floorLowestNum : Int = 0
    private var floorNum : Int = 0
    private lateinit var skillSlot : ArrayList<Int>
    private var flowTime : Long = 0L
    private var minerLotsTime : Long = 0L
    private var tutorialOnOff : Boolean = false
    private var damage: ArrayList<DamageTxt> = arrayListOf()
    private var customerTraded: ArrayList<Int> = arrayListOf()
    private var monsterHunted: ArrayList<Int> = arrayListOf()
    private var mainMissionClear: ArrayList<Boolean> = arrayListOf()
    private var oneDayMissionTime: ArrayList<Long> = arrayListOf()
    private var oneDayMissionCoolTime: ArrayList<Long> = arrayListOf()
    private var oneDayMissionScore: ArrayList<Long> = arrayListOf()
    private var achievementComplete: ArrayList<Int> = arrayListOf()
    private var gemCollect: ArrayList<Boolean> = arrayListOf()
    private var gemMuseum: ArrayList<Int> = arrayListOf()

     fun DmgTextY(i: Int): Float {
         if(lv_MyHero[c0.pu_Portal] == 0) {
             // The damage text's height is the target block's floor (whole floors, from integer
             // division) times 6, plus the first floor's height, scaled by 20. The lifetime term
             // then lifts the text as coolTime changes. For example, tgtBlock 25 with
             // blockPerFloor 10 gives floor 2, which is 12 before adding firstFloorHeight.
             return ((damage[i].tgtBlock / c0.blockPerFloor * 6
                     + c0.firstFloorHeight)* 20 - (c0.dmgTxtDur + 30 - damage[i].coolTime)).toFloat()
         }else{
             // With a portal level above 0, the view is shifted up by level * 60 - 12 rows before
             // scaling. Level 1, for instance, shifts it by 48 rows.
             return (((damage[i].tgtBlock / c0.blockPerFloor * 6
                     + c0.firstFloorHeight) - (lv_MyHero[c0.pu_Portal] * 60 - 12))* 20 - (c0.dmgTxtDur + 30 - damage[i].coolTime)
                     ).toFloat()
         }
    }

    // Shows input / 50 with two decimal places
    fun DiaDropTime(input : Long) : String {
         // 50000 is treated as "no drop" and shown as the none string instead of 1000.00.
         if(input == 50000L) return Str(R.string.none)
        // (input * 2) % 100 is the hundredths of input / 50. For example, 125 gives "2.50" and 101
        // gives "2.02", where the zero pad keeps one-digit remainders in the hundredths place.
        val remainder : Long = (input*2) % 100
        return if (remainder < 10) {
            "${input/50}.0$remainder"
        }else{
            "${input/50}.$remainder"
        }
    }
    fun TreeDropTime(input : Int) : String{
        return if(input == 0){
            Str(R.string.none)
        }else{
            "$input"
        }
    }
    /**
     * A super skill slot unlocks only once the slot before it is filled. Slot 0 is always open,
     * and any other index is locked.
     */
    fun SuperSkillUnlock(i : Int) : Boolean{
        when (i){
            2 -> return skillSlot[1] != 0
            1 -> return skillSlot[0] != 0
            0 -> return true
        }
        return false
    }
    /**
     * Returns the slot position holding skill i, or -1 if it is in neither slot. Slot 0 is checked
     * first.
     */
    fun SuperSkillSlot(i : Int) : Int {
        if(skillSlot[0] == i) return 0
        else if(skillSlot[1] == i) return 1
        else return -1
    }

    fun CumulativePickLv() : Int{
        var plus = 0
        // This reads the first 39 entries, so exEquipLv must hold at least 39 values.
        for(i in 0 until 39){
            plus += FU.GetCodeValue(exEquipLv[i], 1,1)
        }
        return myEquipLv[c0.et_Pick] + plus
    }
    fun ToDoBar_Max(track : Int, openTab : Int) : Long {
        // Track 0 is the daily list and track 1 the main list. Any other track, or an unlisted
        // main tab, has a maximum of 1.
        val maxNum = if(track == 0){
            CR.dailyToDoGoal[openTab]
        }else if(track == 1){
            when (openTab) {
                0 -> standardMoney
                1 -> 1
                2 -> standardB.toLong()
                3 -> 1
                4 -> SMF.counterOpenFloor.toLong()
                5 -> c0.collectIronOre.toLong()
                else -> 1
            }
        }else{
            1
        }
        return maxNum
    }

    fun ToDoBar_Cur(track : Int, openTab: Int) : Long {
        val cur = if(track == 0){
            oneDayMissionScore[openTab]
        }else if(track == 1){
            when (openTab) {
                0 -> FU.Less(topMoney, standardMoney)
                1 -> {
                    // The tutorial task counts as 1 or 0, compared against a maximum of 1.
                    if (tutorialOnOff) {
                        1
                    }
                    else{
                        0
                    }
                }
                2 -> FU.Less(floorLowestNum.toLong(), standardB.toLong())
                3 -> {
                    // The first mine change counts as done only when its achievement value is
                    // exactly 10000.
                    if(achievementComplete[c0.ac_FirstMineChange] == 10000){
                        1
                    }else{
                        0
                    }
                }
                4 -> FU.Less(floorLowestNum.toLong(), SMF.counterOpenFloor.toLong())
                5 -> {
                    // Iron progress counts as full (collectIronOre) once iron is collected, and 0
                    // until then.
                    if (gemCollect[c0.ma_Iron]) {
                        c0.collectIronOre.toLong()
                    } else 0
                }
                else -> 0
            }
        }else{
            0
        }
        return cur
    }

    fun ToDoBtnVisible(mission : Int, openTab: Int) : Boolean{
        return if(mission == 0){
            //only daily
            (ToDoBar_Max(mission, openTab) == ToDoBar_Cur(mission, openTab)) && (oneDayMissionTime[openTab] == 0L)
        }else{
            //a side of dailyMission
            if(mainMissionClear[openTab]){
                false
            }else{
                (ToDoBar_Max(mission, openTab) == ToDoBar_Cur(mission, openTab))
            }
        }
    }

    fun MainMenuAlarmSymbolTxt(openTab : Int): String {
        return if (openTab == 2 && ToDoAlarmOn()) {
            AlarmSymbol()
        } else if ((openTab == 4) && SuperSkillAlarmOn()) {
            AlarmSymbol()
        } else if (openTab == 5 && SMF.CustomerReady()) {
            AlarmSymbol()
        } else {
            ""
        }
    }
    fun MenuBtnAlarmSymbolSet(){
        // Each tab's text is either the alarm symbol or "", so comparing against AlarmSymbol()
        // tests whether any of tabs 2, 4 or 5 would show an alarm.
        setV.Visible(VV.topUi_Txtv[c0.tu_MenuBtn] as View,
            MainMenuAlarmSymbolTxt(2) == AlarmSymbol() || MainMenuAlarmSymbolTxt(4) == AlarmSymbol() || MainMenuAlarmSymbolTxt(5) == AlarmSymbol()
        )
    }
    fun BottomBtnAlarmSymbolTxt(openTab: Int): String {
        when (openTab) {
            3 -> {
                for (i in 0 until CR.b4_ItemNum) {
                    if (SM.OfficeIncomeReady(i)) {
                        return AlarmSymbol()
                    }
                }
            }
            2 -> {
                if (SMF.CraftMatReady(c0.et_Pick) || SMF.CraftMatReady(c0.et_ExPick)) {
                    return AlarmSymbol()
                }
            }
            1 -> {
                // The lodge alarm requires no pending lots time, a lodge level above 0, and enough
                // money for the lots price. Alternatively, a hire that is ready lights it on its
                // own.
                if ((minerLotsTime == 0L && lv_MyHero[c0.pu_Lodge] > 0
                            && (FU.MatEnough(c0.ma_Money, MinerLotsPrice(), true)))
                    ||
                    HirePossibleReady()
                ) {
                    return AlarmSymbol()
                }
            }
            0 -> {
                // The tab-0 alarm lights when the next Bunshin level's floor threshold ((lv + 1) *
                // floorPerPortal) is already below floorNum. The Portal upgrade alarm uses the
                // same threshold but needs two more floors.
                if (lv_MyHero[c0.pu_Bunshin] < c0.page1_MaxLevel[c0.pu_Bunshin] &&
                    (
                            ((lv_MyHero[c0.pu_Bunshin] + 1) * c0.floorPerPortal) < floorNum)
                    ||
                    (
                            lv_MyHero[c0.pu_Portal] < c0.page1_MaxLevel[c0.pu_Portal] &&
                                    ( ((lv_MyHero[c0.pu_Portal] + 1) * c0.floorPerPortal) + 2 ) < floorNum
                            )
                ) {

                    return AlarmSymbol()
                }
            }
        }
        return ""
    }


    fun BottomBtnTxtSet(openTab: Int) {
        setV.T_HTxtV(
            VV.bottomUi_Txtv[openTab] as TextView,
            Str(CR.bottomMenuBtnTxt[openTab]) + BottomBtnAlarmSymbolTxt(openTab)
        )
    }
    fun SuperSkillAlarmOn() : Boolean{
        // The alarm lights when an empty slot's initial price is already affordable. Slot 0 is
        // checked against price index 1 and slot 1 against price index 2.
        if((skillSlot[0] == 0 && FU.MatEnough(c0.ma_Money, CR.skill_InitPrice[1], true))
            ||
            (skillSlot[1] == 0 && FU.MatEnough(c0.ma_Money, CR.skill_InitPrice[2], true))
        ){
            return true
        }
        return false
    }
    fun ToDoAlarmOn() : Boolean{
        return ToDoAlarmOn_Daily() || ToDoAlarmOn_Main()
    }
    fun ToDoAlarmOn_Daily() : Boolean{
        for(i in CR.dailyToDoTitle.indices){
            if(ToDoBtnVisible(0,i)){
                return true
            }
        }
        return false
    }
    fun ToDoAlarmOn_Main() : Boolean{
        for(i in CR.mainToDoTitle.indices){
            if(ToDoBtnVisible(1,i)){
                return true
            }
        }
        return false
    }
    fun ToDoDailyScoreAdd(target : Int){
        // The score stops at the goal. The menu alarm is refreshed only on the increment that
        // reaches the goal, not on every increment.
        if(oneDayMissionScore[target] < CR.dailyToDoGoal[target]){
            oneDayMissionScore[target] ++
            if(oneDayMissionScore[target] >= CR.dailyToDoGoal[target]){
               MenuBtnAlarmSymbolSet()
            }
        }
    }
    fun ToDoContentTxt(mission : Int, openTab : Int) : String {
        val title: String
        if (mission == 0) {
            title = ColorTxt(
                Str(
                    CR.dailyToDoTitle[openTab],
                    CR.dailyToDoGoal[openTab]
                ), Str(R.string.t_yellow)
            )
            return if (oneDayMissionTime[openTab] != 0L) {
                val clearTxt = ColorTxt(Str(R.string.en__clear), Str(R.string.t_green))
                // The remaining time is the clear time plus the cooldown minus flowTime, with 1000
                // added before formatting.
                val timeTxt = ColorTxt(
                    FU.TimeOutput(
                        oneDayMissionTime[openTab]+ oneDayMissionCoolTime[openTab] - flowTime + 1000,
                        3),
                    Str(R.string.t_pink)
                )
                "$title<br>$clearTxt<br>$timeTxt"
            } else {
                val rewardTxt = Str(R.string.reward)
                "$title<br>$rewardTxt" + Str(R.string.colon) +
                        ColorTxt(
                            (if (CR.dailyToDoRewardRange[openTab] > 0) "${CR.dailyToDoReward[openTab]} ~ " else "")+
                                    FU.MatOutput(
                                        CR.dailyToDoRewardNo[openTab],
                                        (CR.dailyToDoReward[openTab] + CR.dailyToDoRewardRange[openTab]).toLong(),
                                        true
                                    ),
                            Str(R.string.t_sky)
                        )
            }
        } else {
            //maintodo
            when (openTab){
                0->{
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab], FU.MatOutput(c0.ma_Money,standardMoney, true)), Str(R.string.t_yellow))
                }
                1->{
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab]), Str(R.string.t_yellow))
                }
                2->{
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab], standardB.toLong()), Str(R.string.t_yellow)) + " "+
                            ColorTxt("(${Str(CR.itemNameTxt_Mine[1])})", Str(R.string.t_gray)
                    )
                }
                4 ->{
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab], SMF.counterOpenFloor.toLong()), Str(R.string.t_yellow))
                }
                5 ->{
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab], FU.MatOutput(c0.ma_Iron,1, false)), Str(R.string.t_yellow))
                }

                else -> {
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab]), Str(R.string.t_yellow))

                }

            }

          if(mainMissionClear[openTab]){
              val clearTxt = ColorTxt(Str(R.string.en__clear), Str(R.string.t_green))
              // The owned line is added only when this main task has a nonzero reward entry.
              val ownedTxt = if(CR.mainToDoReward[openTab] !=0){
                  "<br>"+
                          ColorTxt(Str(R.string.owned)+ Str(R.string.colon), Str(R.string.t_gray)) +
                          ColorTxt(Str(CR.mainToDoReward[openTab]), Str(R.string.t_green))
              }else{
                  ""
              }
              return "$title<br>$clearTxt$ownedTxt"
          }else{
              // Tabs 0 to 2 use fixed reward texts: the money percentage, 50 money, and 1 shard.
              // Other tabs fall back to mainToDoReward, or to the title alone when that entry is
              // 0.
              if(openTab == 0){
                  val rewardTxt =    Str(R.string.reward)
                  // The multiplication happens before the division by 100, so small standardMoney
                  // values keep their precision. 30 * 500 / 100 gives 150.
                  val rewardValueTxt = ColorTxt(FU.MatOutput(c0.ma_Money, standardMoney * RewardMoneyPercent() / 100,  true), Str(R.string.t_sky))
                  return "$title<br>$rewardTxt" + Str(R.string.colon) + "$rewardValueTxt"
              }
              if(openTab == 1){
                  val rewardTxt =    Str(R.string.reward)
                  val rewardValueTxt = ColorTxt(FU.MatOutput(c0.ma_Money, 50,  true), Str(R.string.t_sky))
                  return "$title<br>$rewardTxt" + Str(R.string.colon) + "$rewardValueTxt"
              }
              if(openTab == 2){
                  val rewardTxt =    Str(R.string.reward)
                  val rewardValueTxt = ColorTxt(FU.MatOutput(c0.ma_Shard, 1,  true), Str(R.string.t_sky))
                  return "$title<br>$rewardTxt" + Str(R.string.colon) + "$rewardValueTxt"
              }
              return if(CR.mainToDoReward[openTab] !=0){
                  "$title<br>" + Str(R.string.reward) + Str(R.string.colon) + ColorTxt(
                      Str(CR.mainToDoReward[openTab])
                      , Str(R.string.t_sky)
                  )
              }else{
                  "$title"
              }
          }
        }
    }
    /**
     * The reward percentage falls as standardMoney grows. For example, 5000 gives 200%, so the
     * tab-0 reward is 10000, while anything over 1,000,000 gives 10%.
     */
    fun RewardMoneyPercent() : Int{
        return if(standardMoney <= 100) 500
        else if(standardMoney <= 1000) 400
        else if(standardMoney <= 10000) 200
        else if(standardMoney <= 100000) 100
        else if(standardMoney <= 1000000) 50
        else 10
    }

    fun LastFoundMineral() : Int{
        // The scan covers indices from 2 up to, but excluding, kindOfMat - 3. It returns the
        // highest collected index in that range, or 0 if none of them is collected.
        val endIndex: Int = CR.kindOfMat - 3
        var lastNum = 0
        for(i in 2 until endIndex){
            if(gemCollect[i]){
                lastNum = i
            }
        }
        return lastNum
    }

    fun AllMainLib(openTab : Int) : Int{
        return when(openTab){
            4-> AllLib_SuperRock()
            3-> AllLib_Mineral()
            2-> AllLib_Equip()
            1-> AllLib_Bunshin()
            5-> AllLib_Customer()
            else-> AllLib()
        }
    }
    fun AllLib(openTab : Int) : Int{
        return when(openTab){
            1-> AllLib_Bunshin()
            2-> AllLib_Equip_Pick()
            3-> AllLib_Mineral_Mineral()
            4-> AllLib_SuperRock()
            5-> AllLib_Customer()

            6-> AllLib_Equip_Neck()
            7-> AllLib_Equip_Ring()
            8-> AllLib_Equip_Gear()
            9-> AllLib_Mineral_Gem()

            0-> AllLib()
            else-> AllLib()
        }
    }
    fun AllLib() : Int{
        return AllLib_Bunshin() + AllLib_Equip() + AllLib_Mineral() + AllLib_Customer() + AllLib_SuperRock()
    }
    fun AllLib_Bunshin() : Int{
        return CR.kindOfBunshin
    }
    fun AllLib_Equip() : Int {
        return AllLib_Equip_Pick() + AllLib_Equip_Neck() + AllLib_Equip_Ring() + AllLib_Equip_Gear()
    }
    fun AllLib_Equip_Pick() : Int{
        return CR.kindOfPick
    }
    fun AllLib_Equip_Neck() : Int{
        return CR.kindOfNeck
    }
    fun AllLib_Equip_Ring() : Int{
        return CR.kindOfRing
    }
    fun AllLib_Equip_Gear() : Int{
        return CR.kindOfGear
    }
    fun AllLib_Mineral() : Int{
        return AllLib_Mineral_Gem() + AllLib_Mineral_Mineral()
    }
    fun AllLib_Mineral_Mineral () : Int{
        return CR.kindOfMineral
    }
    fun AllLib_Mineral_Gem() : Int{
        return CR.kindOfGem
    }
    fun AllLib_Customer() : Int{
        // One customer kind is excluded from the library count.
        return CR.kindOfCustomer - 1
    }
    fun AllLib_SuperRock() : Int{
        return CR.kindOfRock
    }
    fun LibItemFound(openTab : Int, i : Int) : Boolean{
        return when(openTab){
            9 -> gemMuseum[i] > 0
            // (lv + 4) / 5 rounds lv / 5 up. Level 0 therefore unlocks only index 0, levels 1 to 5
            // unlock up to index 1, and level 6 unlocks up to index 2.
            8 -> i <= (myEquipLv[c0.et_Helmet] + 4) / 5
            7 -> i <= (myEquipLv[c0.et_Ring] + 4) / 5
            6 -> i <= (myEquipLv[c0.et_Neck] + 4) / 5
            5 -> customerTraded[i] > 0
            4 -> monsterHunted[i] > 0
            // Mineral entries are offset by one, so library index i reads gemCollect[i + 1].
            3 -> gemCollect[i+1]
            2 -> i <= (myEquipLv[c0.et_Pick] + 4) / 5
            // Shadow entries unlock one per ten recorded. ClearLib_Bunshin counts them the same
            // way, as recordedShadowNo / 10 + 1.
            1 -> i <= recordedShadowNo / 10
            else -> false
        }

    }

    fun ClearMainLib(openTab : Int) : Int{
        return when(openTab){
            4-> ClearLib_SuperRock()
            3-> ClearLib_Mineral()
            2-> ClearLib_Equip()
            1-> ClearLib_Bunshin()
            5-> ClearLib_Customer()
            else-> ClearLib()
        }
    }
    fun ClearLib(openTab : Int) : Int{
        return when(openTab){
            1-> ClearLib_Bunshin()
            2-> ClearLib_Equip_Pick()
            3-> ClearLib_Mineral_Mineral()
            4-> ClearLib_SuperRock()
            5-> ClearLib_Customer()

            6-> ClearLib_Equip_Neck()
            7-> ClearLib_Equip_Ring()
            8-> ClearLib_Equip_Gear()
            9-> ClearLib_Mineral_Gem()
            0-> ClearLib()
            else-> ClearLib()
        }
    }

    fun ClearLib() : Int{
        return ClearLib_Bunshin() + ClearLib_Equip() + ClearLib_Mineral() + ClearLib_Customer() + ClearLib_SuperRock()
    }
    fun ClearLib_Bunshin() : Int{
        // This count matches the indices 0..recordedShadowNo / 10 that LibItemFound reports as
        // found on tab 1.
        return recordedShadowNo / 10 + 1
    }

}
