package com.privotix.growminer

import java.util.ArrayList

// Global game state: timers, money, counters, flags and lists shared across the game.
class Variable_Main {

    //region
    var allPlayTimer = 1L
    /**
     * Timers and money are Long, while counters and indexes are Int.
     */
    var flowTime = 0L
    var myMoney = 0L
    var diaCoin = 0L
    var offlineMoney = 0L
    var bestTimer = 0L
    var floorNum : Int = 0
    var allFloorNum = 0
    var mineImport : ArrayList<Long> = ArrayList()
    var coinCodeY = ArrayList<Int>()
    var standardB: Int = 1
    var exPickPower : ArrayList<Long> = ArrayList()
    /**
     * This rate starts at 100, while the ring, necklace and tool rates start at 0.
     */
    var exPickBounsRate = 100
    var ringBonusRate : Int = 0
    var necklaceBonusRate : Int = 0
    var toolBonusRate = 0
    var blockHp = 0L
    /**
     * blockHp and blockMaxHp are kept as a pair, both as Long, so large values do not overflow
     * Int.
     */
    var blockMaxHp = 0L
    var standardMoney = 0L
    var topMoney = 0L
    var customerStat = 0
    var customerX : Int = 0
    var customerTimer = 0L
    var customerItemNo = 0
    var customerItemNum = 0
    var customerAccept = false
    var customerNo : Int = 0
    /**
     * The _Right fields mirror the customer fields above one for one, so a change to one set of
     * customer fields needs the same change here.
     */
    var customerStat_Right : Int = 0
    var customerX_Right : Int = 0
    var customerTimer_Right = 0L
    var customerItemNo_Right = 0
    var customerItemNum_Right = 0
    var customerAccept_Right = false
    var customerNo_Right : Int = 0
    var pickPower = 0L
    var shadowPower = 0L
    var recordedShadowNo = 0
    var preBlockHp = 0L
    var customerVisited = ArrayList<Int>()
    var minerLotsTime = 0L
    var skillDropTimer = 0L
    var skillDropCode =  ArrayList<Int>()
    var skillDropTgtIdx = 0
    var skillDropMove = 0
    var curSkillNo = 0
    var skillChaosTimer = 0L
    var practiceBestCombo = 0
    var saveStrTime = 0L
    var bunshinUnlock : Boolean = false
    var officeScreenTxtIdx = 0f
    var skillSniperX = 0f
    var skillSniperSpd = 0f
    var autoBunshinDelay = 200L
    var autoBunshinTime = 0
    var autoBunshinOverTime = 0
    var batteryBunshinDelay = 500L
    var drillBunshinDelay = 10L
    var bunshin = ArrayList<Bunshin>()
    var tutorialOnOff = false
    var floorLowestNum = 5
    var floorOfIdx = ArrayList<Int>()
    var idxItem = ArrayList<Int>()
    var idxAppear = 0
    var floorLowestSubmitOnOff = false
    //endregion

    //region
    var damage = ArrayList<DamageTxt>()
    var msg = ArrayList<MessageTxt>()
    var moneyMsg = ArrayList<MessageTxt>()
    /**
     * This placeholder stays the name until a real one is assigned.
     */
    var nickName = "(undefined)"
    var soundOnOff = 1
    var bgmOnOff = 1
    var customerTraded = ArrayList<Int>()
    var monsterHunted = ArrayList<Int>()
    var reviewOnOff = false
    var forgeShopOnOff = false
    var monsterVisited = ArrayList<Int>()
    var topUiY = 100f
    var rewardedNo = 0
    var blockBreakNum = 0
    var stonePlayNum : Int = 1
        /**
         * Code outside this class can read this but not assign it; it starts at 1.
         */
        private set
    var removeads : Boolean = false
    //endregion

    //region
    var lv_MyHero : ArrayList<Int> = ArrayList()
    var myEquipLv : ArrayList<Int> = ArrayList()
    var produceCount : ArrayList<Int> = ArrayList()
    var exEquipLv : ArrayList<Int> = ArrayList()
    var refiningTime : ArrayList<Long> = ArrayList()
    var skillSlot : ArrayList<Int> = ArrayList()
    var skillTime : ArrayList<Long> = ArrayList()
    var skillPreTime : ArrayList<Long> = ArrayList()
    var mainMissionClear : ArrayList<Boolean> = ArrayList()
    var oneDayMissionTime : ArrayList<Long> = ArrayList()
    var oneDayMissionCoolTime : ArrayList<Long> = ArrayList()
    var oneDayMissionScore : ArrayList<Long> = ArrayList()
    //endregion

}
