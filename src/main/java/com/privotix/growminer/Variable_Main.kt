/*
 * Keeps the game's mutable state in one object built around MainActivity, and derives prices,
 * positions, counts and display strings from it. DataInit sizes every list from the table sizes on
 * MainActivity's companion objects. DataLoad then fills those lists by index from
 * SharedPreferences, using keys made of a name plus an index, and DataSave writes the same keys
 * back in one editor batch. So the three must run in that order and must agree on every key name.
 * DataInit_Miner and DataInit_Train rebuild runtime stats and grid positions from the loaded
 * levels. The rest is read-only helpers plus a few methods that push results into views through
 * SetV and VV.
 */
package com.privotix.growminer

import android.content.SharedPreferences
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.SoundPool
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.VV
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the game's shared state: screen and scale values, fonts, sound pools, timers, and the
 * lists that track bunshin, damage, messages, miners and related progress.
 */
class Variable_Main(private val MA: MainActivity) {

	/**
	 * Starts true; isActivityForeground only reads it back, so whatever code tracks the activity
	 * lifecycle must keep it current.
	 */
	var activityForeground = true
	fun isActivityForeground() = activityForeground
	/**
	 * sceneCode, miniCode and popCode are packed codes; Scene, Mini and Pop read their fields
	 * through FU.GetCodeValue with a third argument of 3.
	 */
	var sceneCode = 0
	var miniCode = 0
	var popCode = 0
	var screenWidth = 0
	var screenHeight = 0
	var bannerHeight = 0
	/**
	 * ratioX/ratioY scale standard-resolution coordinates in R_X, R_Y, R_W and R_H. The _Full pair
	 * is used only by PadCom_X and PadCom_Y to compute centring padding.
	 */
	var ratioX = 0f
	var ratioY = 0f
	var ratioX_Full = 0f
	var ratioY_Full = 0f
	/**
	 * These lateinit members throw UninitializedPropertyAccessException if read before assignment.
	 * pref in particular must be set before DataLoad, and prefEditor before DataSave.
	 */
	lateinit var M_Task: TimerTask
	lateinit var M_Timer: Timer
	lateinit var nesFont: Typeface
	lateinit var neoFont: Typeface
	lateinit var fatFont: Typeface
	lateinit var jaFont: Typeface
	lateinit var ruFont: Typeface
	lateinit var sndPool: SoundPool
	lateinit var sndPool_Interaction: SoundPool
	lateinit var sndPool_Skill: SoundPool
	lateinit var sndPool_Ui: SoundPool
	lateinit var sndPool_Mini: SoundPool
	lateinit var mainBgm: MediaPlayer
	lateinit var pref: SharedPreferences
	lateinit var prefEditor: SharedPreferences.Editor
	/**
	 * Each list below starts empty. DataInit gives most of them their fixed length, and the load,
	 * save and index code later assumes that length.
	 */
	var sndId = arrayListOf<Int>()
	var curBgmNo = CR.bgm_None
	/**
	 * Timer counters updated elsewhere; none of them is persisted by DataSave.
	 */
	var secondTimer = 0
	var autoSaveTimer = 0
	var readyTreeTimer = 0
	var hammerTimer = 0
	var incomeGetTimer = 0L
	var officeSleepTimer = 0L
	var appTimer = 0L
	var offlineTime = 0L
	var netOnOff = false
	var portionOnOff = false
	var reviewReady = false
	var visibleFloorNum = 0
	var minerTabMinerNum = 0
	var minerFuseLeft = 0
	var minerFuseRight = 0
	var hammerCnt = 0
	var themeCnt = 0
	var tapEffTurn = 0
	var autoButtonTime = 0
	var skillDisplayScore = 0
	var skillDropStamina = 0
	var skillDropCombo = 0
	var skillDropSpeed = 0
	var skillDropMove = 0

	/**
	 * Holds -1, 0 or 1. MineUpDownBtnClick toggles it between 0 and -1 or between 0 and 1, and
	 * swaps the up and down button icons to match. It is saved and loaded under "screenFix".
	 */
	var screenFix = 0
	var topUiY = 0f
	var railReady = false
	var customerX = 0
	var customerX_Right = 0
	var autoBunshinDelay = 0L
	var batteryBunshinDelay = 0L
	var drillBunshinDelay = 0L
	var offlineMoney = 0L
	var floorLowestNum = 0
	var stonePlayNum = 0
	var treePlayNum = 0
	var mineSaveTree = 0
	var standardMoney = 0L
	var standardB = 0
	var saveStrTime = 0L
	var customerStat = 0
	var customerStat_Right = 0
	var customerAccept = false
	var customerAccept_Right = false
	var customerNo = 0
	var customerNo_Right = 0
	var customerItemNo = 0
	var customerItemNo_Right = 0
	var customerItemNum = 0
	var customerItemNum_Right = 0
	var customerTimer = 0L
	var customerTimer_Right = 0L
	var leaveCustomerNo = 0
	var tutorialOnOff = false
	var reviewOnOff = false
	var idxAppear = 0
	var autoBunshinTime = 0
	var autoBunshinOverTime = 0
	var autoBattery = false
	var floorNum = 0
	var allFloorNum = 0
	var blockHp = 0L
	var blockMaxHp = 0L
	var preBlockHp = 0L
	var topMoney = 0L
	var railPlayed = 0
	var railBest = 0
	var railNum = 0
	var sniperPlayed = 0
	var sniperBest = 0
	var practiceBestCombo = 0
	var clawX = 0
	var craftScore = 0
	var craftSubScore = 0
	var curCraftLv = 0
	var workerLotsNum = 0
	var workerNum = 0
	var myMoney = 0L
	var pickPower = 0L
	var bubbleMoney = 0L
	var diaCoin = 0L
	var shadowPower = 0L
	var minerLotsTime = 0L
	var curSkillNo = 0
	var skillDropTimer = 0L
	var skillChaosTimer = 0L
	var skillSniperX = 0f
	var skillSniperSpd = 0f
	var allPlayTimer = 0L
	var flowTime = 0L
	var dailyUltraCard = false
	var bunshinUnlock = false
	var floorLowestSubmitOnOff = false
	var forgeShopOnOff = false
	var forgeInven = 0
	var forgeSubInven = 0
	var recordedShadowNo = 0
	var gemRefinedNum16_2 = 0
	var sealingNo = 0
	var sealingNo_2 = 0
	var furFirePower = 0
	var furSleepTimer = 0
	var highPortion = 0
	var minerTicket = 0
	var bestTimer = 0L
	var counterFever = 0
	var officeScreenTxtIdx = 0f
	var removeads = false
	var ratingNum = 0
	var ratingScore = 0
	var exPickBounsRate = 0
	var necklaceBonusRate = 0
	var ringBonusRate = 0
	var toolBonusRate = 0

	/**
	 * Seven entries are added to skillDropCode in DataInit, so this default of 6 points at its
	 * last slot.
	 */
	var skillDropTgtIdx = 6
	var rewardedNo = -1
	var exPickPower = arrayListOf<Long>()
	/**
	 * Shown as-is in settings entry 4 by SettingsContentTxt; neither DataLoad nor DataSave touches
	 * it.
	 */
	var nickName = "GUEST"
	var skillDropCode = arrayListOf<Int>()
	/**
	 * DataInit never fills this list, yet AllImportPerSec indexes it up to CR.b4_ItemNum - 1. It
	 * must be populated to that length before that call.
	 */
	var mineImport = arrayListOf<Long>()
	/**
	 * One packed code per coin; CoinViewYCom decodes field 1 to get a vertical offset.
	 */
	var coinCodeY = arrayListOf<Int>()
	/**
	 * Grown on demand by FloorOfIndexSet; unset slots hold -1.
	 */
	var floorOfIdx = arrayListOf<Int>()
	var idxItem = arrayListOf<Int>()
	/**
	 * Fixed pools of reusable objects, created once in DataInit. Positions for their entries come
	 * from BunshinX/BunshinY and DmgTextX/DmgTextY.
	 */
	var bunshin = arrayListOf<Bunshin>()
	var damage = arrayListOf<DamageTxt>()
	var msg = arrayListOf<MessageTxt>()
	var moneyMsg = arrayListOf<MessageTxt>()

	//sound
	var soundOnOff = 1
	var bgmOnOff = 1

	var customerTraded = arrayListOf<Int>()
	var customerVisited = arrayListOf<Int>()
	var monsterHunted = arrayListOf<Int>()
	var monsterVisited = arrayListOf<Int>()
	/**
	 * Matches DataLoad's default of 10, so a fresh game starts with FloorCom equal to 10 /
	 * C0.blockPerFloor.
	 */
	var blockBreakNum = 10
	var lv_MyHero = arrayListOf<Int>()
	var myEquipLv = arrayListOf<Int>()
	var produceCount = arrayListOf<Int>()
	var exEquipLv = arrayListOf<Int>()
	var refiningTime = arrayListOf<Long>()
	var skillSlot = arrayListOf<Int>()
	var skillTime = arrayListOf<Long>()
	var skillPreTime = arrayListOf<Long>()
	var mainMissionClear = arrayListOf<Boolean>()
	var oneDayMissionTime = arrayListOf<Long>()
	var oneDayMissionCoolTime = arrayListOf<Long>()
	var oneDayMissionScore = arrayListOf<Long>()
	var achievementComplete = arrayListOf<Int>()
	/**
	 * portion and highPortion are summed by SuperiteCom.
	 */
	var portion = 1
	/**
	 * Index of the active mine. DataLoad and DataSave treat this index differently from every
	 * other mine in the per-mine lists.
	 */
	var curMineNo = 1
	var mineral = arrayListOf<Int>()
	var mineralA = arrayListOf<Int>()
	var gemNum = arrayListOf<Int>()
	var gemRefinedNum = arrayListOf<Int>()
	var gemOrderNum = arrayListOf<Int>()
	var gemCollect = arrayListOf<Boolean>()
	var gemMuseum = arrayListOf<Int>()
	var mineBNum = arrayListOf<Int>()
	var mineMinerNum = arrayListOf<Int>()
	var mineBonusMinerNum = arrayListOf<Int>()
	var myMineLv = arrayListOf<Int>()
	var mineSaveImport = arrayListOf<Long>()
	var mineLowest = arrayListOf<Int>()
	/**
	 * Each Miner carries both persisted fields (level, curStamina, space and others) and runtime
	 * ones (idx, dir, act, x, y) that DataInit_Miner rebuilds.
	 */
	var miner = arrayListOf<Miner>()
	/**
	 * Nullable because SharedPreferences.getString can return null. The font and size helpers fall
	 * through to their else branch for null or unknown codes.
	 */
	var langCode: String? = "en"
	/**
	 * One packed code per gap button slot: field 0 is the kind (1 for a rock, 2 for a bonus, 0 for
	 * empty), and field 1 is the rock or bonus number. GapBtnSet writes these and GapBtnClick
	 * reads them.
	 */
	var gapCode = arrayListOf<Int>()
	var iabPurchased = arrayListOf<Boolean>()
	/**
	 * Minecarts reuse the Miner class, so TrainXY and TrainScaleX mirror MinerXY and MinerScaleX
	 * field by field.
	 */
	var minecart = arrayListOf<Miner>()
	var trainNum = arrayListOf<Int>()
	var furSlot = arrayListOf<Int>()
	var furIngotLv = arrayListOf<Int>()
	var craftRecipe = arrayListOf<Boolean>()
	var showcase = arrayListOf<Int>()
	var showcaseSlot = arrayListOf<Int>()
	var craftComplete = arrayListOf<Int>()
	var recruitManager = arrayListOf<Int>()

    // Global game state: timers, money, counters, flags and lists shared across the game.

    // 메인 액티비티에서 사용하는 변수
    // Common

    // Bar Reward

    // Bar Common

    // Bar Menu

    // Bar Craft
    // Bar Mineral
    // Bar Factory

    // ArrayList (Player)

    // Mine


    // Variable

    // Stage

    // For

    // Screen

    // transform bonus


    // Craft

// Mini Games
    // Rail
    // Sniper

    // etc

