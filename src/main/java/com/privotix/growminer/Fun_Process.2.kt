package com.privotix.growminer

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.ads.AdView

// Per-frame routines of the game: in-app purchases, the banner height, coins,
// refining, clones, miners, the train, the block health bar and the pop-up.
class Fun_Process(private val MA: MainActivity) {

    fun Process_Iab() {
        // 보류중인 구매내역 처리
        if (v0.Resting()) {
            // Ownership flags are kept in sync both ways: a granted flag turns the feature on, and
            // a revoked one turns it off and restores the banner.
            if (v0.iabPurchased[fg.iabp_RemoveAds] && !v0.removeads) {
                sp.PopUpOpen(
                    cr.cashShopIconImg[fg.iabp_RemoveAds],
                    "+" + v0.Str(R.string.iabremoveads)
                )
                v0.removeads = true
                fg.BannerDestroy()
                if (fu.CekCodeValue(
                        v0.sceneCode,
                        c0.sc0_Game,
                        c0.sg1_Menu,
                        c0.sm2_Shop,
                        true
                    )
                ) {
                    sw.MenuUpdate()
                }
                v0.DataSave()

                setV.Visible(
                    vv.topUi_Imgv[c0.tu_NoAdsBtn],
                    !v0.removeads
                )
            } else if (!v0.iabPurchased[fg.iabp_RemoveAds] && v0.removeads) {
                v0.removeads = false
                fg.BannerInit(false)
                if (fu.CekCodeValue(
                        v0.sceneCode,
                        c0.sc0_Game,
                        c0.sg1_Menu,
                        c0.sm2_Shop,
                        true
                    )
                ) {
                    sw.MenuUpdate()
                }
                v0.DataSave()

                setV.Visible(
                    vv.topUi_Imgv[c0.tu_NoAdsBtn],
                    !v0.removeads
                )
            } else if (v0.iabPurchased[fg.iabp_AutoBattery] && !v0.autoBattery) {
                sp.PopUpOpen(
                    cr.cashShopIconImg[fg.iabp_AutoBattery],
                    "+" + v0.Str(R.string.iabautobattery)
                )
                v0.autoBattery = true
                if (fu.CekCodeValue(
                        v0.sceneCode,
                        c0.sc0_Game,
                        c0.sg1_Menu,
                        c0.sm2_Shop,
                        true
                    )
                ) {
                    sw.MenuUpdate()
                }
                v0.DataSave()
            } else if (!v0.iabPurchased[fg.iabp_AutoBattery] && v0.autoBattery) {
                v0.autoBattery = false
                if (fu.CekCodeValue(
                        v0.sceneCode,
                        c0.sc0_Game,
                        c0.sg1_Menu,
                        c0.sm2_Shop,
                        true
                    )
                ) {
                    sw.MenuUpdate()
                }
                v0.DataSave()
            } else if (v0.iabPurchased[fg.iabp_Superite]) {
                sp.PopUpOpen(
                    cr.cashShopIconImg[fg.iabp_Superite],
                    "+" + fu.MatOutput(
                        cr.cashShopItemNo[fg.iabp_Superite].toInt(),
                        cr.cashShopItemNum[fg.iabp_Superite].toInt(),
                        true
                    )
                )
                // The pop-up shows the same item number and count that MatTrade grants.
                MA.MatTrade(
                    cr.cashShopItemNo[fg.iabp_Superite],
                    cr.cashShopItemNum[fg.iabp_Superite],
                    true
                )
                // Consumable packs clear their purchase flag after the materials are granted, so
                // the same purchase is paid out only once.
                v0.iabPurchased.set(fg.iabp_Superite, false)
                v0.DataSave()
            } else if (v0.iabPurchased[fg.iabp_Coal]) {
                sp.PopUpOpen(
                    cr.cashShopIconImg[fg.iabp_Coal],
                    "+" + fu.MatOutput(
                        cr.cashShopItemNo[fg.iabp_Coal].toInt(),
                        cr.cashShopItemNum[fg.iabp_Coal].toInt(),
                        true
                    )
                )
                MA.MatTrade(
                    cr.cashShopItemNo[fg.iabp_Coal],
                    cr.cashShopItemNum[fg.iabp_Coal],
                    true
                )
                v0.iabPurchased.set(fg.iabp_Coal, false)
                v0.DataSave()
            } else if (v0.iabPurchased[fg.iabp_Wood]) {
                sp.PopUpOpen(
                    cr.cashShopIconImg[fg.iabp_Wood],
                    "+" + fu.MatOutput(
                        cr.cashShopItemNo[fg.iabp_Wood].toInt(),
                        cr.cashShopItemNum[fg.iabp_Wood].toInt(),
                        true
                    )
                )
                MA.MatTrade(
                    cr.cashShopItemNo[fg.iabp_Wood],
                    cr.cashShopItemNum[fg.iabp_Wood],
                    true
                )
                v0.iabPurchased.set(fg.iabp_Wood, false)
                v0.DataSave()
            }
        }
    }

