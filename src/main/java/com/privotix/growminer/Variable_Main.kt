package com.privotix.growminer

import android.content.SharedPreferences
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.SoundPool
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the game's shared state: screen and scale values, fonts, sound pools, timers, and the
 * lists that track bunshin, damage, messages, miners and related progress.
 */
class Variable_Main(MA: MainActivity) {
	private val MA: MainActivity = MA

	var isActivityForeground = true
	var sceneCode = 0
	var miniCode = 0
	var popCode = 0
	var screenWidth = 0
	var screenHeight = 0
	var bannerHeight = 0
	var ratioX = 0f
	var ratioY = 0f
	var ratioX_Full = 0f
	var ratioY_Full = 0f
	/**
	 * Each lateinit field below throws UninitializedPropertyAccessException if read before it is
	 * assigned, so callers must assign it before any read.
	 */
	lateinit var m_Task: TimerTask
	lateinit var m_Timer: Timer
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
	 * Every list in this class starts empty, so reading any index before the list is filled throws
	 * IndexOutOfBoundsException.
	 */
	var sndId = arrayListOf<Int>()
	/**
	 * Starts at bgm_None rather than any track number, so the first comparison against a requested
	 * track always sees a change.
	 */
	var curBgmNo = MainActivity.CR.bgm_None
	var secondTimer = 0
	var autoSaveTimer = 0
	var readyTreeTimer = 0
	var hammerTimer = 0
	/**
	 * Timers and amounts held as Long here keep room beyond Int's range of about 2.1 billion;
	 * mixing them with the Int timers needs an explicit conversion.
	 */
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

	var screenFix = 0
	var topUiY = 0f
	var railReady = false
	var customerX = 0
	/**
	 * Each _Right field mirrors the unsuffixed field of the same name, so changes to one side's
	 * handling should be matched on the other.
	 */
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
	 * Unlike most counters this starts at 6, not 0; code that resets it should restore 6 rather
	 * than 0.
	 */
	var skillDropTgtIdx = 6
	/**
	 * Starts at -1, which can never be a valid list index, so it cannot collide with a real entry.
	 */
	var rewardedNo = -1
	var exPickPower = arrayListOf<Long>()
	/**
	 * Holds "GUEST" until another value is assigned.
	 */
	var nickName = "GUEST"
	var skillDropCode = arrayListOf<Int>()
	var mineImport = arrayListOf<Long>()
	var coinCodeY = arrayListOf<Int>()
	var floorOfIdx = arrayListOf<Int>()
	var idxItem = arrayListOf<Int>()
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
	 * Starts at 10, not 0.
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
	 * Starts at 1, not 0, as does curMineNo on the next line; code that resets these should use 1.
	 */
	var portion = 1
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
	var miner = arrayListOf<Miner>()
	/**
	 * Starts as "en" until another value is assigned.
	 */
	var langCode = "en"
	var gapCode = arrayListOf<Int>()
	var iabPurchased = arrayListOf<Boolean>()
	var minecart = arrayListOf<Miner>()
	var trainNum = arrayListOf<Int>()
	var furSlot = arrayListOf<Int>()
	var furIngotLv = arrayListOf<Int>()
	var craftRecipe = arrayListOf<Boolean>()
	var showcase = arrayListOf<Int>()
	var showcaseSlot = arrayListOf<Int>()
	var craftComplete = arrayListOf<Int>()
	var recruitManager = arrayListOf<Int>()

}
