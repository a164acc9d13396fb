package com.privotix.growminer

// Game constants: coded-state ids, view-slot indexes, table indexes, material codes, counts,
// layout, timing and balance numbers. Read only; built when MainActivity's class loads, so
// nothing here touches V0 / SetV / FU.
//
// Units: "ticks" = main-loop steps of 20 ms (values counted down once per tick);
// "ms" = compared with V0.flowTime / appTimer differences (flowTime grows 20 per tick).
class Constants_Main {

    /*************************************************************************
     * Flags
     *************************************************************************/
    val ads = false            // false: Google test ad units, no-ads button always shown
    val googleSubmit = true    // false: no Play Games achievement/leaderboard/event submits
    val save = true            // Variable_Main.DataSave writes the preferences

    /*************************************************************************
     * Coded states: fields of V0.sceneCode / miniCode / popCode (FU.SetCodeValue, 4 fields of
     * 2 decimal digits, so every id is 0..99). The logo scene is the all-zero code.
     *************************************************************************/
    // sceneCode field 0: scene
    val sc0_Title = 1
    /**
     * Every id must stay within 0..99 to fit its two-digit field; the logo scene leaves field 0 at
     * 0.
     */
    val sc0_Game = 2

    // sceneCode field 1: layer open over the game
    val sg1_None = 0
    val sg1_Bottom = 1
    val sg1_Menu = 2

    // sceneCode field 2 under sg1_Bottom: bottom menu = index of bottomUi_Imgv/Txtv and
    // CR.bottomMenuBtnTxt (0..3 left to right)
    val sb2_PowerUp = 0
    val sb2_Miner = 1
    val sb2_Mineral = 2
    val sb2_Mine = 3

    // sceneCode field 2 under sg1_Menu: menu number (SW.MenuOpen/MenuChange, CR.mainMenuTxt index).
    // Numbers 0..14 are the main-menu items (MainMenuItemClick): 0 main menu list, 5 forge (mini),
    // 7 leaderboards, 8 achievements, 10/11/12 web links, 13 collection, 14 share.
    // 15.. are menus opened by the game itself; 23 moves to the mine of field 3 (the office's button).
    val sm2_Shop = 1
    val sm2_Todo = 2
    val sm2_DiaCoinShop = 3
    val sm2_Skill = 4
    val sm2_Tutorial = 6
    val sm2_Setting = 9
    val sm2_Collection = 13
    val sm2_Showcase = 15
    val sm2_OfflineReward = 16
    val sm2_ReivewRequire = 17
    val sm2_LogDropGameOver = 18
    val sm2_DiaDropGameOver = 19
    val sm2_SniperGameOver = 20
    val sm2_SuperRockGameOver = 21
    val sm2_RailGameOver = 22
    /**
     * Highest menu id so far; new ones must stay at or below 99.
     */
    val sm2_MineMove = 23

    // miniCode field 0: mini window (SM.MiniOpen)
    val mn_None = 0
    val mn_MinerFuse = 1
    val mn_Forge = 2
    val mn_Office = 3
    val mn_LogDrop = 4
    val mn_DiaDrop = 5
    val mn_Sniper = 6
    val mn_SuperRock = 7
    val mn_Rail = 8

    // miniCode field 1 under mn_Forge (the mineral tab opens the forge with 0 = anvil)
    val fg_Anvil = 0
    val fg_Counter = 1
    val fg_Furnace = 2

    // popCode field 0: popup
    val pop_None = 0
    val pop_MinerDraw = 1
    val pop_MinerStats = 2
    val pop_SealedOre = 3

    /*************************************************************************
     * View slots. SetV.Idx* grows a list up to the index under the given parent, so each list
     * is numbered in the order SceneSet_Game creates its slots (one new slot per call).
     *************************************************************************/
    // VV.game_Layout
    val gl_Mine = 0             // in game_Scrv[gs_Mine]
    val gl_MineInner = 1
    val gl_Block = 2
    val gl_Miner = 3
    val gl_MineOuter = 4
    val gl_Fragment = 5
    val gl_GapUi = 6
    val gl_TopUi = 7
    val gl_TopBtn = 8           // in gl_TopUi
    val gl_Mini = 9
    val gl_BottomUi = 10
    val gl_BottomMenu = 11      // in bottomUi_Scrv[0]
    val gl_BottomMenuItem = 12
    val gl_BottomMenuFix = 13
    val gl_Menu = 14
    val gl_MenuScroll = 15      // in game_Scrv[gs_Menu]
    val gl_MenuContent = 16
    val gl_MenuTab = 17
    val gl_Popup = 18
    /**
     * A new slot goes last here and must also be created last in SceneSet_Game, or the indexes
     * shift.
     */
    val gl_PopUpContent = 19

