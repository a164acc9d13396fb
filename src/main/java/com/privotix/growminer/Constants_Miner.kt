package com.privotix.growminer

// Miner tables. Every per-miner array is indexed by miner no 0 until workerAllNum.
// Miner 0 is the hero (the starting miner, always level 2): it uses the mybody* frames, is
// scaled by the power-up levels (pu_Power / pu_MiningSpd / pu_MovingSpd / pu_Stamina) instead
// of a recruit level, and has type 0 / grade 0 so that draws (RandomMinerNo(1..3)), the type
// rows of the miner tab and the recruit power-ups (lv_MyHero[type + 7], types 1..4) never pick it.
// Miners 1..15 use the noNN* frames and the page2_ItemStringNN_Line1 names of the same NN:
//   no   : 0    1  2  3  4  5  6  7  8   9   10  11  12  13  14  15
//   NN   : hero 2  3  4  5  6  7  8  17  41  42  16  61  62  63  64
//   grade: 0    1  1  1  1  1  1  1  1   2   2   2   2   2   3   3
//   type : 0    1  2  3  4  1  2  3  4   1   2   3   4   1   2   3
// Types: 1 power, 2 mining speed, 3 transport (stamina), 4 rail. Grades: 1 normal, 2 super, 3 ultra.
class Constants_Miner {

    /**
     * Length of every per-miner array here, including minerName, cardPose and the minerAni_*
     * tables. A new miner needs an entry in each. Tables indexed by skillNo have 10 entries
     * instead.
     */
    val workerAllNum = 16

    // grade / type (see the table above)
    val initMinerGrade: Array<Int> = arrayOf(0, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3)
    /**
     * Recruit levels sit at lv_MyHero[type + 7], so type 1 maps to 8 and type 4 to 11. The hero's
     * type 0 would point at 7, pu_Portal, which is why the hero uses the power-up levels instead.
     * minerTypeName is indexed by this type, 0..4.
     */
    val initMinerType: Array<Int>  = arrayOf(0, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3, 4, 1, 2, 3)

    // Hire material (C0 material codes): 0 money (price x curMineNo), 1 coal, 3 iron (refined
    // count), 15 = not for sale: draw only (grade 3 can be hired once it has a star).
    val initMinerTrade: Array<Int>   = arrayOf(0, 0, 0, 0, 0, 1, 1, 3, 3, 0, 1, 15, 15, 15, 15, 15)
    // Hire price in the trade material; 0 = cannot be bought.
    val page2_InitPrice: Array<Int>  = arrayOf(0, 100, 150, 250, 400, 5, 8, 5, 8, 3000, 10, 0, 0, 0, 0, 0)

