package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion as main

class Fun_Process(private val MA: MainActivity) {

    fun Process_Message() {

        /// 대미지 텍스트
        for ( i in 0..<main.c0.dmgTxtNum ) {
            if ( main.v0.damage[i].coolTime > 0 ) {
                main.v0.damage[i].coolTime -= main.v0.damage[i].speed
                main.setV.Y(main.v0.damage[i].dmg_Layout, main.v0.R_Y(main.v0.DmgTextY(i)) )
                if ( main.v0.damage[i].coolTime <= 0 ) {
                    main.setV.Visible(main.v0.damage[i].dmg_Layout, false)
                    main.v0.damage[i].dmg = 0
                    main.v0.damage[i].tgtBlock = 0
                    main.v0.damage[i].coolTime = 0
                }
            }
        }

        /// 하단 메세지 텍스트
        for ( i in 0..<main.c0.msgTxtNum ) {
            if ( main.v0.msg[i].coolTime > 0 ) {
                main.v0.msg[i].coolTime -= main.v0.msg[i].speed
                main.setV.Y(main.v0.msg[i].msg_Txtv, main.v0.R_Y(main.v0.msg[i].y + main.v0.topUiY + (main.c0.msgTxtDur - main.v0.msg[i].coolTime) * 0.25f ))
                if ( main.v0.msg[i].coolTime <= 0 ) {
                    main.setV.Visible(main.v0.msg[i].msg_Txtv, false)
                    main.v0.msg[i].txt = ""
                    main.v0.msg[i].coolTime = 0
                }
            }
        }

        /// 돈 획득 메세지
        for ( i in 0..<main.c0.msgTxtNum ) {
            if ( main.v0.moneyMsg[i].coolTime > 0 ) {
                main.v0.moneyMsg[i].coolTime -= main.v0.moneyMsg[i].speed
                main.setV.Y(main.v0.moneyMsg[i].msg_Txtv, main.v0.R_Y( main.v0.moneyMsg[i].y - (main.c0.msgTxtDur - main.v0.moneyMsg[i].coolTime) * 0.25f ))
                if ( main.v0.moneyMsg[i].coolTime <= 0 ) {
                    main.setV.Visible(main.v0.moneyMsg[i].msg_Txtv, false)
                    main.v0.moneyMsg[i].txt = ""
                    main.v0.moneyMsg[i].coolTime = 0
                }
            }
        }
    }

