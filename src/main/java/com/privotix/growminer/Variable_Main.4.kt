package com.privotix.growminer

import android.content.SharedPreferences
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.c0
import java.util.Locale

// Restores the game's saved values from the preferences store, covering customers, monsters,
// missions, mines, miners, trains, furnaces and crafting.
class Variable_Main {
    //prefence
    lateinit var pref: SharedPreferences

    //mainActivity
    private var flowTime: Long = 0
    private var saveStrTime: Long = 0
    private var soundOnOff = 1
    private var bgmOnOff = 1
    private var portion = 1
    private var highPortion = 0
    private var removeads = false
    private var reviewOnOff = false
    private var tutorialOnOff = false
    private var floorLowestSubmitOnOff = false
    private var forgeShopOnOff = false
    /**
     * The two auto bunshin counters are saved and loaded as Int.
     */
    private var autoBunshinTime= 0
    private var autoBunshinOverTime= 0
    private var bunshinUnlock = true

    //customer
    private var customerStat = 0
    private var customerNo = 0
    private var customerItemNo = 0
    private var customerItemNum = 0
    private var customerTimer = 0L
    private var customerX = 0
    private var customerStat_Right = 0
    private var customerNo_Right = 0
    private var customerItemNo_Right = 0
    private var customerItemNum_Right = 0
    private var customerTimer_Right = 0L
    private var customerX_Right = 0
    private var customerAccept = false
    private var customerAccept_Right = false
    /**
     * One entry per customer kind, sized to CR.kindOfCustomer when saved or loaded.
     */
    private var customerTraded = arrayListOf<Int>() // 0:no, 1:ok
    private var customerVisited = arrayListOf<Int>() // 0:no, 1~ : times

    //monster
    private var monsterHunted = arrayListOf<Int>() // 0:no, 1~ : times
    private var monsterVisited = arrayListOf<Int>() // 0:no, 1~ : times

    //result
    private var myMoney = 0L
    private var diaCoin = 0L
    private var allPlayTimer = 0L
    private var blockBreakNum = 0

    //floor
    private var standardB =  20 //변화하지 않음
    private var standardMoney = 100L //변화하지 않음
    private var topMoney = 0L
    private var floorNum = 0 //floorNum은 계산된 값이기에 저장하지 않음, 다른 변수에 영향 X
    private var floorLowestNum = 0
    private var allFloorNum = 0

    //hero
    private var lv_MyHero = arrayListOf<Int>()

    //myEquipment
    private var myEquipLv = arrayListOf<Int>()
    private var produceCount = arrayListOf<Int>()
    private var exEquipLv = arrayListOf<Int>()
    private var recordedShadowNo = 0 //visible
    private var toolBonusRate = 0
    private var exPickBounsRate = 0
    private var necklaceBonusRate = 0
    private var ringBonusRate = 0
    private var refiningTime = arrayListOf<Long>()

    //skill
    private var skillSlot = arrayListOf<Int>()
    private var skillTime = arrayListOf<Long>()
    private var skillPreTime = arrayListOf<Long>()

    //mission
    private var mainMissionClear = arrayListOf<Boolean>()
    private var oneDayMissionTime = arrayListOf<Long>()
    private var oneDayMissionCoolTime = arrayListOf<Long>()
    private var oneDayMissionScore = arrayListOf<Long>()

    //achievement
    private var achievementComplete = arrayListOf<Int>()

    //practice
    private var bestTimer = 0L
    private var practiceBestCombo = 0

    private var treePlayNum = 0
    private var stonePlayNum = 0

    //mine
    private var curMineNo = 0
    private var mineral = arrayListOf<Int>()
    private var mineralA = arrayListOf<Int>()

    private var gemNum = arrayListOf<Int>()
    private var gemRefinedNum = arrayListOf<Int>()
    private var gemRefinedNum16_2 = 0
    private var gemOrderNum = arrayListOf<Int>()
    /**
     * One entry per material kind, sized to CR.kindOfMat, alongside gemNum, gemRefinedNum and
     * gemOrderNum.
     */
    private var gemCollect = arrayListOf<Boolean>() //gem study to collection

    /**
     * One entry per gem kind, sized to CR.kindOfGem.
     */
    private var gemMuseum = arrayListOf<Int>() // gem museum

    private var sealingNo = 0
    private var sealingNo_2 = 0

    private var workerNum = 1 //원래 미로 고용인
    /**
     * Holds CM.workerAllNum entries, and each one is saved field by field.
     */
    private var miner = arrayListOf<Miner>() // worker miner
    private var minerLotsTime = 0L

    /**
     * These four mine lists, and mineSaveImport, are indexed by mine and hold CR.b4_ItemNum
     * entries.
     */
    private var mineBNum = arrayListOf<Int>() // little floor in mine floor
    private var mineMinerNum = arrayListOf<Int>() // hired miner in mine floor
    private var mineBonusMinerNum = arrayListOf<Int>() // hired miner in mine floor
    private var mineLowest = arrayListOf<Int>() // lowest floor
    private var mineSaveTree = 0 //Save Tree

    private var mineSaveImport = arrayListOf<Long>()

    private var workerLotsNum = 0
    private var minerTicket = 0

    private var bubbleMoney = 0L

    //minecart
    private var railNum = 0
    private var railPlayed = 0
    private var railBest = 0
    private var railReady = false

    /**
     * Holds c0.trainMaxNum entries.
     */
    private var minecart = arrayListOf<Miner>() // minecart miner
    private var trainNum = arrayListOf<Int>()

