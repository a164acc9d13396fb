/*
 * Lookup tables keyed by small integer codes shared across the game: sound and music indices,
 * material codes 0..16, gem indices 0..38, rock numbers 0..19, clone kinds 0..15, cart levels
 * 0..2, mine numbers 0..9, and menu, tab and shop item numbers. Callers index these arrays
 * directly with those codes, so arrays that share a key must keep the same length and order, and a
 * new code needs an entry at the same position in each of them. Single-picture tables hold one
 * drawable per code. Frame-set tables hold an Array<Int> per code, and their row lengths differ,
 * so a player must read each row's own size. The plain data tables at the end line up with the
 * icon and string tables of the same key (shops, daily and main missions, cart stats).
 */
package com.privotix.growminer

// Resource tables: sound/music ids, drawable frame sets and icons, string-id tables and the plain
// data tables that go with them. Built when MainActivity's class loads, so nothing here may touch
// V0 or the views; everything is a literal or an R id.
class Constants_Res {

    // ●Sound
    // SoundPool each sound is loaded into and played from (SoundInit / SndPlay); every
    // sndPoolNo entry is one of these five, so sndId stays index-aligned with sndRes.
    val sp_Mining = 0
    /**
     * Pool for bell, box, card, coin and similar sounds. Every sndPoolNo entry set to this pool
     * has volume 0.6f in sndVol: indices 1, 2, 3, 11, 12, 15, 29, 30, 33, 42 and 44.
     */
    val sp_Interaction = 1
    /**
     * Holds indices 18, 19, 20, 28, 34, 41 and 43 (dropfisthit, dropfisthitbonus, enginestart,
     * jackpot, portal, skillup, start3), and each plays at 0.7f.
     */
    val sp_Skill = 2
    /**
     * Only two sounds map here: snd_Click (14) and snd_Negative (31), both at 0.6f.
     */
    val sp_Ui = 3
    /**
     * The largest pool, with 19 of the 48 sounds. Its entries play at 0.7f, except gameclear (22),
     * victory (45) and the two voices (46, 47), which play at 0.8f.
     */
    val sp_Mini = 4

    // sndRes holds every R.raw sound in R's declaration order, so a sound index is its position
    // there (Constants_Miner.skillSndNo relies on the same order).
    val snd_DoorOpen = 1            // bellcustomer
    val snd_Hammer_Empty = 5        // blacksmithhammer
    /**
     * Worked lookup: index 6 gives sndRes[6] = R.raw.blockbreak, sndPoolNo[6] = sp_Mining and
     * sndVol[6] = 0.4f.
     */
    val snd_BlockBreak = 6          // blockbreak
    val snd_FirePick = 7            // blockfirehit
    val snd_BlockHit = 8            // blockhit
    val snd_Bolt = 10               // boltaction
    val snd_BoxOpen = 11            // boxopen
    val snd_Card = 12               // cardopen
    /**
     * Index 14 resolves to R.raw.click in pool sp_Ui at 0.6f. Inserting any R.raw entry before
     * position 14 would shift this constant and every later one.
     */
    val snd_Click = 14              // click
    val snd_Coin = 15               // coin
    val snd_DropFist2 = 19          // dropfisthitbonus
    val snd_ElevatorClose = 21      // enginestop
    val snd_GameClear = 22          // gameclear
    /**
     * Index 23 plays in sp_Mini at 0.7f, one step after snd_GameClear (22), which uses the same
     * pool at 0.8f.
     */
    val snd_GameOver = 23           // gameover
    val snd_GetGem = 24             // gem
    val snd_GetSealedOre = 26       // gem3
    val snd_Jackpot = 28            // jackpot
    val snd_UltraMiner = 30         // levelclear
    val snd_Negative = 31           // negative
    val snd_NewMiner = 33           // newminer
    val snd_Portal = 34             // portal
    val snd_Punch = 35              // punchaction
    val snd_Catch = 39              // sfx_wpn_reload
    /**
     * Index 41 resolves to R.raw.skillup in pool sp_Skill at 0.7f.
     */
    val snd_SkillUp = 41            // skillup
    /**
     * Index 45 resolves to R.raw.victory in pool sp_Mini at 0.8f, the loudest volume in sndVol.
     */
    val snd_Victory = 45            // victory
    val snd_Voice = 46              // voice_3
    val snd_Voice2 = 47             // voice_4
    /**
     * Forty-eight entries at positions 0..47. sndPoolNo and sndVol hold exactly one entry per
     * position. A sound added or removed here must be added or removed at the same position in
     * both, and every snd_* constant after that position moves by one.
     */
    val sndRes: Array<Int> = arrayOf(
        R.raw.armbreak, R.raw.bellcustomer, R.raw.bellmon, R.raw.bgm, R.raw.bing1,
        R.raw.blacksmithhammer, R.raw.blockbreak, R.raw.blockfirehit, R.raw.blockhit,
        R.raw.blockhitfire, R.raw.boltaction, R.raw.boxopen, R.raw.cardopen, R.raw.carftsuccess,
        R.raw.click, R.raw.coin, R.raw.craftfailed, R.raw.damage, R.raw.dropfisthit,
        R.raw.dropfisthitbonus, R.raw.enginestart, R.raw.enginestop, R.raw.gameclear, R.raw.gameover,
        R.raw.gem, R.raw.gem2, R.raw.gem3, R.raw.grass, R.raw.jackpot, R.raw.ladder, R.raw.levelclear,
        R.raw.negative, R.raw.newbattle, R.raw.newminer, R.raw.portal, R.raw.punchaction,
        R.raw.punchcriticaldamage, R.raw.punchdamage, R.raw.punchdef, R.raw.sfx_wpn_reload, R.raw.shot,
        R.raw.skillup, R.raw.splash, R.raw.start3, R.raw.steam, R.raw.victory, R.raw.voice_3,
        R.raw.voice_4
    )
    /**
     * Pool per sound index. Each value is one of the five sp_* constants 0..4. sp_Mining takes
     * indices 4, 6, 7, 8, 9, 17 and 24..27, which are the bing1, block, damage, gem and grass
     * sounds.
     */
    val sndPoolNo: Array<Int> = arrayOf(
        sp_Mini, sp_Interaction, sp_Interaction, sp_Interaction, sp_Mining, sp_Mini, sp_Mining,
        sp_Mining, sp_Mining, sp_Mining, sp_Mini, sp_Interaction, sp_Interaction, sp_Mini, sp_Ui,
        sp_Interaction, sp_Mini, sp_Mining, sp_Skill, sp_Skill, sp_Skill, sp_Mini, sp_Mini, sp_Mini,
        sp_Mining, sp_Mining, sp_Mining, sp_Mining, sp_Skill, sp_Interaction, sp_Interaction, sp_Ui,
        sp_Mini, sp_Interaction, sp_Skill, sp_Mini, sp_Mini, sp_Mini, sp_Mini, sp_Mini, sp_Mini,
        sp_Skill, sp_Interaction, sp_Skill, sp_Interaction, sp_Mini, sp_Mini, sp_Mini
    )
    /**
     * Volume per sound index, from 0.4f to 0.8f, and it follows the pool: 0.4f for every sp_Mining
     * entry, 0.6f for sp_Interaction and sp_Ui, 0.7f for sp_Skill, and 0.7f or 0.8f for sp_Mini.
     * For example, snd_Coin (15) is sp_Interaction at 0.6f.
     */
    val sndVol: Array<Float> = arrayOf(
        0.7f, 0.6f, 0.6f, 0.6f, 0.4f, 0.7f, 0.4f, 0.4f, 0.4f, 0.4f, 0.7f, 0.6f, 0.6f, 0.7f, 0.6f, 0.6f,
        0.7f, 0.4f, 0.7f, 0.7f, 0.7f, 0.7f, 0.8f, 0.7f, 0.4f, 0.4f, 0.4f, 0.4f, 0.7f, 0.6f, 0.6f, 0.6f,
        0.7f, 0.6f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.6f, 0.7f, 0.6f, 0.8f, 0.8f, 0.8f
    )