    fun Process_Skill() {
        for ( i in 0..<main.c0.superSkillNum ) {
            val suskSlot = main.v0.SuperSkillSlot(main.c0.superSkill_No[i])

            /// 시간형 스킬
            if ( main.v0.skillTime[i] > 0 ) {
                /// 분신파티 비포션
                if ( i == 0 && main.v0.curSkillNo == 1 ) {
                    // While the play time lasts the slot shows the remaining time; the extra 1000
                    // makes the display round up, so 0.4 s left still shows as 1 s.
                    if ( main.v0.skillTime[i] + main.c0.superSkill_PlayTime[i] > main.v0.flowTime ) {
                        if ( suskSlot != -1 ) main.setV.T_HTxtV(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot],
                            main.v0.ColorTxt(main.FU.TimeOutput(main.v0.skillTime[i] + main.c0.superSkill_PlayTime[i] - main.v0.flowTime + 1000, 2), main.v0.Str(R.string.t_green)))
                    }
                    else {
                        // A saved earlier start time is restored so the normal cooldown resumes
                        // from it after the party ends.
                        if ( main.v0.skillPreTime[i] != 0L) {
                            main.v0.skillTime[i] = main.v0.skillPreTime[i]
                            main.v0.skillPreTime[i] = 0
                        }
                        else {
                            // When portionOnOff is set the skill ends with no cooldown; otherwise
                            // the cooldown starts from now.
                            if ( main.v0.portionOnOff ) {
                                main.v0.skillTime[i] = 0
                                if ( suskSlot != -1 ) main.setV.T_HTxt(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot],"")
                            }
                            else {
                                main.v0.skillTime[i] = main.v0.flowTime
                            }
                        }
                        /// 진행형 스위치 삭제
                        main.v0.portionOnOff = false
                        main.v0.curSkillNo = 0
                    }
                }
                /// 쿨타임 판정
                else if ( main.v0.skillTime[i] + main.c0.superSkill_CoolTime[i] > main.v0.flowTime ) {
                    when(i) {
                        0 -> {
                            var sprTimer:Long = main.v0.skillTime[i] + main.c0.superSkill_CoolTime[i] - main.v0.flowTime + 1000
                            // When the remaining time is at least a full cooldown, which can
                            // happen only through the added 1000, it is drawn small in the other
                            // time format.
                            if ( suskSlot != -1 ) main.setV.T_HTxtV(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot],
                                ((if(main.v0.SuperiteCom() > 0) "-1${main.v0.SuperiteSymbol()}<br>" else "" ) + (if( sprTimer >= main.c0.superSkill_CoolTime[i] ) "<small>${main.FU.TimeOutput(sprTimer, 3)}</small>" else main.FU.TimeOutput(sprTimer, 2))))
                        }
                        1 -> {
                            var sprTimer:Long = main.v0.skillTime[i] + main.c0.superSkill_CoolTime[i] - main.v0.flowTime + 1000
                            if ( suskSlot != -1 ) main.setV.T_HTxtV(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot],
                                (if(main.v0.SuperiteCom() > 0) "-1${main.v0.SuperiteSymbol()}<br>" else "") + (if (sprTimer >= main.c0.superSkill_CoolTime[i]) "<small>${main.FU.TimeOutput(sprTimer, 3)}</small>" else main.FU.TimeOutput(sprTimer, 2) ))
                        }
                        2 -> {
                            MA.ShardTopUiSet()
                        }
                    }
                }
                /// 쿨타임 - 종료
                else {
                    main.v0.skillTime[i] = 0
                    when(i) {
                        0 -> { if ( suskSlot != -1 ) main.setV.T_HTxt(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot], "") }
                        1 -> { if ( suskSlot != -1 ) main.setV.T_HTxt(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot], "") }
                        // Skill 2 refills portion to 1 when its cooldown ends, and line 118
                        // restores it to 1 whenever the skill is idle.
                        2 -> { main.v0.portion = 1; MA.ShardTopUiSet() }
                    }
                }
            }
            ///  타이머 0 관련 처리
            else {
                // Negative times are reset to 0 and the slot text is cleared, so later checks see
                // only 0 or a real start time.
                if ( main.v0.skillTime[i] < 0 ) {
                    main.v0.skillTime[i] = 0
                    if ( i == 2 ) MA.ShardTopUiSet()
                    else if ( suskSlot != -1 ) main.setV.T_HTxt(main.VV.topUi_Txtv[main.c0.tu_SuperSlot0 + suskSlot], "")
                }
                if ( i == 2 ) {
                    if ( main.v0.portion == 0 ) { main.v0.portion = 1; MA.ShardTopUiSet() }
                }
            }
        }

        /// 드릴 분신
        if ( main.v0.drillBunshinDelay > 0 ) {
            // While the drill clone delay runs, the auto clone and battery timers below are
            // paused, since they sit in the else branch.
            --main.v0.drillBunshinDelay
            if ( main.v0.drillBunshinDelay == 0L ) {
                // The delay is rearmed only if DrillBunshinOn() allows it; otherwise this is the
                // last drill clone.
                if ( MA.DrillBunshinOn() ) main.v0.drillBunshinDelay = main.c0.drillBunshinCoolTime
                MA.PickaxeBunshin(false, 1f)
            }
        }

        /// 곡괭이 분신 - 종료
        else {
            if ( main.v0.autoBunshinTime > 0 ) {
                --main.v0.autoBunshinTime
                main.setV.B_Cur(main.VV.topUi_Bar[0], main.c0.autoBunshinMaxTime, main.v0.autoBunshinTime)
                if ( main.v0.autoBunshinDelay > 0 ) {
                    --main.v0.autoBunshinDelay
                    if ( main.v0.autoBunshinDelay == 0L ) {
                        main.v0.autoBunshinDelay = main.c0.autoBunshinCoolTime
                        if ( main.v0.bunshinUnlock ) {
                            MA.PickaxeBunshin(false, 1f)
                        }
                    }
                }
                // The overtime bar may only fall with the main timer, never rise above it.
                if ( main.v0.autoBunshinOverTime > main.v0.autoBunshinTime ) {
                    main.v0.autoBunshinOverTime = main.v0.autoBunshinTime
                    main.setV.B_Cur(main.VV.topUi_Bar[1], main.c0.autoBunshinMaxTime, main.v0.autoBunshinOverTime)
                }
                // When the auto timer runs out the clone is unlocked, the delay is rearmed and the
                // bottle icon is hidden, because bunshinUnlock has just been set to true.
                if ( main.v0.autoBunshinTime == 0 ) {
                    main.v0.autoBunshinDelay = main.c0.autoBunshinCoolTime
                    main.v0.bunshinUnlock = true
                    main.setV.I_BmpV(main.VV.topUi_Imgv[main.c0.tu_BunshinMp], R.drawable.s2_bunbar)
                    main.setV.Visible(main.VV.topUi_Imgv[main.c0.tu_AutoBottle], !main.v0.bunshinUnlock)
                }
            }

            /// 자동 건전지
            if ( main.v0.autoBattery ) {
                if ( main.v0.batteryBunshinDelay > 0 ) {
                    --main.v0.batteryBunshinDelay
                    if ( main.v0.batteryBunshinDelay == 0L ) {
                        main.v0.batteryBunshinDelay = main.c0.batteryBunshinCoolTime
                        // Battery clones use strength 0.5 against 1 for the other clones.
                        MA.PickaxeBunshin(false, 0.5f)
                    }
                }
            }
        }
    }

    fun Process_Craft() {
        if ( main.FU.CekCodeValue(main.v0.miniCode, main.c0.mn_Forge, main.c0.fg_Anvil, 2, main.SMF.fa_Ingot) ) {
            if ( main.v0.hammerTimer == 0 ) {
                var anvilValue = main.FU.GetCodeValue(main.SMF.ForgeInven_Anvil(), 1,2)
                // Each tick adds (2 + last digit of anvilValue * 0.2) * 1.48, so a last digit of 5
                // gives 3 * 1.48 = 4.44 per tick; values past 296 wrap to 0.
                main.SMF.hammerPower += (2 + anvilValue % 10 * 0.2f) * 1.48f

                // With craftListNo 0 the power is pinned at 74, the quarter point of the 0..296
                // cycle, so the marker stops moving.
                if ( main.SMF.craftListNo == 0 ) main.SMF.hammerPower = 74f
                else if ( main.SMF.hammerPower > 296 ) main.SMF.hammerPower = 0f

                // The marker bounces: hammerPower 0..148 maps forward and 148..296 maps back, so
                // 200 places it at 96 (+12 offset) and the sweep reverses at the midpoint.
                main.setV.X(main.VV.mini_View[main.SMF.mai_NextBtn], main.v0.R_X( (if (main.SMF.hammerPower > 148) 296 - main.SMF.hammerPower else main.SMF.hammerPower) + 12 ))
            }
        }

        /// 망치 추가요소(밀는 시간, 드는 시간)
        if ( main.v0.hammerTimer > 0 ) {
            // Positive hammerTimer counts down to HammerUp, negative counts up to HammerFinish;
            // the sign picks the phase and 0 means idle, which is also the only state in which the
            // power sweep above runs.
            main.v0.hammerTimer -= 20
            if ( main.v0.hammerTimer <= 0 ) {
                main.v0.hammerTimer = 0
                // The callback fires only if the forge anvil screen is still open when the timer
                // reaches zero; otherwise the phase ends silently.
                if ( main.v0.Mini(0) == main.c0.mn_Forge && main.v0.Mini(1) == main.c0.fg_Anvil ) {
                    main.SMF.HammerUp()
                }
            }
        }
        else if ( main.v0.hammerTimer < 0 ) {
            main.v0.hammerTimer += 20
            if ( main.v0.hammerTimer >= 0 ) {
                main.v0.hammerTimer = 0
                if ( main.v0.Mini(0) == main.c0.mn_Forge && main.v0.Mini(1) == main.c0.fg_Anvil ) {
                    main.SMF.HammerFinish()
                }
            }
        }
    }
}