    //sniper game
    private var sniperPlayed = 0
    private var sniperBest = 0

    /**
     * Taken from the device locale when the object is created, then replaced by the saved code on
     * load if one exists.
     */
    private var langCode = Locale.getDefault().language

    private var gapCode = arrayListOf<Int>()

    private var iabPurchased = arrayListOf<Boolean>()

    private var screenFix = 0

    //craft system
    private var forgeInven = 0
    private var forgeSubInven = 0

    private var furSlot = arrayListOf<Int>()
    private var furIngotLv = arrayListOf<Int>()
    private var furFirePower = 0

    private var clawX = 0
    private var craftRecipe = arrayListOf<Boolean>()
    private var craftComplete = arrayListOf<Int>()

    private var craftScore = 0
    private var craftSubScore = 0

    private var showcase = arrayListOf<Int>()
    private var showcaseSlot = arrayListOf<Int>()

    private var counterFever = 0
    private var leaveCustomerNo = 0
    private var furSleepTimer = 0

    private var ratingNum = 0
    private var ratingScore = 0

    private var curCraftLv = 0

    private var recruitManager = arrayListOf<Int>()

    private var dailyUltraCard = false

    private var autoBattery = false

    /**
     * Works out the visible floor from the running floor count. The count climbs from
     * floorLowestNum up to floorLowestNum + standardB and back down, repeating every 2 *
     * standardB. With standardB 20 and floorLowestNum 0: allFloorNum 15 gives 20 - 15 = 5,
     * allFloorNum 25 gives 25 % 20 = 5, and allFloorNum 20 or 40 gives 20.
     */
    fun FloorCom(): Int {
        // A zero count is kept apart so that a new game starts on floor 1 rather than on
        // floorLowestNum + standardB.
        return if(allFloorNum == 0){ //first
            1
        }
        else if(allFloorNum % (standardB * 2) > standardB){ //high floor
            floorLowestNum + (allFloorNum % standardB)
        }
        else{ //low floor
            floorLowestNum + (standardB - (allFloorNum % standardB))
        }
    }