    // VV.game_Imgv (game scene; the logo/title scenes use literal 0..3 after ViewAllClear)
    val gi_MineHeight = 0
    val gi_BoxCover = 1
    val gi_Box = 2
    val gi_PortalGreen = 3
    val gi_PortalOrange = 4
    val gi_Crack = 5
    val gi_HireEff = 6
    val gi_MenuHeight = 7

    // VV.game_Scrv
    val gs_Mine = 0
    val gs_Menu = 1

    // VV.topUi_Imgv / topUi_Txtv (slot 0 = money board and money text)
    val tu_MenuBtn = 1
    val tu_DropTree = 2
    val tu_SuperSlot0 = 3
    val tu_SuperSlot1 = 4       // = tu_SuperSlot0 + 1 (Process_Skill adds the slot number)
    val tu_MagicStone = 5
    val tu_UpBtn = 6
    val tu_DownBtn = 7
    val tu_SealedOre = 8
    val tu_RailBtn = 9
    val tu_BunshinMp = 10
    val tu_Tutorial = 11
    val tu_NoAdsBtn = 12
    val tu_AutoBottle = 13
    val tu_Bubble = 14
    /**
     * topUi_Imgv ends at tu_Bubble; only topUi_Txtv has this index.
     */
    val tu_BlockHp = 15         // text only

    // VV.mini_Imgv: first of the 7 falling targets of log drop / diamond drop (mdi_Target + 0..6)
    val mdi_Target = 10

    /*************************************************************************
     * Table indexes
     *************************************************************************/
    // V0.lv_MyHero / page1_* (power-up tab items). 8..11 are the recruit levels of miner
    // types 1..4 (lv_MyHero[initMinerType + 7]), so CR.b1_ItemNum = 12.
    val pu_Power = 0
    val pu_MiningSpd = 1
    val pu_MovingSpd = 2
    val pu_Stamina = 3
    val pu_Bunshin = 4
    val pu_Lodge = 5
    val pu_Furnace = 6
    /**
     * Recruit levels follow these: miner type t reads lv_MyHero[t + 7], so type 1 is index 8 and
     * type 4 is index 11.
     */
    val pu_Portal = 7

    // V0.myEquipLv / produceCount
    val et_Pick = 0
    val et_Neck = 1
    val et_Ring = 2
    val et_Helmet = 3
    val et_ExPick = 4
    /**
     * Count of the et_* indexes above; arrays indexed by them need this length.
     */
    val equipTypeNum = 5

    // daily missions: V0.oneDayMission*, CR.dailyToDo* (needs 3 entries)
    val dm_DailyPlay = 0
    val dm_DailyAutoCharge = 1
    val dm_DailyClear = 2

    // V0.achievementComplete / CR.achievementId (ids 5, 6: first equipment, first mission)
    val ac_FirstOre = 0
    val ac_FirstMinerHire = 1
    val ac_FreePortal = 2
    val ac_FirstMineChange = 3
    val ac_Reach1500F = 4

    // Material codes (MatTrade, FU.MatOutput, gemNum/gemRefinedNum index):
    // -1 superite, 0 money, 1 coal, 2..13 ores, 14 wood, 15 water, 16 sealed ore
    val ma_Shard = -1
    val ma_Money = 0
    val ma_Coal = 1
    val ma_Iron = 3
    val ma_Wood = 14
    val ma_Water = 15
    /**
     * Highest material code, so tables indexed by code need 17 entries, as orePrice has.
     */
    val ma_SealedOre = 16

    /*************************************************************************
     * Layout (standard frame 480 x 800, scaled by V0.R_X/R_Y/R_W/R_H)
     *************************************************************************/
    val resolutionStd_W = 480f
    val resolutionStd_H = 800f
    /**
     * Floor 2 starts at 300 + 2 * 120 = 540 before scaling.
     */
    val topHeight = 300f              // mine top piece; floor i starts at topHeight + i * underHeight
    val underHeight = 120f            // one floor (two rows of 40-unit blocks + rail)
    val surplusHeight = 400f          // extra mine scroll below the last floor
    val bottomMenuEmptyHeight = 400f  // bottom menu top while the fuse / office window is open
    val firstFloorHeight = 16         // grid rows of 20: floor 0 miners stand at y 320
    /**
     * Column 0 sits at (0 + 2) * 20 = 40 before R_X scaling.
     */
    val xPadding = 2f                 // grid columns of 20 left of column 0 (Float: (x + xPadding) * 20 goes to R_X)
    val msgStartY = 280f              // message y below topUiY