    /**
     * Appends one default entry per slot to each list, so the lists start as long as the table
     * sizes they mirror on MainActivity's CR, C0, CM, SMF and FG objects, which must already be
     * set. Calling this twice doubles every list, because nothing is cleared first.
     */
    fun DataInit(){
        // 사용자 발전상황
        // Class 1 - Player
        for(i in 0 until CR.kindOfCustomer){
            // Every loop here appends defaults in index order. DataLoad and DataSave then address
            // these lists by the same indices, so a list shorter than its loop bound there fails
            // with IndexOutOfBoundsException.
            customerTraded.add(0); customerVisited.add(0)
        }
        for(i in 0 until CR.kindOfRock){
            monsterHunted.add(0); monsterVisited.add(0)
        }
        for(i in 0 until CR.b1_ItemNum){ lv_MyHero.add(0) }
        for(i in 0 until C0.equipTypeNum){
            myEquipLv.add(0); produceCount.add(0)
        }
        // The fixed 39 entries (indices 0 to 38) match the 0..38 loops in DataLoad and DataSave
        // and the 0 until 39 loop in CumulativePickLv. All four must change together.
        for(i in 0..38){ exEquipLv.add(0) }
        for(i in 0..38){ exPickPower.add(0) }
        for(i in 0 until CR.refiningGems){ refiningTime.add(0) }
        for(i in 0..2){ skillSlot.add(0) }
        for(i in 0 until C0.superSkillNum){
            skillTime.add(0);  skillPreTime.add(0)
        }

        for(i in 0 until CR.mainToDoTitle.size){ mainMissionClear.add(false) }
        for(i in 0 until CR.dailyToDoTitle.size){
            oneDayMissionTime.add(0); oneDayMissionCoolTime.add(0); oneDayMissionScore.add(0)
        }
        for(i in 0 until CR.achievementId.size){ achievementComplete.add(0)
        }
        // class 2 - Accumulate
        for(i in 0 until C0.blockPerFloor){ mineral.add(0); mineralA.add(0) }
        for(i in 0 until CR.kindOfMat){
            gemNum.add(0)
            gemRefinedNum.add(0); gemOrderNum.add(0); gemCollect.add(false)
        }
        for(i in 0 until CR.kindOfGem){ gemMuseum.add(0)
        }
        for(i in 0 until CR.b4_ItemNum){
            mineBNum.add(0); mineMinerNum.add(0); mineBonusMinerNum.add(0); myMineLv.add(0)
            mineSaveImport.add(0); mineLowest.add(0)
        }
        for(i in 0 until CM.workerAllNum){ miner.add(Miner()) }
        for(i in 0 until C0.gapBtnNum) { gapCode.add(0) }
        for(i in 0 until C0.trainMaxNum){ minecart.add(Miner()) }
        for(i in 0 until CR.trainIcon.size){ trainNum.add(0)}
        for(i in 0 until C0.furSlotMaxNum){
            furSlot.add(0); furIngotLv.add(0)
        }
        for(i in 0 until CR.blueprintIcon.size){ craftRecipe.add(false) }
        for(i in 0 until SMF.showcaseViewMinNum){ showcase.add(0) }
        for(i in 0..1){ showcaseSlot.add(0) }
        for(i in 0 until CR.craftListImg.size){ craftComplete.add(0) }
        for(i in 0 until C0.recruitMaxNum){ recruitManager.add(0) }
        for(i in 0 until FG.iabProductId.size){ iabPurchased.add(false) }


        // Pool objects are created here with their own defaults; nothing in this class persists
        // them.
        for(i in 0 until C0.bunshinNum){ bunshin.add(Bunshin()) }
        for(i in 0 until C0.dmgTxtNum){ damage.add(DamageTxt()) }
        for(i in 0 until C0.msgTxtNum){ msg.add(MessageTxt()) }
        for(i in 0 until C0.msgTxtNum){ msg.add(MessageTxt()); moneyMsg.add(
            MessageTxt()) }
        // The seven entries cover skill drop slots 0 to 6; all start at 0.
        for(i in 0 until 7){ skillDropCode.add(0) }  // 0 초기화
    }

    // Restores the game's saved values from the preferences store, covering customers, monsters,
    // missions, mines, miners, trains, furnaces and crafting.
    //prefence

    //mainActivity

    //customer

    //monster

    //result

    //floor

    //hero

    //myEquipment

    //skill

    //mission

    //achievement

    //practice


    //mine

    //minecart


    //sniper game

    //craft system

