package com.privotix.growminer

class Variable_Main{ // 메인 액티비티에서 사용하는 변수
    // Common
    var dailyUltraCard: Boolean = false
    /**
     * -1 marks no customer leaving; valid numbers start at 0.
     */
    var leaveCustomerNo: Int = -1
    var ratingNum = 0
    /**
     * Starts at 100 while ratingNum starts at 0.
     */
    var ratingScore = 100
    var craftScore: Int = 0
    var craftSubScore: Int = 0

    // Bar Reward
    var skillDropCode = ArrayList<Int>()  // 스킬 획득에 사용함 (0~6 자동 초기화, 스킬 고유 )

    // Bar Common
    var bubbleMoney: Long = 0

    // Bar Menu
    var minerTicket: Int = 0

    // Bar Craft
    var highPortion: Int = 0
    var exPickPower = ArrayList<Long>()
    // Bar Mineral
    var gemRefinedNum16_2 = 0
    // Bar Factory
    var curCraftLv: Int = 0
    var refiningTime = ArrayList<Long>()

    var mainMissionClear = ArrayList<Boolean>()     // 메인 미션
    var achievementComplete = ArrayList<Int>()


    // ArrayList (Player)
    var mineral = ArrayList<Int>()
    var mineralA = ArrayList<Int>()
    var gemNum = ArrayList<Int>()
    var gemRefinedNum = ArrayList<Int>()
    var gemOrderNum = ArrayList<Int>()
    var gemCollect = ArrayList<Boolean>()
    var gemMuseum = ArrayList<Int>()

    // Mine
    var mineBNum = ArrayList<Int>()
    var mineMinerNum = ArrayList<Int>()
    var mineBonusMinerNum = ArrayList<Int>()
    var myMineLv = ArrayList<Int>()
    var mineSaveImport = ArrayList<Long>()
    var mineLowest = ArrayList<Int>()
    var miner = ArrayList<Miner>()


    // Variable
    var langCode: String? = null
    var bunshin = ArrayList<Bunshin>()
    var damage = ArrayList<DamageTxt>()
    var msg = ArrayList<MessageTxt>()
    var moneyMsg = ArrayList<MessageTxt>()

    // Stage
    var portion: Int = 0
    var curMineNo: Int = 0

    // For
    var sealingNo: Int = -1
    var sealingNo_2: Int = -1

    // Screen
    var clawX: Int = 0
    var counterFever: Int = 0
    var screenFix: Int = 0

    // transform bonus
    var autoBattery: Boolean = false
    var furSleepTimer: Int = 0
    var furFirePower: Int = 0
    var mineSaveTree: Int = 0
    var treePlayNum: Int = 0

    var gapCode = ArrayList<Int>()
    var iabPurchased = ArrayList<Boolean>()
    var minecart = ArrayList<Miner>()
    var trainNum = ArrayList<Int>()
    var furSlot = ArrayList<Int>()
    var furIngotLv = ArrayList<Int>()
    var forgeInven: Int = 0
    var forgeSubInven: Int = 0
    var stonePlayNum: Int = 0

    // Craft
    var craftRecipe = ArrayList<Boolean>()
    var showcase = ArrayList<Int>()
    var showcaseSlot = ArrayList<Int>()
    var craftComplete = ArrayList<Int>()
    var recruitManager = ArrayList<Int>()

// Mini Games
    // Rail
    var railReady: Boolean = false
    var railNum: Int = 0
    var railPlayed: Int = 0
    var railBest: Int = 0
    // Sniper
    var sniperPlayed: Int = 0
    var sniperBest: Int = 0

    // etc
    var workerNum: Int = 0
    var workerLotsNum: Int = 0

