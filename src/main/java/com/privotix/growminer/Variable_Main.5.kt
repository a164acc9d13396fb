package com.privotix.growminer

import android.content.SharedPreferences
import java.util.ArrayList

class Variable_Main {
    var allFloorNum: Int = 0
    // 누적층수
    var allPlayTimer: Long = 0L
    var autoBattery: Boolean = false
    var autoBunshinOverTime: Int = 0
    var autoBunshinTime: Int = 0
    var bestTimer: Long = 0L
    var bubbleMoney: Long = 0L
    var bunshinUnlock: Boolean = false
    var clawX: Int = 0
    var counterFever: Int = 0
    var craftScore: Int = 0
    var craftSubScore: Int = 0
    var curCraftLv: Int = 0
    var customerAccept: Boolean = false
    var customerAccept_Right: Boolean = false
    var customerItemNo: Int = 0
    var customerItemNo_Right: Int = 0
    var customerItemNum: Int = 0
    var customerItemNum_Right: Int = 0
    var customerNo: Int = 0
    var customerNo_Right: Int = 0
    var customerStat: Int = 0
    var customerStat_Right: Int = 0
    var customerTimer: Long = 0L
    var customerTimer_Right: Long = 0L
    var customerX: Int = 0
    var customerX_Right: Int = 0
    var dailyUltraCard: Boolean = false
    var diaCoin: Long = 0L
    var exPickBounsRate: Int = 0
    var floorLowestNum: Int = 0
    var floorLowestSubmitOnOff: Boolean = false
    var flowTime: Long = 0L
    var forgeInven: Int = 0
    var forgeShopOnOff: Boolean = false
    var forgeSubInven: Int = 0
    var furFirePower: Int = 0
    var furSleepTimer: Int = 0
    var gemRefinedNum16_2: Int = 0
    var highPortion: Int = 0
    var leaveCustomerNo: Int = 0
    var mineSaveTree: Int = 0
    var minerLotsTime: Long = 0L
    var minerTicket: Int = 0
    var myMoney: Long = 0L
    var necklaceBonusRate: Int = 0
    var practiceBestCombo: Int = 0
    lateinit var prefEditor: SharedPreferences.Editor
    var railBest: Int = 0
    var railNum: Int = 0
    var railPlayed: Int = 0
    var railReady: Boolean = false
    /**
     * The default is 10 rather than 0. It is persisted as-is by DataSave.
     */
    var ratingNum: Int = 10
    /**
     * The default is 50 rather than 0. It is persisted as-is by DataSave.
     */
    var ratingScore: Int = 50
    var recordedShadowNo: Int = 0
    var removeads: Boolean = false
    var reviewOnOff: Boolean = false
    // 평점 남겨주세요 ON/OFF
    var ringBonusRate: Int = 0
    var screenFix: Int = 0
    var sealingNo: Int = 0
    var sealingNo_2: Int = 0
    var sniperBest: Int = 0
    var sniperPlayed: Int = 0
    var standardB: Int = 0
    var standardMoney: Long = 0L
    var stonePlayNum: Int = 0
    var toolBonusRate: Int = 0
    var topMoney: Long = 0L
    var treePlayNum: Int = 0
    var tutorialOnOff: Boolean = false
    var workerLotsNum: Int = 0
    var workerNum: Int = 0
    var soundOnOff: Int = 0
    var bgmOnOff: Int = 0
    /**
     * Index i matches customer kind i, up to CR.kindOfCustomer.
     */
    var customerTraded: ArrayList<Int> = ArrayList()
    // 손님한테 이 물건들을 판매한 개수
    var customerVisited: ArrayList<Int> = ArrayList()
    // 손님이 방문한 횟수
    var monsterHunted: ArrayList<Int> = ArrayList()
    /**
     * This is indexed per rock kind up to CR.kindOfRock, paired with monsterHunted.
     */
    var monsterVisited: ArrayList<Int> = ArrayList()
    // 이 몬스터가 방문한 횟수
    var blockBreakNum: Int = 0
    // 블록파괴 회수
    var lv_MyHero: ArrayList<Int> = ArrayList()
    var myEquipLv: ArrayList<Int> = ArrayList()
    var produceCount: ArrayList<Int> = ArrayList()
    var exEquipLv: ArrayList<Int> = ArrayList()
    var refiningTime: ArrayList<Long> = ArrayList()
    var skillSlot: ArrayList<Int> = ArrayList()
    var skillTime: ArrayList<Long> = ArrayList()
    var skillPreTime: ArrayList<Long> = ArrayList()
    var mainMissionClear: ArrayList<Boolean> = ArrayList()
    // 메인 미션 클리어 여부
    var oneDayMissionTime: ArrayList<Long> = ArrayList()
    var oneDayMissionCoolTime: ArrayList<Long> = ArrayList()
    var oneDayMissionScore: ArrayList<Long> = ArrayList()
    var achievementComplete: ArrayList<Int> = ArrayList()
    var portion: Int = 0
    var curMineNo: Int = 0
    var mineral: ArrayList<Int> = ArrayList()
    var mineralA: ArrayList<Int> = ArrayList()
    var gemNum: ArrayList<Int> = ArrayList()
    var gemRefinedNum: ArrayList<Int> = ArrayList()
    var gemOrderNum: ArrayList<Int> = ArrayList()
    var gemCollect: ArrayList<Boolean> = ArrayList()
    var gemMuseum: ArrayList<Int> = ArrayList()
    var mineBNum: ArrayList<Int> = ArrayList()
    var mineMinerNum: ArrayList<Int> = ArrayList()
    var mineBonusMinerNum: ArrayList<Int> = ArrayList()
    var myMineLv: ArrayList<Int> = ArrayList()
    var mineSaveImport: ArrayList<Long> = ArrayList()
    var mineLowest: ArrayList<Int> = ArrayList()
    var miner: ArrayList<Miner> = ArrayList()
    var langCode: String = ""
    var gapCode: ArrayList<Int> = ArrayList()
    var iabPurchased: ArrayList<Boolean> = ArrayList()
    /**
     * This reuses the Miner type for train carts. Entries are saved up to C0.trainMaxNum.
     */
    var minecart: ArrayList<Miner> = ArrayList()
    var trainNum: ArrayList<Int> = ArrayList()
    var furSlot: ArrayList<Int> = ArrayList()
    var furIngotLv: ArrayList<Int> = ArrayList()
    var craftRecipe: ArrayList<Boolean> = ArrayList()
    var showcase: ArrayList<Int> = ArrayList()
    var showcaseSlot: ArrayList<Int> = ArrayList()
    var craftComplete: ArrayList<Int> = ArrayList()
    var recruitManager: ArrayList<Int> = ArrayList()