    // ●Music: bgm_None is the "nothing playing" sentinel (V0.curBgmNo starts there) and is never
    // used as an index.
    val bgm_None = -1
    /**
     * The only track. It is index 0 into bgmRes and bgmVol, and each of those arrays holds one
     * entry, so no other non-negative track number fits them.
     */
    val bgm_Main = 0
    val bgmRes: Array<Int> = arrayOf(R.raw.bgm)
    /**
     * Volume 0.5f for bgm_Main. A second track needs an entry here and in bgmRes at the same
     * index.
     */
    val bgmVol: Array<Float> = arrayOf(0.5f)

    // ●Counts
    val b1_ItemNum = 12         // power-up items = lv_MyHero size: pu_* 0..7, recruit levels of types 1..4 at 8..11
    /**
     * bottomItemNum[3] repeats this 10 as the mine tab's fixed rows, and bottomItemNum[0] repeats
     * b1_ItemNum's 12, so each pair must change together.
     */
    val b4_ItemNum = 10         // mine tab items = per-mine lists: 0 gem income, 1..5 mines, 6..9 facilities
    /**
     * Length of every [material code] table here: matIngotImg, matIngotBurnImg, blockImg,
     * matIconImg and matColor each hold 17 entries.
     */
    val kindOfMat = 17          // material codes 0..16 (0 money, 1 coal, 2..13 ores, 14 wood, 15 water, 16 sealed ore)
    val kindOfMineral = 15      // library minerals = material codes 1..15
    /**
     * Covers the same twelve codes 2..13 that oreShopOreNo lists.
     */
    val refiningGems = 14       // refinable ores are codes 2 until 14
    /**
     * gemIconImg, gemNameTxt and gemMineNo each hold 39 entries. Example: sealingNo 37 gives index
     * 20, which gives name collectMineral036 and mine gemMineNo[20] = 3.
     */
    val kindOfGem = 39          // gems = sealingNo 17..55, index sealingNo - 17
    /**
     * bunshinAniImg, bunshinAniImg2 and itemIconImg_Bunshin each hold 16 rows. A pu_Bunshin level
     * of 160 or more would give kind 16 and index past all three.
     */
    val kindOfBunshin = 16      // clone kinds = lv_MyHero[pu_Bunshin] / 10, 0..15
    val kindOfPick = 10         // pick library entries = (pick level 0..42 + 4) / 5 + 1
    val kindOfNeck = 6          // neck/ring/helmet library entries = (level 0..24 + 4) / 5 + 1
    val kindOfRing = 6
    val kindOfGear = 6
    /**
     * customerIconImg holds one icon for each of the 8 customers.
     */
    val kindOfCustomer = 8      // forge customers 0..7 (the library counts kindOfCustomer - 1)
    /**
     * rockWaitAni, rockAtkHintAni, rockAtkAni and rockIconImg each hold 20 rows, one per rock.
     */
    val kindOfRock = 20         // super rocks 0..19 = mon0101..mon0504
    val railInterval = 10       // blocks the lead cart keeps behind the mining front

    // ●Frame durations (ms per frame)
    val breakAni_Dur = 40
    /**
     * A set of n frames takes n times this step per pass; a three-frame set such as coinAni takes
     * 240 ms at 80 ms.
     */
    val coinAni_Dur = 80
    /**
     * portalInAniImg and portalOutAniImg both have three frames, so a 100 ms step gives 300 ms for
     * either.
     */
    val portalAni_Dur = 100
    /**
     * Same 120 ms as sealedOreAni_Dur. sealedMinerAni and sealedOreAni both have three frames, so
     * one pass takes 360 ms.
     */
    val sealedMinerAni_Dur = 120
    val sealedOreAni_Dur = 120
    /**
     * The slowest step in this group. A three-frame set such as titleNickAni takes 600 ms per
     * pass.
     */
    val titleNickAni_Dur = 200
    /**
     * Also milliseconds per frame, despite not ending in _Ani_Dur. A two-frame matIngotBurnImg row
     * takes 500 ms per pass at this step.
     */
    val matIngotDur = 250