    /**
     * Writes every saved field under a fixed key. Each key must match the one DataLoad reads, or
     * that value falls back to its default on the next load. Each value gets its own editor with
     * apply(), so the writes are queued without blocking and are not grouped into one commit. The
     * lists start empty, so each must already hold at least as many entries as its loop count, or
     * indexing throws.
     */
    fun DataSave(){
        val flowTime = pref.edit()
        flowTime.putLong("flowTime", this.flowTime).apply()

        val saveStrTime = pref.edit()
        saveStrTime.putLong("saveStrTime",  this.saveStrTime).apply()

        val soundOnOff = pref.edit()
        soundOnOff.putInt("soundOnOff",  this.soundOnOff).apply()

        val bgmOnOff = pref.edit()
        bgmOnOff.putInt("bgmOnOff",  this.bgmOnOff).apply()

        val removeads = pref.edit()
        removeads.putBoolean("removeads",  this.removeads).apply()

        val reviewOnOff = pref.edit()
        reviewOnOff.putBoolean("reviewOnOff",  this.reviewOnOff).apply()

        val tutorialOnOff = pref.edit()
        tutorialOnOff.putBoolean("tutorialOnOff",  this.tutorialOnOff).apply()

        val floorLowestSubmitOnOff = pref.edit()
        floorLowestSubmitOnOff.putBoolean("floorLowestSubmitOnOff",  this.floorLowestSubmitOnOff).apply()

        val forgeShopOnOff = pref.edit()
        forgeShopOnOff.putBoolean("forgeShopOnOff",  this.forgeShopOnOff).apply()

        val autoBunshinTime = pref.edit()
        autoBunshinTime.putInt("autoBunshinTime",  this.autoBunshinTime).apply()

        val autoBunshinOverTime = pref.edit()
        autoBunshinOverTime.putInt("autoBunshinOverTime",  this.autoBunshinOverTime).apply()

        val bunshinUnlock = pref.edit()
        bunshinUnlock.putBoolean("bunshinUnlock",  this.bunshinUnlock).apply()

        val customerStat = pref.edit()
        customerStat.putInt("customerStat",  this.customerStat).apply()

        val customerNo = pref.edit()
        customerNo.putInt("customerNo",  this.customerNo).apply()

        val customerItemNo = pref.edit()
        customerItemNo.putInt("customerItemNo",  this.customerItemNo).apply()

        val customerItemNum = pref.edit()
        customerItemNum.putInt("customerItemNum",  this.customerItemNum).apply()

        val customerTimer = pref.edit()
        customerTimer.putLong("customerTimer",  this.customerTimer).apply()

        val customerX = pref.edit()
        customerX.putInt("customerX",  this.customerX).apply()

        val customerStat_Right = pref.edit()
        customerStat_Right.putInt("customerStat_Right",  this.customerStat_Right).apply()

        val customerNo_Right = pref.edit()
        customerNo_Right.putInt("customerNo_Right",  this.customerNo_Right).apply()

        val customerItemNo_Right = pref.edit()
        customerItemNo_Right.putInt("customerItemNo_Right",  this.customerItemNo_Right).apply()

        val customerItemNum_Right = pref.edit()
        customerItemNum_Right.putInt("customerItemNum_Right",  this.customerItemNum_Right).apply()

        val customerTimer_Right = pref.edit()
        customerTimer_Right.putLong("customerTimer_Right",  this.customerTimer_Right).apply()

        val customerX_Right = pref.edit()
        customerX_Right.putInt("customerX_Right",  this.customerX_Right).apply()

        val customerAccept = pref.edit()
        customerAccept.putBoolean("customerAccept",  this.customerAccept).apply()

        val customerAccept_Right = pref.edit()
        customerAccept_Right.putBoolean("customerAccept_Right",  this.customerAccept_Right).apply()

        // Indexed keys are the base name plus the index, e.g. "customerTraded0" to
        // "customerTraded" + (kindOfCustomer - 1). Changing a count changes which keys are written
        // and read.
        for(i in IntRange(0, CR.kindOfCustomer-1)) {
            val customerTraded = pref.edit()
            customerTraded.putInt("customerTraded" + i, this.customerTraded[i]).apply()

            val customerVisited = pref.edit()
            customerVisited.putInt("customerVisited" + i, this.customerVisited[i]).apply()
        }

        for(i in IntRange(0, CR.kindOfRock-1)) {
            val monsterHunted = pref.edit()
            monsterHunted.putInt("monsterHunted" + i, this.monsterHunted[i]).apply()

            val monsterVisited = pref.edit()
            monsterVisited.putInt("monsterVisited" + i, this.monsterVisited[i]).apply()
        }

        val allPlayTimer = pref.edit()
        allPlayTimer.putLong("allPlayTimer",  this.allPlayTimer).apply()

        val standardB = pref.edit()
        standardB.putInt("standardB",  this.standardB).apply()

        val standardMoney = pref.edit()
        standardMoney.putLong("standardMoney",  this.standardMoney).apply()

        val topMoney = pref.edit()
        topMoney.putLong("topMoney",  this.topMoney).apply()

        val myMoney = pref.edit()
        myMoney.putLong("myMoney",  this.myMoney).apply()

        val diaCoin = pref.edit()
        diaCoin.putLong("diaCoin",  this.diaCoin).apply()

        val blockBreakNum = pref.edit()
        blockBreakNum.putInt("blockBreakNum",  this.blockBreakNum).apply()

        val floorLowestNum = pref.edit()
        floorLowestNum.putInt("floorLowestNum",  this.floorLowestNum).apply()

        val allFloorNum = pref.edit()
        allFloorNum.putInt("allFloorNum",  this.allFloorNum).apply()

        for(i in IntRange(0, CR.b1_ItemNum-1)) {
            val lv_MyHero = pref.edit()
            lv_MyHero.putInt("lv_MyHero" + i, this.lv_MyHero[i]).apply()
        }

        for(i in IntRange(0, c0.equipTypeNum-1)) {
            val myEquipLv = pref.edit()
            myEquipLv.putInt("myEquipLv" + i, this.myEquipLv[i]).apply()

            val produceTime= pref.edit()
            produceTime.putInt("produceCount" + i, this.produceCount[i]).apply()
        }

        // exEquipLv is saved as a fixed 39 entries, indices 0 to 38. DataLoad uses the same bound.
        for(i in IntRange(0, 38)) {
            val exEquipLv = pref.edit()
            exEquipLv.putInt("exEquipLv" + i, this.exEquipLv[i]).apply()
        }

        val recordedShadowNo = pref.edit() //visible
        recordedShadowNo.putInt("recordedShadowNo", this.recordedShadowNo).apply()

        val toolBonusRate = pref.edit()
        toolBonusRate.putInt("toolBonusRate",  this.toolBonusRate).apply()

        val exPickBounsRate = pref.edit()
        exPickBounsRate.putInt("exPickBounsRate",  this.exPickBounsRate).apply()

        val necklaceBonusRate = pref.edit()
        necklaceBonusRate.putInt("necklaceBonusRate",  this.necklaceBonusRate).apply()

        val ringBonusRate = pref.edit()
        ringBonusRate.putInt("ringBonusRate",  this.ringBonusRate).apply()

        for(i in IntRange(0, CR.refiningGems-1)) {
            val refiningTime = pref.edit()
            refiningTime.putLong("refiningTime" + i, this.refiningTime[i]).apply()
        }

        // Three skill slots, indices 0 to 2. DataLoad uses the same bound.
        for(i in IntRange(0, 2)) {
            val skillSlot = pref.edit()
            skillSlot.putInt("skillSlot" + i, this.skillSlot[i]).apply()
        }

        for(i in IntRange(0, c0.superSkillNum-1)) {
            val skillTime = pref.edit()
            skillTime.putLong("skillTime" + i, this.skillTime[i]).apply()

            val skillPreTime = pref.edit()
            skillPreTime.putLong("skillPreTime" + i, this.skillPreTime[i]).apply()
        }

        for(i in IntRange(0, CR.mainToDoTitle.size-1)) {
            val mainMissionClear = pref.edit()
            mainMissionClear.putBoolean("mainMissionClear" + i, this.mainMissionClear[i]).apply()
        }

        // Entry 0 of each daily mission list is stored under the bare key with no index suffix.
        // The loop below therefore starts at 1, and DataLoad keeps the same split.
        val oneDayMissionTime = pref.edit()
        oneDayMissionTime.putLong("oneDayMissionTime", this.oneDayMissionTime[0]).apply()

        val oneDayMissionCoolTime = pref.edit()
        oneDayMissionCoolTime.putLong("oneDayMissionCoolTime", this.oneDayMissionCoolTime[0]).apply()

        val oneDayMissionScore = pref.edit()
        oneDayMissionScore.putLong("oneDayMissionScore", this.oneDayMissionScore[0]).apply()

        for(i in IntRange(1, CR.dailyToDoTitle.size-1)) {
            val oneDayMissionTime = pref.edit()
            oneDayMissionTime.putLong("oneDayMissionTime" + i, this.oneDayMissionTime[i]).apply()

            val oneDayMissionCoolTime = pref.edit()
            oneDayMissionCoolTime.putLong("oneDayMissionCoolTime" + i, this.oneDayMissionCoolTime[i]).apply()

            val oneDayMissionScore = pref.edit()
            oneDayMissionScore.putLong("oneDayMissionScore" + i, this.oneDayMissionScore[i]).apply()
        }

        val minerLotsTime = pref.edit()
        minerLotsTime.putLong("minerLotsTime", this.minerLotsTime).apply()

        val bestTimer = pref.edit()
        bestTimer.putLong("bestTimer", this.bestTimer).apply()

        val practiceBestCombo = pref.edit()
        practiceBestCombo.putInt("practiceBestCombo", this.practiceBestCombo).apply()

        val stonePlayNum = pref.edit()
        stonePlayNum.putInt("stonePlayNum", this.stonePlayNum).apply()

        val treePlayNum = pref.edit()
        treePlayNum.putInt("treePlayNum", this.treePlayNum).apply()

        for(i in IntRange(0, CR.achievementId.size-1)) {
            val achievementComplete = pref.edit()
            achievementComplete.putInt("achievementComplete" + i, this.achievementComplete[i]).apply()
        }

        val portion = pref.edit()
        portion.putInt("portion", this.portion).apply()

        val highPortion = pref.edit()
        highPortion.putInt("highPortion", this.highPortion).apply()

        val curMineNo = pref.edit()
        curMineNo.putInt("curMineNo", this.curMineNo).apply()

        for(i in IntRange(0, c0.blockPerFloor-1)) {
            val mineral = pref.edit()
            mineral.putInt("mineral" + i, this.mineral[i]).apply()

            val mineralA = pref.edit() //aggro type
            mineralA.putInt("mineralA" + i, this.mineralA[i]).apply()
        }

        for(i in IntRange(0, CR.kindOfMat-1)) {
            val gemNum = pref.edit()
            gemNum.putInt("gemNum" + i, this.gemNum[i]).apply()

            val gemRefinedNum = pref.edit()
            gemRefinedNum.putInt("gemRefinedNum" + i, this.gemRefinedNum[i]).apply()

            val gemOrderNum = pref.edit()
            gemOrderNum.putInt("gemOrderNum" + i, this.gemOrderNum[i]).apply()

            val gemCollect = pref.edit()
            gemCollect.putBoolean("gemCollect" + i, this.gemCollect[i]).apply()
        }

        for(i in IntRange(0, CR.kindOfGem-1)) {
            val gemMuseum = pref.edit()
            gemMuseum.putInt("gemMuseum" + i, this.gemMuseum[i]).apply()
        }

        val sealingNo = pref.edit()
        sealingNo.putInt("sealingNo", this.sealingNo).apply()

        val sealingNo_2 = pref.edit()
        sealingNo_2.putInt("sealingNo_2", this.sealingNo_2).apply()

        val gemRefinedNum16_2 = pref.edit()
        gemRefinedNum16_2.putInt("gemRefinedNum16_2", this.gemRefinedNum16_2).apply()

        val workerNum = pref.edit()
        workerNum.putInt("workerNum", this.workerNum).apply()

        val workerLotsNum = pref.edit()
        workerLotsNum.putInt("workerLotsNum", this.workerLotsNum).apply()

        // Before writing, the slots of the mine in use are overwritten with live values: the
        // computed floorNum, the current workerNum, zero bonus miners and level 3. This changes
        // the in-memory lists as well as the stored ones.
        for(i in IntRange(0, CR.b4_ItemNum-1)) {
            if(this.curMineNo == i) {
                this.mineBNum[i] = floorNum
                this.mineMinerNum[i] = this.workerNum
                this.mineBonusMinerNum[i] = 0
                this.myMineLv[i] = 3
            }
            val mineBNum = pref.edit()
            mineBNum.putInt("mineBNum" + i, this.mineBNum[i]).apply()

            val mineMinerNum = pref.edit()
            mineMinerNum.putInt("mineMinerNum" + i, this.mineMinerNum[i]).apply()

            val mineBonusMinerNum = pref.edit()
            mineBonusMinerNum.putInt("mineBonusMinerNum" + i, this.mineBonusMinerNum[i]).apply()

            val myMineLv = pref.edit()
            myMineLv.putInt("myMineLv" + i, this.myMineLv[i]).apply()

            val mineSaveImport = pref.edit()
            mineSaveImport.putLong("mineSaveImport" + i, this.mineSaveImport[i]).apply()

            val mineLowest = pref.edit()
            mineLowest.putInt("mineLowest" + i, this.mineLowest[i]).apply()
        }

        val mineSaveTree = pref.edit()
        mineSaveTree.putInt("mineSaveTree", this.mineSaveTree).apply()

        // Each miner is saved field by field under "w_" keys. The bonusStamina key has no "w_"
        // prefix, and DataLoad reads it under that same name.
        for(i in IntRange(0, CM.workerAllNum-1)) {
            val w_lv = pref.edit()
            w_lv.putInt("w_lv" + i, this.miner[i].level).apply()

            val w_curStamina = pref.edit()
            w_curStamina.putInt("w_curStamina" + i, this.miner[i].curStamina).apply()

            val w_coolTime = pref.edit()
            w_coolTime.putInt("w_coolTime" + i, this.miner[i].coolTime).apply()

            val w_effTime = pref.edit()
            w_effTime.putInt("w_effTime" + i, this.miner[i].effTime).apply()

            val w_inventory = pref.edit()
            w_inventory.putLong("w_inventory" + i, this.miner[i].inventory).apply()

            val w_space = pref.edit()
            w_space.putFloat("w_space" + i, this.miner[i].space).apply()

            val bonusStamina = pref.edit()
            bonusStamina.putInt("bonusStamina" + i, this.miner[i].bonusStamina).apply()

            val w_curRail = pref.edit()
            w_curRail.putInt("w_curRail" + i, this.miner[i].curRail).apply()
        }

        val langCode = pref.edit()
        langCode.putString("langCode", this.langCode).apply()

        val sniperPlayed = pref.edit()
        sniperPlayed.putInt("sniperPlayed", this.sniperPlayed).apply()

        val sniperBest = pref.edit()
        sniperBest.putInt("sniperBest", this.sniperBest).apply()

        for(i in IntRange(0, c0.gapBtnNum-1)) {
            val gapCode = pref.edit()
            gapCode.putInt("gapCode" + i, this.gapCode[i]).apply()
        }

        for (i in IntRange(0, FG.iabProductId.size-1)) {
            val iabPurchased = pref.edit()
            iabPurchased.putBoolean("iabPurchased" + i, this.iabPurchased[i]).apply()
        }

        val screenFix = pref.edit()
        screenFix.putInt("screenFix", this.screenFix).apply()

        val railNum = pref.edit()
        railNum.putInt("railNum", this.railNum).apply()

        val railPlayed = pref.edit()
        railPlayed.putInt("railPlayed", this.railPlayed).apply()

        val railBest = pref.edit()
        railBest.putInt("railBest", this.railBest).apply()

        val railReady = pref.edit()
        railReady.putBoolean("railReady", this.railReady).apply()

        // Minecarts use the same Miner fields as the workers, under "t_" keys.
        for (i in IntRange(0, c0.trainMaxNum-1)) {
            val t_level = pref.edit()
            t_level.putInt("t_level" + i, minecart[i].level).apply()

            val t_curStamina = pref.edit()
            t_curStamina.putInt("t_curStamina" + i, minecart[i].curStamina).apply()

            val t_coolTime = pref.edit()
            t_coolTime.putInt("t_coolTime" + i, minecart[i].coolTime).apply()

            val t_effTime = pref.edit()
            t_effTime.putInt("t_effTime" + i, minecart[i].effTime).apply()

            val t_inventory = pref.edit()
            t_inventory.putLong("t_inventory" + i, minecart[i].inventory).apply()

            val t_space = pref.edit()
            t_space.putFloat("t_space" + i, minecart[i].space).apply()

            val t_bonusStamina = pref.edit()
            t_bonusStamina.putInt("t_bonusStamina" + i, minecart[i].bonusStamina).apply()

            val t_curRail = pref.edit()
            t_curRail.putInt("t_curRail" + i, minecart[i].curRail).apply()
        }

        for(i in IntRange(0, CR.trainIcon.size-1)) {
            val trainNum = pref.edit()
            trainNum.putInt("trainNum" + i, this.trainNum[i]).apply()
        }

        for (i in IntRange(0, c0.furSlotMaxNum-1)) {
            val furSlot = pref.edit()
            furSlot.putInt("furSlot" + i, this.furSlot[i]).apply()

            val furIngotLv = pref.edit()
            furIngotLv.putInt("furIngotLv" + i, this.furIngotLv[i]).apply()
        }

        val clawX = pref.edit()
        clawX.putInt("clawX", this.clawX).apply()

        val furFirePower = pref.edit()
        furFirePower.putInt("furFirePower", this.furFirePower).apply()

        val forgeInven = pref.edit()
        forgeInven.putInt("forgeInven", this.forgeInven).apply()

        val forgeSubInven = pref.edit()
        forgeSubInven.putInt("forgeSubInven", this.forgeSubInven).apply()

        for(i in IntRange(0, CR.blueprintIcon.size-1)) {
            val craftRecipe = pref.edit()
            craftRecipe.putBoolean("craftRecipe" + i, this.craftRecipe[i]).apply()
        }

        for(i in IntRange(0, SMF.showcaseViewMinNum-1)) {
            val showcase = pref.edit()
            showcase.putInt("showcase" + i, this.showcase[i]).apply()
        }

        // Two showcase slots, indices 0 and 1.
        for(i in 0..1) {
            val showcaseSlot = pref.edit()
            showcaseSlot.putInt("showcaseSlot" + i, this.showcaseSlot[i]).apply()
        }

        val craftScore = pref.edit()
        craftScore.putInt("craftScore", this.craftScore).apply()

        val craftSubScore = pref.edit()
        craftSubScore.putInt("craftSubScore", this.craftSubScore).apply()

        val counterFever = pref.edit()
        counterFever.putInt("counterFever", this.counterFever).apply()

        val leaveCustomerNo = pref.edit()
        leaveCustomerNo.putInt("leaveCustomerNo", this.leaveCustomerNo).apply()

        val furSleepTimer = pref.edit()
        furSleepTimer.putInt("furSleepTimer", this.furSleepTimer).apply()

        val ratingNum = pref.edit()
        ratingNum.putInt("ratingNum", this.ratingNum).apply()

        val ratingScore = pref.edit()
        ratingScore.putInt("ratingScore", this.ratingScore).apply()

        for(i in IntRange(0, CR.craftListImg.size-1)) {
            val craftComplete = pref.edit()
            craftComplete.putInt("craftComplete" + i, this.craftComplete[i]).apply()
        }

        val curCraftLv = pref.edit()
        curCraftLv.putInt("curCraftLv", this.curCraftLv).apply()

        for(i in IntRange(0, c0.recruitMaxNum-1)) {
            val recruitManager = pref.edit()
            recruitManager.putInt("recruitManager" + i, this.recruitManager[i]).apply()
        }

        val minerTicket = pref.edit()
        minerTicket.putInt("minerTicket", this.minerTicket).apply()

        val bubbleMoney = pref.edit()
        bubbleMoney.putLong("bubbleMoney", this.bubbleMoney).apply()

        val dailyUltraCard = pref.edit()
        dailyUltraCard.putBoolean("dailyUltraCard", this.dailyUltraCard).apply()

        val autoBattery = pref.edit()
        autoBattery.putBoolean("autoBattery", this.autoBattery).apply()
    }