    fun Process_Banner() {
        // 배너광고
        if (vv.adView != null) {
            // The banner height can change after layout, so the UI offset is recomputed whenever
            // the measured height differs from the stored one.
            if(vv.adView==null || v0.bannerHeight != vv.adView?.height) {
                v0.bannerHeight = vv.adView?.let { it.height!! }!!
                // Converts the banner height in pixels to layout units by dividing by ratioY
                // before ResolutionSet repositions the views.
                v0.topUiY = (v0.bannerHeight / v0.ratioY).toFloat()
                MA.ResolutionSet()
            }
        } else {
            // With no banner, the offset is reset only once, so ResolutionSet is not rerun every
            // frame.
            if (v0.bannerHeight != 0) {
                v0.bannerHeight = 0
                v0.topUiY = ((v0.bannerHeight / v0.ratioY).toFloat())
                MA.ResolutionSet()
            }
        }
    }

    fun Process_Coin() {
        // 코인
        for (i in v0.coinCodeY.indices) {
            // Each entry packs an image index (field 0) and a frame counter (field 1); a counter
            // of 0 means the coin is idle and is skipped.
            val imgIdx = fu.GetCodeValue(v0.coinCodeY[i]!!.toInt(), 0, true)
            var ctn = fu.GetCodeValue(v0.coinCodeY[i]!!.toInt(), 1, true)
            if (ctn > 0) {
                v0.coinCodeY.set(i, fu.SetCodeValue(imgIdx, ++ctn))
                // The coin lives 60 frames; at 60 the counter resets to 0 and the image is hidden,
                // which also frees the slot.
                if (fu.GetCodeValue(v0.coinCodeY[i]!!.toInt(), 1, true) >= 60) {
                    v0.coinCodeY.set(i, fu.SetCodeValue(imgIdx, 0))
                    setV.Visible(vv.coin_Imgv[imgIdx], false)
                }
                setV.Y(vv.coin_Imgv[imgIdx], v0.R_Y(v0.CoinViewYCom(i)))
            }
        }
    }

    fun Process_Refine() {
        // 가공
        for (i in 2 until cr.refiningGems) {
            if (v0.refiningTime[i] == 0L) {
                continue
            }
            // Refining finishes once flowTime reaches start time plus that gem's duration.
            if (v0.refiningTime[i]!! + c0.page3_RefiningTime[i] <= v0.flowTime) {
                MA.Refined(i)
            }
            if (fu.CekCodeValue(
                    v0.sceneCode,
                    c0.sc0_Game,
                    c0.sg1_Bottom,
                    c0.sb2_Mineral,
                    true
                )
            ) {
                // The bar and button are refreshed every frame only while the mineral tab is open.
                MA.RefineBarBtnSet(i)
            }
        }
    }

    fun Process_Bunshin() {
        // 분신 or 선빔
        for (i in 0 until c0.bunshinNum) {
            // coolTime counts frames down from bunshinSpeed; the hit lands at the midpoint and the
            // clone is cleared at 0.
            if (v0.bunshin[i]!!.coolTime > 0) {
                v0.bunshin[i]!!.coolTime--

                if (v0.bunshin[i]!!.coolTime <= 0) {
                    setV.Init(v0.bunshin[i]!!.bunshin_Imgv!!)
                    v0.bunshin[i]!!.no = 0
                    v0.bunshin[i]!!.tgtBlock = 0
                    v0.bunshin[i]!!.coolTime = 0
                } else if (v0.bunshin[i]!!.coolTime == c0.bunshinSpeed / 2) {
                    MA.BunshinHit(i)
                    setV.Alpha(v0.bunshin[i]!!.bunshin_Imgv!!, 0.5f)

                    // no -1 and -2 select the fire-pick and drill animations; other values index
                    // bunshinAniImg2.
                    if (v0.bunshin[i]!!.no == -1) {
                        aniV.AniInitStartV(
                            v0.bunshin[i]!!.bunshin_Imgv,
                            cr.firePickBunshinImg2,
                            0,
                            cr.firePickBunshinImg2.size,
                            30,
                            true
                        )
                    } else if (v0.bunshin[i]!!.no == -2) {
                        aniV.AniInitStartV(
                            v0.bunshin[i]!!.bunshin_Imgv,
                            cr.drillBunshinImg2,
                            0,
                            cr.drillBunshinImg2.size,
                            30,
                            true
                        )
                    } else {
                        aniV.AniInitStartV(
                            v0.bunshin[i]!!.bunshin_Imgv,
                            cr.bunshinAniImg2[v0.bunshin[i]!!.no],
                            0,
                            cr.bunshinAniImg2[v0.bunshin[i]!!.no].size,
                            30,
                            true
                        )
                    }
                }
            }
        }
    }