    fun DataLoad(){
        // On a first run the missing keys default to the current clock, so both timestamps start
        // at launch time instead of at 0.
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
        // Unlike most flags here, a missing key yields true, so a fresh save starts with bunshin
        // unlocked.
        bunshinUnlock = pref.getBoolean("bunshinUnlock", true)
        customerStat = pref.getInt("customerStat", 0)
        customerNo = pref.getInt("customerNo", 0)
        // The fallback is the customerNo read on the line above. With no saved item number, the
        // item number defaults to the customer number.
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
        // Each IntRange(0, n-1) loop is empty when n is 0. Otherwise it writes into slots that
        // DataInit must already have created.
        for(i in IntRange(0, CR.kindOfCustomer-1)) {
            this.customerTraded[i] = pref.getInt("customerTraded" + i, 0)
            this.customerVisited[i] = pref.getInt("customerVisited" + i, 0)
        }

        for(i in IntRange(0, CR.kindOfRock-1)) {
            this.monsterHunted[i] = pref.getInt("monsterHunted" + i, 0)
            this.monsterVisited[i] = pref.getInt("monsterVisited" + i, 0)
        }

        allPlayTimer = pref.getLong("allPlayTimer", 0L)
        // These two are written by DataSave but are never changed in this class.
        standardB = pref.getInt("standardB", 20)
        standardMoney = pref.getLong("standardMoney", 100L)
        topMoney = pref.getLong("topMoney", 0L)
        myMoney = pref.getLong("myMoney", 0L)
        diaCoin = pref.getLong("diaCoin", 0L)
        blockBreakNum = pref.getInt("blockBreakNum", 10)
        // floorNum is never stored; it is always recomputed from blockBreakNum. This line must
        // therefore follow the blockBreakNum read. For example, blockBreakNum 10 gives 10 /
        // C0.blockPerFloor.
        floorNum = FloorCom()
        floorLowestNum = pref.getInt("floorLowestNum", 0)
        allFloorNum = pref.getInt("allFloorNum", 0)
        for(i in IntRange(0, CR.b1_ItemNum-1))
            // Only the portal level gets a computed fallback, (floorNum-91)/10, used when it
            // exceeds the slot's current value. With floorNum 121 that is 3. With floorNum 95 it
            // is 0. With floorNum 80 it is -1 (integer division truncates), so the fallback stays
            // 0.
            this.lv_MyHero[i] = pref.getInt("lv_MyHero" + i, if(i == C0.pu_Portal && (floorNum-91)/10 > this.lv_MyHero[C0.pu_Portal]) (floorNum-91)/10 else 0)
        for(i in IntRange(0, C0.equipTypeNum-1)) {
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
        for(i in IntRange(0, C0.superSkillNum-1)) {
            this.skillTime[i] = pref.getLong("skillTime" + i, 0L)
            this.skillPreTime[i] = pref.getLong("skillPreTime" + i, 0L)
        }

        for(i in IntRange(0, CR.mainToDoTitle.size-1)) {
            // Entry 4 falls back to whatever entry 3 just loaded. This relies on the loop visiting
            // index 3 before index 4.
            this.mainMissionClear[i] = pref.getBoolean("mainMissionClear" + i, if(i==4) this.mainMissionClear[3] else false)
        }

        // Daily mission 0 uses keys with no index suffix, and its score defaults to 1 instead of
        // 0. Indices from 1 upward use suffixed keys, so the loop below starts at 1.
        this.oneDayMissionTime[0] = pref.getLong("oneDayMissionTime", 0L)
        this.oneDayMissionCoolTime[0] = pref.getLong("oneDayMissionCoolTime", 0L)
        this.oneDayMissionScore[0] = pref.getLong("oneDayMissionScore", 1L)
        for(i in IntRange(1, CR.dailyToDoTitle.size-1)) {
            this.oneDayMissionTime[i] = pref.getLong("oneDayMissionTime" + i, 0L)
            this.oneDayMissionCoolTime[i] = pref.getLong("oneDayMissionCoolTime" + i, 0L)
            this.oneDayMissionScore[i] = pref.getLong("oneDayMissionScore" + i, 0L)
        }

        minerLotsTime = pref.getLong("minerLotsTime", 0L)

        // The fallback 50000 is the exact value that DiaDropTime shows as "none".
        bestTimer = pref.getLong("bestTimer", 50000L)
        practiceBestCombo = pref.getInt("practiceBestCombo", 0)
        stonePlayNum = pref.getInt("stonePlayNum", 0)
        treePlayNum = pref.getInt("treePlayNum", 0)

        for(i in IntRange(0, CR.achievementId.size-1)) {
            this.achievementComplete[i] = pref.getInt("achievementComplete" + i, 0)
        }

        portion = pref.getInt("portion", 1)
        highPortion = pref.getInt("highPortion", 0)
        // A missing key gives mine 1. This value decides which mine
        // the loop below fills with live values.
        curMineNo = pref.getInt("curMineNo", 1)
        for(i in IntRange(0, C0.blockPerFloor-1)) {
            // mineral and mineralA each hold C0.blockPerFloor entries, and BlockNoCom reads from
            // both.
            mineral[i] = pref.getInt("mineral" + i, 0) // 0일 시 빈칸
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

        for(i in IntRange(0, CR.b4_ItemNum-1)) {

            // The active mine is not read from its per-mine keys. Instead it copies the live
            // floorNum and workerNum, sets bonus miners to 0 and forces level 3, so those four
            // keys are only meaningful for the other mines.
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
                // With no saved value, mine 2 starts at level 1 and all others at 0.
                this.myMineLv[i] = pref.getInt("myMineLv" + i, if(i == 2) 1 else 0) // 나의 광산 레벨
            }

            this.mineSaveImport[i] = pref.getLong("mineSaveImport" + i, 0L)
            // The fallback is mineBNum[i] from earlier in the same iteration. For the active mine
            // that is floorNum.
            this.mineLowest[i] = pref.getInt("mineLowest" + i, mineBNum[i])


        }

        mineSaveTree = pref.getInt("mineSaveTree", 0)

        for(i in IntRange(0, CM.workerAllNum-1)) {
            // Miner 0 is always level 2 regardless of storage, which lets DataInit_Miner treat it
            // as hired.
            miner[i].level = if(i == 0) 2 else pref.getInt("w_lv" + i, 0)
            // Miner 0's stamina fallback uses lv_MyHero, which was loaded earlier in this method.
            // For example, a stamina power-up level of 3 gives 8.
            miner[i].curStamina = pref.getInt("w_curStamina" + i, if (i == 0) 5+lv_MyHero[C0.pu_Stamina] else CM.initMinerStamina[i])
            miner[i].coolTime = pref.getInt("w_coolTime" + i, CM.initMinerSpeed[i])
            miner[i].effTime = pref.getInt("w_effTime" + i, 0)
            miner[i].inventory = pref.getLong("w_inventory" + i, 0L)
            // Every miner without a saved position starts at space 2.
            miner[i].space = pref.getFloat("w_space" + i, 2f)
            miner[i].bonusStamina = pref.getInt("bonusStamina" + i, 0)
            miner[i].curRail = pref.getInt("w_curRail" + i, 0)
        }

        // Passing the current langCode as fallback keeps the field's "en" default when no language
        // has been saved.
        langCode = pref.getString("langCode", langCode)

        sniperPlayed = pref.getInt("sniperPlayed", 0)
        sniperBest = pref.getInt("sniperBest", 0)

        for(i in IntRange(0, C0.gapBtnNum-1))
            gapCode[i] = pref.getInt("gapCode" + i, 0)

        for(i in IntRange(0, FG.iabProductId.size-1))
            this.iabPurchased[i] = pref.getBoolean("iabPurchased" + i, false)

        screenFix = pref.getInt("screenFix", 0)

        railNum = pref.getInt("railNum", 0)
        railPlayed = pref.getInt("railPlayed", 0)
        railBest = pref.getInt("railBest", 0)
        railReady = pref.getBoolean("railReady", false)

        for (i in IntRange(0, C0.trainMaxNum-1)) {
            minecart[i].level = pref.getInt("t_level" + i, 0)
            minecart[i].curStamina = pref.getInt("t_curStamina" + i, 0)
            minecart[i].coolTime = pref.getInt("t_coolTime" + i, 0)
            minecart[i].effTime = pref.getInt("t_effTime" + i, 0)
            minecart[i].inventory = pref.getLong("t_inventory" + i, 0L)
            // With no saved position, each cart starts two units apart: cart 0 at 6, cart 1 at 8,
            // cart 2 at 10.
            minecart[i].space = pref.getFloat("t_space" + i, 6f+2*i)
            minecart[i].bonusStamina = pref.getInt("t_bonusStamina" + i, 0)
            minecart[i].curRail = pref.getInt("t_curRail" + i, 0)
        }
        for(i in IntRange(0, CR.trainIcon.size-1))
            this.trainNum[i] = pref.getInt("trainNum" + i, 0)

        for (i in IntRange(0, C0.furSlotMaxNum-1)) {
            this.furSlot[i] = pref.getInt("furSlot" + i, 0)
            this.furIngotLv[i] = pref.getInt("furIngotLv" + i, 0)
        }

        this.clawX = pref.getInt("clawX", 0)
        furFirePower = pref.getInt("furFirePower", 0)

        this.forgeInven = pref.getInt("forgeInven", 0)
        this.forgeSubInven = pref.getInt("forgeSubInven", 0)

        for (i in IntRange(0, CR.blueprintIcon.size-1)) {
            // Only recipe 0 is known by default. showcaseSlot below likewise defaults slot 0 to 2
            // and slot 1 to 0.
            this.craftRecipe[i] = pref.getBoolean("craftRecipe" + i, if(i==0) true else false)
        }

        for (i in IntRange(0, SMF.showcaseViewMinNum-1)) {
            this.showcase[i] = pref.getInt("showcase" + i, 0)
        }

        for(i in 0..1) {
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

        for(i in IntRange(0, C0.recruitMaxNum-1)) {
            this.recruitManager[i] = pref.getInt("recruitManager" + i, 0)
        }

        this.minerTicket = pref.getInt("minerTicket", 0)

        this.bubbleMoney = pref.getLong("bubbleMoney", 0L)

        this.dailyUltraCard = pref.getBoolean("dailyUltraCard", false)

        this.autoBattery = pref.getBoolean("autoBattery", false)

    }

    // 누적층수
    // 평점 남겨주세요 ON/OFF
    // 손님한테 이 물건들을 판매한 개수
    // 손님이 방문한 횟수
    // 이 몬스터가 방문한 횟수
    // 블록파괴 회수
    // 메인 미션 클리어 여부

    fun DataSave(): Unit {
        // 저장된 플레이 시간보다 현재 플레이 시간이 길 때만 덮어쓴다.
        val savedPlayTimer = pref.getLong("allPlayTimer", 0L)
        // Nothing is written unless C0.save is set and the in-memory play time is strictly greater
        // than the stored one. With a stored 5000 and a current 5000, the call does nothing.
        if (C0.save && allPlayTimer > savedPlayTimer) {
            prefEditor.putLong("flowTime", flowTime)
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
            // Every key and index range here must mirror DataLoad exactly, or a saved value will
            // load under the wrong name or into the wrong slot.
            for (i in 0 until CR.kindOfCustomer) {
                prefEditor.putInt("customerTraded" + i, customerTraded[i])
                prefEditor.putInt("customerVisited" + i, customerVisited[i])
            }
            for (i in 0 until CR.kindOfRock) {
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
            for (i in 0 until CR.b1_ItemNum) prefEditor.putInt("lv_MyHero" + i, lv_MyHero[i])
            for (i in 0 until C0.equipTypeNum) {
                prefEditor.putInt("myEquipLv" + i, myEquipLv[i])
                prefEditor.putInt("produceCount" + i, produceCount[i])
            }
            for (i in 0..38) prefEditor.putInt("exEquipLv" + i, exEquipLv[i])
            prefEditor.putInt("recordedShadowNo", recordedShadowNo)
            prefEditor.putInt("toolBonusRate", toolBonusRate)
            prefEditor.putInt("exPickBounsRate", exPickBounsRate)
            prefEditor.putInt("necklaceBonusRate", necklaceBonusRate)
            prefEditor.putInt("ringBonusRate", ringBonusRate)
            for (i in 0 until CR.refiningGems) prefEditor.putLong("refiningTime" + i, refiningTime[i])
            for (i in 0..2) prefEditor.putInt("skillSlot" + i, skillSlot[i])
            for (i in 0 until C0.superSkillNum) {
                prefEditor.putLong("skillTime" + i, skillTime[i])
                prefEditor.putLong("skillPreTime" + i, skillPreTime[i])
            }
            // Main missions use suffixed keys from index 0. Daily missions store index 0 under
            // bare keys and 1 upward with suffixes, matching DataLoad.
            val toDoNum: Int = CR.mainToDoTitle.size
            for (i in 0 until toDoNum) prefEditor.putBoolean("mainMissionClear" + i, mainMissionClear[i]) // 메인 미션의 클리어여부를 체크하는 Boolean 값을 저정.
            prefEditor.putLong("oneDayMissionTime", oneDayMissionTime[0])
            prefEditor.putLong("oneDayMissionCoolTime", oneDayMissionCoolTime[0])
            prefEditor.putLong("oneDayMissionScore", oneDayMissionScore[0])
            val randomMissionSize = CR.dailyToDoTitle.size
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
            val achievementvalue: Int = CR.achievementId.size
            for (i in 0 until achievementvalue) prefEditor.putInt("achievementComplete" + i, achievementComplete[i])
            prefEditor.putInt("portion", portion)
            prefEditor.putInt("highPortion", highPortion)
            // curMineNo is saved before the per-mine loop. On the next load it selects which mine
            // rebuilds its values from floorNum and workerNum.
            prefEditor.putInt("curMineNo", curMineNo)
            for (i in 0 until C0.blockPerFloor) {
                prefEditor.putInt("mineral" + i, mineral[i])
                prefEditor.putInt("mineralA" + i, mineralA[i])
            }
            for (i in 0 until CR.kindOfMat) {
                prefEditor.putInt("gemNum" + i, gemNum[i])
                prefEditor.putInt("gemRefinedNum" + i, gemRefinedNum[i])
                prefEditor.putInt("gemOrderNum" + i, gemOrderNum[i])
                prefEditor.putBoolean("gemCollect" + i, gemCollect[i])
            }
            for (i in 0 until CR.kindOfGem) prefEditor.putInt("gemMuseum" + i, gemMuseum[i])
            prefEditor.putInt("sealingNo", sealingNo) //봉인번호
            prefEditor.putInt("sealingNo_2", sealingNo_2) //2차 봉인번호
            prefEditor.putInt("gemRefinedNum16_2", gemRefinedNum16_2)
            prefEditor.putInt("workerNum", workerNum) //광꾼 수
            prefEditor.putInt("workerLotsNum", workerLotsNum)
            for (i in 0 until CR.b4_ItemNum) {
                // 현재 광산의 채굴 정보는 여기서 저장하지 않는다.
                if (curMineNo != i) {
                    prefEditor.putInt("mineBNum" + i, mineBNum[i])
                    prefEditor.putInt("mineMinerNum" + i, mineMinerNum[i])
                    prefEditor.putInt("mineBonusMinerNum" + i, mineBonusMinerNum[i])
                    prefEditor.putInt("myMineLv" + i, myMineLv[i])
                    prefEditor.putLong("mineSaveImport" + i, mineSaveImport[i])
                }
                // mineLowest is written for every mine, including the active one whose other
                // per-mine values are skipped above.
                prefEditor.putInt("mineLowest" + i, mineLowest[i])
            }
            prefEditor.putInt("mineSaveTree", mineSaveTree)
            for (i in 0 until CM.workerAllNum) {
                // 0번 광부의 레벨은 항상 2로 저장한다.
                prefEditor.putInt("w_lv" + i, if (i == 0) 2 else miner[i].level)
                prefEditor.putInt("w_curStamina" + i, miner[i].curStamina)
                prefEditor.putInt("w_coolTime" + i, miner[i].coolTime)
                prefEditor.putInt("w_effTime" + i, miner[i].effTime)
                prefEditor.putLong("w_inventory" + i, miner[i].inventory)
                prefEditor.putFloat("w_space" + i, miner[i].space)
                // This key has no "w_" prefix, unlike its neighbours, and DataLoad reads it under
                // the same bare name.
                prefEditor.putInt("bonusStamina" + i, miner[i].bonusStamina)
                prefEditor.putInt("w_curRail" + i, miner[i].curRail)
            }
            prefEditor.putString("langCode", langCode) //언어용 코드
            prefEditor.putInt("sniperPlayed", sniperPlayed) //저격수 게임 실행회수
            prefEditor.putInt("sniperBest", sniperBest) //저격수 최고기록
            for (i in 0 until C0.gapBtnNum) prefEditor.putInt("gapCode" + i, gapCode[i])

            for (i in 0 until FG.iabProductId.size) prefEditor.putBoolean("iabPurchased" + i, iabPurchased[i])
            prefEditor.putInt("screenFix", screenFix)
            prefEditor.putInt("railNum", railNum)
            prefEditor.putInt("railPlayed", railPlayed)
            prefEditor.putInt("railBest", railBest)
            // Cart slots are saved whether or not the cart is unlocked. Carts with level 0 keep
            // their values but are skipped by DataInit_Train.
            prefEditor.putBoolean("railReady", railReady)
            for (i in 0 until C0.trainMaxNum) {
                prefEditor.putInt("t_level" + i, minecart[i].level)
                prefEditor.putInt("t_curStamina" + i, minecart[i].curStamina)
                prefEditor.putInt("t_coolTime" + i, minecart[i].coolTime)
                prefEditor.putInt("t_effTime" + i, minecart[i].effTime)
                prefEditor.putLong("t_inventory" + i, minecart[i].inventory)
                prefEditor.putFloat("t_space" + i, minecart[i].space)
                prefEditor.putInt("t_bonusStamina" + i, minecart[i].bonusStamina)
                prefEditor.putInt("t_curRail" + i, minecart[i].curRail)
            }
            for (i in 0 until CR.trainIcon.size) {
                prefEditor.putInt("trainNum" + i, trainNum[i])
            }
            //대장간 관리...
            for (i in 0 until C0.furSlotMaxNum) {
                prefEditor.putInt("furSlot" + i, furSlot[i])
                prefEditor.putInt("furIngotLv" + i, furIngotLv[i])
            }
            prefEditor.putInt("clawX", clawX)
            prefEditor.putInt("furFirePower", furFirePower)
            prefEditor.putInt("forgeInven", forgeInven)
            prefEditor.putInt("forgeSubInven", forgeSubInven)
            //대장간 관리 끝.
            for (i in 0 until CR.blueprintIcon.size) prefEditor.putBoolean("craftRecipe" + i, craftRecipe[i])
            for (i in 0 until SMF.showcaseViewMinNum) prefEditor.putInt("showcase" + i, showcase[i])
            for (i in 0..1) prefEditor.putInt("showcaseSlot" + i, showcaseSlot[i])
            prefEditor.putInt("craftScore", craftScore)
            prefEditor.putInt("craftSubScore", craftSubScore)
            prefEditor.putInt("counterFever", counterFever)
            prefEditor.putInt("leaveCustomerNo", leaveCustomerNo)
            prefEditor.putInt("furSleepTimer", furSleepTimer)
            prefEditor.putInt("ratingNum", ratingNum)
            prefEditor.putInt("ratingScore", ratingScore)
            for (i in 0 until CR.craftListImg.size) prefEditor.putInt("craftComplete" + i, craftComplete[i])
            prefEditor.putInt("curCraftLv", curCraftLv)
            for (i in 0 until C0.recruitMaxNum) prefEditor.putInt("recruitManager" + i, recruitManager[i])
            prefEditor.putInt("minerTicket", minerTicket)
            prefEditor.putLong("bubbleMoney", bubbleMoney)
            prefEditor.putBoolean("dailyUltraCard", dailyUltraCard)
            prefEditor.putBoolean("autoBattery", autoBattery)
            prefEditor.apply() // 저장시키기!
        }
    }

    /**
     * Resets idx to -1 for every miner, so MinerIdxCom counts 0 afterwards. It then rebuilds
     * runtime state only for miners at level 2. It needs DataLoad to have run first, because it
     * reads level, space, curStamina, coolTime and lv_MyHero.
     */
    fun DataInit_Miner() {

        for (i in 0 until CM.workerAllNum) {  //워커수
            miner[i].idx = -1

            if (miner[i].level == 2) {
                miner[i].preSpace = miner[i].space
                // Direction and action come only from stored stamina and cooldown. A miner with
                // curStamina 0 starts with dir 0 and act 0 whatever its coolTime.
                miner[i].dir = if (miner[i].curStamina > 0) 1 else 0
                miner[i].preDir = miner[i].dir
                miner[i].act = if (miner[i].curStamina > 0 && miner[i].coolTime > 0) 2 else 0
                miner[i].preAct = miner[i].act

                // Positions are computed from space before the stat setup, and preSpace was just
                // synced, so MinerScaleX sees no row change until the miner moves.
                MinerXY(i)


                // Miner 0's stats scale with the hero power-up levels for stamina, power, mining
                // speed and moving speed. For example, a mining-speed level of 2 lowers its speed
                // value by 2 from CM.initMinerSpeed[0].
                if (i == 0) {
                    miner[i].stamina = lv_MyHero[C0.pu_Stamina] + 5
                    miner[i].power = FU.RepeatRateCom(CM.initMinerPower[i].toLong(), CM.minerPowerIncreaseRate, lv_MyHero[C0.pu_Power])
                    miner[i].speed= CM.initMinerSpeed[i] - lv_MyHero[C0.pu_MiningSpd]
                    miner[i].v=FU.RepeatRateCom(CM.initMinerV[i],CM.vIncreaseRate,lv_MyHero[C0.pu_MovingSpd])
                }
                else {
                    miner[i].stamina = CM.initMinerStamina[i]
                    // Other miners take fixed table stats. Only their power scales, using the
                    // power-up slot at their type number plus 7.
                    miner[i].power = FU.RepeatRateCom(CM.initMinerPower[i].toLong(), CM.minerPowerIncreaseRate, lv_MyHero[CM.initMinerType[i] + 7])
                    miner[i].speed= CM.initMinerSpeed[i]
                    miner[i].v= CM.initMinerV[i]
                }
            }
        }

    }

    /**
     * Flips the sprite only when the integer row (space / C0.blockPerFloor) differs from the one
     * at preSpace. Rows alternate direction, so moving right onto an odd row or left onto an even
     * row mirrors it (-1), and the other row parity restores 1.
     */
    fun MinerScaleX(i:Int){

        if (miner[i].dir==1){ //원래 위치에서 블럭만큼 이동한경우(좌에서 우)(플러스)
            if(miner[i].space.toInt()/C0.blockPerFloor!=miner[i].preSpace.toInt()/C0.blockPerFloor){
                if(miner[i].space.toInt()/C0.blockPerFloor%2!=0) SetV.ScaleX(miner[i].body_Imgv,-1f)
                else SetV.ScaleX(miner[i].body_Imgv,1f)
            }
        }
        else if(miner[i].dir==0) { //원래 위치에서 블럭만큼 이동한경우(우에서 좌)(마이너스)

            if(miner[i].space.toInt()/C0.blockPerFloor!=miner[i].preSpace.toInt()/C0.blockPerFloor){
                if(miner[i].space.toInt()/C0.blockPerFloor%2==0) SetV.ScaleX(miner[i].body_Imgv,-1f)
                else SetV.ScaleX(miner[i].body_Imgv,1f)
            }
        }
        // Updating preSpace after every call makes each row change flip the sprite once. Callers
        // must update space before calling.
        miner[i].preSpace=miner[i].space
    }

    /**
     * Lays space out as a snake path. On even rows, x is the remainder along the row. On odd rows,
     * x runs back from C0.blockPerFloor - 2. Each row is 6 y-units below the previous one,
     * starting at C0.firstFloorHeight.
     */
    fun MinerXY(i : Int){
        if (miner[i].space.toInt()/ C0.blockPerFloor %2==0) miner[i].x = FU.FloRemInt(miner[i].space, C0.blockPerFloor)
        else if (miner[i].space.toInt()/ C0.blockPerFloor %2==1) miner[i].x = C0.blockPerFloor - 2 - FU.FloRemInt(miner[i].space,C0.blockPerFloor)
        // Once portals are unlocked and space reaches portal level × 200 + 4, y is shifted up by
        // (portal level × C0.floorPerPortal - 2) rows, so skipped floors take no vertical room.
        if(lv_MyHero[C0.pu_Portal] > 0 && miner[i].space >= lv_MyHero[C0.pu_Portal] * 200 + 4){
            miner[i].y = C0.firstFloorHeight + ((miner[i].space / C0.blockPerFloor) - (lv_MyHero[C0.pu_Portal] * C0.floorPerPortal - 2)).toInt() * 6
        }else{
            miner[i].y =C0.firstFloorHeight+ (miner[i].space / C0.blockPerFloor).toInt() * 6
        }

    }

    /**
     * Counts miners from index 0 that have an idx other than -1, stopping at the first -1. A hole
     * at index 0 gives 0 even if later miners have an idx.
     */
    fun MinerIdxCom():Int{
        var n=0
        for (i in 0 until CM.workerAllNum){
            if (miner[i].idx!=-1) n++
            else
                break
        }
        return n
    }

    /**
     * Same setup as DataInit_Miner but for carts. Every cart is reset to idx -1, and only carts
     * with level above 0 get positions and stats.
     */
    fun DataInit_Train() {

        // allEmpty ends true only when no minecart has stamina left; any cart with stamina makes all
        // carts start with dir 1.
        var allEmpty=false
        for(i in 0 until C0.trainMaxNum){
            if (minecart[i].curStamina>0) {
                allEmpty = false
                break
            } else {
                allEmpty = true
            }
        }
        for(i in 0 until C0.trainMaxNum) {
            minecart[i].idx = -1
            if (minecart[i].level > 0) {

                minecart[i].preSpace = minecart[i].space
                // All active carts share one direction: 0 when no cart has stamina left, otherwise
                // 1.
                minecart[i].dir = if (allEmpty)0 else 1
                minecart[i].preDir = minecart[i].dir
                minecart[i].act = if (minecart[i].curStamina > 0 && minecart[i].coolTime > 0) 2 else 0
                minecart[i].preAct = minecart[i].act

                TrainXY(i)
                // Cart stats come straight from the CR tables, indexed by cart level, so the level
                // must stay within those arrays.
                minecart[i].stamina = (CR.initTrainStamina[minecart[i].level])
                minecart[i].power = (CR.initTrainPower[minecart[i].level].toLong())
                minecart[i].speed = (CR.initTrainSpeed[minecart[i].level])
                minecart[i].v = (CR.initTrainV[minecart[i].level].toLong())
            }
        }
    }

    /**
     * Identical rule to MinerScaleX, applied to minecart sprites.
     */
    fun TrainScaleX(i:Int){

        if (minecart[i].dir==1){ //원래 위치에서 블럭만큼 이동한경우(좌에서 우)(플러스)
            if(minecart[i].space.toInt()/C0.blockPerFloor!=minecart[i].preSpace.toInt()/C0.blockPerFloor){
                if(minecart[i].space.toInt()/C0.blockPerFloor%2!=0) SetV.ScaleX(minecart[i].body_Imgv,-1f)
                else SetV.ScaleX(minecart[i].body_Imgv,1f)
            }
        }
        else if(minecart[i].dir==0) { //원래 위치에서 블럭만큼 이동한경우(우에서 좌)(마이너스)

            if(minecart[i].space.toInt()/C0.blockPerFloor!=minecart[i].preSpace.toInt()/C0.blockPerFloor){
                if(minecart[i].space.toInt()/C0.blockPerFloor%2==0) SetV.ScaleX(minecart[i].body_Imgv,-1f)
                else SetV.ScaleX(minecart[i].body_Imgv,1f)
            }
        }
        minecart[i].preSpace=minecart[i].space
    }

    /**
     * Same snake-path and portal-offset mapping as MinerXY, applied to minecarts.
     */
    fun TrainXY(i : Int) {
        if (minecart[i].space.toInt()/C0.blockPerFloor%2==0) minecart[i].x = FU.FloRemInt(minecart[i].space,C0.blockPerFloor)
        else if (minecart[i].space.toInt()/C0.blockPerFloor%2==1)minecart[i].x = C0.blockPerFloor-2-FU.FloRemInt(minecart[i].space,C0.blockPerFloor)

        if(lv_MyHero[C0.pu_Portal] > 0 && minecart[i].space >= lv_MyHero[C0.pu_Portal] * 200 + 4){
            minecart[i].y = C0.firstFloorHeight + ((minecart[i].space / C0.blockPerFloor) - (lv_MyHero[C0.pu_Portal] * C0.floorPerPortal - 2)).toInt() * 6
        }else{
            minecart[i].y = C0.firstFloorHeight + (minecart[i].space/C0.blockPerFloor).toInt() * 6
        }

    }


    /**
     * Converts design-resolution values to screen pixels by multiplying with ratioX or ratioY; the
     * Int overloads only widen the argument first.
     */
    fun R_X(v:Int): Float = R_X(v.toFloat())
    fun R_Y(v:Int): Float = R_Y(v.toFloat())
    fun R_X(v:Float): Float {
        val temp = v * ratioX
        return temp
    }

    fun R_Y(v:Float): Float {
        val temp = v * ratioY
        return temp
    }

    /**
     * R_W and R_H truncate toward zero after scaling. For example, 33f with ratioX 1.5 gives 49.5,
     * which becomes 49.
     */
    fun R_W(v:Float): Int {
        val temp = (v * ratioX)
        return temp.toInt()
    }

    fun R_H(v:Float): Int {
        val temp = (v * ratioY)
        return temp.toInt()
    }


    /**
     * Half the gap between the full-screen width and the scaled content width, used to centre
     * content. With ratioX_Full 2.0 and ratioX 1.5 the result is a quarter of C0.resolutionStd_W.
     */
    fun PadCom_X():Float{
        val pc = ((C0.resolutionStd_W * ratioX_Full) - (C0.resolutionStd_W * ratioX))/2
        return pc
    }

    fun PadCom_Y():Float{
        val pc = ((C0.resolutionStd_H * ratioY_Full) - (C0.resolutionStd_H * ratioY))/2
        return pc
    }


    /**
     * Maps field 1 of coinCodeY[i] to a y value. From 0 to 19 it falls from 365 to 270, from 20 to
     * 39 it holds at 265, from 40 to 59 it rises from 265 to 360, and from 60 up it stays at 365.
     */
    fun CoinViewYCom(i:Int):Float{
        var v = 0f
        val vv = FU.GetCodeValue(coinCodeY[i],1,1, )
        if (vv>=60) v = 365f
        else if (vv>=40) v = 65f + vv*5
        else if (vv>=20) v = 265f
        else v = 365f - vv*5
        return v
    }

    /**
     * Returns null for "zh" and "zh-TW", so callers must handle a null Typeface. Null and unknown
     * codes get nesFont.
     */
    fun SubTitleFont(): Typeface? {
        return when(langCode){
            "ko" -> neoFont
            "ja" -> jaFont
            "ru" -> ruFont
            "zh", "zh-TW" -> null
            else -> nesFont
        }
    }

    /**
     * Latin-script codes get 32 design units, scaled with R_Y. ko, ja and zh use 22, and ru uses
     * 24.
     */
    fun SubTitleFontSize(): Float {
        return when(langCode){
            "ko" -> R_Y(22f)
            "ja" -> R_Y(22f)
            "ru" -> R_Y(24f)
            "zh", "zh-TW" -> R_Y(22f)
            else -> R_Y(32f)
        }
    }

    /**
     * Only the else branch, which covers every code other than ko, ja and ru, gets non-zero letter
     * spacing.
     */
    fun SubTitleFontSpacing(): Float {
        return when(langCode){
            "ko" -> 0f
            "ja" -> 0f
            "ru" -> 0f
            else -> R_Y(0.1f)
        }
    }

//외부 스트링 리소스
    fun Str(index : Int) : String{
        // Each overload forwards to getString on the activity. The extra arguments fill the format
        // placeholders of the string resource.
        return MA.getString(index)
    }

    fun Str(index : Int, pm1 : Long) : String{
        return MA.getString(index, pm1)
    }

    fun Str(index : Int, pm1 : String) : String{
        return MA.getString(index, pm1)
    }

    fun Str(index : Int, pm1 : String, pm2 : String) : String{
        return MA.getString(index, pm1, pm2)
    }

    /**
     * Wraps text in a font tag for HTML-rendered text views. For example, ColorTxt("5", c) yields
     * <font color="c">5</font>.
     */
    fun ColorTxt(strData : String, colorCode : String) : String{
        return "<font color=\"" + colorCode + "\">" + strData.toString() + "</font>"
    }

    /**
     * ko falls into else here and gets neoFont, unlike SubTitleFont where else means nesFont.
     */
    fun CustomFont(): Typeface? {
        return when(langCode){
            "ja" -> jaFont
            "ru" -> ruFont
            "zh", "zh-TW" -> null
            else -> neoFont
        }
    }

    /**
     * Scales by a language factor before R_Y. For example, a value of 30 becomes R_Y(24f) in ja,
     * R_Y(36f) in ru and R_Y(25.5f) in zh.
     */
    fun CustomFontSize(value : Float) : Float {
        return when(langCode){
            "ja" -> R_Y(value * 0.8f)
            "ru" -> R_Y(value * 1.2f)
            "zh", "zh-TW" -> R_Y(value * 0.85f)
            else -> R_Y(value)
        }
    }


    /**
     * Picks a font by numeric index: 0 gives neoFont, 4 gives jaFont, 7 gives ruFont, 8 and above
     * give null, and every other value, negatives included, gives neoFont.
     */
    fun LangFont(value : Int) : Typeface? {

        return when(value){
            0 -> neoFont
            4 -> jaFont
            7 -> ruFont
            in 8..Int.MAX_VALUE -> null
            else -> neoFont
        }
    }

    /**
     * Level 0 always costs the initial price. The portal's exponent stops growing once level / 10
     * reaches C0.getGoldIncreaseLimit / 100, and from then on uses (C0.getGoldIncreaseLimit / 10)
     * - 1. Other power-ups use their current level as the exponent with no cap.
     */
    fun PowerUpPrice(idx: Int): Long {
        return if (lv_MyHero[idx] > 0) {
            if (idx == C0.pu_Portal) {
                var p = 0L
                // The early return gives p from this branch. The else below is the expression
                // value used for all other power-ups.
                if ((lv_MyHero[idx] / 10) < ( C0.getGoldIncreaseLimit / 100)) {
                    p = FU.RepeatRateCom(C0.page1_InitPrice[idx].toLong(), C0.page1_PriceIncreaseRate[idx], lv_MyHero[idx])
                } else {
                    p = FU.RepeatRateCom(C0.page1_InitPrice[idx].toLong(), C0.page1_PriceIncreaseRate[idx], (( C0.getGoldIncreaseLimit / 10) - 1))
                }
                return p
            } else {
                FU.RepeatRateCom(C0.page1_InitPrice[idx].toLong(), C0.page1_PriceIncreaseRate[idx], lv_MyHero[idx])
            }
        } else {
            C0.page1_InitPrice[idx].toLong()
        }
    }

    /**
     * Mine 0 earns its rate times the number of museum gems counted by ClearLib_Mineral_Gem, and
     * nothing when that count is 0. Mines 6 to 9 earn rate times mine level. Every other mine
     * derives income from floors / 10 plus its miner and bonus-miner counts. For example, mineBNum
     * 125 feeds 12.
     */
    fun MineImportPerSec(idx: Int) : Long{

        return if (idx == 0){
            if(ClearLib_Mineral_Gem() > 0){
                C0.importIncreaseRate[idx].toLong() * ClearLib_Mineral_Gem()
            }else{
                0L
            }
        }else if(idx in 6..9){
            (C0.importIncreaseRate[idx].toLong() * myMineLv[idx])
        }else{
            FU.RateCom(
                FU.RepeatRateCom(
                    (mineBNum[idx] / 10).toLong(),
                    C0.importIncreaseRate[idx],
                    mineMinerNum[idx]),
                C0.minerBonusRate,
                mineBonusMinerNum[idx])
        }
    }

    /**
     * Adds the two stored power fields; it does no scaling of its own.
     */
    fun BunshinPickAxePower() : Long{
        return shadowPower + pickPower
    }

    fun BunshinPower() : Long{
        return FU.RepeatRateCom(C0.bunshinPowInit, C0.bunshinPowIncRate, lv_MyHero[C0.pu_Bunshin])
    }

    /**
     * Piecewise growth: levels up to 30 give 2 per level, 31 to 60 add 4 per level, 61 to 90 add 6
     * per level, and above 90 the value comes from FU.RepeatRateCom. For example, level 45 gives
     * 60 + 60 = 120, and level 70 gives 60 + 180 = 240.
     */
    fun PickaxePower(level : Int) : Long{
        if(level > 90){
            return FU.RepeatRateCom(C0.pickaxePowInit, C0.pickaxePowIncRate, level)
        }else if(level > 60){
            return ((level - 60) * 6) + PickaxePower(60)
        }else if(level > 30){
            return ((level - 30) * 4) + PickaxePower(30)
        }else{
            return (level * 2).toLong()
        }
    }

    /**
     * Counts floors drawn on screen. With portals, the first (portal level × C0.floorPerPortal -
     * 2) floors are dropped, matching MinerXY's y offset.
     */
    fun VisibleFloorCom() : Int{
        return if(lv_MyHero[C0.pu_Portal] > 0){
            floorNum + 1 - (lv_MyHero[C0.pu_Portal] * C0.floorPerPortal - 2)
        }else{
            floorNum + 1
        }
    }

    /**
     * Integer division, so a partial floor rounds down.
     */
    fun FloorCom() : Int{
        return (blockBreakNum / C0.blockPerFloor)
    }

    /**
     * Pads the list with -1 up to index value and then stores space there. For example, with size
     * 3 and value 5, indices 3, 4 and 5 are added before slot 5 is set. A negative value throws.
     */
    fun FloorOfIndexSet(value : Int, space : Int){
        if(floorOfIdx.size <= value){
            for(i in floorOfIdx.size..value){
                floorOfIdx.add(-1)
            }
        }
        floorOfIdx[value] = space
    }

    /**
     * 0 maps to sector 0, and any other value v maps to (v - 1) / bpf. With bpf 10, values 1 to 10
     * give 0 and 11 to 20 give 1.
     */
    fun SectorCom(value : Int, bpf : Int) : Int{
        return if(value == 0) value else (value - 1) / bpf
    }

    // >>>> -------- 게임 구성 요소 --------
    // ●광부

    fun SuperiteCom(): Int = highPortion + portion


    /**
     * Miner 0 adds pickPower before the necklace bonus. Other miners add their extra-pick entry
     * only when SMF.MinerExPickIdx is non-negative, then apply a star-limited miner bonus, then
     * the necklace bonus.
     */
    fun RealDmgCom(mNo: Int) : Long
    {
        return  if (mNo == 0)
                    FU.RateCom( miner[mNo].power + pickPower,
                                C0.necklaceIncreaseRate,
                                myEquipLv[C0.et_Neck])
                else
                {
                    val exIdx = SMF.MinerExPickIdx(mNo) // 음수면 추가 곡괭이 파워 없음
                    FU.RateCom( FU.RateCom( miner[mNo].power + (if (exIdx >= 0) exPickPower[exIdx] else 0L),
                                            CM.bonusMinerPower[mNo],
                                            MinerExPowerMax(mNo)),
                                C0.necklaceIncreaseRate,
                                myEquipLv[C0.et_Neck])
                }

    }


    /**
     * Each returns the n-th field of its packed code, so the three codes must be encoded in the
     * layout GetCodeValue expects with 3.
     */
    fun Scene(n: Int): Int = FU.GetCodeValue(sceneCode,n,3)
    fun Mini(n: Int): Int = FU.GetCodeValue(miniCode,n,3)
    fun Pop(n: Int): Int = FU.GetCodeValue(popCode,n,3)

    /**
     * The miner tab adds minerTabMinerNum rows to its base item count from CR.bottomItemNum.
     */
    fun BottomMenuItemNum(): Int
    {
        val menuNo = Scene(2)
        return CR.bottomItemNum[menuNo] + if (menuNo == C0.sb2_Miner) minerTabMinerNum else 0
    }

    // ●갱도층, 철로 관련

    fun MeterTxt(floorNo: Int, mileAbb: Boolean) : String
    {
        // Floor 0 short-circuits to "0 M". From 10000 up, the value shows as kilometres. With
        // mileAbb, 12005 gives "12.005 KM", 12050 gives "12.050 KM" and 12000 gives "12 KM";
        // without it, all three give "12 KM+". Below 10000 it stays in metres, for example "9996
        // M".
        if (floorNo == 0) return "0 M"
        val tempFloor = FU.LongMaxLmtMulCom(floorNo, 4 )

        return  if (tempFloor >= 10000)
                    if (mileAbb)   (tempFloor / 1000).toString() +
                                    (if ((tempFloor%1000)==0L) "" else "." +
                                    (if ((tempFloor%1000) < 10L) "00"
                                    else if ((tempFloor%1000) < 100L) "0" else "") +
                                    (tempFloor%1000).toString()) + " KM"
                    else           (tempFloor / 1000).toString() + " KM+"
                else                tempFloor.toString() + " M"
    }
    /**
     * Every floor divisible by 10, floor 0 included, gets a gray meter label in brackets after
     * "F". Other floors show only the number and " F".
     */
    fun FloorMeterTxt(floorNo: Int) : String
    {
        val mileFormula = FU.LongMaxLmtMulCom(floorNo, 4)
        return floorNo.toString() + " F" +
                if (floorNo % 10 == 0)
                    " " + ColorTxt("("+ if (mileFormula >= 10000) (mileFormula / 1000).toString() + " KM+)"
                                        else mileFormula.toString() + " M)",Str(R.string.t_gray)) else ""
    }

    /**
     * After zeroing every code, GapBtnOn returns false, so this always hides the gap UI layout.
     */
    fun GapBtnClear() {
        for (i in 0 until C0.gapBtnNum) gapCode[i] = 0
        SetV.Visible(VV.game_Layout[C0.gl_GapUi], GapBtnOn())

    }


    /**
     * Equals C0.topHeight plus C0.underHeight per visible floor, i.e. the same floor count as
     * VisibleFloorCom. MineScrollHeight adds C0.surplusHeight on top.
     */
    fun MineHeight(): Float {
        return  if (lv_MyHero[C0.pu_Portal] > 0)
                    C0.topHeight +
                            C0.underHeight * (floorNum + 1 -
                            ( lv_MyHero[C0.pu_Portal] * C0.floorPerPortal - 2 ))
                else
                    C0.topHeight + C0.underHeight * (floorNum + 1)
    }
    fun MineScrollHeight(): Float = MineHeight() + C0.surplusHeight

    // 게임 화면의 하단 메뉴가 열려 있을 때만 높이를 가짐
    fun BottomScrollHeight(): Float
    {
        // Non-zero only when the game scene has the bottom menu open: 100 per menu row, plus 62
        // for tabs from C0.sb2_PowerUp to C0.sb2_Mine.
        return  if (Scene(0) == C0.sc0_Game && Scene(1) == C0.sg1_Bottom)
                    BottomMenuItemNum() * 100.0F +
                            if (Scene(2) >= C0.sb2_PowerUp && Scene(2) <= C0.sb2_Mine) 62.0F else 0.0F
                else
                    0.0F
    }

    /**
     * Capacity is lodge level × C0.humanPerLodge, so with lodge level 0 the roster always counts
     * as full.
     */
    fun MinerFull(): Boolean = workerNum >= lv_MyHero[C0.pu_Lodge] * C0.humanPerLodge

    /**
     * Lottery price grows from C0.page2_LotsInitPrice with the number of lotteries already drawn.
     */
    fun MinerLotsPrice(): Long =
        FU.RepeatRateCom(   C0.page2_LotsInitPrice,
            C0.page2_LotsIncreaseRate,
            workerLotsNum)

    /**
     * The first overload counts every miner of the given type and grade. The second counts only
     * those whose current level also matches.
     */
    fun TypeGradeMinerNum(mType: Int, grade: Int) : Int
    {
        var num = 0
        for (i in 0 until CM.workerAllNum) {
            if (CM.initMinerType[i] == mType && CM.initMinerGrade[i] == grade) {
                num ++
            }
        }
        return  num
    }
    fun TypeGradeMinerNum(mType: Int, grade: Int, level: Int) : Int
    {
        var num = 0
        for (i in 0 until CM.workerAllNum) {
            if (CM.initMinerType[i] == mType && CM.initMinerGrade[i] == grade&& miner[i].level == level) {
                num ++
            }
        }
        return  num
    }

    /**
     * Walks portal-level thresholds to find the highest unlocked reward number and compares it
     * with SM.rockRewardNo[i]. Each step lowers every threshold by 10 × FU.More(curMineNo - 2, 0).
     * When that term is 0, portal level 15 passes 10, stops at 20 and unlocks reward numbers up to
     * 2.
     */
    fun SuperRockNoUnlock(i : Int): Boolean
    {
        val rockNoLmt: Int =
            if (lv_MyHero[C0.pu_Portal] <= 10L - 10L * FU.More(curMineNo-2L,0L)) C0.ma_Coal
            else if (lv_MyHero[C0.pu_Portal] <= 20 - 10 * FU.More(curMineNo-2L,0L)) 2
            else if (lv_MyHero[C0.pu_Portal] <= 30 - 10 * FU.More(curMineNo-2L,0L)) C0.ma_Iron
            else if (lv_MyHero[C0.pu_Portal] <= 50 - 10 * FU.More(curMineNo-2L,0L)) 4
            else if (lv_MyHero[C0.pu_Portal] <= 60 - 10 * FU.More(curMineNo-2L,0L)) 5
            else if (lv_MyHero[C0.pu_Portal] <= 70 - 10 * FU.More(curMineNo-2L,0L)) 6
            else if (lv_MyHero[C0.pu_Portal] <= 80 - 10 * FU.More(curMineNo-2L,0L)) 7
            else if (lv_MyHero[C0.pu_Portal] <= 100 - 10 * FU.More(curMineNo-2L,0L)) 8
            else if (lv_MyHero[C0.pu_Portal] <= 110 - 10 * FU.More(curMineNo-2L,0L)) 9
            else
            {
                (if (lv_MyHero[C0.pu_Portal] <= 120 - 10 * FU.More(curMineNo-2L,0L)) 10
                else if (lv_MyHero[C0.pu_Portal] <= 130 - 10 * FU.More(curMineNo-2L,0L)) 11
                else if (lv_MyHero[C0.pu_Portal] <= 150 - 10 * FU.More(curMineNo-2L,0L)) 12
                else                                                                                  13)
            }
        return  SM.rockRewardNo[i] <= rockNoLmt
    }
    // 새로 추가시킬 슈퍼 광물의 번호
    fun SuperRockNoSelect(): Int
    {
        // Counts unlocked rocks and draws a rank from FU.RandomCom(0, numCount). It then walks the
        // unlocked rocks, decrementing the rank until it hits 0. If nothing is unlocked or the
        // rank is never reached, it returns rock 0.
        var numCount = 0
        for (i in 0 until CR.kindOfRock) if (SuperRockNoUnlock(i)) numCount ++
        if (numCount > 0)
        {
            var ranNo : Int = FU.RandomCom(0,numCount)
            for (i in 0 until CR.kindOfRock) if (SuperRockNoUnlock(i))
            {
                if (ranNo == 0) {
                    return i
                }
                ranNo --
            }
        }
        return 0
    }

    /**
     * Rail 0 sits at x 160 and all others default to 40 in design units. Only the rail numbered
     * (railNum + 10) / 10 is offset by 40 × (10 - railNum % 10) + 40, moved left on even rails and
     * right on odd ones. For example, railNum 23 puts rail 3 at 320.
     */
    fun RailXSet(railNo : Int)
    {
        if (railNo == 0)
            SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(2 * 80.0F))
        else if (lv_MyHero[C0.pu_Portal] > 0)
        {
            if (railNo == 1)
                SetV.X(VV.bgInnerRail_Imgv[railNo], R_X(80.0F/2))
            else
            {
                // With portals, rail 1 stays fixed, and higher indices are mapped past the skipped
                // floors before comparing them with (railNum + 10) / 10.
                val newRailNo = lv_MyHero[C0.pu_Portal] * C0.floorPerPortal + railNo - 2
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

    /**
     * Field 0 of the slot's code chooses the action. A rock opens the super-rock mini game with
     * field 1 as its number. A bonus of 0 or 1 sets SM.getBonusTimes from CR.matBonusTimes and
     * opens the log-drop or sniper game.
     */
    fun GapBtnClick(btnNo : Int)
    {
        if (FU.GetCodeValue(gapCode[btnNo],0,1) == 1)
            SM.MiniOpen(C0.mn_SuperRock, FU.GetCodeValue(gapCode[btnNo],1, 1))
        else if (FU.GetCodeValue(gapCode[btnNo],0,1) == 2)
            if (FU.GetCodeValue(gapCode[btnNo],1,1) == 0)
            {
                SM.getBonusTimes = CR.matBonusTimes[0]
                SM.MiniOpen(C0.mn_LogDrop, 0)
            }
            else if (FU.GetCodeValue(gapCode[btnNo],1,1) == 1)
            {
                SM.getBonusTimes = CR.matBonusTimes[1]
                SM.MiniOpen(C0.mn_Sniper, 0)
            }
        // Every slot is cleared after any click, even a slot with code 0 that opened nothing, so
        // only one button per spawn can be used.
        GapBtnClear()
    }

    /**
     * Refills all gap slots. A slot is filled only when its index is below both portal level / 10
     * and the random count. For example, portal level 25 allows at most slots 0 and 1.
     */
    fun GapBtnSet() {
        for (i in 0 until C0.gapBtnNum) {
            gapCode[i]=0
        }

        val rand=FU.RandomCom(1, C0.gapBtnNum) //표시할 갭 버튼 수 1~4 랜덤
        for (i in 0 until C0.gapBtnNum) {
            // A slot first tries a super rock. If that rock is already on another slot, it tries a
            // bonus instead. If that bonus is also taken, the slot stays empty and hidden.
            if(i<lv_MyHero[C0.pu_Portal]/10 && i<rand) {
                var rockNo=SuperRockNoSelect()
                var bonusNo=-1
                for(j in 0 until C0.gapBtnNum) {
                    if ((FU.GetCodeValue(gapCode[j], 0, 1))==1 && (FU.GetCodeValue(gapCode[j], 1, 1))==rockNo) { //이미 같은 코드가 있으면 중복 방지
                        rockNo=-1
                        break
                    }
                }
                // rockNo -1 here means the picked rock was a duplicate, not that no rock exists.
                if(rockNo==-1) {
                    bonusNo = FU.RandomCom(0, 2)
                    for (j in 0 until C0.gapBtnNum) {
                        if ((FU.GetCodeValue(gapCode[j], 0, 1))==2 && (FU.GetCodeValue(gapCode[j],1,1))==bonusNo) { //이미 같은 코드가 있으면 중복 방지
                            bonusNo=-1
                            break
                        }
                    }
                    if(bonusNo != -1){
                        gapCode[i]=FU.SetCodeValue(2,bonusNo)
                        AniV.AniInitStartV(VV.gapBtn_Imgv[i*2], CR.gapPortalAni, 0, CR.gapPortalAni.size, 50,0)
                        // Slot i drives image views i*2 (portal animation) and i*2+1 (icon) and
                        // text view i*2+1. Odd slots are mirrored horizontally.
                        SetV.ScaleX(VV.gapBtn_Imgv[i*2]as View,if(i%2==0){1f}else{-1f})
                        SetV.I_BmpV(VV.gapBtn_Imgv[i*2+1]as ImageView,
                            CR.skillIconImg[(FU.GetCodeValue(gapCode[i],1,1))])

                        SetV.T_HTxtV(VV.gapBtn_Txtv[i*2+1]as TextView,"x"+ CR.matBonusTimes[bonusNo]) //보너스 배율

                    }else{
                        gapCode[i]=0
                        SetV.Visible(VV.gapBtn_Imgv[i*2]as View,false)
                        SetV.Visible(VV.gapBtn_Imgv[i*2+1]as View,false)
                        SetV.Visible(VV.gapBtn_Txtv[i*2+1]as View,false)
                    }
                }else{
                    gapCode[i]=FU.SetCodeValue(1,rockNo)
                    AniV.AniInitStartV(VV.gapBtn_Imgv[i*2], CR.gapPortalAni, 0, CR.gapPortalAni.size, 50,0)
                    SetV.ScaleX(VV.gapBtn_Imgv[i*2]as View,if(i%2==0){1f}else{-1f})
                    SetV.I_BmpV(VV.gapBtn_Imgv[i*2+1]as ImageView,
                        CR.rockIconImg[(FU.GetCodeValue(gapCode[i],1,1))]) //블록등급에 따른 아이콘
                    SetV.T_HTxtV(VV.gapBtn_Txtv[i*2+1]as TextView,"")
                }
            }else {
                gapCode[i] = 0
                SetV.Visible(VV.gapBtn_Imgv[i*2]as View, false)
                SetV.Visible(VV.gapBtn_Imgv[i*2+1]as View, false)
                SetV.Visible(VV.gapBtn_Txtv[i*2+1]as View, false)
            }
        }
        // The layout is shown only if at least one slot ended up with a code.
        SetV.Visible(VV.game_Layout[C0.gl_GapUi]as View,GapBtnOn())
    }
    /**
     * Returns false while the portal level is 0, even if gapCode still holds non-zero entries.
     */
    fun GapBtnOn(): Boolean { //표시 중인 갭 버튼이 있는지
        if(lv_MyHero[C0.pu_Portal] > 0) {
            for (i in 0 until C0.gapBtnNum) {
                if (gapCode[i] != 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * dir -1 is the up button and 1 is the down button. A press while already at that edge, or
     * while already fixed there, toggles the fix on or off and resets the other button's icon.
     * Otherwise the press only scrolls fully to that edge.
     */
    fun MineUpDownBtnClick(dir:Int){
        when(dir){
            -1 -> {
                if(GetV.ScrTop(VV.game_Scrv[C0.gs_Mine]as ScrollView)||screenFix == -1) { //맨 위에 있거나 위 고정 중이면 고정 전환
                    if (screenFix == 1) {//아래 고정 해제
                        SetV.I_BmpV(VV.topUi_Imgv[C0.tu_DownBtn]as ImageView,R.drawable.s2_btn_40_down)
                    }
                    // Pressing up while screenFix is 1 but not at the top only scrolls. The down
                    // fix stays, because this branch is skipped.
                    screenFix = ((if(screenFix == -1){
                        0
                    }else{
                        -1
                    }))
                    SetV.I_BmpV(VV.topUi_Imgv[C0.tu_UpBtn]as ImageView,
                        if(screenFix == -1){R.drawable.s2_btn_40_upfix}else{R.drawable.s2_btn_40_up})
                }else{
                    VV.game_Scrv[C0.gs_Mine]?.fullScroll(ScrollView.FOCUS_UP)
                }
            }
            1 -> {
                if(GetV.ScrBottom(VV.game_Scrv[C0.gs_Mine]as ScrollView)||screenFix == 1) { //맨 아래에 있거나 아래 고정 중이면 고정 전환
                    if (screenFix == -1) {//위 고정 해제
                        SetV.I_BmpV(VV.topUi_Imgv[C0.tu_UpBtn]as ImageView,R.drawable.s2_btn_40_up)
                    }
                    screenFix = ((if(screenFix == 1){
                        0
                    }else{
                        1
                    }))
                    SetV.I_BmpV(VV.topUi_Imgv[C0.tu_DownBtn]as ImageView,
                        if(screenFix == 1){R.drawable.s2_btn_40_downfix}else{R.drawable.s2_btn_40_down})
                }else{
                    VV.game_Scrv[C0.gs_Mine]?.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
    }
    /**
     * Positions repeat every 40 blocks. Rows with an even quotient read mineral at that offset,
     * and others read mineralA shifted back by C0.blockPerFloor.
     */
    fun BlockNoCom(no:Int) : Int{ //40블록 주기로 반복, 홀수 층은 mineralA 사용
        return if((no%40)/ C0.blockPerFloor%2 == 0){
            mineral[(no%40)]
        }else{
            mineralA[(no%40)- C0.blockPerFloor ]
        }
    }
    /**
     * Price grows with the block's sector (SectorCom with C0.goldSector). Any block past
     * C0.getGoldIncreaseLimit is priced as block limit + 1.
     */
    fun BlockPrice(no:Int) : Long{
        return if (no > C0.getGoldIncreaseLimit){   //한계 이후 가격 고정
            FU.RepeatRateCom(1, C0.getGoldIncreaseRate, SectorCom(C0.getGoldIncreaseLimit+1, C0.goldSector))
        }else{
            FU.RepeatRateCom(1, C0.getGoldIncreaseRate, SectorCom(no, C0.goldSector))
        }
    }

    /**
     * Blocks numbered below 6 never get ore. From 6 up, the sealed-ore check runs first, so a roll
     * above C0.unsealingAppearRate wins over the mineral check.
     */
    fun NewOreCom(no:Int): Int {
        if(no >= 6) {
            val r = FU.RandomCom(1, 1000)
            if (r > C0.unsealingAppearRate) {
                return C0.ma_SealedOre
            }
            if (r > C0.mineralAppearRate) {
                return MineralCom(no)
            }
        }
        return 0
    }
    /**
     * Returns the alarm symbol as soon as one unhired miner of this type and grade has a positive
     * price, is paid in money or costs 10 or less, and FU.MatEnough accepts the cost. Otherwise it
     * returns an empty string. HirePossibleReady applies the same test to any type and grade and
     * returns a Boolean.
     */
    fun HirePossibleAlarm(mType:Int, grade:Int): String {
        if(!MinerFull()) {
            for (i in 0 until CM.workerAllNum) {
                if(miner[i].level == 0) {
                    if (CM.initMinerType[i] == mType && CM.initMinerGrade[i] == grade) {
                        if (CM.page2_InitPrice[i] > 0) {
                            if (CM.initMinerTrade[i] == C0.ma_Money || CM.page2_InitPrice[i] <= 10) {
                                if (FU.MatEnough(
                                        CM.initMinerTrade[i],
                                        CM.page2_InitPrice[i], true)) {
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
    fun HirePossibleReady(): Boolean {
        if(!MinerFull()) {
            for (i in 0 until CM.workerAllNum) {
                if (miner[i].level == 0) {
                    if (CM.page2_InitPrice[i] > 0) {
                        if (CM.initMinerTrade[i] == C0.ma_Money || CM.page2_InitPrice[i] <= 10) {
                            if (FU.MatEnough(
                                    CM.initMinerTrade[i],
                                    CM.page2_InitPrice[i], true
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
     * Both counters treat level 2 as hired; the second ignores grade.
     */
    fun HiredTypeGradeMinerCom(mType:Int,grade:Int): Int {
        var result=0
        for (i in 0 until CM.workerAllNum) {
            if (miner[i].level == 2&&CM.initMinerType[i] == mType && CM.initMinerGrade[i] == grade) {
                result++
            }
        }
        return result
    }
    fun HiredTypeMinerCom(mType:Int): Int {
        var result=0
        for (i in 0 until CM.workerAllNum) {
            if (miner[i].level == 2&&CM.initMinerType[i] == mType) {
                result++
            }
        }
        return result
    }
    /**
     * Includes every mine, the active one too, unlike AllImportPerSec.
     */
    fun AllSavedImportCom(): Long {
        var result=0L
        for(i in 0 until CR.b4_ItemNum){
            result += mineSaveImport[i]
        }
        return result
    }
    fun AllImportPerSec(): Long { //현재 광산을 제외한 가져오기 합계
        var result=0L
        for(i in 0 until CR.b4_ItemNum) {
            if(curMineNo != i) {
                result += mineImport[i]
            }
        }
        return result
    }
    /**
     * Block positions are shifted back by 2 before mapping to a snake row. Entries with no 6 or
     * higher, or -2, get extra left offsets on even rows and a smaller one on odd rows than other
     * entries.
     */
    fun BunshinX(no:Int): Float {
        return (
                (if(((bunshin[no].tgtBlock -2)/ C0.blockPerFloor)%2 == 0){//좌에서 우
                    if(bunshin[no].no >= 6||bunshin[no].no == -2) {
                        ((bunshin[no].tgtBlock -2)% C0.blockPerFloor - (bunshin[no].tgtBlock %2 -2))*20 -8-20-84
                    }else{
                        ((bunshin[no].tgtBlock -2)% C0.blockPerFloor - (bunshin[no].tgtBlock %2 -2))*20 -20
                    }
                }else{//우에서 좌
                    if(bunshin[no].no >= 6||bunshin[no].no == -2) {
                        (( C0.blockPerFloor -2 -(bunshin[no].tgtBlock -2)% C0.blockPerFloor + (bunshin[no].tgtBlock %2 -2) + C0.xPadding*2)*20 - 8)
                    }else{
                        (( C0.blockPerFloor -2 -(bunshin[no].tgtBlock -2)% C0.blockPerFloor + (bunshin[no].tgtBlock %2 -2) + C0.xPadding*2)*20 - 20)
                    }
                })).toFloat()
    }

    /**
     * Uses the same row mapping minus the portal offset (portal level × 60 - 12). It adds (no - 1)
     * × 6 so that entries on one block stack; entry 3 sits 12 lower than entry 1.
     */
    fun BunshinY(no:Int): Float {
        return (
                ((bunshin[no].tgtBlock -2) / C0.blockPerFloor)*6 + C0.firstFloorHeight -(if(lv_MyHero[C0.pu_Portal] != 0){ (lv_MyHero[C0.pu_Portal]*60-12) }else{0})
                ).toFloat()*20 + ((no-1)*6)
    }

    /**
     * These symbol helpers only pair a string resource or literal with a color resource through
     * ColorTxt. MenuBtnAlarmSymbolSet compares against AlarmSymbol's output, so its text and color
     * must stay stable.
     */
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
     * Effect position follows the block about to break, blockBreakNum, on the same snake layout.
     * Even rows count left to right, and odd rows mirror with C0.xPadding.
     */
    fun EffectX():Float{
        return (
                (if ((blockBreakNum / C0.blockPerFloor) % 2== 0) {//좌에서 우
                    (blockBreakNum % C0.blockPerFloor - (blockBreakNum % 2))*20+20
                } else {//우에서 좌
                    ((C0.blockPerFloor-
                            blockBreakNum % C0.blockPerFloor + (blockBreakNum % 2)+ C0.xPadding*2)*20
                            - 20-80)
                })).toFloat()
    }
    fun EffectY():Float{
        return (
                (blockBreakNum /  C0.blockPerFloor)*6 + C0.firstFloorHeight -(if(lv_MyHero[C0.pu_Portal] != 0){ (lv_MyHero[C0.pu_Portal]*60-12) }else{0})
                ).toFloat()*20
    }

    /**
     * Damage text uses tgtBlock without the -2 shift BunshinX applies.
     */
    fun DmgTextX(no:Int):Float{
        return ((if (damage[no].tgtBlock/ C0.blockPerFloor%2 == 0) {//좌에서 우
            (damage[no].tgtBlock% C0.blockPerFloor-(damage[no].tgtBlock%2))*20
        } else {//우에서 좌
            ((C0.blockPerFloor-damage[no].tgtBlock%C0.blockPerFloor+(damage[no].tgtBlock%2)+ C0.xPadding*2)*20
                    -20-100)
        })).toFloat()
    }

     /**
      * Vertical offset grows as coolTime falls, so the text rises while it lives. At coolTime
      * equal to C0.dmgTxtDur the text is 30 above its base, and each unit less lifts it one more.
      */
     fun DmgTextY(i: Int): Float {
         if(lv_MyHero[C0.pu_Portal] == 0) {
             return ((damage[i].tgtBlock / C0.blockPerFloor * 6
                     + C0.firstFloorHeight)* 20 - (C0.dmgTxtDur + 30 - damage[i].coolTime)).toFloat()
         }else{
             return (((damage[i].tgtBlock / C0.blockPerFloor * 6
                     + C0.firstFloorHeight) - (lv_MyHero[C0.pu_Portal] * 60 - 12))* 20 - (C0.dmgTxtDur + 30 - damage[i].coolTime)
                     ).toFloat()
         }
    }

    // Shows input / 50 with two decimal places
    fun DiaDropTime(input : Int) : String = DiaDropTime(input.toLong())
    fun DiaDropTime(input : Long) : String {
         if(input == 50000L) return Str(R.string.none)
        // For example, input 125 gives remainder 50 and "2.50", while input 103 gives remainder 6
        // and "2.06", with the padding zero added.
        val remainder : Long = (input*2) % 100
        return if (remainder < 10) {
            "${input/50}.0$remainder"
        }else{
            "${input/50}.$remainder"
        }
    }
    /**
     * Zero shows the "none" string; any other value is printed as a plain number.
     */
    fun TreeDropTime(input : Int) : String{
        return if(input == 0){
            Str(R.string.none)
        }else{
            "$input"
        }
    }
    /**
     * Slot 0 is always open. Slot 1 opens once slot 0 holds a skill, and slot 2 once slot 1 does.
     * Any other index is locked.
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
     * Searches only skillSlot[0] and [1], returning 0 or 1, or -1 when the skill is in neither.
     */
    fun SuperSkillSlot(i : Int) : Int {
        if(skillSlot[0] == i) return 0
        else if(skillSlot[1] == i) return 1
        else return -1
    }

    /**
     * Adds field 1 of all 39 extra-equipment codes to the pickaxe equipment level.
     */
    fun CumulativePickLv() : Int{
        var plus = 0
        for(i in 0 until 39){
            plus += FU.GetCodeValue(exEquipLv[i], 1,1)
        }
        return myEquipLv[C0.et_Pick] + plus
    }
    fun ToDoBar_Max(track : Int, openTab : Int) : Long {
        val maxNum = if(track == 0){
            CR.dailyToDoGoal[openTab]
        }else if(track == 1){
            when (openTab) {
                0 -> standardMoney
                1 -> 1
                2 -> standardB.toLong()
                3 -> 1
                4 -> SMF.counterOpenFloor.toLong()
                5 -> C0.collectIronOre.toLong()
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
                    if (tutorialOnOff) {
                        1
                    }
                    else{
                        0
                    }
                }
                2 -> FU.Less(floorLowestNum.toLong(), standardB.toLong())
                3 -> {
                    if(achievementComplete[C0.ac_FirstMineChange] == 10000){
                        1
                    }else{
                        0
                    }
                }
                4 -> FU.Less(floorLowestNum.toLong(), SMF.counterOpenFloor.toLong())
                5 -> {
                    if (gemCollect[C0.ma_Iron]) {
                        C0.collectIronOre.toLong()
                    } else 0
                }
                else -> 0
            }
        }else{
            0
        }
        return cur
    }

    /**
     * A daily button shows only when score equals goal and no clear time is recorded. A main
     * button shows when its bar is full and it isn't cleared yet. The comparison is exact, so a
     * score above the goal would not count.
     */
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

    /**
     * Only menu tabs 2 (missions), 4 (super skill) and 5 (customer) can carry an alarm; every
     * other tab returns an empty string.
     */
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
    /**
     * The menu button's alarm text is visible if any of the three tabs currently produces the
     * alarm symbol.
     */
    fun MenuBtnAlarmSymbolSet(){
        SetV.Visible(VV.topUi_Txtv[C0.tu_MenuBtn] as View,
            MainMenuAlarmSymbolTxt(2) == AlarmSymbol() || MainMenuAlarmSymbolTxt(4) == AlarmSymbol() || MainMenuAlarmSymbolTxt(5) == AlarmSymbol()
        )
    }
    /**
     * Mine checks office income on every mine. Mineral checks pick or extra-pick craft materials.
     * Miner checks a free lottery it can afford, or any affordable hire. Power-up checks whether
     * the floor has passed the next bunshin or portal threshold.
     */
    fun BottomBtnAlarmSymbolTxt(openTab: Int): String {
        when (openTab) {
            C0.sb2_Mine -> {
                for (i in 0 until CR.b4_ItemNum) {
                    if (SM.OfficeIncomeReady(i)) {
                        return AlarmSymbol()
                    }
                }
            }
            C0.sb2_Mineral -> {
                if (SMF.CraftMatReady(C0.et_Pick) || SMF.CraftMatReady(C0.et_ExPick)) {
                    return AlarmSymbol()
                }
            }
            C0.sb2_Miner -> {
                if ((minerLotsTime == 0L && lv_MyHero[C0.pu_Lodge] > 0
                            && (FU.MatEnough(C0.ma_Money, MinerLotsPrice(), true)))
                    ||
                    HirePossibleReady()
                ) {
                    return AlarmSymbol()
                }
            }
            C0.sb2_PowerUp -> {
                // The && binds tighter than ||, so the bunshin and portal checks are independent
                // pairs. For example, bunshin level 2 alarms once floorNum exceeds 3 ×
                // C0.floorPerPortal, while the portal needs 2 floors more.
                if (lv_MyHero[C0.pu_Bunshin] < C0.page1_MaxLevel[C0.pu_Bunshin] &&
                    (
                            ((lv_MyHero[C0.pu_Bunshin] + 1) * C0.floorPerPortal) < floorNum)
                    ||
                    (
                            lv_MyHero[C0.pu_Portal] < C0.page1_MaxLevel[C0.pu_Portal] &&
                                    ( ((lv_MyHero[C0.pu_Portal] + 1) * C0.floorPerPortal) + 2 ) < floorNum
                            )
                ) {

                    return AlarmSymbol()
                }
            }
        }
        return ""
    }


    /**
     * Sets the bottom button label to its resource text followed by the alarm symbol or nothing.
     */
    fun BottomBtnTxtSet(openTab: Int) {
        SetV.T_HTxtV(
            VV.bottomUi_Txtv[openTab] as TextView,
            Str(CR.bottomMenuBtnTxt[openTab]) + BottomBtnAlarmSymbolTxt(openTab)
        )
    }
    /**
     * True when either of the first two skill slots is empty and the player can afford that slot's
     * price; the third slot is not checked.
     */
    fun SuperSkillAlarmOn() : Boolean{
        if((skillSlot[0] == 0 && FU.MatEnough(C0.ma_Money, CR.skill_InitPrice[1], true))
            ||
            (skillSlot[1] == 0 && FU.MatEnough(C0.ma_Money, CR.skill_InitPrice[2], true))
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
    /**
     * Counts up only while below the goal, so extra calls after completion change nothing. For
     * example, with goal 5, score 4 becomes 5 and the menu alarm is refreshed, and a later call
     * leaves 5 as is.
     */
    fun ToDoDailyScoreAdd(target : Int){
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
            // A cleared daily mission shows the remaining cooldown: clear time plus cooldown minus
            // flowTime, plus 1000, formatted by FU.TimeOutput.
            return if (oneDayMissionTime[openTab] != 0L) {
                val clearTxt = ColorTxt(Str(R.string.en__clear), Str(R.string.t_green))
                val timeTxt = ColorTxt(
                    FU.TimeOutput(
                        oneDayMissionTime[openTab]+ oneDayMissionCoolTime[openTab] - flowTime + 1000,
                        3),
                    Str(R.string.t_pink)
                )
                "$title<br>$clearTxt<br>$timeTxt"
            } else {
                // When the reward has a range, the base value and " ~ " are printed before the
                // maximum, base plus range.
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
                        Str(CR.mainToDoTitle[openTab], FU.MatOutput(C0.ma_Money,standardMoney, true)), Str(R.string.t_yellow))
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
                        Str(CR.mainToDoTitle[openTab], FU.MatOutput(C0.ma_Iron,1, false)), Str(R.string.t_yellow))
                }

                else -> {
                    title = ColorTxt(
                        Str(CR.mainToDoTitle[openTab]), Str(R.string.t_yellow))

                }

            }

          // Cleared main missions add an owned line only when the mission has a reward string
          // resource (non-zero id).
          if(mainMissionClear[openTab]){
              val clearTxt = ColorTxt(Str(R.string.en__clear), Str(R.string.t_green))
              val ownedTxt = if(CR.mainToDoReward[openTab] !=0){
                  "<br>"+
                          ColorTxt(Str(R.string.owned)+ Str(R.string.colon), Str(R.string.t_gray)) +
                          ColorTxt(Str(CR.mainToDoReward[openTab]), Str(R.string.t_green))
              }else{
                  ""
              }
              return "$title<br>$clearTxt$ownedTxt"
          }else{
              if(openTab == 0){
                  val rewardTxt =    Str(R.string.reward)
                  // Tab 0 pays standardMoney × RewardMoneyPercent / 100. With standardMoney 5000
                  // the percent is 200, so the reward shown is 10000. Tabs 1 and 2 show fixed
                  // rewards of 50 money and one shard.
                  val rewardValueTxt = ColorTxt(FU.MatOutput(C0.ma_Money, standardMoney * RewardMoneyPercent() / 100,  true), Str(R.string.t_sky))
                  return "$title<br>$rewardTxt" + Str(R.string.colon) + "$rewardValueTxt"
              }
              if(openTab == 1){
                  val rewardTxt =    Str(R.string.reward)
                  val rewardValueTxt = ColorTxt(FU.MatOutput(C0.ma_Money, 50,  true), Str(R.string.t_sky))
                  return "$title<br>$rewardTxt" + Str(R.string.colon) + "$rewardValueTxt"
              }
              if(openTab == 2){
                  val rewardTxt =    Str(R.string.reward)
                  val rewardValueTxt = ColorTxt(FU.MatOutput(C0.ma_Shard, 1,  true), Str(R.string.t_sky))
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
     * The percentage falls as standardMoney rises: 500 up to 100, then 400, 200, 100 and 50 at
     * each tenfold step, and 10 above 1000000.
     */
    fun RewardMoneyPercent() : Int{
        return if(standardMoney <= 100) 500
        else if(standardMoney <= 1000) 400
        else if(standardMoney <= 10000) 200
        else if(standardMoney <= 100000) 100
        else if(standardMoney <= 1000000) 50
        else 10
    }

    /**
     * Returns the highest index from 2 up to, but not including, CR.kindOfMat - 3 whose mineral is
     * collected, or 0 if none is.
     */
    fun LastFoundMineral() : Int{
        val endIndex: Int = CR.kindOfMat - 3
        var lastNum = 0
        for(i in 2 until endIndex){
            if(gemCollect[i]){
                lastNum = i
            }
        }
        return lastNum
    }

    /**
     * Main tabs sum whole groups, for example equipment of all four kinds. AllLib(openTab)
     * addresses single sub-groups 1 to 9, and both fall back to the grand total.
     */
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
        return CR.kindOfCustomer - 1
    }
    fun AllLib_SuperRock() : Int{
        return CR.kindOfRock
    }
    /**
     * Equipment entries count as found up to index (level + 4) / 5, and bunshin entries up to
     * recordedShadowNo / 10. Mineral tab 3 reads gemCollect one slot higher, because index 0 is
     * not a mineral.
     */
    fun LibItemFound(openTab : Int, i : Int) : Boolean{
        return when(openTab){
            9 -> gemMuseum[i] > 0
            8 -> i <= (myEquipLv[C0.et_Helmet] + 4) / 5
            7 -> i <= (myEquipLv[C0.et_Ring] + 4) / 5
            6 -> i <= (myEquipLv[C0.et_Neck] + 4) / 5
            5 -> customerTraded[i] > 0
            4 -> monsterHunted[i] > 0
            3 -> gemCollect[i+1]
            2 -> i <= (myEquipLv[C0.et_Pick] + 4) / 5
            1 -> i <= recordedShadowNo / 10
            else -> false
        }

    }

    /**
     * The counterpart of AllMainLib and AllLib: found counts, routed by the same tab numbers.
     */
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
    /**
     * Matches LibItemFound tab 1. For example, recordedShadowNo 25 gives 3 found entries, indices
     * 0 to 2.
     */
    fun ClearLib_Bunshin() : Int{
        return recordedShadowNo / 10 + 1
    }

    fun ClearLib_Equip(): Int                 { return ClearLib_Equip_Pick()+ClearLib_Equip_Neck()+ClearLib_Equip_Ring()+ClearLib_Equip_Gear() }
    /**
     * Each equipment kind counts indices 0 to (level + 4) / 5. Level 0 gives 1, levels 1 to 5 give
     * 2, and level 6 gives 3.
     */
    fun ClearLib_Equip_Pick(): Int           { return ((myEquipLv[C0.et_Pick]+4)/5)+1 }
    fun ClearLib_Equip_Neck(): Int           { return ((myEquipLv[C0.et_Neck]+4)/5)+1 }
    fun ClearLib_Equip_Ring(): Int           { return ((myEquipLv[C0.et_Ring]+4)/5)+1 }
    fun ClearLib_Equip_Gear(): Int           { return ((myEquipLv[C0.et_Helmet]+4)/5)+1 }
    fun ClearLib_Mineral(): Int             { return ClearLib_Mineral_Mineral()+ClearLib_Mineral_Gem() }
    /**
     * Minerals count collected flags from 1 to CR.kindOfMineral inclusive. Gems count museum slots
     * holding at least one.
     */
    fun ClearLib_Mineral_Mineral(): Int     { var cnt=0; for(i in 1..CR.kindOfMineral){if(gemCollect[i]) cnt++} ; return cnt } // 0은 none
    fun ClearLib_Mineral_Gem(): Int         { var cnt=0; for(i in 0..CR.kindOfGem-1){if(gemMuseum[i]>0) cnt++} ; return cnt }
    fun ClearLib_Customer(): Int            { var cnt=0; for(i in 0..CR.kindOfCustomer-1){if(CustomerTradeLevel(i)>=1) cnt++} ; return cnt }
    /**
     * Level is trades divided by C0.customerLevelUpNum, capped at C0.customerMaxLevelNum. A
     * customer counts as found from level 1.
     */
    fun CustomerTradeLevel(no: Int): Int    {
        var lv = (customerTraded[no]/C0.customerLevelUpNum)
        if(lv>=C0.customerMaxLevelNum) lv=C0.customerMaxLevelNum
        return lv
    }
    fun ClearLib_SuperRock(): Int           { var cnt=0; for(no in 0..CR.kindOfRock-1){if(SuperRockDestroyLevel(no)>=1) cnt++} ; return cnt }
    /**
     * Same scheme for super rocks, with the cap fixed at 10.
     */
    fun SuperRockDestroyLevel(no: Int): Int {
        var lv = (monsterHunted[no]/C0.superRockLevelUpNum)
        if(lv>=10) lv=10
        return lv
    }

    /**
     * Resting only when no popup or mini game layout is visible, no view is being touched and no
     * skill is active.
     */
    fun Resting(): Boolean { //! 휴식 상태 체크
        return ((!GetV.Visible(VV.game_Layout[C0.gl_Popup] as View))
                && (!GetV.Visible(VV.game_Layout[C0.gl_Mini] as View))
                && (VV.touchV==null)
                && (curSkillNo==0))
        }

    /**
     * Entries 0 and 1 swap to their off images when sound or bgm is 0; every other entry uses the
     * table image.
     */
    fun SettingsBtnImg(no: Int): Int {  //! 세팅창 – 리스트 이미지
        if((no==0)&&(soundOnOff==0)) return R.drawable.s2_btn_80_soundoff
        if((no==1)&&(bgmOnOff==0)) return R.drawable.s2_btn_80_bgmoff
        return CR.settingsBtnImg[no]
    }

    /**
     * Appends a second line of state to each of the first five entries: sound, bgm, language name,
     * last save date and nickname. Other entries show only their name.
     */
    fun SettingsContentTxt(no: Int): String {           //! 게임설정창 - 리스트 텍스트
        var txt = Str(CR.settingsName[no])
        when(no) {
            0-> txt+="<br>"+ColorTxt(if(soundOnOff!=0) "ON" else "OFF", Str(R.string.t_sky))
            1-> txt+="<br>"+ColorTxt(if(bgmOnOff!=0) "ON" else "OFF", Str(R.string.t_sky))
            2-> txt+="<br>"+ColorTxt(LanguageName(langCode), Str(R.string.t_sky))
            3-> txt+="<br>"+ColorTxt(FU.DayOutput(saveStrTime), Str(R.string.t_sky))
            4-> txt+="<br>"+ColorTxt(nickName, Str(R.string.t_sky))
        }
        return txt
    }

    /**
     * null and any unlisted code map to the English name.
     */
    fun LanguageName(code: String?): String {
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

    /**
     * Power shown is the miner's power plus any extra-pick power with the star-limited bonus. It
     * matches RealDmgCom's inner value but leaves out the necklace bonus. Rail and skill lines
     * appear only when their table values are above 0.
     */
    fun MinerStatsTxt(minerNo: Int): String {         //! 광부정보 to BM 텍스트
        val exPickIdx = SMF.MinerExPickIdx(minerNo)
        val exPickPower = if(exPickIdx>=0) exPickPower[exPickIdx] else 0L
        val rateCom = FU.RateCom(miner[minerNo].power+exPickPower, CM.bonusMinerPower[minerNo], MinerExPowerMax(minerNo))
        val exStamina = MinerExStaminaNum(minerNo)
        val exStaminaMax = MinerExStaminaMax(minerNo)

        return SquareBrackets(ColorTxt(Str(CM.minerTypeName[CM.initMinerType[minerNo]]), Str(R.string.t_sky)))+"<br>" +
                Str(R.string.miningpower) +Str(R.string.colon) + ColorTxt(rateCom.toString(), Str(R.string.t_sky))+"<br>" +
                Str(R.string.miningspeed)+Str(R.string.colon) + ColorTxt(CM.initMinerSpeed[minerNo].toString(), Str(R.string.t_sky))+"<br>" +
                Str(R.string.movingspeed)+Str(R.string.colon) + ColorTxt(CM.initMinerV[minerNo].toString(), Str(R.string.t_sky))+"<br>" +
                Str(R.string.transport) + Str(R.string.colon)+ColorTxt(CM.initMinerStamina[minerNo].toString(), Str(R.string.t_sky))+" + " +
                SquareBrackets(ColorTxt(exStamina.toString(), Str(if(exStaminaMax>0) R.string.t_sky else R.string.t_gray))+ColorTxt(" / "+exStaminaMax, Str(R.string.t_gray))) +
                (if(CM.initMinerRail[minerNo]>0) "<br>"+Str(R.string.rail)+Str(R.string.colon)+ColorTxt(CM.initMinerRail[minerNo].toString(), Str(R.string.t_sky)) else "") +
                (if(CM.initMinerSkillNo[minerNo]>0) "<br>"+SquareBrackets(Str(R.string.skillinfo, ColorTxt(CM.initMinerSkillRate[minerNo].toString()+"%", Str(R.string.t_sky)), ColorTxt(Str(CM.skillName[CM.initMinerSkillNo[minerNo]]), Str(R.string.t_sky)))) else "") // 광부 초기 스킬 정보
    }

    /**
     * Field 0 of bonusStamina holds the star count and field 1 the extra stamina.
     * MinerExStaminaMax and MinerExPowerMax both cap on that star count.
     */
    fun MinerStarNum(minerNo: Int): Int           { return FU.GetCodeValue(miner[minerNo].bonusStamina, 0, 1) }
    fun MinerExStaminaNum(minerNo: Int): Int      { return FU.GetCodeValue(miner[minerNo].bonusStamina, 1, 1) }
    /**
     * FU.Less of the per-miner bonus max and the star count; the star count limits extra stamina.
     */
    fun MinerExStaminaMax(minerNo: Int): Int      { return FU.Less(CM.bonusMaxStamina[minerNo], MinerStarNum(minerNo)) }
    fun MinerExPowerMax(minerNo: Int): Int        { return FU.Less(C0.starIncMax, MinerStarNum(minerNo)) }

    /**
     * Counts table entries of a grade whether or not they are hired.
     */
    fun GradeMinerNum(grade: Int): Int {
        var gradeMinerNumTemp = 0
        for(minerNo in 0..CM.workerAllNum-1)  if(CM.initMinerGrade[minerNo]==grade)  gradeMinerNumTemp++
        return gradeMinerNumTemp
    }

    /**
     * If the current miner already has this grade, a draw of 0 keeps it. Otherwise the code walks
     * the other miners of that grade to the drawn rank, skipping the current one. A
     * different-grade miner is replaced by a draw over all miners of the grade.
     */
    fun RandomMinerNo(grade: Int, minerNo: Int): Int {  //! 선정된 광부와 같은 등급이면 그대로 두거나 같은 등급의 다른 광부를 랜덤 선정
        if(CM.initMinerGrade[minerNo]==grade) {
            val continuousPick = FU.RandomCom(0, 2)
            if(continuousPick==0) { // 연속픽
                return minerNo
            }
            else { // 다른 픽
                var pick = FU.RandomCom(0, GradeMinerNum(grade)-1)
                for(no in 0..CM.workerAllNum-1) {
                    if((CM.initMinerGrade[no]==grade) && (no!=minerNo)) {
                        if(pick==0) {
                            return no
                        }
                        pick--
                    }
                }
            }
        }
        else {
            var pick  = FU.RandomCom(0, GradeMinerNum(grade))
            for(no in 0..CM.workerAllNum-1) {
                if(CM.initMinerGrade[no]==grade) {
                    if(pick==0) {
                        return no
                    }
                    pick--
                }
            }
        }
        // Fallback when no miner matches the grade or the rank is never reached; the one-argument
        // overload below does the same.
        return 1
    }
    fun RandomMinerNo(grade: Int): Int {
        var pick = FU.RandomCom(0, GradeMinerNum(grade))
        for(no in 0..CM.workerAllNum-1) {
            if(CM.initMinerGrade[no]==grade) {
                if(pick==0) {
                    return no
                }
                pick--
            }
        }
        return 1
    }

    /**
     * Chooses an ore number by depth tier and a roll from FU.RandomCom(1, 1000). Rolls above 600
     * always give 1. Deeper tiers open higher ranges in RandomCom(2, …), RandomCom(6, …) and
     * RandomCom(10, …).
     */
    fun MineralCom(mineNo: Int): Int {                  //! 실제 생산되는 광물 종류 설정
        var comDisplayableGemNoTemp = 1
        val rate = FU.RandomCom(1,1000)
        // Every tier bound drops by 100 × FU.More(curMineNo - 2, 0), so a later mine reaches
        // deeper tiers sooner.
        if(mineNo<=100-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else FU.RandomCom(2, 1)
        }
        else if(mineNo<=200-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else FU.RandomCom(2, 2)
        }
        else if(mineNo<=300-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else FU.RandomCom(2, 3)
        }
        else if(mineNo<=500-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else FU.RandomCom(2, 4)
        }
        else if(mineNo<=600-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) FU.RandomCom(2, 4) else FU.RandomCom(6, 1)
        }
        else if(mineNo<=700-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) FU.RandomCom(2, 4) else FU.RandomCom(6, 2)
        }
        else if(mineNo<=800-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) FU.RandomCom(2, 4) else FU.RandomCom(6, 3)
        }
        else if(mineNo<=1000-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>200) FU.RandomCom(2, 4) else FU.RandomCom(6, 4)
        }
        else if(mineNo<=1100-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) FU.RandomCom(2, 4) else if(rate>100) FU.RandomCom(6, 4) else FU.RandomCom(10, 1)
        }
        else if(mineNo<=1200-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) FU.RandomCom(2, 4) else if(rate>100) FU.RandomCom(6, 4) else FU.RandomCom(10, 2)
        }
        else if(mineNo<=1300-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) FU.RandomCom(2, 4) else if(rate>100) FU.RandomCom(6, 4) else FU.RandomCom(10, 3)
        }
        else if(mineNo<=1500-FU.More(curMineNo-2L,0L)*100) {
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) FU.RandomCom(2, 4) else if(rate>100) FU.RandomCom(6, 4) else FU.RandomCom(10, 4)
        }
        else {
            // Repeats the 1500 tier unchanged, so tiers stop widening beyond it.
            comDisplayableGemNoTemp =     if(rate>600) 1 else if(rate>300) FU.RandomCom(2, 4) else if(rate>100) FU.RandomCom(6, 4) else FU.RandomCom(10, 4)
        }
        return comDisplayableGemNoTemp
    }

    /**
     * Counts gems belonging to the current mine, or every gem when isMineRock is true. It then
     * draws one by rank. With no matching gem it keeps 0, so the result is 17.
     */
    fun DisplayableMineralNoCom(isMineRock: Boolean): Int {  //! 실제 생산되는 광물 종류 설정
        var comDisplayableGemNoTemp = 0

        val length = CR.gemIconImg.size
        var gemNumbers = 0
        for(no in 0..length-1) { // 광산번호에 대한 해당 젬 카운트
            if((CR.gemMineNo[no] == curMineNo) || isMineRock)
                gemNumbers++
        }
        // The draw is a rank among matching gems; the second loop walks down to that rank to find
        // the gem's table index.
        var pick = FU.RandomCom(0, gemNumbers)
        for(no in 0..length-1) { // 뽑힌 순번의 젬 찾기
            if((CR.gemMineNo[no] == curMineNo) || isMineRock) {
                if(pick == 0) {
                    comDisplayableGemNoTemp = no
                    break
                }
                pick--
            }
        }
        return comDisplayableGemNoTemp+17           // 17번부터 시작하는 번호로 변환
    }
}