    // Base damage per hit, grown by minerPowerIncreaseRate per level (hero: pu_Power, others:
    // lv_MyHero[type + 7]).
    val initMinerPower: Array<Int>   = arrayOf(10, 8, 5, 5, 6, 10, 7, 7, 8, 25, 18, 18, 20, 30, 60, 50)
    // Ticks (20 ms) between two swings: the lower, the faster (hero: minus pu_MiningSpd level).
    val initMinerSpeed: Array<Int>   = arrayOf(30, 32, 24, 34, 34, 32, 22, 32, 32, 28, 18, 26, 26, 26, 16, 20)
    // Moving speed: space grows by v / 1000 per tick, walk frames last 150 - (v - 150) ms (min 75).
    // Long because Miner.v is Long and MinerHire assigns it directly.
    val initMinerV: Array<Long>      = arrayOf(100L, 90L, 110L, 100L, 90L, 95L, 120L, 105L, 95L, 110L, 140L, 125L, 115L, 115L, 160L, 150L)
    // Hits per trip before walking back (hero: 5 + pu_Stamina level).
    val initMinerStamina: Array<Int> = arrayOf(5, 4, 4, 7, 4, 5, 5, 9, 5, 6, 6, 12, 7, 7, 10, 16)
    // Rails laid per trip at the end of the mine.
    val initMinerRail: Array<Int>    = arrayOf(0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 2, 3)
    // Skill per miner (0 = none, else index into the skill tables) and its chance per hit in %.
    val initMinerSkillNo: Array<Int>   = arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6, 8)
    /**
     * Chance in % per hit: 10 means about one hit in ten uses the skill. Skill numbers 1..6 and 8
     * appear above; 7 and 9 have table entries but no miner here uses them. A skill hit deals
     * FU.RateCom(dmg, skillExdamageRate, 1) plus skillCurHpRate % of the block's current HP: rate
     * 100 doubles the damage, and 500 makes it 6 times.
     */
    val initMinerSkillRate: Array<Int> = arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 10, 10, 10, 12, 15, 15)
    // Blocks of reach: the miner stops this many blocks before the centre.
    val initMiningRange: Array<Int>  = arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1)
    // Star bonuses: extra stamina cap, and power rate in % per star (RateCom, n = stars).
    val bonusMaxStamina: Array<Int>  = arrayOf(0, 3, 3, 3, 3, 3, 3, 3, 3, 5, 5, 5, 5, 5, 10, 10)
    /**
     * Star power bonus, linear: RateCom(power, rate, stars). Miner 13 (power 30, 15 %) at 3 stars
     * has 30 * (100 + 45) / 100 = 43.5. Stars above starIncMax (5) add nothing, so a grade-3 miner
     * tops out at +125 %.
     */
    val bonusMinerPower: Array<Float> = arrayOf(0f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f, 15f, 15f, 15f, 15f, 15f, 25f, 25f)

    // Growth per level in %, compounded: FU.RepeatRateCom(base: Long, rate: Float, n: Int) =
    // base * (1 + rate / 100)^n.
    val minerPowerIncreaseRate = 10f
    /**
     * Moving speed compounds like power: v 100 at level 10 becomes 100 * 1.05^10, about 163. Power
     * compounds at minerPowerIncreaseRate: power 25 at level 5 is 25 * 1.1^5, about 40. At v 100 a
     * walk frame lasts 150 - (100 - 150) = 200 ms and the miner moves 0.1 space per tick; frames
     * reach the 75 ms floor at v 225.
     */
    val vIncreaseRate = 5f

    // R.string names
    val minerName: Array<Int> = arrayOf(
        R.string.page2_ItemString1_Line1,
        R.string.page2_ItemString2_Line1, R.string.page2_ItemString3_Line1,
        R.string.page2_ItemString4_Line1, R.string.page2_ItemString5_Line1,
        R.string.page2_ItemString6_Line1, R.string.page2_ItemString7_Line1,
        R.string.page2_ItemString8_Line1, R.string.page2_ItemString17_Line1,
        R.string.page2_ItemString41_Line1, R.string.page2_ItemString42_Line1,
        R.string.page2_ItemString16_Line1, R.string.page2_ItemString61_Line1,
        R.string.page2_ItemString62_Line1, R.string.page2_ItemString63_Line1,
        R.string.page2_ItemString64_Line1
    )
    // [type] 0 = hero
    val minerTypeName: Array<Int> = arrayOf(R.string._miner, R.string.miningpower, R.string.miningspeed, R.string.transport, R.string.rail)
    // [grade] name and its colour (a colour string id, read with Str)
    val minerGradeName: Array<Int>  = arrayOf(R.string.none, R.string._miner, R.string.en__super, R.string.sb_star)
    /**
     * Indexed by grade like minerGradeName, both 0..3; a fourth grade needs an entry in each.
     */
    val minerGradeColor: Array<Int> = arrayOf(R.string.t_gray, R.string.t_green, R.string.t_sky, R.string.t_orange)
    // Play Games event per miner (star count), 0 = none
    val minerEventId: Array<Int> = arrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    // Pose shown on the drawn card (first walk frame)
    val cardPose: Array<Int> = arrayOf(
        R.drawable.mybodyright,
        R.drawable.no2right, R.drawable.no3right, R.drawable.no4right, R.drawable.no5right,
        R.drawable.no6right, R.drawable.no7right, R.drawable.no8right, R.drawable.no17right,
        R.drawable.no41right, R.drawable.no42right, R.drawable.no16right, R.drawable.no61right,
        R.drawable.no62right, R.drawable.no63right, R.drawable.no64right
    )

    // Frames per miner no: walk and back 3 frames (played 0,1,2,1); mining 2, 3 or 4 frames
    // (3-frame sets play 0,2,1). Miner 0's mining set must keep 3 frames: MinerActionAni then
    // takes the hero's frames from nickAni_* by pick tier.
    val minerAni_Walk: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mybodyright, R.drawable.mybodyright2, R.drawable.mybodyright3),
        arrayOf(R.drawable.no2right, R.drawable.no2right2, R.drawable.no2right3),
        arrayOf(R.drawable.no3right, R.drawable.no3right2, R.drawable.no3right3),
        arrayOf(R.drawable.no4right, R.drawable.no4right2, R.drawable.no4right3),
        arrayOf(R.drawable.no5right, R.drawable.no5right2, R.drawable.no5right3),
        arrayOf(R.drawable.no6right, R.drawable.no6right2, R.drawable.no6right3),
        arrayOf(R.drawable.no7right, R.drawable.no7right2, R.drawable.no7right3),
        arrayOf(R.drawable.no8right, R.drawable.no8right2, R.drawable.no8right3),
        arrayOf(R.drawable.no17right, R.drawable.no17right2, R.drawable.no17right3),
        arrayOf(R.drawable.no41right, R.drawable.no41right2, R.drawable.no41right3),
        arrayOf(R.drawable.no42right, R.drawable.no42right2, R.drawable.no42right3),
        arrayOf(R.drawable.no16right, R.drawable.no16right2, R.drawable.no16right3),
        arrayOf(R.drawable.no61right, R.drawable.no61right2, R.drawable.no61right3),
        arrayOf(R.drawable.no62right, R.drawable.no62right2, R.drawable.no62right3),
        arrayOf(R.drawable.no63right, R.drawable.no63right2, R.drawable.no63right3),
        arrayOf(R.drawable.no64right, R.drawable.no64right2, R.drawable.no64right3)
    )
    /**
     * Same row order and 3 frames per row as minerAni_Walk, so the 0,1,2,1 walk order fits both.
     */
    val minerAni_Back: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mybodybackright, R.drawable.mybodybackright2, R.drawable.mybodybackright3),
        arrayOf(R.drawable.no2backright, R.drawable.no2backright2, R.drawable.no2backright3),
        arrayOf(R.drawable.no3backright, R.drawable.no3backright2, R.drawable.no3backright3),
        arrayOf(R.drawable.no4backright, R.drawable.no4backright2, R.drawable.no4backright3),
        arrayOf(R.drawable.no5backright, R.drawable.no5backright2, R.drawable.no5backright3),
        arrayOf(R.drawable.no6backright, R.drawable.no6backright2, R.drawable.no6backright3),
        arrayOf(R.drawable.no7backright, R.drawable.no7backright2, R.drawable.no7backright3),
        arrayOf(R.drawable.no8backright, R.drawable.no8backright2, R.drawable.no8backright3),
        arrayOf(R.drawable.no17backright, R.drawable.no17backright2, R.drawable.no17backright3),
        arrayOf(R.drawable.no41backright, R.drawable.no41backright2, R.drawable.no41backright3),
        arrayOf(R.drawable.no42backright, R.drawable.no42backright2, R.drawable.no42backright3),
        arrayOf(R.drawable.no16backright, R.drawable.no16backright2, R.drawable.no16backright3),
        arrayOf(R.drawable.no61backright, R.drawable.no61backright2, R.drawable.no61backright3),
        arrayOf(R.drawable.no62backright, R.drawable.no62backright2, R.drawable.no62backright3),
        arrayOf(R.drawable.no63backright, R.drawable.no63backright2, R.drawable.no63backright3),
        arrayOf(R.drawable.no64backright, R.drawable.no64backright2, R.drawable.no64backright3)
    )
    /**
     * Rows 9 and 10 have 2 frames and rows 12..15 have 4; all other rows have 3 and play 0,2,1.
     * Like cardPose and the walk tables, rows follow the miner no, not the NN number: row 8 is
     * no17 and row 11 is no16.
     */
    val minerAni_Mining: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mybodyattackright, R.drawable.mybodyattackright2, R.drawable.mybodyattackright3),
        arrayOf(R.drawable.no2attackright, R.drawable.no2attackright2, R.drawable.no2attackright3),
        arrayOf(R.drawable.no3attackright, R.drawable.no3attackright2, R.drawable.no3attackright3),
        arrayOf(R.drawable.no4attackright, R.drawable.no4attackright2, R.drawable.no4attackright3),
        arrayOf(R.drawable.no5attackright, R.drawable.no5attackright2, R.drawable.no5attackright3),
        arrayOf(R.drawable.no6attackright, R.drawable.no6attackright2, R.drawable.no6attackright3),
        arrayOf(R.drawable.no7attackright, R.drawable.no7attackright2, R.drawable.no7attackright3),
        arrayOf(R.drawable.no8attackright, R.drawable.no8attackright2, R.drawable.no8attackright3),
        arrayOf(R.drawable.no17attackright, R.drawable.no17attackright2, R.drawable.no17attackright3),
        arrayOf(R.drawable.no41attackright, R.drawable.no41attackright2),
        arrayOf(R.drawable.no42attackright, R.drawable.no42attackright2),
        arrayOf(R.drawable.no16attackright, R.drawable.no16attackright2, R.drawable.no16attackright3),
        arrayOf(R.drawable.no61attackright, R.drawable.no61attackright2, R.drawable.no61attackright3, R.drawable.no61attackright4),
        arrayOf(R.drawable.no62attackright, R.drawable.no62attackright2, R.drawable.no62attackright3, R.drawable.no62attackright4),
        arrayOf(R.drawable.no63attackright, R.drawable.no63attackright2, R.drawable.no63attackright3, R.drawable.no63attackright4),
        arrayOf(R.drawable.no64attackright, R.drawable.no64attackright2, R.drawable.no64attackright3, R.drawable.no64attackright4)
    )

    // Hero frames per pick tier = (pick level + 4) / 5: tier 0 without pick upgrade, then mybody1..42.
    val nickAni_Walk: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mybodyright, R.drawable.mybodyright2, R.drawable.mybodyright3),
        arrayOf(R.drawable.mybody1right, R.drawable.mybody1right2, R.drawable.mybody1right3),
        arrayOf(R.drawable.mybody2right, R.drawable.mybody2right2, R.drawable.mybody2right3),
        arrayOf(R.drawable.mybody3right, R.drawable.mybody3right2, R.drawable.mybody3right3),
        arrayOf(R.drawable.mybody4right, R.drawable.mybody4right2, R.drawable.mybody4right3),
        arrayOf(R.drawable.mybody5right, R.drawable.mybody5right2, R.drawable.mybody5right3),
        arrayOf(R.drawable.mybody6right, R.drawable.mybody6right2, R.drawable.mybody6right3),
        arrayOf(R.drawable.mybody7right, R.drawable.mybody7right2, R.drawable.mybody7right3),
        arrayOf(R.drawable.mybody8right, R.drawable.mybody8right2, R.drawable.mybody8right3),
        arrayOf(R.drawable.mybody9right, R.drawable.mybody9right2, R.drawable.mybody9right3),
        arrayOf(R.drawable.mybody10right, R.drawable.mybody10right2, R.drawable.mybody10right3),
        arrayOf(R.drawable.mybody11right, R.drawable.mybody11right2, R.drawable.mybody11right3),
        arrayOf(R.drawable.mybody12right, R.drawable.mybody12right2, R.drawable.mybody12right3),
        arrayOf(R.drawable.mybody13right, R.drawable.mybody13right2, R.drawable.mybody13right3),
        arrayOf(R.drawable.mybody14right, R.drawable.mybody14right2, R.drawable.mybody14right3),
        arrayOf(R.drawable.mybody15right, R.drawable.mybody15right2, R.drawable.mybody15right3),
        arrayOf(R.drawable.mybody16right, R.drawable.mybody16right2, R.drawable.mybody16right3),
        arrayOf(R.drawable.mybody17right, R.drawable.mybody17right2, R.drawable.mybody17right3),
        arrayOf(R.drawable.mybody18right, R.drawable.mybody18right2, R.drawable.mybody18right3),
        arrayOf(R.drawable.mybody19right, R.drawable.mybody19right2, R.drawable.mybody19right3),
        arrayOf(R.drawable.mybody20right, R.drawable.mybody20right2, R.drawable.mybody20right3),
        arrayOf(R.drawable.mybody21right, R.drawable.mybody21right2, R.drawable.mybody21right3),
        arrayOf(R.drawable.mybody22right, R.drawable.mybody22right2, R.drawable.mybody22right3),
        arrayOf(R.drawable.mybody23right, R.drawable.mybody23right2, R.drawable.mybody23right3),
        arrayOf(R.drawable.mybody24right, R.drawable.mybody24right2, R.drawable.mybody24right3),
        arrayOf(R.drawable.mybody25right, R.drawable.mybody25right2, R.drawable.mybody25right3),
        arrayOf(R.drawable.mybody26right, R.drawable.mybody26right2, R.drawable.mybody26right3),
        arrayOf(R.drawable.mybody27right, R.drawable.mybody27right2, R.drawable.mybody27right3),
        arrayOf(R.drawable.mybody28right, R.drawable.mybody28right2, R.drawable.mybody28right3),
        arrayOf(R.drawable.mybody29right, R.drawable.mybody29right2, R.drawable.mybody29right3),
        arrayOf(R.drawable.mybody30right, R.drawable.mybody30right2, R.drawable.mybody30right3),
        arrayOf(R.drawable.mybody31right, R.drawable.mybody31right2, R.drawable.mybody31right3),
        arrayOf(R.drawable.mybody32right, R.drawable.mybody32right2, R.drawable.mybody32right3),
        arrayOf(R.drawable.mybody33right, R.drawable.mybody33right2, R.drawable.mybody33right3),
        arrayOf(R.drawable.mybody34right, R.drawable.mybody34right2, R.drawable.mybody34right3),
        arrayOf(R.drawable.mybody35right, R.drawable.mybody35right2, R.drawable.mybody35right3),
        arrayOf(R.drawable.mybody36right, R.drawable.mybody36right2, R.drawable.mybody36right3),
        arrayOf(R.drawable.mybody37right, R.drawable.mybody37right2, R.drawable.mybody37right3),
        arrayOf(R.drawable.mybody38right, R.drawable.mybody38right2, R.drawable.mybody38right3),
        arrayOf(R.drawable.mybody39right, R.drawable.mybody39right2, R.drawable.mybody39right3),
        arrayOf(R.drawable.mybody40right, R.drawable.mybody40right2, R.drawable.mybody40right3),
        arrayOf(R.drawable.mybody41right, R.drawable.mybody41right2, R.drawable.mybody41right3),
        arrayOf(R.drawable.mybody42right, R.drawable.mybody42right2, R.drawable.mybody42right3)
    )
    /**
     * One row per pick tier, with the same count (43) and order as nickAni_Walk. Tier = (pick
     * level + 4) / 5: level 0 gives 0, 1..5 give 1, 6..10 give 2, and level 210 reaches 42, the
     * last row. Each row keeps the 3 frames of miner 0's mining set.
     */
    val nickAni_Mining: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.mybodyattackright, R.drawable.mybodyattackright2, R.drawable.mybodyattackright3),
        arrayOf(R.drawable.mybody1attackright, R.drawable.mybody1attackright2, R.drawable.mybody1attackright3),
        arrayOf(R.drawable.mybody2attackright, R.drawable.mybody2attackright2, R.drawable.mybody2attackright3),
        arrayOf(R.drawable.mybody3attackright, R.drawable.mybody3attackright2, R.drawable.mybody3attackright3),
        arrayOf(R.drawable.mybody4attackright, R.drawable.mybody4attackright2, R.drawable.mybody4attackright3),
        arrayOf(R.drawable.mybody5attackright, R.drawable.mybody5attackright2, R.drawable.mybody5attackright3),
        arrayOf(R.drawable.mybody6attackright, R.drawable.mybody6attackright2, R.drawable.mybody6attackright3),
        arrayOf(R.drawable.mybody7attackright, R.drawable.mybody7attackright2, R.drawable.mybody7attackright3),
        arrayOf(R.drawable.mybody8attackright, R.drawable.mybody8attackright2, R.drawable.mybody8attackright3),
        arrayOf(R.drawable.mybody9attackright, R.drawable.mybody9attackright2, R.drawable.mybody9attackright3),
        arrayOf(R.drawable.mybody10attackright, R.drawable.mybody10attackright2, R.drawable.mybody10attackright3),
        arrayOf(R.drawable.mybody11attackright, R.drawable.mybody11attackright2, R.drawable.mybody11attackright3),
        arrayOf(R.drawable.mybody12attackright, R.drawable.mybody12attackright2, R.drawable.mybody12attackright3),
        arrayOf(R.drawable.mybody13attackright, R.drawable.mybody13attackright2, R.drawable.mybody13attackright3),
        arrayOf(R.drawable.mybody14attackright, R.drawable.mybody14attackright2, R.drawable.mybody14attackright3),
        arrayOf(R.drawable.mybody15attackright, R.drawable.mybody15attackright2, R.drawable.mybody15attackright3),
        arrayOf(R.drawable.mybody16attackright, R.drawable.mybody16attackright2, R.drawable.mybody16attackright3),
        arrayOf(R.drawable.mybody17attackright, R.drawable.mybody17attackright2, R.drawable.mybody17attackright3),
        arrayOf(R.drawable.mybody18attackright, R.drawable.mybody18attackright2, R.drawable.mybody18attackright3),
        arrayOf(R.drawable.mybody19attackright, R.drawable.mybody19attackright2, R.drawable.mybody19attackright3),
        arrayOf(R.drawable.mybody20attackright, R.drawable.mybody20attackright2, R.drawable.mybody20attackright3),
        arrayOf(R.drawable.mybody21attackright, R.drawable.mybody21attackright2, R.drawable.mybody21attackright3),
        arrayOf(R.drawable.mybody22attackright, R.drawable.mybody22attackright2, R.drawable.mybody22attackright3),
        arrayOf(R.drawable.mybody23attackright, R.drawable.mybody23attackright2, R.drawable.mybody23attackright3),
        arrayOf(R.drawable.mybody24attackright, R.drawable.mybody24attackright2, R.drawable.mybody24attackright3),
        arrayOf(R.drawable.mybody25attackright, R.drawable.mybody25attackright2, R.drawable.mybody25attackright3),
        arrayOf(R.drawable.mybody26attackright, R.drawable.mybody26attackright2, R.drawable.mybody26attackright3),
        arrayOf(R.drawable.mybody27attackright, R.drawable.mybody27attackright2, R.drawable.mybody27attackright3),
        arrayOf(R.drawable.mybody28attackright, R.drawable.mybody28attackright2, R.drawable.mybody28attackright3),
        arrayOf(R.drawable.mybody29attackright, R.drawable.mybody29attackright2, R.drawable.mybody29attackright3),
        arrayOf(R.drawable.mybody30attackright, R.drawable.mybody30attackright2, R.drawable.mybody30attackright3),
        arrayOf(R.drawable.mybody31attackright, R.drawable.mybody31attackright2, R.drawable.mybody31attackright3),
        arrayOf(R.drawable.mybody32attackright, R.drawable.mybody32attackright2, R.drawable.mybody32attackright3),
        arrayOf(R.drawable.mybody33attackright, R.drawable.mybody33attackright2, R.drawable.mybody33attackright3),
        arrayOf(R.drawable.mybody34attackright, R.drawable.mybody34attackright2, R.drawable.mybody34attackright3),
        arrayOf(R.drawable.mybody35attackright, R.drawable.mybody35attackright2, R.drawable.mybody35attackright3),
        arrayOf(R.drawable.mybody36attackright, R.drawable.mybody36attackright2, R.drawable.mybody36attackright3),
        arrayOf(R.drawable.mybody37attackright, R.drawable.mybody37attackright2, R.drawable.mybody37attackright3),
        arrayOf(R.drawable.mybody38attackright, R.drawable.mybody38attackright2, R.drawable.mybody38attackright3),
        arrayOf(R.drawable.mybody39attackright, R.drawable.mybody39attackright2, R.drawable.mybody39attackright3),
        arrayOf(R.drawable.mybody40attackright, R.drawable.mybody40attackright2, R.drawable.mybody40attackright3),
        arrayOf(R.drawable.mybody41attackright, R.drawable.mybody41attackright2, R.drawable.mybody41attackright3),
        arrayOf(R.drawable.mybody42attackright, R.drawable.mybody42attackright2, R.drawable.mybody42attackright3)
    )

    // Skill tables, indexed by skillNo (0 = none, 1..9)
    val skillName: Array<Int> = arrayOf(
        R.string.skill0,
        R.string.skillname001, R.string.skillname002, R.string.skillname003,
        R.string.skillname004, R.string.skillname005, R.string.skillname006,
        R.string.skillname007, R.string.skillname008, R.string.skillname009
    )
    // Effect frames played once on the miner's effect view
    val skillEffAni: Array<Array<Int>> = arrayOf(
        arrayOf(R.drawable.empty),
        arrayOf(R.drawable.s2_speciallight01, R.drawable.s2_speciallight02, R.drawable.s2_speciallight03, R.drawable.s2_speciallight04),
        arrayOf(R.drawable.s2_windani, R.drawable.s2_windani2, R.drawable.s2_windani3, R.drawable.s2_windani4),
        arrayOf(R.drawable.fireattackright, R.drawable.fireattackright2, R.drawable.fireattackright3),
        arrayOf(R.drawable.s2_soilbreak, R.drawable.s2_soilbreak1, R.drawable.s2_soilbreak2, R.drawable.s2_soilbreak3,
            R.drawable.s2_soilbreak4, R.drawable.s2_soilbreak5, R.drawable.s2_soilbreak6, R.drawable.s2_soilbreak7),
        arrayOf(R.drawable.s2_yourdefeff, R.drawable.s2_yourdefeff1, R.drawable.s2_yourdefeff2, R.drawable.s2_yourdefeff3, R.drawable.s2_yourdefeff4),
        arrayOf(R.drawable.s2_upmark, R.drawable.s2_upmark1, R.drawable.s2_upmark2, R.drawable.s2_upmark3, R.drawable.s2_upmark4, R.drawable.s2_upmark5),
        arrayOf(R.drawable.s2_tvnoise, R.drawable.s2_tvnoise1, R.drawable.s2_tvnoise2),
        arrayOf(R.drawable.shodowattack00dright, R.drawable.shodowattack00dright2, R.drawable.shodowattack00dright3,
            R.drawable.shodowattack00dright4, R.drawable.shodowattack00dright5, R.drawable.shodowattack00dright6,
            R.drawable.shodowattack00dright7, R.drawable.shodowattack00dright8, R.drawable.shodowattack00dright9),
        arrayOf(R.drawable.s2_tapeff, R.drawable.s2_tapeff1, R.drawable.s2_tapeff2, R.drawable.s2_tapeff3)
    )
    // ms per effect frame
    val skillEffDur: Array<Int> = arrayOf(0, 80, 70, 80, 50, 70, 60, 70, 40, 60)
    // Sound index for SndPlay = index into CR.sndRes, taken as the R.raw declaration order
    // (armbreak 0, bing1 4, blockbreak 6, blockfirehit 7, blockhit 8, blockhitfire 9,
    // boltaction 10, damage 17, dropfisthit 18).
    val skillSndNo: Array<Int> = arrayOf(0, 4, 8, 9, 6, 18, 17, 10, 7, 0)
    // Skill hit = damage grown by this rate in % (FU.RateCom(dmg, rate, 1)) ...
    val skillExdamageRate: Array<Float> = arrayOf(0f, 100f, 150f, 120f, 200f, 250f, 300f, 200f, 400f, 500f)
    // ... plus this % of the block's current HP.
    val skillCurHpRate: Array<Int> = arrayOf(0, 0, 0, 2, 0, 3, 5, 3, 5, 8)
}