    /**
     * This writes all in-memory game state to SharedPreferences through prefEditor, which must be
     * initialised before the first call or lateinit throws. Nothing is written unless the guard
     * below passes.
     */
    fun DataSave(): Unit {
        // 저장된 플레이 시간보다 현재 플레이 시간이 길 때만 덮어쓴다.
        val savedPlayTimer = pref.getLong("allPlayTimer", 0L)
        // The save runs only when the C0 save flag is set and allPlayTimer is strictly greater
        // than the stored value. A state with equal or less play time never overwrites the stored
        // one, so a fresh or older in-memory state cannot replace newer progress. It also means a
        // save with no added play time since the last one is dropped.
        if (MainActivity.C0.save && allPlayTimer > savedPlayTimer) {
            prefEditor.putLong("flowTime", flowTime)
            // The wall-clock time of this save is stored as well as flowTime. It is read by code
            // outside this method.
            prefEditor.putLong("saveStrTime", System.currentTimeMillis()) // 저장시 시스템 시간 기록
            prefEditor.putInt("soundOnOff", soundOnOff) // 사운드 기능
            prefEditor.putInt("bgmOnOff", bgmOnOff)
            prefEditor.putBoolean("removeads", removeads)
            prefEditor.putBoolean("reviewOnOff", reviewOnOff)
            prefEditor.putBoolean("tutorialOnOff", tutorialOnOff)
            prefEditor.putBoolean("floorLowestSubmitOnOff", floorLowestSubmitOnOff)
            prefEditor.putBoolean("forgeShopOnOff", forgeShopOnOff)
            prefEditor.putInt("autoBunshinTime", autoBunshinTime)
            prefEditor.putInt("autoBunshinOverTime", autoBunshinOverTime)
            prefEditor.putBoolean("bunshinUnlock", bunshinUnlock)
            prefEditor.putInt("customerStat", customerStat)
            prefEditor.putInt("customerNo", customerNo)
            prefEditor.putInt("customerItemNo", customerItemNo)
            prefEditor.putInt("customerItemNum", customerItemNum)
            prefEditor.putInt("customerStat_Right", customerStat_Right)
            prefEditor.putInt("customerNo_Right", customerNo_Right)
            prefEditor.putInt("customerItemNo_Right", customerItemNo_Right)
            prefEditor.putInt("customerItemNum_Right", customerItemNum_Right)
            prefEditor.putLong("customerTimer", customerTimer)
            prefEditor.putInt("customerX", customerX)
            prefEditor.putBoolean("customerAccept", customerAccept)
            prefEditor.putLong("customerTimer_Right", customerTimer_Right)
            prefEditor.putInt("customerX_Right", customerX_Right)
            prefEditor.putBoolean("customerAccept_Right", customerAccept_Right)
            // Every list written in this method is indexed up to a count taken from MainActivity,
            // not from its own size. Each list must be at least that long, or an
            // IndexOutOfBoundsException stops the save before apply. Keys are the field name plus
            // the index, for example "customerTraded3".
            for (i in 0 until MainActivity.CR.kindOfCustomer) {
                prefEditor.putInt("customerTraded" + i, customerTraded[i])
                prefEditor.putInt("customerVisited" + i, customerVisited[i])
            }
            for (i in 0 until MainActivity.CR.kindOfRock) {
                prefEditor.putInt("monsterHunted" + i, monsterHunted[i])
                prefEditor.putInt("monsterVisited" + i, monsterVisited[i])
            }
            prefEditor.putLong("allPlayTimer", allPlayTimer) // 순수 플레이한 시간의 전체 합계
            prefEditor.putInt("standardB", standardB)
            prefEditor.putLong("standardMoney", standardMoney)
            prefEditor.putLong("topMoney", topMoney)
            prefEditor.putLong("myMoney", myMoney)
            prefEditor.putLong("diaCoin", diaCoin)
            prefEditor.putInt("blockBreakNum", blockBreakNum) // 블럭 파괴 회수
            prefEditor.putInt("floorLowestNum", floorLowestNum)
            prefEditor.putInt("allFloorNum", allFloorNum) // 누적층수
            for (i in 0 until MainActivity.CR.b1_ItemNum) prefEditor.putInt("lv_MyHero" + i, lv_MyHero[i])
            for (i in 0 until MainActivity.C0.equipTypeNum) {
                prefEditor.putInt("myEquipLv" + i, myEquipLv[i])
                prefEditor.putInt("produceCount" + i, produceCount[i])
            }
            // This has a fixed count of 39 entries, indices 0 through 38. exEquipLv must hold at
            // least 39 elements, or the save throws partway through and apply is never reached.
            for (i in 0..38) prefEditor.putInt("exEquipLv" + i, exEquipLv[i])
            prefEditor.putInt("recordedShadowNo", recordedShadowNo)
            prefEditor.putInt("toolBonusRate", toolBonusRate)
            prefEditor.putInt("exPickBounsRate", exPickBounsRate)
            prefEditor.putInt("necklaceBonusRate", necklaceBonusRate)
            prefEditor.putInt("ringBonusRate", ringBonusRate)
            for (i in 0 until MainActivity.CR.refiningGems) prefEditor.putLong("refiningTime" + i, refiningTime[i])
            // There are three fixed skill slots, indices 0 to 2. skillSlot needs at least three
            // elements.
            for (i in 0..2) prefEditor.putInt("skillSlot" + i, skillSlot[i])
            for (i in 0 until MainActivity.C0.superSkillNum) {
                prefEditor.putLong("skillTime" + i, skillTime[i])
                prefEditor.putLong("skillPreTime" + i, skillPreTime[i])
            }
            val toDoNum: Int = MainActivity.CR.mainToDoTitle.size
            for (i in 0 until toDoNum) prefEditor.putBoolean("mainMissionClear" + i, mainMissionClear[i]) // 메인 미션의 클리어여부를 체크하는 Boolean 값을 저정.
            // Index 0 of the daily mission lists is stored under the bare key with no number. The
            // loop below starts at 1, so index 0 is never written under "oneDayMissionTime0".
            prefEditor.putLong("oneDayMissionTime", oneDayMissionTime[0])
            prefEditor.putLong("oneDayMissionCoolTime", oneDayMissionCoolTime[0])
            prefEditor.putLong("oneDayMissionScore", oneDayMissionScore[0])
            val randomMissionSize = MainActivity.CR.dailyToDoTitle.size
            // This writes indices 1 up to dailyToDoTitle.size - 1. The three daily lists must have
            // at least that many elements. With a size of 0 or 1 the loop writes nothing, but
            // index 0 above is still read.
            for (i in 1 until randomMissionSize) {
                prefEditor.putLong("oneDayMissionTime" + i, oneDayMissionTime[i])
                prefEditor.putLong("oneDayMissionCoolTime" + i, oneDayMissionCoolTime[i])
                prefEditor.putLong("oneDayMissionScore" + i, oneDayMissionScore[i])
            }
            prefEditor.putLong("minerLotsTime", minerLotsTime)
            prefEditor.putLong("bestTimer", bestTimer)
            prefEditor.putInt("practiceBestCombo", practiceBestCombo)
            prefEditor.putInt("stonePlayNum", stonePlayNum)
            prefEditor.putInt("treePlayNum", treePlayNum)
            val achievementvalue: Int = MainActivity.CR.achievementId.size
            for (i in 0 until achievementvalue) prefEditor.putInt("achievementComplete" + i, achievementComplete[i])
            prefEditor.putInt("portion", portion)
            prefEditor.putInt("highPortion", highPortion)
            prefEditor.putInt("curMineNo", curMineNo)
            for (i in 0 until MainActivity.C0.blockPerFloor) {
                prefEditor.putInt("mineral" + i, mineral[i])
                prefEditor.putInt("mineralA" + i, mineralA[i])
            }
            for (i in 0 until MainActivity.CR.kindOfMat) {
                prefEditor.putInt("gemNum" + i, gemNum[i])
                prefEditor.putInt("gemRefinedNum" + i, gemRefinedNum[i])
                prefEditor.putInt("gemOrderNum" + i, gemOrderNum[i])
                prefEditor.putBoolean("gemCollect" + i, gemCollect[i])
            }
            for (i in 0 until MainActivity.CR.kindOfGem) prefEditor.putInt("gemMuseum" + i, gemMuseum[i])
            prefEditor.putInt("sealingNo", sealingNo) //봉인번호
            prefEditor.putInt("sealingNo_2", sealingNo_2) //2차 봉인번호
            prefEditor.putInt("gemRefinedNum16_2", gemRefinedNum16_2)
            prefEditor.putInt("workerNum", workerNum) //광꾼 수
            prefEditor.putInt("workerLotsNum", workerLotsNum)
            // The current mine is skipped for mineBNum, mineMinerNum, mineBonusMinerNum, myMineLv
            // and mineSaveImport, so the stored values for that index stay as they were.
            // mineLowest is still written for every mine, including the current one.
            for (i in 0 until MainActivity.CR.b4_ItemNum) {
                // 현재 광산의 채굴 정보는 여기서 저장하지 않는다.
                if (curMineNo != i) {
                    prefEditor.putInt("mineBNum" + i, mineBNum[i])
                    prefEditor.putInt("mineMinerNum" + i, mineMinerNum[i])
                    prefEditor.putInt("mineBonusMinerNum" + i, mineBonusMinerNum[i])
                    prefEditor.putInt("myMineLv" + i, myMineLv[i])
                    prefEditor.putLong("mineSaveImport" + i, mineSaveImport[i])
                }
                prefEditor.putInt("mineLowest" + i, mineLowest[i])
            }
            prefEditor.putInt("mineSaveTree", mineSaveTree)
            for (i in 0 until MainActivity.CM.workerAllNum) {
                // 0번 광부의 레벨은 항상 2로 저장한다.
                prefEditor.putInt("w_lv" + i, if (i == 0) 2 else miner[i].level)
                prefEditor.putInt("w_curStamina" + i, miner[i].curStamina)
                prefEditor.putInt("w_coolTime" + i, miner[i].coolTime)
                prefEditor.putInt("w_effTime" + i, miner[i].effTime)
                prefEditor.putLong("w_inventory" + i, miner[i].inventory)
                prefEditor.putFloat("w_space" + i, miner[i].space)
                // This key has no "w_" prefix, unlike the other worker keys. Renaming it would
                // orphan values that were already saved.
                prefEditor.putInt("bonusStamina" + i, miner[i].bonusStamina)
                prefEditor.putInt("w_curRail" + i, miner[i].curRail)
            }
            prefEditor.putString("langCode", langCode) //언어용 코드
            prefEditor.putInt("sniperPlayed", sniperPlayed) //저격수 게임 실행회수
            prefEditor.putInt("sniperBest", sniperBest) //저격수 최고기록
            for (i in 0 until MainActivity.C0.gapBtnNum) prefEditor.putInt("gapCode" + i, gapCode[i])

            for (i in 0 until MainActivity.FG.iabProductId.size) prefEditor.putBoolean("iabPurchased" + i, iabPurchased[i])
            prefEditor.putInt("screenFix", screenFix)
            prefEditor.putInt("railNum", railNum)
            prefEditor.putInt("railPlayed", railPlayed)
            prefEditor.putInt("railBest", railBest)
            prefEditor.putBoolean("railReady", railReady)
            // Train data uses the same fields as miners but the "t_" prefix. The level key here is
            // "t_level", while workers use "w_lv".
            for (i in 0 until MainActivity.C0.trainMaxNum) {
                prefEditor.putInt("t_level" + i, minecart[i].level)
                prefEditor.putInt("t_curStamina" + i, minecart[i].curStamina)
                prefEditor.putInt("t_coolTime" + i, minecart[i].coolTime)
                prefEditor.putInt("t_effTime" + i, minecart[i].effTime)
                prefEditor.putLong("t_inventory" + i, minecart[i].inventory)
                prefEditor.putFloat("t_space" + i, minecart[i].space)
                prefEditor.putInt("t_bonusStamina" + i, minecart[i].bonusStamina)
                prefEditor.putInt("t_curRail" + i, minecart[i].curRail)
            }
            for (i in 0 until MainActivity.CR.trainIcon.size) {
                prefEditor.putInt("trainNum" + i, trainNum[i])
            }
            //대장간 관리...
            for (i in 0 until MainActivity.C0.furSlotMaxNum) {
                prefEditor.putInt("furSlot" + i, furSlot[i])
                prefEditor.putInt("furIngotLv" + i, furIngotLv[i])
            }
            prefEditor.putInt("clawX", clawX)
            prefEditor.putInt("furFirePower", furFirePower)
            prefEditor.putInt("forgeInven", forgeInven)
            prefEditor.putInt("forgeSubInven", forgeSubInven)
            //대장간 관리 끝.
            for (i in 0 until MainActivity.CR.blueprintIcon.size) prefEditor.putBoolean("craftRecipe" + i, craftRecipe[i])
            for (i in 0 until MainActivity.SMF.showcaseViewMinNum) prefEditor.putInt("showcase" + i, showcase[i])
            // There are two fixed showcase slots, indices 0 and 1.
            for (i in 0..1) prefEditor.putInt("showcaseSlot" + i, showcaseSlot[i])
            prefEditor.putInt("craftScore", craftScore)
            prefEditor.putInt("craftSubScore", craftSubScore)
            prefEditor.putInt("counterFever", counterFever)
            prefEditor.putInt("leaveCustomerNo", leaveCustomerNo)
            prefEditor.putInt("furSleepTimer", furSleepTimer)
            prefEditor.putInt("ratingNum", ratingNum)
            prefEditor.putInt("ratingScore", ratingScore)
            for (i in 0 until MainActivity.CR.craftListImg.size) prefEditor.putInt("craftComplete" + i, craftComplete[i])
            prefEditor.putInt("curCraftLv", curCraftLv)
            for (i in 0 until MainActivity.C0.recruitMaxNum) prefEditor.putInt("recruitManager" + i, recruitManager[i])
            prefEditor.putInt("minerTicket", minerTicket)
            prefEditor.putLong("bubbleMoney", bubbleMoney)
            prefEditor.putBoolean("dailyUltraCard", dailyUltraCard)
            prefEditor.putBoolean("autoBattery", autoBattery)
            // apply() commits every edit above in one batch, asynchronously. If anything throws
            // before this line, none of the puts from this call are committed.
            prefEditor.apply() // 저장시키기!
        }
    }
}