    /**
     * Reads every saved value back, using new-game defaults for keys never written. pref must be
     * assigned first, or the lateinit access throws. The order of the reads matters in several
     * places, because some defaults are built from values read earlier in this method.
     */
    fun DataLoad(){
        // With no saved time, both timestamps default to now, so any elapsed-time calculation for
        // a new game starts from zero.
        flowTime = pref.getLong("flowTime", System.currentTimeMillis())
        saveStrTime = pref.getLong("saveStrTime", System.currentTimeMillis())
        soundOnOff = pref.getInt("soundOnOff", 1)
        bgmOnOff = pref.getInt("bgmOnOff", 1)
        removeads = pref.getBoolean("removeads", false)
        reviewOnOff = pref.getBoolean("reviewOnOff", false)
        tutorialOnOff = pref.getBoolean("tutorialOnOff", false)
        floorLowestSubmitOnOff = pref.getBoolean("floorLowestSubmitOnOff", false)
        forgeShopOnOff = pref.getBoolean("forgeShopOnOff", false)
        autoBunshinTime = pref.getInt("autoBunshinTime", 0)
        autoBunshinOverTime = pref.getInt("autoBunshinOverTime", 0)
        bunshinUnlock = pref.getBoolean("bunshinUnlock", true)
        customerStat = pref.getInt("customerStat", 0)
        customerNo = pref.getInt("customerNo", 0)
        // The default is the customerNo read on the line above, so a missing item number follows
        // the customer number.
        customerItemNo = pref.getInt("customerItemNo", customerNo)
        customerItemNum = pref.getInt("customerItemNum", 0)
        customerTimer = pref.getLong("customerTimer", 0L)
        customerX = pref.getInt("customerX", 0)
        customerStat_Right = pref.getInt("customerStat_Right", 0)
        customerNo_Right = pref.getInt("customerNo_Right", 0)
        customerItemNo_Right = pref.getInt("customerItemNo_Right", 0)
        customerItemNum_Right = pref.getInt("customerItemNum_Right", 0)
        customerTimer_Right = pref.getLong("customerTimer_Right", 0L)
        customerX_Right = pref.getInt("customerX_Right", 0)
        customerAccept = pref.getBoolean("customerAccept", false)
        customerAccept_Right = pref.getBoolean("customerAccept_Right", false)
        for(i in IntRange(0, CR.kindOfCustomer-1)) {
            this.customerTraded[i] = pref.getInt("customerTraded" + i, 0)
            this.customerVisited[i] = pref.getInt("customerVisited" + i, 0)
        }

        for(i in IntRange(0, CR.kindOfRock-1)) {
            this.monsterHunted[i] = pref.getInt("monsterHunted" + i, 0)
            this.monsterVisited[i] = pref.getInt("monsterVisited" + i, 0)
        }

        allPlayTimer = pref.getLong("allPlayTimer", 0L)
        // These two are written by DataSave but are never changed in this class. The defaults
        // repeat the field initializers, 20 and 100.
        standardB = pref.getInt("standardB", 20)
        standardMoney = pref.getLong("standardMoney", 100L)
        topMoney = pref.getLong("topMoney", 0L)
        myMoney = pref.getLong("myMoney", 0L)
        diaCoin = pref.getLong("diaCoin", 0L)
        // The default of 10 differs from the field initializer of 0.
        blockBreakNum = pref.getInt("blockBreakNum", 10)
        // This runs before floorLowestNum and allFloorNum are read below. It therefore uses
        // whatever those two fields held before this call.
        floorNum = FloorCom()
        floorLowestNum = pref.getInt("floorLowestNum", 0)
        allFloorNum = pref.getInt("allFloorNum", 0)
        for(i in IntRange(0, CR.b1_ItemNum-1))
            // Only the portal entry has a non-zero default: (floorNum - 91) / 10 with integer
            // division, used when it beats the current portal level. For example, floorNum 121
            // gives 3. Any floorNum below 101 gives 0 or less, so the default stays 0.
            this.lv_MyHero[i] = pref.getInt("lv_MyHero" + i, if(i == c0.pu_Portal && (floorNum-91)/10 > this.lv_MyHero[c0.pu_Portal]) (floorNum-91)/10 else 0)
        for(i in IntRange(0, c0.equipTypeNum-1)) {
            this.myEquipLv[i] = pref.getInt("myEquipLv" + i, 0)
            this.produceCount[i] = pref.getInt("produceCount" + i, 0)
        }
        for(i in IntRange(0, 38))
            this.exEquipLv[i] = pref.getInt("exEquipLv" + i, 0)
        recordedShadowNo = pref.getInt("recordedShadowNo", 0) //visible
        toolBonusRate = pref.getInt("toolBonusRate", 0)
        exPickBounsRate = pref.getInt("exPickBounsRate", 0)
        necklaceBonusRate = pref.getInt("necklaceBonusRate", 0)
        ringBonusRate = pref.getInt("ringBonusRate", 0)
        for(i in IntRange(0, CR.refiningGems-1)) {
            this.refiningTime[i] = pref.getLong("refiningTime" + i, 0L)

        }
        for(i in IntRange(0, 2)) {
            this.skillSlot[i] = pref.getInt("skillSlot" + i, 0)
        }
        for(i in IntRange(0, c0.superSkillNum-1)) {
            this.skillTime[i] = pref.getLong("skillTime" + i, 0L)
            this.skillPreTime[i] = pref.getLong("skillPreTime" + i, 0L)
        }

        for(i in IntRange(0, CR.mainToDoTitle.size-1)) {
            // Main mission 4 defaults to whatever mission 3 holds. Index 3 is read earlier in the
            // same loop, so the stored value of 3 is copied.
            this.mainMissionClear[i] = pref.getBoolean("mainMissionClear" + i, if(i==4) this.mainMissionClear[3] else false)
        }

        this.oneDayMissionTime[0] = pref.getLong("oneDayMissionTime", 0L)
        this.oneDayMissionCoolTime[0] = pref.getLong("oneDayMissionCoolTime", 0L)
        // Daily mission 0's score defaults to 1. The others, read in the loop, default to 0.
        this.oneDayMissionScore[0] = pref.getLong("oneDayMissionScore", 1L)
        for(i in IntRange(1, CR.dailyToDoTitle.size-1)) {
            this.oneDayMissionTime[i] = pref.getLong("oneDayMissionTime" + i, 0L)
            this.oneDayMissionCoolTime[i] = pref.getLong("oneDayMissionCoolTime" + i, 0L)
            this.oneDayMissionScore[i] = pref.getLong("oneDayMissionScore" + i, 0L)
        }

        minerLotsTime = pref.getLong("minerLotsTime", 0L)

        // The best practice time starts at 50000, so a first run is compared against that value
        // and not against 0.
        bestTimer = pref.getLong("bestTimer", 50000L)
        practiceBestCombo = pref.getInt("practiceBestCombo", 0)
        stonePlayNum = pref.getInt("stonePlayNum", 0)
        treePlayNum = pref.getInt("treePlayNum", 0)

        for(i in IntRange(0, CR.achievementId.size-1)) {
            this.achievementComplete[i] = pref.getInt("achievementComplete" + i, 0)
        }

        portion = pref.getInt("portion", 1)
        highPortion = pref.getInt("highPortion", 0)
        // A missing key gives mine 1, not the field initializer 0. This value decides which mine
        // the loop below fills with live values.
        curMineNo = pref.getInt("curMineNo", 1)
        for(i in IntRange(0, c0.blockPerFloor-1)) {
            // A mineral value of 0 marks an empty block.
            mineral[i] = pref.getInt("mineral" + i, 0) // 0일 시 빈칸
            // Marks whether an aggro monster occupies the block.
            mineralA[i] = pref.getInt("mineralA" + i, 0) // 어그로 몹 유무
        }

        for(i in IntRange(0, CR.kindOfMat-1)) {
            this.gemNum[i] = pref.getInt("gemNum" + i, 0)
            this.gemRefinedNum[i] = pref.getInt("gemRefinedNum" + i, 0)
            this.gemOrderNum[i] = pref.getInt("gemOrderNum" + i, 0)
            this.gemCollect[i] = pref.getBoolean("gemCollect" + i, false)
        }

        for(i in IntRange(0, CR.kindOfGem-1))
            this.gemMuseum[i] = pref.getInt("gemMuseum" + i, 0)

        sealingNo = pref.getInt("sealingNo", 0)
        sealingNo_2 = pref.getInt("sealingNo_2", 0)

        gemRefinedNum16_2 = pref.getInt("gemRefinedNum16_2", 0)

        workerNum = pref.getInt("workerNum", 1)
        workerLotsNum = pref.getInt("workerLotsNum", 0)

        // The mine in use is never read from storage. It takes the computed floorNum, the loaded
        // workerNum, zero bonus miners and level 3, matching what DataSave wrote for it. workerNum
        // and floorNum must be set before this loop.
        for(i in IntRange(0, CR.b4_ItemNum-1)) {

            if(curMineNo == i) {
                this.mineBNum[i] = floorNum
                this.mineMinerNum[i] = workerNum
                this.mineBonusMinerNum[i] = 0
                this.myMineLv[i] = 3
            }
            else {
                this.mineBNum[i] = pref.getInt("mineBNum" + i, 0)
                this.mineMinerNum[i] = pref.getInt("mineMinerNum" + i, 0)
                this.mineBonusMinerNum[i] = pref.getInt("mineBonusMinerNum" + i, 0)
                // With no saved level, mine 2 starts at level 1 and every other mine at 0.
                this.myMineLv[i] = pref.getInt("myMineLv" + i, if(i == 2) 1 else 0) // 나의 광산 레벨
            }

            this.mineSaveImport[i] = pref.getLong("mineSaveImport" + i, 0L)
            // The default lowest floor is the mineBNum just set for the same mine, so a mine with
            // no record starts with its lowest equal to its current floor.
            this.mineLowest[i] = pref.getInt("mineLowest" + i, mineBNum[i])


        }

        mineSaveTree = pref.getInt("mineSaveTree", 0)

        for(i in IntRange(0, CM.workerAllNum-1)) {
            // Miner 0's level is always 2 and is never read from storage, although DataSave still
            // writes "w_lv0".
            miner[i].level = if(i == 0) 2 else pref.getInt("w_lv" + i, 0)
            // Miner 0's default stamina is 5 plus the hero's stamina level. That level is loaded
            // earlier in this method, and this line depends on that order. Other miners take their
            // entry in CM.initMinerStamina.
            miner[i].curStamina = pref.getInt("w_curStamina" + i, if (i == 0) 5+lv_MyHero[c0.pu_Stamina] else CM.initMinerStamina[i])
            // The default cool time is the miner's entry in CM.initMinerSpeed, so that table needs
            // at least workerAllNum entries.
            miner[i].coolTime = pref.getInt("w_coolTime" + i, CM.initMinerSpeed[i])
            miner[i].effTime = pref.getInt("w_effTime" + i, 0)
            miner[i].inventory = pref.getLong("w_inventory" + i, 0L)
            // Workers default to a space of 2.
            miner[i].space = pref.getFloat("w_space" + i, 2f)
            miner[i].bonusStamina = pref.getInt("bonusStamina" + i, 0)
            miner[i].curRail = pref.getInt("w_curRail" + i, 0)
        }

        // getString returns a nullable String. The default is the device language captured when
        // this object was created.
        langCode = pref.getString("langCode", langCode)

        sniperPlayed = pref.getInt("sniperPlayed", 0)
        sniperBest = pref.getInt("sniperBest", 0)

        for(i in IntRange(0, c0.gapBtnNum-1))
            gapCode[i] = pref.getInt("gapCode" + i, 0)

        for(i in IntRange(0, FG.iabProductId.size-1))
            this.iabPurchased[i] = pref.getBoolean("iabPurchased" + i, false)

        screenFix = pref.getInt("screenFix", 0)

        railNum = pref.getInt("railNum", 0)
        railPlayed = pref.getInt("railPlayed", 0)
        railBest = pref.getInt("railBest", 0)
        railReady = pref.getBoolean("railReady", false)

        for (i in IntRange(0, c0.trainMaxNum-1)) {
            minecart[i].level = pref.getInt("t_level" + i, 0)
            minecart[i].curStamina = pref.getInt("t_curStamina" + i, 0)
            minecart[i].coolTime = pref.getInt("t_coolTime" + i, 0)
            minecart[i].effTime = pref.getInt("t_effTime" + i, 0)
            minecart[i].inventory = pref.getLong("t_inventory" + i, 0L)
            // Minecart space defaults grow by 2 per cart: 6, 8, 10, and so on.
            minecart[i].space = pref.getFloat("t_space" + i, 6f+2*i)
            minecart[i].bonusStamina = pref.getInt("t_bonusStamina" + i, 0)
            minecart[i].curRail = pref.getInt("t_curRail" + i, 0)
        }
        for(i in IntRange(0, CR.trainIcon.size-1))
            this.trainNum[i] = pref.getInt("trainNum" + i, 0)

        for (i in IntRange(0, c0.furSlotMaxNum-1)) {
            this.furSlot[i] = pref.getInt("furSlot" + i, 0)
            this.furIngotLv[i] = pref.getInt("furIngotLv" + i, 0)
        }

        this.clawX = pref.getInt("clawX", 0)
        furFirePower = pref.getInt("furFirePower", 0)

        this.forgeInven = pref.getInt("forgeInven", 0)
        this.forgeSubInven = pref.getInt("forgeSubInven", 0)

        for (i in IntRange(0, CR.blueprintIcon.size-1)) {
            // Only recipe 0 is unlocked by default.
            this.craftRecipe[i] = pref.getBoolean("craftRecipe" + i, if(i==0) true else false)
        }

        for (i in IntRange(0, SMF.showcaseViewMinNum-1)) {
            this.showcase[i] = pref.getInt("showcase" + i, 0)
        }

        for(i in 0..1) {
            // Showcase slot 0 defaults to 2 and slot 1 defaults to 0.
            this.showcaseSlot[i] = pref.getInt("showcaseSlot" + i, if(i==0) 2 else 0)
        }

        this.craftScore = pref.getInt("craftScore", 0)
        this.craftSubScore = pref.getInt("craftSubScore", 0)

        this.counterFever = pref.getInt("counterFever", 0)
        this.leaveCustomerNo = pref.getInt("leaveCustomerNo", 0)
        this.furSleepTimer = pref.getInt("furSleepTimer", 0)

        this.ratingNum = pref.getInt("ratingNum", 0)
        this.ratingScore = pref.getInt("ratingScore", 0)

        for (i in IntRange(0, CR.craftListImg.size-1)) {
            this.craftComplete[i] = pref.getInt("craftComplete" + i, 0)
        }

        this.curCraftLv = pref.getInt("curCraftLv", 0)

        for(i in IntRange(0, c0.recruitMaxNum-1)) {
            this.recruitManager[i] = pref.getInt("recruitManager" + i, 0)
        }

        this.minerTicket = pref.getInt("minerTicket", 0)

        this.bubbleMoney = pref.getLong("bubbleMoney", 0L)

        this.dailyUltraCard = pref.getBoolean("dailyUltraCard", false)

        this.autoBattery = pref.getBoolean("autoBattery", false)

    }
}