    // ●Frame sets (Array<Int> of R.drawable, played by AniSetting.AniInitStart/AniInitStartV)
    val autoBlockAniImg: Array<Int> = arrayOf(R.drawable.no149right, R.drawable.no149right2, R.drawable.no149right3)
    /**
     * Both frames also serve alone as icons: s2_fullchargeicon is specialShopIconImg[4] and
     * s2_fullcharge1icon is cashShopIconImg[4], so replacing them changes those shop rows too.
     */
    val autoCanAniImg: Array<Int> = arrayOf(R.drawable.s2_fullchargeicon, R.drawable.s2_fullcharge1icon)
    /**
     * Three s2_sniperhandload frames.
     */
    val bulletDrop: Array<Int> = arrayOf(
        R.drawable.s2_sniperhandload, R.drawable.s2_sniperhandload1, R.drawable.s2_sniperhandload2
    )
    val clawAni: Array<Int> = arrayOf(R.drawable.no149backright, R.drawable.no149backright2, R.drawable.no149backright3)
    val clawCatchAni: Array<Int> = arrayOf(
        R.drawable.no149attackright, R.drawable.no149attackright2, R.drawable.no149attackright3
    )
    /**
     * Three no150right frames. fuseMinerAni and sealedMinerAni take the backright and attackright
     * frames of the same no150 series.
     */
    val coinAni: Array<Int> = arrayOf(R.drawable.no150right, R.drawable.no150right2, R.drawable.no150right3)
    /**
     * Three fireattackright frames. The companion set below carries the third frame's name with _0
     * and _1 suffixes, the same way bunshinAniImg2 row 0 varies shodowattackright3.
     */
    val firePickBunshinImg: Array<Int> = arrayOf(
        R.drawable.fireattackright, R.drawable.fireattackright2, R.drawable.fireattackright3
    )
    /**
     * Two frames only. It has no clone-kind rows, unlike bunshinAniImg2.
     */
    val firePickBunshinImg2: Array<Int> = arrayOf(R.drawable.fireattackright3_0, R.drawable.fireattackright3_1)
    /**
     * Six shodowattack00dright frames, numbered 1..6.
     */
    val drillBunshinImg: Array<Int> = arrayOf(
        R.drawable.shodowattack00dright, R.drawable.shodowattack00dright2,
        R.drawable.shodowattack00dright3, R.drawable.shodowattack00dright4,
        R.drawable.shodowattack00dright5, R.drawable.shodowattack00dright6
    )
    /**
     * Continues the shodowattack00dright numbering at 7..9, after the six frames of
     * drillBunshinImg.
     */
    val drillBunshinImg2: Array<Int> = arrayOf(
        R.drawable.shodowattack00dright7, R.drawable.shodowattack00dright8,
        R.drawable.shodowattack00dright9
    )
    /**
     * Four frames, the same count as fistRightSuper, whose names match with right in place of
     * left.
     */
    val fistLeftSuper: Array<Int> = arrayOf(
        R.drawable.fistsuperleft0, R.drawable.fistsuperleft0_1, R.drawable.fistsuperleft0_2,
        R.drawable.fistsuperleft0_3
    )
    val fistRightSuper: Array<Int> = arrayOf(
        R.drawable.fistsuperright0, R.drawable.fistsuperright0_1, R.drawable.fistsuperright0_2,
        R.drawable.fistsuperright0_3
    )
    val fuseMinerAni: Array<Int> = arrayOf(
        R.drawable.no150backright, R.drawable.no150backright2, R.drawable.no150backright3
    )
    val sealedMinerAni: Array<Int> = arrayOf(
        R.drawable.no150attackright, R.drawable.no150attackright2, R.drawable.no150attackright3
    )
    /**
     * Three no151right frames. helfBtnAni and portalInAniImg take the backright and attackright
     * frames of the same no151 series.
     */
    val sealedOreAni: Array<Int> = arrayOf(R.drawable.no151right, R.drawable.no151right2, R.drawable.no151right3)
    /**
     * Four no152attackright frames. portalOutAniImg uses no152right, and every matIngotBurnImg row
     * uses no152backright2/3 from the same series.
     */
    val gapPortalAni: Array<Int> = arrayOf(
        R.drawable.no152attackright, R.drawable.no152attackright2, R.drawable.no152attackright3,
        R.drawable.no152attackright4
    )
    val helfBtnAni: Array<Int> = arrayOf(
        R.drawable.no151backright, R.drawable.no151backright2, R.drawable.no151backright3
    )
    /**
     * Four s2_speciallight frames, 01..04.
     */
    val highlightAniImg: Array<Int> = arrayOf(
        R.drawable.s2_speciallight01, R.drawable.s2_speciallight02, R.drawable.s2_speciallight03,
        R.drawable.s2_speciallight04
    )
    /**
     * Four s2_windani frames.
     */
    val highwaveAniImg: Array<Int> = arrayOf(
        R.drawable.s2_windani, R.drawable.s2_windani2, R.drawable.s2_windani3, R.drawable.s2_windani4
    )
    /**
     * Six s2_upmark frames, from the base picture through upmark5.
     */
    val hireEffAni: Array<Int> = arrayOf(
        R.drawable.s2_upmark, R.drawable.s2_upmark1, R.drawable.s2_upmark2, R.drawable.s2_upmark3,
        R.drawable.s2_upmark4, R.drawable.s2_upmark5
    )
    val portalInAniImg: Array<Int> = arrayOf(
        R.drawable.no151attackright, R.drawable.no151attackright2, R.drawable.no151attackright3
    )
    val portalOutAniImg: Array<Int> = arrayOf(R.drawable.no152right, R.drawable.no152right2, R.drawable.no152right3)
    /**
     * Eight frames, the longest single-row set here; a 40 ms step would give 320 ms per pass.
     */
    val soilBreakAni: Array<Int> = arrayOf(
        R.drawable.s2_soilbreak, R.drawable.s2_soilbreak1, R.drawable.s2_soilbreak2,
        R.drawable.s2_soilbreak3, R.drawable.s2_soilbreak4, R.drawable.s2_soilbreak5,
        R.drawable.s2_soilbreak6, R.drawable.s2_soilbreak7
    )
    /**
     * Four no153attackright frames. superSkillBtnAni rows 1 and 2 use the no153right and
     * no153backright frames of the same series.
     */
    val stoneBreakAni: Array<Int> = arrayOf(
        R.drawable.no153attackright, R.drawable.no153attackright2, R.drawable.no153attackright3,
        R.drawable.no153attackright4
    )
    /**
     * Four s2_tapeff frames.
     */
    val tapEffAni: Array<Int> = arrayOf(
        R.drawable.s2_tapeff, R.drawable.s2_tapeff1, R.drawable.s2_tapeff2, R.drawable.s2_tapeff3
    )
    /**
     * Three mybodyright frames.
     */
    val titleNickAni: Array<Int> = arrayOf(R.drawable.mybodyright, R.drawable.mybodyright2, R.drawable.mybodyright3)