    fun Process_Train() {
        // 트레인
        if (v0.minecart[0]!!.level > 0) {
            if (v0.minecart[0]!!.act == 0) { // 대기
                MA.TrainAct0_Waiting()
            } else if (v0.minecart[0]!!.act == 1) { // 탐색
                MA.TrainAct1_Moving()
            }
        }
    }

    fun Process_Miner() {
        // 일꾼
        var forHeavyOwner = true
        for (i in 0 until cm.workerAllNum) {
            // Only level 2 miners are processed.
            if (v0.miner[i]!!.level == 2) {
                if (v0.miner[i]!!.idx == -1 && forHeavyOwner) {
                    MA.MinerLoad(i)
                    forHeavyOwner = false
                }

                if (v0.miner[i]!!.act == 0) {
                    // act 0 goes straight to moving, and preAct records the new state.
                    v0.miner[i]!!.act = 1
                    v0.miner[i]!!.preAct = v0.miner[i]!!.act
                } else if (v0.miner[i]!!.act == 1) { // 이동
                    MA.Act1_Moving(i)
                } else if (v0.miner[i]!!.act == 2) { // 채굴
                    MA.Act2_Mining(i)
                }

                // effTime counts down frames; the effect image is hidden when it reaches 0.
                if (v0.miner[i]!!.effTime > 0) {
                    v0.miner[i]!!.effTime--
                    if (v0.miner[i]!!.effTime == 0) {
                        setV.Visible(v0.miner[i]!!.effect_Imgv!!, false)
                    }
                }
            }
        }
        if (v0.minerLotsTime > 0) {
            // When the draw cooldown ends, the timer is cleared and the button text is reset.
            if (v0.minerLotsTime + c0.minerLots_CoolTime <= v0.flowTime) {
                v0.minerLotsTime = 0
                v0.BottomBtnTxtSet(c0.sb2_Miner)
            }
            // While the miner tab is open, the button text is refreshed every frame to show the
            // remaining cooldown.
            if (fu.CekCodeValue(
                    v0.sceneCode,
                    c0.sc0_Game,
                    c0.sg1_Bottom,
                    c0.sb2_Miner,
                    true
                )
            ) {
                setV.T_HTxtV(
                    vv.bottomMenuBtn_Txtv.get(
                        setV.IdxTxtv(
                            vv.game_Layout[c0.gl_BottomMenuItem],
                            vv.bottomMenuBtn_Txtv,
                            0
                        )
                    ),
                    sw.BottomMenuBtnTxtSet(c0.sb2_Miner, 0)
                )
            }
        }
    }

    /**
     * Eases the drawn health bar toward blockHp instead of jumping. Falling by 1/200 of max per
     * frame, e.g. max 1000 gives a step of 5, so a drop of 100 takes 20 frames; More keeps the
     * step at least 1 when max is under 200.
     */
    fun Process_Block() {
        // 블록HP
        if (v0.blockHp < v0.preBlockHp) {
            v0.preBlockHp -= fu.More(v0.blockMaxHp / 200, 1)
            // Clamp so the last step never draws the bar below the real health.
            if (v0.preBlockHp < v0.blockHp) {
                v0.preBlockHp = v0.blockHp
            }
            setV.B_Cur(vv.topUi_Bar[2]!!, v0.blockMaxHp, v0.preBlockHp)
        } else if (v0.blockHp == v0.blockMaxHp) {
            v0.preBlockHp -= fu.More(v0.blockMaxHp / 20, 1)
            if (v0.preBlockHp < 0) {
                v0.preBlockHp = 0
            }
            setV.B_Cur(vv.topUi_Bar[2]!!, v0.blockMaxHp, v0.preBlockHp)
        } else if (v0.blockHp > v0.preBlockHp) {
            v0.preBlockHp = v0.blockHp
            setV.B_Cur(vv.topUi_Bar[2]!!, v0.blockMaxHp, v0.preBlockHp)
        }
    }

    fun Process_PopUp() {
        // 팝업
        if (getV.Visible(vv.game_Layout[c0.gl_Popup]) &&
            getV.Alpah(vv.game_Layout[c0.gl_Popup]) == 1f
        ) {
            // Starts a 2-second fade only when the text is fully opaque, so the fade is not
            // restarted while one is already running.
            if (getV.Alpah(vv.popUp_Txtv[0]) == 1f) {
                aniV.FadeOutIn(vv.popUp_Txtv[0], 2000)
            }

            // 미너 뽑기
            if (v0.Pop(0) == c0.pop_MinerDraw) {
                // The draw card turns back by 1 degree per frame until its angle reaches 0.
                if (sp.cardAngle > 0) {
                    sp.cardAngle--
                    setV.Rotation(vv.popUpContent_Imgv[1]!!, sp.cardAngle)
                }
            }
        }
    }
}