    /**
     * Appends one default entry per slot to each list, so the lists start as long as the table
     * sizes they mirror on MainActivity's CR, C0, CM, SMF and FG objects. Those objects must
     * already be set and of the cast types, or the cast throws. Calling this twice doubles every
     * list, because nothing is cleared first.
     */
    fun DataInit(){
        // 사용자 발전상황
        // Class 1 - Player
        for(i in 0 until (MainActivity.CR as ClassOfRecord).kindOfCustomer){
            customerTraded.add(0); customerVisited.add(0)
        }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).kindOfRock){
            monsterHunted.add(0); monsterVisited.add(0)
        }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).b1_ItemNum){ lv_MyHero.add(0) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).equipTypeNum){
            myEquipLv.add(0); produceCount.add(0)
        }
        // Indices 0..38 give 39 entries, and exPickPower below gets the same count, so the two
        // lists stay index-aligned.
        for(i in 0..38){ exEquipLv.add(0) }
        for(i in 0..38){ exPickPower.add(0) }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).refiningGems){ refiningTime.add(0) }
        for(i in 0..2){ skillSlot.add(0) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).superSkillNum){
            skillTime.add(0);  skillPreTime.add(0)
        }

        for(i in 0 until (MainActivity.CR as ClassOfRecord).mainToDoTitle.size){ mainMissionClear.add(false) }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).dailyToDoTitle.size){
            oneDayMissionTime.add(0); oneDayMissionCoolTime.add(0); oneDayMissionScore.add(0)
        }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).achievementId.size){ achievementComplete.add(0)
        }
        // class 2 - Accumulate
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).blockPerFloor){ mineral.add(0); mineralA.add(0) }
        // One loop fills all four lists, so gemNum, gemRefinedNum, gemOrderNum and gemCollect
        // always have kindOfMat entries and share indices.
        for(i in 0 until (MainActivity.CR as ClassOfRecord).kindOfMat){
            gemNum.add(0)
            gemRefinedNum.add(0); gemOrderNum.add(0); gemCollect.add(false)
        }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).kindOfGem){ gemMuseum.add(0)
        }
        // All six per-mine lists take b4_ItemNum entries, so one mine index is valid in each of
        // them.
        for(i in 0 until (MainActivity.CR as ClassOfRecord).b4_ItemNum){
            mineBNum.add(0); mineMinerNum.add(0); mineBonusMinerNum.add(0); myMineLv.add(0)
            mineSaveImport.add(0); mineLowest.add(0)
        }
        // Each slot holds its own Miner instance, so changing one miner never affects another;
        // minecart is filled the same way.
        for(i in 0 until (MainActivity.CM as ClassOfMiner).workerAllNum){ miner.add(Miner()) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).gapBtnNum) { gapCode.add(0) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).trainMaxNum){ minecart.add(Miner()) }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).trainIcon.size){ trainNum.add(0)}
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).furSlotMaxNum){
            furSlot.add(0); furIngotLv.add(0)
        }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).blueprintIcon.size){ craftRecipe.add(false) }
        for(i in 0 until (MainActivity.SMF as Scene_MainForeground).showcaseViewMinNum){ showcase.add(0) }
        // Indices 0..1 give exactly two showcase slots.
        for(i in 0..1){ showcaseSlot.add(0) }
        for(i in 0 until (MainActivity.CR as ClassOfRecord).craftListImg.size){ craftComplete.add(0) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).recruitMaxNum){ recruitManager.add(0) }
        // iabPurchased follows iabProductId one to one; a purchase flag is read by the same index
        // as its product id.
        for(i in 0 until (MainActivity.FG as Firebase_Graph).iabProductId.size){ iabPurchased.add(false) }


        for(i in 0 until (MainActivity.C0 as Class0_TextUI).bunshinNum){ bunshin.add(Bunshin()) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).dmgTxtNum){ damage.add(DamageTxt()) }
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).msgTxtNum){ msg.add(MessageTxt()) }
        // msg was already filled by the loop above, so after both loops msg holds 2 × msgTxtNum
        // entries while moneyMsg holds msgTxtNum.
        for(i in 0 until (MainActivity.C0 as Class0_TextUI).msgTxtNum){ msg.add(MessageTxt()); moneyMsg.add(
            MessageTxt()) }
        // The seven entries cover skill drop slots 0 to 6 (see the field comment); all start at 0.
        for(i in 0 until 7){ skillDropCode.add(0) }  // 0 초기화
    }
}