    /*************************************************************************
     * Counts
     *************************************************************************/
    val blockPerFloor = 20     // blocks per floor (10 columns x 2 rows)
    /**
     * Twice blockPerFloor. Block n uses view n % 40, so block 45 uses view 5 and two consecutive
     * floors never share a view.
     */
    val blockViewNum = 40      // block views: two floors, addressed % 40
    val blockEffViewNum = 5
    val coinViewNum = 10
    val gapBtnNum = 4
    val bunshinNum = 10
    val dmgTxtNum = 10
    val msgTxtNum = 5
    val trainMaxNum = 10
    val furSlotMaxNum = 3
    val superSkillNum = 3
    val recruitMaxNum = 10     // ultra-card draw queue length
    /**
     * With page1_MaxLevel[pu_Lodge] = 8, this allows 16 miners, the same as workerAllNum.
     */
    val humanPerLodge = 2      // miners per lodge level
    val miner_StartNum = 1     // the hero

    /*************************************************************************
     * Timing
     *************************************************************************/
    val msgTxtDur = 100                   // ticks a message stays
    val dmgTxtDur = 50                    // ticks a damage text stays
    /**
     * 20 ticks = 400 ms, so the hit falls at tick 10.
     */
    val bunshinSpeed = 20                 // ticks a clone lives; it hits at half
    val autoBunshinAddTime = 25           // ticks of auto clone added per tap
    /**
     * 1500 ticks = 30 s.
     */
    val autoBunshinMaxTime = 1500L        // ticks, auto / overload gauge max
    val autoBunshinCoolTime = 25L         // ticks between auto clones
    val autoBunshinChargeCoolTime = 50L   // ticks before the first auto clone after a tap
    val batteryBunshinCoolTime = 50L      // ticks between auto-battery clones
    val drillBunshinCoolTime = 10L        // ticks between drill clones
    /**
     * 24 hours.
     */
    val oneDayTime = 86400000L            // ms, daily mission window
    /**
     * 1500 ticks = 30 s.
     */
    val customer_WaitTime = 1500L         // ticks a forge customer waits
    /**
     * 100 ticks = 2 s.
     */
    val incomeGetMaxTime = 100L           // ticks of the office "getting" gauge
    /**
     * 1000 ticks = 20 s.
     */
    val chaosMaxTime = 1000L              // ticks of the diamond-drop chaos gauge
    val skillMaxStamina = 10000L          // log / diamond drop stamina gauge max
    /**
     * 30 s.
     */
    val minerLots_CoolTime = 30000L       // ms between miner draws
    // per superSkill index 0 fire clones, 1 diamond drop, 2 magic stone (ms)
    val superSkill_No: Array<Int> = arrayOf(1, 2, 3)   // skill id kept in V0.skillSlot
    /**
     * 10, 10 and 5 minutes.
     */
    val superSkill_CoolTime: Array<Long> = arrayOf(600000L, 600000L, 300000L)
    /**
     * Fire clones last 15 s; the other two have no play time.
     */
    val superSkill_PlayTime: Array<Long> = arrayOf(15000L, 0L, 0L)

    /*************************************************************************
     * Balance.
     * Rates are percents as Float, 10f = 10 %:
     *   FU.RepeatRateCom(base, rate, n) = base * (1 + rate / 100)^n   (compounding per step)
     *   FU.RateCom(value, rate, n)      = value * (100 + rate * n) / 100 (linear per step)
     *************************************************************************/
    // Blocks: HP = blockHpInit grown by blockHpIncRate per sector of floorPerSector floors up to
    // overFloor, then linear by blockHpOverIncRate per sector.
    val blockHpInit = 30L
    /**
     * Compounding: floors 10..14 form sector 2, so HP is 30 * 1.1^2 = about 36.
     */
    val blockHpIncRate = 10f
    /**
     * Linear past overFloor: 5 sectors past it double the HP, since 100 + 20 * 5 = 200 %.
     */
    val blockHpOverIncRate = 20f
    val floorPerSector = 5
    val overFloor = 1500
    val floorPerPortal = 10
    val reviewFloor = 100
    // Block price (money per block) = 1 grown by getGoldIncreaseRate per goldSector floors,
    // fixed past getGoldIncreaseLimit floors.
    val getGoldIncreaseRate = 11f
    /**
     * Floor 50 is 10 sectors, so the price is 1.11^10 = about 2.84.
     */
    val goldSector = 5
    val getGoldIncreaseLimit = 1500

