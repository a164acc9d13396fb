package com.privotix.growminer

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Per-tick furnace and claw logic for the forge mini-game. Nearly all state lives on
 * MainActivity's shared holders; MA is used only to play sounds.
 */
class Fun_Process(private val MA: MainActivity) {


    // Furnace
    fun Process_Furnace() {

        // Counts slots in the extinguish phase. Each empty slot adds 10 and each slot sitting at
        // ingot level 0 adds 1, so empties and waiting slots can later be separated by /10 and
        // %10.
        var totalTimer = 0

        // FirePower 값이 있는 경우
        if (MainActivity.v0.furFirePower > 0){
            // Fire phase. Each slot that holds a level-0 ingot still under the 999 cap gains one
            // second of smelt time per second.
            for (i in 0 until MainActivity.c0.furSlotMaxNum) {

                // 각각의 슬롯에 데이터가 있을 경우
                if (0 < MainActivity.v0.furSlot[i]) {

                    // Each slot packs three two-digit fields read by GetCodeValue: field 0 is the
                    // material, field 1 the ingot level and field 2 the smelt count. The claw code
                    // adds or subtracts multiples of 1000 to change field 1, so field 2 occupies
                    // the lowest digits.
                    val mat = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 0, 2)        // 광석 종류
                    val ingotLv = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 1, 2)    // 주괴 등급
                    val skillNum = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 2, 2)   // 제련 시간

                    // The skillNum < 999 guard stops the smelt counter before it can reach the
                    // ingot-level digits.
                    if (ingotLv == 0 && skillNum < 999) {

                        // 제련 시간이 소각 시간에 도달한 경우
                        val ingotBurn =
                            MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 2, 2) >=
                                    MainActivity.SMF.IngotBurnTime(i)

                        // 1초마다 1회 실행
                        MainActivity.v0.furSlot[i] += if(MainActivity.v0.secondTimer == 0) 1 else 0

                        // ingotBurn is read before this tick's increment, so the animation below
                        // starts on the tick the count first reaches IngotBurnTime(i).
                        if (!ingotBurn) {
                            // 주괴 소각 애니메이션
                            if (MainActivity.FU.GetCodeValue(
                                    MainActivity.v0.furSlot[i],
                                    2,
                                    2 // skillNum
                                ) >= MainActivity.SMF.IngotBurnTime(i) &&
                                MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
                                MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace
                            ) {
                                // This only runs while the Forge/Furnace screen is open. Off
                                // screen the counter still advances but nothing is drawn.
                                MainActivity.aniV.AniInitStartV(
                                    MainActivity.VV.mini_Imgv[i + MainActivity.SMF.mfi_Ingot] as ImageView,
                                    MainActivity.CR.matIngotBurnImg[mat], // 소각 주괴 눈금
                                    0,
                                    MainActivity.CR.matIngotBurnImg[mat].size,
                                    MainActivity.CR.matIngotDur,
                                    0
                                )
                            }
                        }
                    }
                }
            }
            // One unit of fire power is used per call, regardless of how many slots are smelting.
            MainActivity.v0.furFirePower -= 1

            // 불씨 없어질 시 1회
            if (MainActivity.v0.furFirePower <= 0) {
                // Clamped so the extinguish branch, which tests > 0, takes over on the next call.
                MainActivity.v0.furFirePower = 0

                // The furnace glow and fire images are hidden only when the furnace screen is
                // visible at the moment the fire runs out.
                if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
                    MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace
                ) {

                    // Hides the furnace light.
                    MainActivity.setV.Visible(
                        MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_FurLight],
                        false
                    )
                    // Hides the fire light.
                    MainActivity.setV.Visible(
                        MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_FireLight],
                        false
                    )
                }
            } else {
                // 불씨가 남아 있을 경우 소각 타이머 초기화
                MainActivity.v0.furSleepTimer = 0
            }
        }

        // FirePower 값이 없는 경우 1초마다 실행되는 소각 타이머 실행
        else {
            // 빈 슬롯은 10, 대기 중인 슬롯은 1씩 센다
            for (i in 0 until MainActivity.c0.furSlotMaxNum) {
                // 각각의 슬롯에 데이터가 있을 경우
                if (0 < MainActivity.v0.furSlot[i]) {

                    // Same field layout as in the fire phase.
                    val mat = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 0, 2)            // 광석 종류
                    val ingotLv = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 1, 2)        // 주괴 등급
                    val skillNum = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 2, 2)       // 제련 시간

                    // Only level-0 ingots cool down. Slots with a level are still being lifted or
                    // lowered and count toward neither empties nor waiting.
                    if (ingotLv == 0) {
                        // 제련 시간이 남아있는 경우
                        if (0 < skillNum) {
                            // 1초마다 1회실행
                            MainActivity.v0.furSlot[i] += if(MainActivity.v0.secondTimer == 0) -1 else 0

                            // 주괴 초기화 애니메이션
                            if (skillNum == MainActivity.SMF.IngotBurnTime(i) - 1) {
                                // The reset animation plays at IngotBurnTime-1, one step below the
                                // burn threshold, so it swaps the burnt look back to the normal
                                // ingot.
                                totalTimer += 1

                                if(MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
                                    MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace
                                ){
                                    // Restarts the normal ingot frames for this slot.
                                    MainActivity.aniV.AniInitStartV(
                                        MainActivity.VV.mini_Imgv[i + MainActivity.SMF.mfi_Ingot] as ImageView,
                                        MainActivity.CR.matIngotImg[mat],
                                        0,
                                        MainActivity.CR.matIngotImg[mat].size,
                                        MainActivity.CR.matIngotDur,
                                        0
                                    )
                                }

                            }
                        }

                        // 제련시간이 0이 된 경우
                        else {
                            // A level-0 slot whose smelt time is already 0 counts as waiting.
                            totalTimer += 1
                        }
                    }
                }

                // 데이터가 없는 경우
                else {
                    // Empty slots add 10 so that they stay distinguishable from waiting slots
                    // after the /10 and %10 split.
                    totalTimer += 10
                }
            }

            // 전부 빈 슬롯이면 0, 아니면 빈 슬롯 수와 대기 슬롯 수의 합
            if (totalTimer == 30) {
                // 30 means every slot is empty when there are three slots. In that case the count
                // is zeroed, so the sleep timer below cannot match and does not run.
                totalTimer = 0
            }
            else {
                // Example: one empty slot and two waiting slots give 10+1+1 = 12, and 12/10 +
                // 12%10 = 3, which equals furSlotMaxNum. Any slot still cooling leaves the sum
                // short of that.
                totalTimer = totalTimer / 10 + totalTimer % 10
            }

            // 모든 슬롯이 비었거나 대기 중인 상태로 60초가 지나면 처리
            if (totalTimer == MainActivity.c0.furSlotMaxNum && MainActivity.v0.secondTimer == 0 && MainActivity.v0.Mini(0)
                != MainActivity.c0.mn_Forge
            ) {
                // This counts only once per second and only while the forge screen is closed.
                // Opening the forge pauses it, and a fire-power tick resets it.
                MainActivity.v0.furSleepTimer += 1
                // After 60 such seconds, the furnace is shut down.
                if (60 <= MainActivity.v0.furSleepTimer) {
                    // Reset first so the extinguish does not repeat on the next tick.
                    MainActivity.v0.furSleepTimer = 0

                    // 불씨 잠금 및 주괴 소각 처리
                    MainActivity.SMF.FurnaceIngotExtinct()
                }
            }
        }


        // Claw work
        var motorTurn = 0
        // Horizontal movement takes priority. The claw only moves vertically while clawSpdX is 0.
        if (0 != MainActivity.SMF.clawSpdX) {
            // clawX is kept within 0..240, and the edge clamps set motorTurn to 0 so the swing
            // stops accelerating.
            MainActivity.v0.clawX += MainActivity.SMF.clawSpdX
            // motorTurn gives the direction used later to push the claw's swing angle: -1 for
            // left, 1 for right, 0 for none.
            motorTurn = if (MainActivity.v0.clawX < 0) {
                // Clamp to the left edge.
                MainActivity.v0.clawX = 0
                // No swing push at the left edge.
                0
            } else if (MainActivity.v0.clawX <= 240 ) {
                // The direction follows the sign of the speed.
                if(MainActivity.SMF.clawSpdX < 0) -1 else 1
            } else {
                // Clamp to the right edge.
                MainActivity.v0.clawX = 240
                // No swing push at the right edge.
                0
            }
        }

        // 수직 이동
        else {
            // clawSpdY works as a small state code. A value of 2 means rising toward the grab. The
            // value 104 is set at the top and then stepped down by 2 per tick on later tops. At 4
            // the claw switches to -2, which means descending.
            if (0 != MainActivity.SMF.clawSpdY) {
                // Climb or descend.
                MainActivity.SMF.clawY += MainActivity.SMF.clawSpdY

                // 최고 높이 도달 시
                if (MainActivity.SMF.clawY >= 160) {
                    // Clamp to the top.
                    MainActivity.SMF.clawY = 160
                    // A speed of 2 is the first arrival at the top.
                    if (2 == MainActivity.SMF.clawSpdY) {

                        // 꺾기
                        MainActivity.SMF.clawSpdY = 104

                        // 잠금함일경우
                        if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
                            MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace
                        ) {

                            // 잠금함 광석 위치에 따라서 애니메이션 변화
                            if (MainActivity.v0.clawX >= 24 && MainActivity.v0.clawX <= 36 &&
                                0 < MainActivity.v0.furSlot[0] ||
                                MainActivity.v0.clawX >= 114 && MainActivity.v0.clawX <= 126 &&
                                0 < MainActivity.v0.furSlot[1] ||
                                MainActivity.v0.clawX >= 204 && MainActivity.v0.clawX <= 216 &&
                                0 < MainActivity.v0.furSlot[2]
                            ) {

                                // 들 수 있는 광석이 놓여있는 경우(애니메이션 변경)
                                MainActivity.aniV.AniInitStartV(
                                    MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Claw] as ImageView,
                                    MainActivity.CR.clawCatchAni,
                                    0,
                                    MainActivity.CR.clawCatchAni.size,
                                    75,
                                    1
                                )
                            } else {

                                // 들 수 없을 경우
                                MainActivity.aniV.AniInitStartV(
                                    MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Claw] as ImageView,
                                    MainActivity.CR.clawAni,
                                    0,
                                    MainActivity.CR.clawAni.size,
                                    75,
                                    1
                                )
                            }
                            // The catch sound plays only on the furnace screen.
                            MA.SndPlay(MainActivity.CR.snd_Catch, 1f)
                        }
                    } else if (4 == MainActivity.SMF.clawSpdY) {
                        // Start descending at 2 units per tick.
                        MainActivity.SMF.clawSpdY = -2

                        // 주괴 위치 저장 및 숨기기
                        if (MainActivity.v0.clawX >= 24 && MainActivity.v0.clawX <= 36 &&
                            0 < MainActivity.v0.furSlot[0]
                        ) {
                            // The claw x-ranges 24..36, 114..126 and 204..216 are the grab windows
                            // over slots 0, 1 and 2. A slot is only picked if it is occupied. If
                            // none match, clawSlot keeps its value, which is -1 after the last
                            // drop.
                            MainActivity.SMF.clawSlot = 0
                        } else if (MainActivity.v0.clawX >= 114 && MainActivity.v0.clawX <= 126 &&
                            0 < MainActivity.v0.furSlot[1]
                        ) {
                            // Grab window over slot 1.
                            MainActivity.SMF.clawSlot = 1
                        } else if (MainActivity.v0.clawX >= 204 && MainActivity.v0.clawX <= 216 &&
                            0 < MainActivity.v0.furSlot[2]
                        ) {
                            // Grab window over slot 2.
                            MainActivity.SMF.clawSlot = 2
                        }

                        // 잠금함일 경우 숨기기 처리
                        if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge && MainActivity.v0.Mini(
                                1
                            ) == MainActivity.c0.fg_Furnace
                        ) {
                            // The clawSlot >= 0 check guards the array index when nothing was
                            // grabbed.
                            if (MainActivity.SMF.clawSlot >= 0 && 0 < MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot]) {

                                // ingot_Txtv_Launch(잠금함 주괴눈금) 0.5초동안 투명화
                                MainActivity.aniV.FadeOutZoomIn(
                                    MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_Ingot + 0 + MainActivity.SMF.clawSlot] as View,
                                    500
                                )
                            }
                            // 숯불 잠금 효과음
                            MA.SndPlay(MainActivity.CR.snd_ElevatorClose, 1f)
                        }
                    } else {
                        // Counts 104 down toward 4 by 2 per top arrival, delaying the descent.
                        MainActivity.SMF.clawSpdY = MainActivity.SMF.clawSpdY - 2
                    }
                }

                // 가장 밑에 도달했을 시
                else if (MainActivity.SMF.clawY <= 0) {
                    // Clamp to the bottom.
                    MainActivity.SMF.clawY = 0
                    // Vertical motion ends at the bottom.
                    MainActivity.SMF.clawSpdY = 0

                    // 주괴 위치가 저장되었을 경우(주괴를 잡은 경우)
                    if (MainActivity.SMF.clawSlot != -1) {

                        // The material is read before the slot is cleared below.
                        val matNum = MainActivity.FU.GetCodeValue(
                            MainActivity.v0.furSlot[MainActivity.SMF.clawSlot],
                            0, // mat
                            2
                        )

                        // 주 보관함에 넣는 경우
                        if (MainActivity.SMF.targetInvenFurnace == 0) {

                            // 모루가 주괴를 받을 준비가 된경우
                            if (MainActivity.v0.forgeInven == 0 || MainActivity.SMF.IngotFuseReady(
                                    MainActivity.v0.forgeInven
                                )
                            ) {
                                // 주괴가 소각되지 않은 경우
                                if (MainActivity.FU.GetCodeValue(
                                        MainActivity.v0.furSlot[MainActivity.SMF.clawSlot],
                                        2, // skillNum
                                        2
                                    ) >= MainActivity.SMF.IngotBurnTime(MainActivity.SMF.clawSlot)
                                ) {
                                    // The anvil inventory only takes the ingot if it was smelted
                                    // to at least IngotBurnTime. Otherwise the slot is left
                                    // untouched and only clawSlot is reset.
                                    if (MainActivity.v0.forgeInven == 0) {
                                        // Any deposit resets craftScore to 100.
                                        MainActivity.v0.craftScore = 100
                                        // An empty inventory takes the ingot as it is.
                                        MainActivity.v0.forgeInven =
                                            MainActivity.FU.SetCodeValue(
                                                matNum,
                                                MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot],
                                                1
                                            )
                                    }

                                    // 턴이 넘어가기 전에는 주괴가 융합된 상태이므로 턴이 넘어가야 제작레벨이 갱신된다.
                                    else if (MainActivity.SMF.IngotFuseReady(MainActivity.v0.forgeInven)) {
                                        // Ingot levels use the tens digit as the main level and
                                        // the units digit as a fraction. The two are fused digit
                                        // by digit, and each digit is capped at 9.
                                        val ivl = MainActivity.FU.GetCodeValue(
                                            MainActivity.v0.forgeInven,
                                            1, // ingotLv
                                            2
                                        )
                                        // 이미 융합된 주괴인 경우(아직 주괴 턴이 끝나지 않은 경우)
                                        if (0 < MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot]) {
                                            // 이전 주괴와 완성된 주괴 모두 재료 혼합
                                            if (0 < ivl) {
                                                // Example: furIngotLv 23 and ivl 41 give min(2+4, 9)
                                                // = 6 for the tens digit.
                                                val fusedIngotLv = MainActivity.FU.Less(
                                                    (MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] / 10 +
                                                            ivl / 10).toLong(),
                                                    9L
                                                ).toInt()
                                                // The same example gives min(3+1, 9) = 4 for the
                                                // units digit, so the fused level is 64.
                                                val fusedIngotLvDec = MainActivity.FU.Less(
                                                    (MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] % 10 +
                                                            ivl % 10).toLong(),
                                                    9L
                                                ).toInt()
                                                // Reset the score for the fused result.
                                                MainActivity.v0.craftScore = 100
                                                // Store the fused level with the claw's material.
                                                MainActivity.v0.forgeInven =
                                                    MainActivity.FU.SetCodeValue(
                                                        matNum,
                                                        10 * fusedIngotLv + fusedIngotLvDec,
                                                        1 // ingotLv
                                                    )
                                            }

                                            // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 그대로다
                                            else {
                                                // When the inventory level is 0, only the furnace
                                                // ingot's tens digit plus one is kept, capped at 9,
                                                // and its units digit is dropped. Example: 23
                                                // becomes 30.
                                                val ingotLeng = MainActivity.FU.Less(
                                                    (MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] / 10 +
                                                            1).toLong(),
                                                    9L
                                                ).toInt()
                                                // Reset the score.
                                                MainActivity.v0.craftScore = 100
                                                // Store the single-step result.
                                                MainActivity.v0.forgeInven =
                                                    MainActivity.FU.SetCodeValue(
                                                        matNum,
                                                        10 * ingotLeng,
                                                        1
                                                    )
                                            }
                                        }

                                        // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 덧셈이다
                                        else {

                                            // When the furnace ingot has level 0, the inventory's
                                            // tens digit is bumped by one, capped at 9. Example:
                                            // ivl 41 becomes 50.
                                            val ingotLeng = MainActivity.FU.Less(
                                                (ivl / 10 + 1).toLong(),
                                                9L
                                            ).toInt()
                                            // Reset the score.
                                            MainActivity.v0.craftScore = 100
                                            // Store the bumped level.
                                            MainActivity.v0.forgeInven =
                                                MainActivity.FU.SetCodeValue(
                                                    matNum,
                                                    10 * ingotLeng,
                                                    1
                                                )
                                        }
                                    }

                                    // 플레이어가 얻은 주괴를 모루에 넣음
                                    // 주괴의 상태값 초기화
                                    MainActivity.v0.furSlot[MainActivity.SMF.clawSlot] = 0
                                    // The slot and its stored level are cleared together, so the
                                    // checks elsewhere never see a stale level.
                                    MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] = 0
                                    // The same deposit is drawn differently on the furnace screen
                                    // and on the anvil screen. On any other screen only the data
                                    // changes.
                                    if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
                                        MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace
                                    ) {

                                        // FadeOutTransY
                                        MainActivity.aniV.FadeOutTransY(
                                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot] as View,
                                            500,
                                            MainActivity.getV.y(MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot] as View),
                                            MainActivity.getV.y(MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot] as View) - MainActivity.v0.R_Y(
                                                40f
                                            )  // height
                                        )

                                        // 보관함 그리기
                                        MainActivity.SMF.ForgeInvenIngotAniV(
                                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Inven] as ImageView,
                                            MainActivity.v0.forgeInven
                                        )

                                        // 보관함 주괴의 등급
                                        val invenIngotLv = MainActivity.FU.GetCodeValue(
                                            MainActivity.v0.forgeInven,
                                            1, // ingotLv
                                            2
                                        )

                                        // 보관함 주괴 눈금 출력
                                        MainActivity.setV.T_HTxt(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_Inven] as TextView,
                                            MainActivity.SMF.IngotLevelTxt(
                                                invenIngotLv
                                            )
                                        )
                                        // The level text is shown only for a positive level.
                                        MainActivity.setV.Visible(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_Inven],
                                            0 < invenIngotLv
                                        )
                                        // Deposit sound.
                                        MA.SndPlay(MainActivity.CR.snd_Hammer_Empty, 1f)
                                    } else if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge && MainActivity.v0.Mini(
                                            1
                                        ) == MainActivity.c0.fg_Anvil
                                    ) {
                                        // 보관함 쇠의 모습을 그린다.
                                        MainActivity.SMF.ForgeInvenIngotAniV(
                                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mai_Inven] as ImageView,
                                            MainActivity.v0.forgeInven
                                        )
                                        // 쇠의 눈금을 출력
                                        val invenIngotLv = MainActivity.FU.GetCodeValue(
                                            MainActivity.v0.forgeInven,
                                            1, // ingotLv
                                            2
                                        )
                                        // The anvil view adds the craft-alarm symbol to the level
                                        // text.
                                        MainActivity.setV.T_HTxt(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mai_Inven] as TextView,
                                            (MainActivity.SMF.IngotLevelTxt(invenIngotLv) +
                                                    MainActivity.SMF.CraftListAlarmSymbol(MainActivity.v0.forgeInven))
                                        )
                                        // Show the text only when the level is positive.
                                        MainActivity.setV.Visible(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mai_Inven],
                                            0 < invenIngotLv
                                        )
                                    }
                                }
                            }
                        }

                        // 보조 모룹 등록일 경우
                        else {
                            // 보조모룹이 주괴를 받을 준비가 된경우
                            if (MainActivity.v0.forgeSubInven == 0 || MainActivity.SMF.IngotFuseReady(
                                    MainActivity.v0.forgeSubInven
                                )
                            ) {
                                // 주괴가 소각되지 않은 경우
                                if (MainActivity.FU.GetCodeValue(
                                        MainActivity.v0.furSlot[MainActivity.SMF.clawSlot],
                                        2, // skillNum
                                        2
                                    ) >= MainActivity.SMF.IngotBurnTime(MainActivity.SMF.clawSlot)
                                ) {
                                    // The sub inventory mirrors the main inventory path but uses
                                    // forgeSubInven and craftSubScore.
                                    if (MainActivity.v0.forgeSubInven == 0) {
                                        // Reset the sub score.
                                        MainActivity.v0.craftSubScore = 100
                                        // Empty sub inventory takes the ingot as it is.
                                        MainActivity.v0.forgeSubInven =
                                            MainActivity.FU.SetCodeValue(
                                                matNum,
                                                MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot],
                                                1
                                            )
                                    }

                                    // 턴이 넘어가기 전에는 주괴가 융합된 상태이므로 턴이 넘어가야 제작레벨이 갱신된다.
                                    else if (MainActivity.SMF.IngotFuseReady(MainActivity.v0.forgeSubInven)) {
                                        // Same digit-wise fusion as the main inventory, with each
                                        // digit capped at 9.
                                        val ivl = MainActivity.FU.GetCodeValue(
                                            MainActivity.v0.forgeSubInven,
                                            1, // ingotLv
                                            2
                                        )
                                        // 이미 융합된 주괴인 경우(아직 주괴 턴이 끝나지 않은 경우)
                                        if (0 < MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot]) {
                                            // 이전 주괴와 완성된 주괴 모두 재료 혼합
                                            if (0 < ivl) {
                                                // Tens digit of the fused level.
                                                val fusedIngotLv = MainActivity.FU.Less(
                                                    (MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] / 10 +
                                                            ivl / 10).toLong(),
                                                    9L
                                                ).toInt()
                                                // Units digit of the fused level.
                                                val fusedIngotLvDec = MainActivity.FU.Less(
                                                    (MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] % 10 +
                                                            ivl % 10).toLong(),
                                                    9L
                                                ).toInt()
                                                // Reset the sub score.
                                                MainActivity.v0.craftSubScore = 100
                                                // Store the fused level.
                                                MainActivity.v0.forgeSubInven =
                                                    MainActivity.FU.SetCodeValue(
                                                        matNum,
                                                        10 * fusedIngotLv + fusedIngotLvDec,
                                                        1 // ingotLv
                                                    )
                                            }

                                            // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 그대로다
                                            else {
                                                // Tens digit plus one, units digit dropped.
                                                val ingotLeng = MainActivity.FU.Less(
                                                    (MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] / 10 +
                                                            1).toLong(),
                                                    9L
                                                ).toInt()
                                                // Reset the sub score.
                                                MainActivity.v0.craftSubScore = 100
                                                // Store the result.
                                                MainActivity.v0.forgeSubInven =
                                                    MainActivity.FU.SetCodeValue(
                                                        matNum,
                                                        10 * ingotLeng,
                                                        1 // ingotLv
                                                    )
                                            }
                                        }

                                        // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 덧셈이다
                                        else {
                                            // Inventory tens digit plus one.
                                            val ingotLeng = MainActivity.FU.Less(
                                                (ivl / 10 +
                                                        1).toLong(),
                                                9L
                                            ).toInt()
                                            // Reset the sub score.
                                            MainActivity.v0.craftSubScore = 100
                                            // Store the result.
                                            MainActivity.v0.forgeSubInven =
                                                MainActivity.FU.SetCodeValue(
                                                    matNum,
                                                    10 * ingotLeng,
                                                    1 // ingotLv
                                                )
                                        }
                                    }

                                    // 플레이어가 얻은 주괴를 모루에 넣음
                                    // 주괴의 상태값 초기화
                                    MainActivity.v0.furSlot[MainActivity.SMF.clawSlot] = 0
                                    // Clear the slot's stored level.
                                    MainActivity.v0.furIngotLv[MainActivity.SMF.clawSlot] = 0
                                    // The sub inventory uses the mft_/mai_ view indices.
                                    if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
                                        MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace
                                    ) {

                                        // FadeOutTransY
                                        MainActivity.aniV.FadeOutTransY(
                                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot] as View,
                                            500, // time
                                            MainActivity.getV.y(MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot] as View),
                                            MainActivity.getV.y(MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot] as View) - MainActivity.v0.R_Y(
                                                40f
                                            )  // height
                                        )

                                        // 보관함 그리기
                                        MainActivity.SMF.ForgeInvenIngotAniV(
                                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_InvenSub] as ImageView,
                                            MainActivity.v0.forgeSubInven
                                        )

                                        // 보관함 주괴의 등급
                                        val invenIngotLv = MainActivity.FU.GetCodeValue(
                                            MainActivity.v0.forgeSubInven,
                                            1, // ingotLv
                                            2
                                        )

                                        // 보관함 주괴 눈금 출력
                                        MainActivity.setV.T_HTxt(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mft_InvenSub] as TextView,
                                            MainActivity.SMF.IngotLevelTxt(invenIngotLv)
                                        )
                                        // Show the text only when the level is positive.
                                        MainActivity.setV.Visible(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mft_InvenSub],
                                            0 < invenIngotLv
                                        )
                                        // Deposit sound.
                                        MA.SndPlay(MainActivity.CR.snd_Hammer_Empty, 1f)
                                    } else if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge && MainActivity.v0.Mini(
                                            1
                                        ) == MainActivity.c0.fg_Anvil
                                    ) {
                                        // 보관함 쇠의 모습을 그린다.
                                        MainActivity.SMF.ForgeInvenIngotAniV(
                                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mai_InvenSub] as ImageView,
                                            MainActivity.v0.forgeSubInven
                                        )
                                        // 쇠의 눈금을 출력
                                        val invenIngotLv = MainActivity.FU.GetCodeValue(
                                            MainActivity.v0.forgeSubInven,
                                            1, // ingotLv
                                            2
                                        )
                                        // Level text with the alarm symbol.
                                        MainActivity.setV.T_HTxt(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mai_InvenSub] as TextView,
                                            (MainActivity.SMF.IngotLevelTxt(invenIngotLv) +
                                                    MainActivity.SMF.CraftListAlarmSymbol(
                                                        MainActivity.v0.forgeSubInven
                                                    ))
                                        )
                                        // Show the text only when the level is positive.
                                        MainActivity.setV.Visible(
                                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mai_InvenSub],
                                            0 < invenIngotLv
                                        )
                                    }
                                }
                            }
                        }

                        // 위치 초기화
                        MainActivity.SMF.clawSlot = -1
                    }

                    // 잠금함일 경우 모습초기화
                    if (MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge && MainActivity.v0.Mini(
                            1
                        ) == MainActivity.c0.fg_Furnace
                    ) {
                        // Restores the open-claw image after any drop or empty return.
                        MainActivity.setV.I_Bmp(
                            MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Claw] as ImageView,
                            R.drawable.s2_claw
                        )

                        // Refreshes the anvil button alarm from both inventories.
                        MainActivity.setV.T_HTxt(
                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_AnvilBtn] as TextView,
                            MainActivity.v0.Str(R.string.anvil) +
                                    MainActivity.SMF.CraftListAlarmSymbol(
                                        MainActivity.v0.forgeInven,
                                        MainActivity.v0.forgeSubInven
                                    )
                        )
                    }
                }

                // 주괴를 잡은 채 이동하는 경우
                else if (MainActivity.SMF.clawSpdY == -2 && MainActivity.SMF.clawSlot != -1) {
                    // While descending, clawSpdY is -2, so this adds 2000, which raises the
                    // ingot-level field by 2 per tick. This lifts the held ingot, and the slot
                    // check further down lowers it again once it is released.
                    MainActivity.v0.furSlot[MainActivity.SMF.clawSlot] -= MainActivity.SMF.clawSpdY * 1000
                }
            }
        }

        // Claw angle
        if (-1 == motorTurn) {
            // Left push accelerates the swing by -0.5 per tick, down to -4. FloatFloor then snaps
            // the result.
            MainActivity.SMF.clawAngleSpd = MainActivity.FU.FloatFloor(
                MainActivity.FU.More(
                    MainActivity.SMF.clawAngleSpd - 0.5f,
                    -4f
                )
            )
            // The swing limit follows the projected angle, capped at 8.
            MainActivity.SMF.clawMaxAngle = MainActivity.FU.Less(
                MainActivity.FU.Abs(
                    MainActivity.SMF.clawAngle + MainActivity.SMF.clawAngleSpd
                ), 8f
            )
        } else if (1 == motorTurn) {
            // Right push mirrors the left push, up to +4.
            MainActivity.SMF.clawAngleSpd = MainActivity.FU.FloatFloor(
                MainActivity.FU.Less(
                    MainActivity.SMF.clawAngleSpd + 0.5f,
                    4f
                )
            )
            // The same limit as the left push.
            MainActivity.SMF.clawMaxAngle = MainActivity.FU.Less(
                MainActivity.FU.Abs(
                    MainActivity.SMF.clawAngle + MainActivity.SMF.clawAngleSpd
                ), 8f
            )
        } else {
            // 관성에 의한 가속도 감적
            if (MainActivity.SMF.clawAngle < 0) {
                // With no push, a 0.1 pull toward zero makes the claw swing back.
                MainActivity.SMF.clawAngleSpd = MainActivity.FU.FloatFloor(
                    MainActivity.SMF.clawAngleSpd + 0.1f
                )
            } else if (MainActivity.SMF.clawAngle > 0) {
                // Pull toward zero from the positive side.
                MainActivity.SMF.clawAngleSpd = MainActivity.FU.FloatFloor(
                    MainActivity.SMF.clawAngleSpd - 0.1f
                )
            }
        }
        // Apply the angular speed.
        MainActivity.SMF.clawAngle = MainActivity.SMF.clawAngle + MainActivity.SMF.clawAngleSpd
        // At each extreme the swing stops and the limit shrinks by 1, so it dies out within 8
        // swings.
        if (0 < MainActivity.SMF.clawAngleSpd && MainActivity.SMF.clawAngle >= MainActivity.SMF.clawMaxAngle) {
            // Clamp to the limit.
            MainActivity.SMF.clawAngle = MainActivity.SMF.clawMaxAngle.toFloat()
            // Stop at the extreme.
            MainActivity.SMF.clawAngleSpd = 0f

            // 스톱과 동시에 MaxAngle을 줄인다.
            MainActivity.SMF.clawMaxAngle = MainActivity.FU.More(
                MainActivity.SMF.clawMaxAngle - 1f,
                0f
            )
        } else if (0 > MainActivity.SMF.clawAngleSpd && MainActivity.SMF.clawAngle <= -MainActivity.SMF.clawMaxAngle) {
            // Clamp to the negative limit.
            MainActivity.SMF.clawAngle = -MainActivity.SMF.clawMaxAngle.toFloat()
            // Stop at the extreme.
            MainActivity.SMF.clawAngleSpd = 0f

            // 스톱과 동시에 MaxAngle을 줄인다.
            MainActivity.SMF.clawMaxAngle = MainActivity.FU.More(
                MainActivity.SMF.clawMaxAngle - 1f,
                0f
            )
        } else if (0f == MainActivity.SMF.clawAngleSpd && 0f != MainActivity.SMF.clawAngle) {
            // The limit also shrinks while the claw is paused off-center.
            MainActivity.SMF.clawMaxAngle = MainActivity.FU.More(
                MainActivity.SMF.clawMaxAngle - 1f,
                0f
            )
        }

        // 잠금함에 놓인 광석 체크
        for (i in 0 until MainActivity.c0.furSlotMaxNum) {
            // Lowers raised ingots that the claw is not holding.
            val ingotLv = MainActivity.FU.GetCodeValue(MainActivity.v0.furSlot[i], 1, 2)
            // The held slot is skipped so that the lift and the drop do not fight each other.
            if (i != MainActivity.SMF.clawSlot &&  // 집게발에 없는 경우
                0 < MainActivity.v0.furSlot[i] &&  // 잠금함에 주괴가 있는 경우
                0 < ingotLv  // 주괴 등급이 0보다 큰 경우
            ) {
                // 주괴 등급 값을 한 번에 최대 12까지 차감한다.
                if (ingotLv < 12) MainActivity.v0.furSlot[i] -= ingotLv * 1000 else MainActivity.v0.furSlot[i] -= 12 * 1000
                // Once the level reaches 0, the ingot has landed and the landing effect plays on
                // the furnace screen.
                if (MainActivity.FU.GetCodeValue(
                        MainActivity.v0.furSlot[i],
                        1,
                        2 // ingotLv
                    ) == 0 && MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge && MainActivity.v0.Mini(
                        1
                    ) == MainActivity.c0.fg_Furnace
                ) {

                    // 주괴 등장 애니메이션
                    if (0 < MainActivity.v0.furIngotLv[i]) {
                        // Re-shows this slot's level text.
                        MainActivity.aniV.FadeInZoomIn(
                            MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_Ingot + i] as View,
                            500 // time
                        )
                    }
                    // Landing sound.
                    MA.SndPlay(MainActivity.CR.snd_Hammer_Empty, 1f)
                }
            }
        }

        // Furnace effect animation
        if(MainActivity.v0.Mini(0) == MainActivity.c0.mn_Forge &&
            MainActivity.v0.Mini(1) == MainActivity.c0.fg_Furnace)
        {
            // The glow flicker only restarts when the alpha is exactly 0.75, which is the start
            // value of the previous fade.
            if (MainActivity.getV.Alpah(MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_FurLight] as View
                ) == 0.75f) {
                // Fade the glow from 0.75 to 0.5.
                MainActivity.aniV.FadeOutIn(
                    MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_FurLight] as View,
                    1000, // time
                    0.75f, // from
                    0.5f // to
                )
            }

            // 집게 발 좌우 움직임
            MainActivity.setV.X(
                MainActivity.VV.mini_Layout[5] as View,
                MainActivity.v0.R_X(MainActivity.v0.clawX)
            )

            // 게이지 좌우 움직임
            MainActivity.setV.X(
                MainActivity.VV.mini_Layout[9] as View,
                MainActivity.v0.R_X(MainActivity.v0.clawX.toFloat() + 80)
            )

            // 집게 상하 움직임
            MainActivity.setV.Y(
                MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Claw] as View,
                MainActivity.v0.R_Y(MainActivity.SMF.clawY - 160f + 360)
            )
            // The claw layout rotates by the swing angle.
            MainActivity.setV.Rotation(
                MainActivity.VV.mini_Layout[5] as View,
                MainActivity.SMF.clawAngle
            )
            // 불씨 게이지 표시
            MainActivity.setV.B_MaxCur(
                MainActivity.VV.mini_Bar[0] as ProgressBar,
                MainActivity.SMF.firePowerMax,
                MainActivity.v0.furFirePower
            )
            // Place each occupied ingot view.
            for (i in 0 until MainActivity.c0.furSlotMaxNum) {
                // Only occupied slots are moved.
                if (0 < MainActivity.v0.furSlot[i]) {
                    // The ingot level is used as its lift height on screen.
                    val ingotLv = MainActivity.FU.GetCodeValue(
                        MainActivity.v0.furSlot[i],
                        1, // ingotLv
                        2
                    )

                    // 주괴 상하 움직임
                    MainActivity.setV.Y(
                        MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + i] as View,
                        MainActivity.v0.PadCom_Y() + MainActivity.v0.R_Y(
                            300f - ingotLv
                        )
                    )
                }
            }

            // lockerTouchCnt
            if (0 < MainActivity.SMF.destroyTimer) {
                // destroyTimer counts down per tick while the furnace screen is shown.
                MainActivity.SMF.destroyTimer -= 1
                // When it hits 0, the touched ingot view, if it is one of slots 0 to 2, is
                // returned.
                if (MainActivity.SMF.destroyTimer == 0) {
                    // The views are compared by identity.
                    if (MainActivity.VV.touchV === MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot]) {
                        // Return slot 0.
                        MainActivity.SMF.IngotReturn(0)
                        // Clear the touch before returning.
                        MainActivity.VV.touchV = null
                        // Returning ends this tick early, and nothing follows in the method.
                        return
                    } else if (MainActivity.VV.touchV === MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + 1]
                    ) {
                        // Return slot 1.
                        MainActivity.SMF.IngotReturn(1)
                        // Clear the touch.
                        MainActivity.VV.touchV = null
                        // End the tick.
                        return
                    } else if (MainActivity.VV.touchV === MainActivity.VV.mini_Imgv[MainActivity.SMF.mfi_Ingot + 2]
                    ) {
                        // Return slot 2.
                        MainActivity.SMF.IngotReturn(2)
                        // Clear the touch.
                        MainActivity.VV.touchV = null
                        // End the tick.
                        return
                    }
                }
            }
        }
    }
}