    // [clone kind 0..15] (kind = lv_MyHero[pu_Bunshin] / 10; kinds 6+ are drawn 160 wide)
    val bunshinAniImg: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.shodowattackright, R.drawable.shodowattackright2, R.drawable.shodowattackright3),
        arrayOf(R.drawable.shodowattack002right2),
        arrayOf(R.drawable.shodowattack003right, R.drawable.shodowattack003right2, R.drawable.shodowattack003right3),
        arrayOf(R.drawable.shodowattack004right, R.drawable.shodowattack004right2, R.drawable.shodowattack004right3),
        arrayOf(R.drawable.shodowattack005right, R.drawable.shodowattack005right2, R.drawable.shodowattack005right3),
        arrayOf(R.drawable.shodowattack006right, R.drawable.shodowattack006right2, R.drawable.shodowattack006right3),
        arrayOf(R.drawable.shodowattack007right, R.drawable.shodowattack007right2, R.drawable.shodowattack007right3),
        arrayOf(R.drawable.shodowattack008right, R.drawable.shodowattack008right2, R.drawable.shodowattack008right3),
        arrayOf(R.drawable.shodowattack009right, R.drawable.shodowattack009right2, R.drawable.shodowattack009right3),
        arrayOf(
            R.drawable.shodowattack010right, R.drawable.shodowattack010right2,
            R.drawable.shodowattack010right3, R.drawable.shodowattack010right4,
            R.drawable.shodowattack010right5, R.drawable.shodowattack010right6
        ),
        arrayOf(
            R.drawable.shodowattack011right, R.drawable.shodowattack011right2,
            R.drawable.shodowattack011right3, R.drawable.shodowattack011right4,
            R.drawable.shodowattack011right5, R.drawable.shodowattack011right7,
            R.drawable.shodowattack011right8, R.drawable.shodowattack011right9
        ),
        arrayOf(
            R.drawable.shodowattack012right, R.drawable.shodowattack012right2,
            R.drawable.shodowattack012right3, R.drawable.shodowattack012right4,
            R.drawable.shodowattack012right5, R.drawable.shodowattack012right6,
            R.drawable.shodowattack012right7, R.drawable.shodowattack012right9
        ),
        arrayOf(
            R.drawable.shodowattack013right, R.drawable.shodowattack013right2,
            R.drawable.shodowattack013right3, R.drawable.shodowattack013right4,
            R.drawable.shodowattack013right5, R.drawable.shodowattack013right9
        ),
        arrayOf(
            R.drawable.shodowattack014right, R.drawable.shodowattack014right2,
            R.drawable.shodowattack014right3, R.drawable.shodowattack014right4,
            R.drawable.shodowattack014right5, R.drawable.shodowattack014right6,
            R.drawable.shodowattack014right7
        ),
        arrayOf(
            R.drawable.shodowattack015right, R.drawable.shodowattack015right2,
            R.drawable.shodowattack015right3, R.drawable.shodowattack015right4,
            R.drawable.shodowattack015right5
        ),
        arrayOf(
            R.drawable.shodowattack015right, R.drawable.shodowattack015right2,
            R.drawable.shodowattack015right3, R.drawable.shodowattack015right4,
            R.drawable.shodowattack015right5
        )
    )
    /**
     * Row per clone kind, index-aligned with bunshinAniImg, whose rows hold 1 to 8 frames. Rows
     * here hold one or two frames. In rows 10..15, those frames also end the matching
     * bunshinAniImg row; for example, row 11 uses shodowattack012right7 and right9. Rows 14 and 15
     * are identical here and in bunshinAniImg, so kinds 14 and 15 show the same frames.
     */
    val bunshinAniImg2: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.shodowattackright3_0, R.drawable.shodowattackright3_1),
        arrayOf(R.drawable.shodowattack002right3_0),
        arrayOf(R.drawable.shodowattack003right3_0, R.drawable.shodowattack003right3_1),
        arrayOf(R.drawable.shodowattack004right3_0, R.drawable.shodowattack004right3_1),
        arrayOf(R.drawable.shodowattack005right3_0, R.drawable.shodowattack005right3_1),
        arrayOf(R.drawable.shodowattack006right3_0, R.drawable.shodowattack006right3_1),
        arrayOf(R.drawable.shodowattack007right3_0, R.drawable.shodowattack007right3_1),
        arrayOf(R.drawable.shodowattack008right3_0, R.drawable.shodowattack008right3_1),
        arrayOf(R.drawable.shodowattack009right3_0, R.drawable.shodowattack009right3_1),
        arrayOf(R.drawable.shodowattack010right5_2),
        arrayOf(R.drawable.shodowattack011right8, R.drawable.shodowattack011right9),
        arrayOf(R.drawable.shodowattack012right7, R.drawable.shodowattack012right9),
        arrayOf(R.drawable.shodowattack013right5, R.drawable.shodowattack013right9),
        arrayOf(R.drawable.shodowattack014right6, R.drawable.shodowattack014right7),
        arrayOf(R.drawable.shodowattack015right4, R.drawable.shodowattack015right5),
        arrayOf(R.drawable.shodowattack015right4, R.drawable.shodowattack015right5)
    )
    // [super skill 0 none, 1 fire pick, 2 diamond drop]
    val superSkillBtnAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.targetconsole15),
        arrayOf(R.drawable.no153right, R.drawable.no153right2, R.drawable.no153right3),
        arrayOf(R.drawable.no153backright, R.drawable.no153backright2, R.drawable.no153backright3)
    )
    // [rock no 0..19]: wait loop, wind-up hint, punch
    val rockWaitAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mon0101wait01, R.drawable.mon0101wait02),
        arrayOf(R.drawable.mon0102wait01, R.drawable.mon0102wait02),
        arrayOf(R.drawable.mon0103wait01, R.drawable.mon0103wait02),
        arrayOf(R.drawable.mon0104wait01, R.drawable.mon0104wait02),
        arrayOf(R.drawable.mon0201wait01, R.drawable.mon0201wait02),
        arrayOf(R.drawable.mon0202wait01, R.drawable.mon0202wait02),
        arrayOf(R.drawable.mon0203wait01, R.drawable.mon0203wait02),
        arrayOf(R.drawable.mon0204wait01, R.drawable.mon0204wait02),
        arrayOf(R.drawable.mon0301wait01, R.drawable.mon0301wait02),
        arrayOf(R.drawable.mon0302wait01, R.drawable.mon0302wait02),
        arrayOf(R.drawable.mon0303wait01, R.drawable.mon0303wait02),
        arrayOf(R.drawable.mon0304wait01, R.drawable.mon0304wait02),
        arrayOf(R.drawable.mon0401wait01, R.drawable.mon0401wait02),
        arrayOf(R.drawable.mon0402wait01, R.drawable.mon0402wait02),
        arrayOf(R.drawable.mon0403wait01, R.drawable.mon0403wait02),
        arrayOf(R.drawable.mon0404wait01, R.drawable.mon0404wait02),
        arrayOf(R.drawable.mon0501wait01, R.drawable.mon0501wait02),
        arrayOf(R.drawable.mon0502wait01, R.drawable.mon0502wait02),
        arrayOf(R.drawable.mon0503wait01, R.drawable.mon0503wait02),
        arrayOf(R.drawable.mon0504wait01, R.drawable.mon0504wait02)
    )
    /**
     * Two monXXXXleft frames per rock, index-aligned with rockWaitAni. rockIconImg reuses the
     * first wait frame of each rockWaitAni row.
     */
    val rockAtkHintAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mon0101left01, R.drawable.mon0101left02),
        arrayOf(R.drawable.mon0102left01, R.drawable.mon0102left02),
        arrayOf(R.drawable.mon0103left01, R.drawable.mon0103left02),
        arrayOf(R.drawable.mon0104left01, R.drawable.mon0104left02),
        arrayOf(R.drawable.mon0201left01, R.drawable.mon0201left02),
        arrayOf(R.drawable.mon0202left01, R.drawable.mon0202left02),
        arrayOf(R.drawable.mon0203left01, R.drawable.mon0203left02),
        arrayOf(R.drawable.mon0204left01, R.drawable.mon0204left02),
        arrayOf(R.drawable.mon0301left01, R.drawable.mon0301left02),
        arrayOf(R.drawable.mon0302left01, R.drawable.mon0302left02),
        arrayOf(R.drawable.mon0303left01, R.drawable.mon0303left02),
        arrayOf(R.drawable.mon0304left01, R.drawable.mon0304left02),
        arrayOf(R.drawable.mon0401left01, R.drawable.mon0401left02),
        arrayOf(R.drawable.mon0402left01, R.drawable.mon0402left02),
        arrayOf(R.drawable.mon0403left01, R.drawable.mon0403left02),
        arrayOf(R.drawable.mon0404left01, R.drawable.mon0404left02),
        arrayOf(R.drawable.mon0501left01, R.drawable.mon0501left02),
        arrayOf(R.drawable.mon0502left01, R.drawable.mon0502left02),
        arrayOf(R.drawable.mon0503left01, R.drawable.mon0503left02),
        arrayOf(R.drawable.mon0504left01, R.drawable.mon0504left02)
    )
    /**
     * Each row holds a single leftpunch frame. The rows follow the same rock order as the wait and
     * hint tables.
     */
    val rockAtkAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mon0101leftpunch),
        arrayOf(R.drawable.mon0102leftpunch),
        arrayOf(R.drawable.mon0103leftpunch),
        arrayOf(R.drawable.mon0104leftpunch),
        arrayOf(R.drawable.mon0201leftpunch),
        arrayOf(R.drawable.mon0202leftpunch),
        arrayOf(R.drawable.mon0203leftpunch),
        arrayOf(R.drawable.mon0204leftpunch),
        arrayOf(R.drawable.mon0301leftpunch),
        arrayOf(R.drawable.mon0302leftpunch),
        arrayOf(R.drawable.mon0303leftpunch),
        arrayOf(R.drawable.mon0304leftpunch),
        arrayOf(R.drawable.mon0401leftpunch),
        arrayOf(R.drawable.mon0402leftpunch),
        arrayOf(R.drawable.mon0403leftpunch),
        arrayOf(R.drawable.mon0404leftpunch),
        arrayOf(R.drawable.mon0501leftpunch),
        arrayOf(R.drawable.mon0502leftpunch),
        arrayOf(R.drawable.mon0503leftpunch),
        arrayOf(R.drawable.mon0504leftpunch)
    )
    // [material code 0..16]: ingot in the furnace slot (ore colour) and its burning look
    val matIngotImg: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.no154right3),
        arrayOf(R.drawable.no154right3),
        arrayOf(R.drawable.no154right3),
        arrayOf(R.drawable.no154backright),
        arrayOf(R.drawable.no154backright2),
        arrayOf(R.drawable.no154backright3),
        arrayOf(R.drawable.no154attackright),
        arrayOf(R.drawable.no154attackright2),
        arrayOf(R.drawable.no154attackright3),
        arrayOf(R.drawable.no154attackright4),
        arrayOf(R.drawable.no155right),
        arrayOf(R.drawable.no155right2),
        arrayOf(R.drawable.no155right3),
        arrayOf(R.drawable.no155backright),
        arrayOf(R.drawable.no155backright),
        arrayOf(R.drawable.no155backright),
        arrayOf(R.drawable.no155backright)
    )
    /**
     * Every one of the 17 rows holds the same two no152backright frames, so the burning look does
     * not depend on the material code. The row count still matches matIngotImg.
     */
    val matIngotBurnImg: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3),
        arrayOf(R.drawable.no152backright2, R.drawable.no152backright3)
    )
    // [cart level 0 none, 1 mk001, 2 mk002]: plain, loaded (collecting), returning, picking up
    val trainAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.empty),
        arrayOf(R.drawable.s2_trainmk001, R.drawable.s2_trainmk001_1),
        arrayOf(R.drawable.s2_trainmk002, R.drawable.s2_trainmk002_1)
    )
    /**
     * Three rows indexed by cart level, like trainAni. Row 0 is the single R.drawable.empty, so
     * level 0 draws nothing in any of the four train sets.
     */
    val trainCollectAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.empty),
        arrayOf(R.drawable.s2_trainmk001_w0, R.drawable.s2_trainmk001_w1),
        arrayOf(R.drawable.s2_trainmk002_w0, R.drawable.s2_trainmk002_w1)
    )
    /**
     * Two _r frames each for levels 1 and 2, following trainAni's row order.
     */
    val trainReturnAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.empty),
        arrayOf(R.drawable.s2_trainmk001_r0, R.drawable.s2_trainmk001_r1),
        arrayOf(R.drawable.s2_trainmk002_r0, R.drawable.s2_trainmk002_r1)
    )
    /**
     * One _g0 frame per cart level. Rows have no second frame here, unlike the other train sets.
     */
    val trainGetAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.empty),
        arrayOf(R.drawable.s2_trainmk001_g0),
        arrayOf(R.drawable.s2_trainmk002_g0)
    )

    // ●Single pictures (R.drawable per index)
    // [mineral on a block 0..16]: 0 plain stone, 1 coal, 2..13 ores, 16 sealed ore (14/15 never lie in blocks)
    val blockImg: Array<Int> = arrayOf(
        R.drawable.no154right, R.drawable.no154right2, R.drawable.no154right3,
        R.drawable.no154backright, R.drawable.no154backright2, R.drawable.no154backright3,
        R.drawable.no154attackright, R.drawable.no154attackright2, R.drawable.no154attackright3,
        R.drawable.no154attackright4, R.drawable.no155right, R.drawable.no155right2,
        R.drawable.no155right3, R.drawable.no155backright, R.drawable.s2_woodicon,
        R.drawable.s2_watericon, R.drawable.no155backright2
    )
    // [material code 0..16]
    val matIconImg: Array<Int> = arrayOf(
        R.drawable.no155backright3, R.drawable.no154right2, R.drawable.no154right3,
        R.drawable.no154backright, R.drawable.no154backright2, R.drawable.no154backright3,
        R.drawable.no154attackright, R.drawable.no154attackright2, R.drawable.no154attackright3,
        R.drawable.no154attackright4, R.drawable.no155right, R.drawable.no155right2,
        R.drawable.no155right3, R.drawable.no155backright, R.drawable.s2_woodicon,
        R.drawable.s2_watericon, R.drawable.s2_specialsealedoreicon
    )
    // [gem 0..38] (sealingNo - 17)
    val gemIconImg: Array<Int> = arrayOf(
        R.drawable.no155attackright2, R.drawable.no155attackright3, R.drawable.no155attackright4,
        R.drawable.no156right, R.drawable.no156right2, R.drawable.no156right3,
        R.drawable.no156backright, R.drawable.no156backright2, R.drawable.no156backright3,
        R.drawable.no156attackright, R.drawable.no156attackright2, R.drawable.no156attackright3,
        R.drawable.no156attackright4, R.drawable.no157right, R.drawable.no157right2,
        R.drawable.no157right3, R.drawable.no157backright, R.drawable.no157backright2,
        R.drawable.no157backright3, R.drawable.no157attackright, R.drawable.no157attackright2,
        R.drawable.no157attackright3, R.drawable.no157attackright4, R.drawable.no158right,
        R.drawable.no158right2, R.drawable.no158right3, R.drawable.no158backright,
        R.drawable.no158backright2, R.drawable.no158backright3, R.drawable.no158attackright,
        R.drawable.no158attackright2, R.drawable.no158attackright3, R.drawable.no158attackright4,
        R.drawable.no159right, R.drawable.no159right2, R.drawable.no159right3,
        R.drawable.no159backright, R.drawable.no159backright2, R.drawable.no159backright3
    )
    // [customer 0..7]
    val customerIconImg: Array<Int> = arrayOf(
        R.drawable.no100attackright2, R.drawable.no100attackright3, R.drawable.no100attackright4,
        R.drawable.no101right, R.drawable.no101backright, R.drawable.no101backright2,
        R.drawable.no101backright3, R.drawable.no101attackright
    )
    // [rock no 0..19]
    val rockIconImg: Array<Int> = arrayOf(
        R.drawable.mon0101wait01, R.drawable.mon0102wait01, R.drawable.mon0103wait01,
        R.drawable.mon0104wait01, R.drawable.mon0201wait01, R.drawable.mon0202wait01,
        R.drawable.mon0203wait01, R.drawable.mon0204wait01, R.drawable.mon0301wait01,
        R.drawable.mon0302wait01, R.drawable.mon0303wait01, R.drawable.mon0304wait01,
        R.drawable.mon0401wait01, R.drawable.mon0402wait01, R.drawable.mon0403wait01,
        R.drawable.mon0404wait01, R.drawable.mon0501wait01, R.drawable.mon0502wait01,
        R.drawable.mon0503wait01, R.drawable.mon0504wait01
    )
    // [gap bonus 0 log drop, 1 sniper]
    val skillIconImg: Array<Int> = arrayOf(R.drawable.s2_treedropicon, R.drawable.s2_snipericon)
    // [skillSlot[2]]: the drop-tree button (only slot value 0 is ever stored)
    val skillBtnImg: Array<Int> = arrayOf(
        R.drawable.s2_treedropicon, R.drawable.s2_treedropicon, R.drawable.s2_treedropicon
    )
    // [super skill 0 none, 1 fire pick, 2 diamond drop]
    val superSkillBtnImg: Array<Int> = arrayOf(
        R.drawable.targetconsole15, R.drawable.targetconsole16, R.drawable.targetconsole17
    )
    /**
     * Entries 1 and 2 are the first frames of superSkillBtnAni rows 1 and 2. Entry 0 uses
     * s2_noneicon, as trainIcon[0] does.
     */
    val superSkillIconImg: Array<Int> = arrayOf(
        R.drawable.s2_noneicon, R.drawable.no153right, R.drawable.no153backright
    )
    // [clone kind 0..15]
    val itemIconImg_Bunshin: Array<Int> = arrayOf(
        R.drawable.shodowattackright, R.drawable.shodowattack002right2,
        R.drawable.shodowattack003right, R.drawable.shodowattack004right,
        R.drawable.shodowattack005right, R.drawable.shodowattack006right,
        R.drawable.shodowattack007right, R.drawable.shodowattack008right,
        R.drawable.shodowattack009right, R.drawable.shodowattack010right,
        R.drawable.shodowattack011right, R.drawable.shodowattack012right,
        R.drawable.shodowattack013right, R.drawable.shodowattack014right,
        R.drawable.shodowattack015right, R.drawable.shodowattack015right
    )
    // [settings row 0..8]: sound, music, language, save, Play Games, privacy, terms, rating, privacy options
    val settingsBtnImg: Array<Int> = arrayOf(
        R.drawable.targetconsole02, R.drawable.targetconsole03, R.drawable.targetconsole04,
        R.drawable.targetconsole05, R.drawable.targetconsole06, R.drawable.targetconsole07,
        R.drawable.targetconsole08, R.drawable.targetconsole09, R.drawable.targetconsole10
    )
    // [sb2_*: 0 power-up, 1 miner, 2 mineral, 3 mine]
    val bottomMenuBtnImg: Array<Int> = arrayOf(
        R.drawable.targetconsole11, R.drawable.targetconsole12, R.drawable.targetconsole13,
        R.drawable.targetconsole14
    )
    // [Fun_Google iabp_*: 0 remove ads, 1 superite, 2 coal, 3 wood, 4 auto battery]
    val cashShopIconImg: Array<Int> = arrayOf(
        R.drawable.s2_noadsicon, R.drawable.no155attackright, R.drawable.no154right2,
        R.drawable.s2_woodicon, R.drawable.s2_fullcharge1icon
    )
    // [rewarded-ad shop item 0..6]: superite, coal, wood, sealed ore, auto power, rails, offline money
    val specialShopIconImg: Array<Int> = arrayOf(
        R.drawable.no155attackright, R.drawable.no154right2, R.drawable.s2_woodicon,
        R.drawable.s2_specialsealedoreicon, R.drawable.s2_fullchargeicon, R.drawable.s2_railplusicon,
        R.drawable.no155backright3
    )
    // [craft item 0..4] and [blueprint (recipe) 0..4], by et_*: pick, necklace, ring, helmet, extra pick
    val craftListImg: Array<Int> = arrayOf(
        R.drawable.no101attackright2, R.drawable.no101attackright3, R.drawable.no101attackright4,
        R.drawable.mon0101carddead01, R.drawable.mon0101carddead02
    )
    /**
     * Indexed by recipe number. diaCoinShopBlueprint values 1..4 pick entries 1..4, so dia coin
     * shop item 5 (recipe 3) shows blueprintIcon[3], mon0101dead03.
     */
    val blueprintIcon: Array<Int> = arrayOf(
        R.drawable.mon0101carddead03, R.drawable.mon0101dead01, R.drawable.mon0101dead02,
        R.drawable.mon0101dead03, R.drawable.targetconsole01
    )
    // [miner grade 0..3]
    val minerCardBoard: Array<Int> = arrayOf(
        R.drawable.s2_ultradrawcard, R.drawable.s2_ultradrawcard1, R.drawable.s2_ultradrawcard2,
        R.drawable.s2_ultradrawcard3
    )
    // [cart level 0..2]
    val trainIcon: Array<Int> = arrayOf(
        R.drawable.s2_noneicon, R.drawable.s2_trainmk001, R.drawable.s2_trainmk002
    )
    // [mine no 0..9] (curMineNo is 1..5; 0 and 6..9 repeat mine 1). The title shows the mine wall.
    val titleBgImg: Array<Int> = arrayOf(
        R.drawable.no159attackright4, R.drawable.no159attackright4, R.drawable.no160backright2,
        R.drawable.no161right2, R.drawable.no161attackright, R.drawable.no100right3,
        R.drawable.no159attackright4, R.drawable.no159attackright4, R.drawable.no159attackright4,
        R.drawable.no159attackright4
    )
    /**
     * Identical, entry for entry, to titleBgImg and mineBgStoneImg. In every mine background
     * array, indices 0 and 6..9 repeat index 1, so an index outside 1..5 still draws mine 1.
     */
    val mineBgImg: Array<Int> = arrayOf(
        R.drawable.no159attackright4, R.drawable.no159attackright4, R.drawable.no160backright2,
        R.drawable.no161right2, R.drawable.no161attackright, R.drawable.no100right3,
        R.drawable.no159attackright4, R.drawable.no159attackright4, R.drawable.no159attackright4,
        R.drawable.no159attackright4
    )
    /**
     * Ten entries drawn from the no160, no161 and no100 series, with mine 5 using no100backright.
     */
    val mineBgGapImg: Array<Int> = arrayOf(
        R.drawable.no160right, R.drawable.no160right, R.drawable.no160backright3,
        R.drawable.no161right3, R.drawable.no161attackright2, R.drawable.no100backright,
        R.drawable.no160right, R.drawable.no160right, R.drawable.no160right, R.drawable.no160right
    )
    /**
     * Outer wall per mine. It repeats index 1's no160right2 at 0 and 6..9, like the other mine
     * tables.
     */
    val mineBgOuterImg: Array<Int> = arrayOf(
        R.drawable.no160right2, R.drawable.no160right2, R.drawable.no160attackright,
        R.drawable.no161backright, R.drawable.no161attackright3, R.drawable.no100backright2,
        R.drawable.no160right2, R.drawable.no160right2, R.drawable.no160right2, R.drawable.no160right2
    )
    /**
     * Same ten drawables as mineBgImg, but a separate array: editing one does not change the
     * other.
     */
    val mineBgStoneImg: Array<Int> = arrayOf(
        R.drawable.no159attackright4, R.drawable.no159attackright4, R.drawable.no160backright2,
        R.drawable.no161right2, R.drawable.no161attackright, R.drawable.no100right3,
        R.drawable.no159attackright4, R.drawable.no159attackright4, R.drawable.no159attackright4,
        R.drawable.no159attackright4
    )
    /**
     * For each mine index, this array and mineBgStoneOuterEvenImg hold different drawables.
     */
    val mineBgStoneOuterOddImg: Array<Int> = arrayOf(
        R.drawable.no160right3, R.drawable.no160right3, R.drawable.no160attackright2,
        R.drawable.no161backright2, R.drawable.no100right, R.drawable.no100backright3,
        R.drawable.no160right3, R.drawable.no160right3, R.drawable.no160right3, R.drawable.no160right3
    )
    /**
     * Even counterpart of mineBgStoneOuterOddImg, also with index 1's entry repeated at 0 and
     * 6..9.
     */
    val mineBgStoneOuterEvenImg: Array<Int> = arrayOf(
        R.drawable.no160backright, R.drawable.no160backright, R.drawable.no161right,
        R.drawable.no161backright3, R.drawable.no100right2, R.drawable.no100attackright,
        R.drawable.no160backright, R.drawable.no160backright, R.drawable.no160backright,
        R.drawable.no160backright
    )
    // soil floors (1..5 before the first portal) look the same in every mine
    val mineBgSoilImg: Array<Int> = arrayOf(
        R.drawable.no159attackright, R.drawable.no159attackright, R.drawable.no159attackright,
        R.drawable.no159attackright, R.drawable.no159attackright, R.drawable.no159attackright,
        R.drawable.no159attackright, R.drawable.no159attackright, R.drawable.no159attackright,
        R.drawable.no159attackright
    )
    /**
     * All ten entries are no159attackright2. It keeps ten slots like the stone tables, so the same
     * mine index works for both.
     */
    val mineBgSoilOuterOddImg: Array<Int> = arrayOf(
        R.drawable.no159attackright2, R.drawable.no159attackright2, R.drawable.no159attackright2,
        R.drawable.no159attackright2, R.drawable.no159attackright2, R.drawable.no159attackright2,
        R.drawable.no159attackright2, R.drawable.no159attackright2, R.drawable.no159attackright2,
        R.drawable.no159attackright2
    )
    /**
     * All ten entries are no159attackright3, the even counterpart of mineBgSoilOuterOddImg.
     */
    val mineBgSoilOuterEvenImg: Array<Int> = arrayOf(
        R.drawable.no159attackright3, R.drawable.no159attackright3, R.drawable.no159attackright3,
        R.drawable.no159attackright3, R.drawable.no159attackright3, R.drawable.no159attackright3,
        R.drawable.no159attackright3, R.drawable.no159attackright3, R.drawable.no159attackright3,
        R.drawable.no159attackright3
    )

    // ●String ids (R.string, read through V0.Str)
    // [sb2_* 0..3]
    val bottomMenuBtnTxt: Array<Int> = arrayOf(R.string._powerup, R.string._miner, R.string._mineral, R.string._mine)
    // [menu no = Scene(2) under sg1_Menu, 0..23]: 0 menu list, 1 shop, 2 to-do, 3 dia coin shop, 4 skill,
    // 5 forge, 6 tutorial, 7 leaderboards, 8 achievements, 9 settings, 10..12 web links, 13 collection,
    // 14 share, 15 showcase, 16 offline reward, 17 review request, 18..22 log drop / dia drop / sniper /
    // super rock / rail game over, 23 mine move
    val mainMenuTxt: Array<Int> = arrayOf(
        R.string.select, R.string.shop, R.string.whattodo, R.string.diacoin, R.string.skill,
        R.string.anvil, R.string.tutorial, R.string.ranking, R.string.achievement, R.string.settings,
        R.string.superminercompany, R.string.youtubecomm, R.string.en__privotix, R.string.alltypes,
        R.string.share, R.string.showcase, R.string.reward, R.string.reviewplz, R.string.en__score,
        R.string.supergem, R.string.sniper, R.string.superrock, R.string.raildrop, R.string._mine
    )
    // [tutorial menu: ten pages in order] the tutorial texts that no mission title uses
    val tutorialTxt: Array<Int> = arrayOf(
        R.string.tutorialex001, R.string.tutorialex002, R.string.tutorialex003, R.string.tutorialex004, R.string.tutorialex005,
        R.string.tutorialex006, R.string.tutorialex007, R.string.tutorialex008, R.string.tutorialex009, R.string.tutorialex011,
        R.string.tutorialex012, R.string.tutorialex013, R.string.tutorialex014, R.string.tutorialex016, R.string.tutorialex017,
        R.string.tutorialex018, R.string.tutorialex019, R.string.tutorialex020, R.string.tutorialex021, R.string.tutorialex022,
        R.string.tutorialex023, R.string.tutorialex026, R.string.tutorialex027, R.string.tutorialex028, R.string.tutorialex029,
        R.string.tutorialex030, R.string.tutorialex031, R.string.tutorialex033, R.string.tutorialex035, R.string.tutorialex038,
        R.string.tutorialex039, R.string.tutorialex040, R.string.tutorialex041, R.string.tutorialex042, R.string.tutorialex043,
        R.string.tutorialex044, R.string.tutorialex045, R.string.tutorialex046, R.string.tutorialex047, R.string.tutorialex048,
        R.string.tutorialex049, R.string.tutorialex050, R.string.tutorialex051, R.string.tutorialex052, R.string.tutorialex053,
        R.string.tutorialex054, R.string.tutorialex055, R.string.tutorialex056, R.string.tutorialex057, R.string.tutorialex058,
        R.string.tutorialex059, R.string.tutorialex060, R.string.tutorialex061, R.string.tutorialex062, R.string.tutorialex063
    )
    // [settings row 0..8]
    val settingsName: Array<Int> = arrayOf(
        R.string.soundeffect, R.string.bgm, R.string.la_en, R.string.save, R.string.ranking,
        R.string.privacypolicy, R.string.termsofuse, R.string.rateinfo, R.string.privacyoptions
    )
    // [gem 0..38]
    val gemNameTxt: Array<Int> = arrayOf(
        R.string.collectMineral016, R.string.collectMineral017, R.string.collectMineral018,
        R.string.collectMineral019, R.string.collectMineral020, R.string.collectMineral021,
        R.string.collectMineral022, R.string.collectMineral023, R.string.collectMineral024,
        R.string.collectMineral025, R.string.collectMineral026, R.string.collectMineral027,
        R.string.collectMineral028, R.string.collectMineral029, R.string.collectMineral030,
        R.string.collectMineral031, R.string.collectMineral032, R.string.collectMineral033,
        R.string.collectMineral034, R.string.collectMineral035, R.string.collectMineral036,
        R.string.collectMineral037, R.string.collectMineral038, R.string.collectMineral039,
        R.string.collectMineral040, R.string.collectMineral041, R.string.collectMineral042,
        R.string.collectMineral043, R.string.collectMineral044, R.string.collectMineral045,
        R.string.collectMineral046, R.string.collectMineral047, R.string.collectMineral048,
        R.string.collectMineral049, R.string.collectMineral050, R.string.collectMineral051,
        R.string.collectMineral052, R.string.collectMineral053, R.string.collectMineral054
    )
    // [mine no 0..9]
    val itemNameTxt_Mine: Array<Int> = arrayOf(
        R.string.page4_ItemString0_Line1, R.string.page4_ItemString1_Line1,
        R.string.page4_ItemString2_Line1, R.string.page4_ItemString3_Line1,
        R.string.page4_ItemString4_Line1, R.string.page4_ItemString5_Line1,
        R.string.page4_ItemString6_Line1, R.string.page4_ItemString7_Line1,
        R.string.page4_ItemString8_Line1, R.string.page4_ItemString9_Line1
    )
    // [super skill 0..2]
    val superSkillNameTxt: Array<Int> = arrayOf(R.string.skill0, R.string.skill_001_name, R.string.skill_002_name)
    // [cart level 0..2]
    val trainName: Array<Int> = arrayOf(R.string.none, R.string.transport, R.string.rail)
    // [material code 0..16] colour strings for the "+ore" message
    val matColor: Array<Int> = arrayOf(
        R.string.t_yellow, R.string.l_gray, R.string.t_gray, R.string.t_mat03, R.string.t_mat04,
        R.string.t_mat05, R.string.t_mat06, R.string.t_mat07, R.string.t_mat08, R.string.t_mat09,
        R.string.t_mat10, R.string.t_mat11, R.string.t_mat12, R.string.t_mat13, R.string.t_orange,
        R.string.t_sky, R.string.t_pink
    )
    // [miner grade 0..3] colour strings (same as Constants_Miner.minerGradeColor)
    val minerGradeTxtColor: Array<Int> = arrayOf(R.string.t_gray, R.string.t_green, R.string.t_sky, R.string.t_orange)
    // [achievement ac_*]: Play Games ids (ac_FirstOre 0, ac_FirstMinerHire 1, ac_FreePortal 2,
    // ac_FirstMineChange 3, ac_Reach1500F 4; 5 and 6 have no ac_* yet)
    val achievementId: Array<Int> = arrayOf(
        R.string.achievement_discovered_the_first_mineral, R.string.achievement_the_first_miner_hired,
        R.string.achievement_free_portal, R.string.achievement_the_mine_for_the_first_time_shifted,
        R.string.achievement_1500_floors_reached, R.string.achievement_the_first_equipment_completed,
        R.string.achievement_the_first_mission_completed
    )
    // [customer rating 0 worst..4 best][line]: farewell talk at the counter
    val customerEndTalk: Array<Array<Int>> = arrayOf(
        arrayOf(R.string.producefail, R.string.notyet),
        arrayOf(R.string.check, R.string.traded),
        arrayOf(R.string.traded, R.string.producesuccess),
        arrayOf(R.string.producesuccess, R.string.reputation),
        arrayOf(R.string.reputation, R.string.star)
    )

    // ●Daily missions [dm_*: 0 dm_DailyPlay, 1 dm_DailyAutoCharge, 2 dm_DailyClear]
    // Titles take the goal as %1$d. The auto-charge score is the highest auto power reached, so
    // its goal must equal Constants_Main.autoBunshinMaxTime; the clear goal counts the other two.
    val dailyToDoTitle: Array<Int> = arrayOf(R.string.tutorialex032, R.string.tutorialex034, R.string.tutorialex036)
    /**
     * Three goals, index-aligned with dailyToDoTitle and the three reward arrays. Play needs 1,
     * auto-charge needs 1500, and clear needs 2.
     */
    val dailyToDoGoal: Array<Long> = arrayOf(1L, 1500L, 2L)
    // reward = dailyToDoReward + random 0..dailyToDoRewardRange of material dailyToDoRewardNo
    // (dm_DailyClear pays the ultra card pass instead; its entry is only shown as text)
    val dailyToDoRewardNo: Array<Int> = arrayOf(1, 14, -1)
    /**
     * Base amount per mission. With dailyToDoRewardNo, dm_DailyPlay pays 10 plus a random part
     * bounded by 10 of material 1 (coal), and dm_DailyAutoCharge pays the same of material 14
     * (wood). dm_DailyClear's 1 pairs with code -1, which lies outside material codes 0..16, so it
     * cannot index matIconImg or matColor.
     */
    val dailyToDoReward: Array<Int> = arrayOf(10, 10, 1)
    /**
     * A range of 0 on dm_DailyClear means its entry has no random part.
     */
    val dailyToDoRewardRange: Array<Int> = arrayOf(10, 10, 0)

    // ●Main missions [0 money (%1$s), 1 tutorial, 2 floor (%1$d), 3 change mine, 4 store floor (%1$d), 5 iron (%1$s)]
    val mainToDoTitle: Array<Int> = arrayOf(
        R.string.tutorialex064, R.string.tutorialex065, R.string.tutorialex066, R.string.tutorialex067,
        R.string.tutorialex068, R.string.tutorialex069
    )
    // reward name shown once cleared, 0 = none (0..2 show a fixed reward text)
    val mainToDoReward: Array<Int> = arrayOf(
        0, 0, 0, R.string.forgeticket, R.string.storeopenticket, R.string.transport
    )

    // ●Plain data
    // [miner grade 0..3] card background colour
    val minerGradeColor: Array<String> = arrayOf("#A6A6A6", "#7CDB5A", "#7FD8FF", "#FFA040")
    // [sb2_* 0..3] fixed rows of each bottom tab (the miner tab adds its miner rows)
    val bottomItemNum: Array<Int> = arrayOf(12, 1, 13, 10)
    // [gap bonus 0 log drop, 1 sniper] material multiplier
    val matBonusTimes: Array<Int> = arrayOf(2, 3)
    // [ore shop item 0..11] = ore codes 2..13
    val oreShopOreNo: Array<Int> = arrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
    // [gem 0..38] mine (1..5) the gem is found in
    val gemMineNo: Array<Int> = arrayOf(
        1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4,
        5, 5, 5, 5, 5, 5, 5
    )
    // [iabp_*] material code and amount granted (pishard15, picoal1000, piwood7000)
    val cashShopItemNo: Array<Int> = arrayOf(0, -1, 1, 14, 0)
    /**
     * Index-aligned with cashShopItemNo. Entries 0 and 4 have code 0 and amount 0, so they grant
     * no material through this table. Entry 1 has code -1, outside 0..16, so, like
     * dailyToDoRewardNo's -1, it must not index a material table.
     */
    val cashShopItemNum: Array<Long> = arrayOf(0L, 15L, 1000L, 7000L, 0L)
    // [rewarded-ad item 0..6]: material code, amount = num + random 0 until range (5 = rails added)
    val specialShopItemNo: Array<Int> = arrayOf(-1, 1, 14, 16, 0, 0, 0)
    /**
     * Base amounts per rewarded-ad item. Entry 0 uses code -1 like cashShopItemNo[1], and both
     * show the no155attackright icon.
     */
    val specialShopItemNum: Array<Int> = arrayOf(1, 100, 100, 1, 0, 10, 0)
    /**
     * Worked amounts with num + random 0 until range: coal (1) gives 100 + 0..100, that is 100 to
     * 200; superite (0) gives 1 to 3. Entries 3..6 have range 1, so the random part is always 0
     * and they pay exactly their num, such as 10 rails for item 5.
     */
    val specialShopItemNum_Range: Array<Int> = arrayOf(3, 101, 101, 1, 1, 1, 1)
    // [dia coin shop item 0..6]: 0 money, 1 mk002 cart, 4 showcase slot, others a blueprint (recipe 1..4)
    val diaCoinShopPrice: Array<Int> = arrayOf(10, 50, 30, 30, 20, 60, 60)
    /**
     * Purchase limits, index-aligned with diaCoinShopPrice. For example, item 1 (mk002 cart) costs
     * 50 with limit 3, and item 2 costs 30 with limit 1. Item 0 alone has limit 0.
     */
    val diaCoinShopLimit: Array<Int> = arrayOf(0, 3, 1, 1, 2, 1, 1)
    /**
     * Value 0 marks the items that are not blueprints (0, 1, 4). Recipes 1..4 sit at items 2, 3, 5
     * and 6, so recipe 0 is never sold here.
     */
    val diaCoinShopBlueprint: Array<Int> = arrayOf(0, 0, 1, 2, 0, 3, 4)
    // [super skill 0..2] money price
    val skill_InitPrice: Array<Long> = arrayOf(0L, 5000L, 50000L)
    // [cart level 0..2]
    val initTrainStamina: Array<Int> = arrayOf(0, 5, 8)
    /**
     * Indexed by cart level like trainAni, trainIcon and trainName. Level 0 is all zeros in every
     * init table, matching its empty animation row.
     */
    val initTrainSpeed: Array<Int> = arrayOf(0, 30, 20)
    /**
     * Power per cart level as Long: 10 for mk001 and 30 for mk002.
     */
    val initTrainPower: Array<Long> = arrayOf(0L, 10L, 30L)
    /**
     * Per-level V: 120 for level 1 and 160 for level 2.
     */
    val initTrainV: Array<Int> = arrayOf(0, 120, 160)
}