    // Power-up tab, index = pu_* (8..11 recruit levels of miner types 1..4)
    //                                      Power MineSpd MoveSpd Stamina Bunshin Lodge Furnace Portal  T1    T2    T3    T4
    val page1_InitPrice: Array<Int> =         arrayOf(10,   30,    20,    25,     50,    100,  300,    200,    150,  150,  150,  150)
    val page1_PriceIncreaseRate: Array<Float> = arrayOf(12f, 25f,   15f,   15f,    13f,   60f,  50f,    15f,    12f,  12f,  12f,  12f)
    // Mining speed stays >= 10 ticks (hero 30 - level); Bunshin level / 10 picks the clone kind
    // (CR.bunshinAniImg needs 10); Lodge 8 x humanPerLodge = 16 miners.
    val page1_MaxLevel: Array<Int> =          arrayOf(300,  20,    30,    30,     99,    8,    10,     150,    300,  300,  300,  300)

    // Miner draw price
    val page2_LotsInitPrice = 100L
    val page2_LotsIncreaseRate = 20f

    // Refining, index = ore material code 2..13 (sized 16 for CR.refiningGems <= 16)
    val page3_InitPrice: Array<Int> =     arrayOf(0, 0, 1, 1, 2, 2, 3, 3, 4, 5, 6, 8, 10, 12, 0, 0)          // coal per ore
    /**
     * Iron (code 3) costs 1 coal and takes 15 s per ore.
     */
    val page3_RefiningTime: Array<Int> =  arrayOf(0, 0, 10000, 15000, 20000, 30000, 45000, 60000, 90000,
                                                  120000, 180000, 240000, 300000, 420000, 0, 0)             // ms per ore

    // Mines 0..9 (CR.b4_ItemNum = 10)
    val page4_InitPrice: Array<Int> =     arrayOf(0, 0, 1000, 5000, 20000, 100000, 500000, 2000000, 10000000, 50000000) // move cost
    /**
     * 7200 s = 2 hours in every mine.
     */
    val page4_MaxSaveTime: Array<Int> =   arrayOf(7200, 7200, 7200, 7200, 7200, 7200, 7200, 7200, 7200, 7200)         // s of income stored
    // Income: mine 0 = rate x collected gems, mines 6..9 = rate x mine level (money/s);
    // others: mineBNum / 10 grown by rate % per miner.
    val importIncreaseRate: Array<Float> = arrayOf(2f, 10f, 10f, 12f, 12f, 15f, 1000f, 2000f, 4000f, 8000f)
    /**
     * 3 bonus miners add 30 %.
     */
    val minerBonusRate = 10f               // income % per bonus miner (linear)
    val mineSaveTreeMaxNum = 100           // wood stored in the current mine

    // Ore shop price per material code 0..16
    val orePrice: Array<Int> = arrayOf(0, 0, 5, 10, 20, 40, 80, 160, 320, 640, 1280, 2560, 5120, 10240, 0, 0, 0)
    val diaCoinPrice = 10000               // money for the dia-coin shop money item

    // Power
    val initPickPower = 0L                 // pickaxe power before DataSet (PickaxePower(0))
    val pickaxePowInit = 5L                // pickaxe level > 90: compounding (5 * 1.05^91 = 424 > PickaxePower(90) = 360)
    val pickaxePowIncRate = 5f
    val bunshinPowInit = 10L               // tap clone power at level 0 (block HP 30 = 3 taps)
    val bunshinPowIncRate = 10f
    val necklaceIncreaseRate = 5f          // damage % per necklace level (linear)
    val ringIncreaseRate = 2f              // moving speed % per ring level (linear)
    val starIncMax = 5                     // stars that raise miner power

    // Odds
    val sealedOreMineralRate = 70          // % of 1..100: sealed ore with 10..15 units
    /**
     * On a roll of 1..100: 1..70 gives 10..15 units, 71..90 gives 45..55, and 91..100 gives the
     * special one.
     */
    val sealedOreMineralJackpotRate = 20   // next %: 45..55 units; the rest a special one
    val mineralAppearRate = 880            // of 1..1000: above = ore block (floor >= 6)
    /**
     * Rolls 991..1000 are 1 % of all rolls; rolls above 880 cover 12 %.
     */
    val unsealingAppearRate = 990          // of 1..1000: above = sealed-ore block
    val ultraMinerRate = 10                // % grade 3 on an ultra card
    val superMinerRate = 10                // % grade 2 from a fuse of two grade-1 miners
    val pickUpMinerNo = 14                 // pick-up grade-3 miner (Constants_Miner no)
    val ultraCardShardNum = 5              // superite per ultra card
    val ultraCeilingNum = 30               // tickets that guarantee a grade-3 miner
    /**
     * Must stay nonzero, since 0 marks an empty queue slot.
     */
    val drawVer = 1                        // draw queue version (RecruitToCode); 0 = empty slot

    // Progress
    val collectIronOre = 1                 // main mission: collect iron
    val customerLevelUpNum = 5             // trades per customer level
    val customerMaxLevelNum = 5
    val superRockLevelUpNum = 3            // hunts per super-rock level
}
