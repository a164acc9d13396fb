package com.privotix.growminer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.privotix.growminer.MainActivity.Companion as main
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SM
import com.privotix.growminer.MainActivity.Companion.SMF
import com.privotix.growminer.MainActivity.Companion.SP
import com.privotix.growminer.MainActivity.Companion.SW
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import com.privotix.growminer.MainActivity.Companion.aniV
import com.privotix.growminer.MainActivity.Companion.c0
import com.privotix.growminer.MainActivity.Companion.cR
import com.privotix.growminer.MainActivity.Companion.cm
import com.privotix.growminer.MainActivity.Companion.cr
import com.privotix.growminer.MainActivity.Companion.fG
import com.privotix.growminer.MainActivity.Companion.fU
import com.privotix.growminer.MainActivity.Companion.fg
import com.privotix.growminer.MainActivity.Companion.fu
import com.privotix.growminer.MainActivity.Companion.getV
import com.privotix.growminer.MainActivity.Companion.sM
import com.privotix.growminer.MainActivity.Companion.sMF
import com.privotix.growminer.MainActivity.Companion.sP
import com.privotix.growminer.MainActivity.Companion.sW
import com.privotix.growminer.MainActivity.Companion.setV
import com.privotix.growminer.MainActivity.Companion.sp
import com.privotix.growminer.MainActivity.Companion.sw
import com.privotix.growminer.MainActivity.Companion.v0
import com.privotix.growminer.MainActivity.Companion.vV
import com.privotix.growminer.MainActivity.Companion.vv

class Fun_Process(activity: MainActivity) {
    private val MA: MainActivity = activity     //MainActivity 참조

    fun AppProcess() {
        if(V0.isActivityForeground()) {
            Process_TimeSkip()

            // Each call advances both timers by 20, so the caller must run this every 20 ms.
            V0.appTimer += 20
            V0.flowTime += 20

            run {
                if (V0.screenWidth != (VV.mainFL?.width ?: 0) || V0.screenHeight != (VV.mainFL?.height ?: 0)) {
                    // The banner reloads only when a known width changes, not on the first size
                    // reading when screenWidth is still 0.
                    if(V0.screenWidth != 0 && V0.screenWidth != (VV.mainFL?.width ?: 0))
                        FG.BannerReload()
                    MA.ResolutionInit()
                    MA.ResolutionSet()
                }
            }

            if(FU.CekCodeValue(V0.sceneCode, 0, 0, 0, 0)) {  //Intro 노출
                // The intro stays at least 5000 ms; the fade view check stops the title from
                // starting twice while fading.
                if(V0.appTimer > 5000 && !GetV.Visible(VV.fade_View)){
                    AniV.FadeIn(VV.fade_View, 500.toLong()) {
                        MA.SceneStart_Title()
                    }
                }
            }
            else if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Title, 0, 0, 0)){  //Title 노출
                if(GetV.ScaleX(VV.game_Layout[0]) == 1f) AniV.ZoomInOut(VV.game_Layout[0], 4000)
                if(GetV.Alpah(VV.game_Txtv[1]) == 1f) AniV.FadeOutIn(VV.game_Txtv[1], 1000)
                if(GetV.Alpah(VV.game_Txtv[2]) == 1f) AniV.FadeOutIn(VV.game_Txtv[2], 2000)
            }
            else if(V0.Scene(0) == C0.sc0_Game) {  //GAME 씬(Scene)

                Process_Iab(); Process_Banner(); Process_Coin()
                Process_Refine()

                Process_Bunshin()
                Process_Train()
                Process_Miner()
                Process_Block()

                Process_PopUp()
                Process_Message()
                Process_Skill()
                Process_Craft()
                Process_Talk()
                Process_Furnace()
                Process_Counter()
                Process_Office()
                Process_MiniGame()
                Process_TouchAndHold()

                Process_PerSecond()
                Process_BottomMenuItemLoad()
            }
        }
    }


    fun Process_TimeSkip(){
        if(V0.offlineTime > 0){

            // Gems from index 2 catch up one order per pass; an order finishes when its start time
            // plus the refining time is at or before flowTime, and the next one starts from that
            // finish time.
            for(i in 2 until CR.refiningGems) for(j in V0.gemOrderNum[i] downTo 1){
                if(V0.refiningTime[i] + C0.page3_RefiningTime[i] <= V0.flowTime){
                    V0.gemRefinedNum[i] ++
                    V0.gemOrderNum[i] --
                    if(V0.gemOrderNum[i] > 0) V0.refiningTime[i] += C0.page3_RefiningTime[i] else V0.refiningTime[i] = 0
                }
                if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                        C0.sg1_Bottom, C0.sb2_Mineral, true)){
                    MA.RefineBarBtnSet(i)
                    SetV.T_HTxt(VV.bottomMenu_Txtv[i-1], SW.BottomMenuItemTxtSet(C0.sb2_Mineral, i-1))
                }
            }

            for(i in 0 until CR.b4_ItemNum){
                if(V0.curMineNo == i){
                    // One save-tree unit per 2000 ms away, capped at mineSaveTreeMaxNum; e.g.
                    // 30000 ms adds 15.
                    V0.mineSaveTree += (V0.offlineTime/2000).toInt()
                    if(V0.mineSaveTree > C0.mineSaveTreeMaxNum) V0.mineSaveTree = C0.mineSaveTreeMaxNum

                    if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                            C0.sg1_Bottom, C0.sb2_Mine, true)){
                        SetV.B_Cur(VV.bottomMenu_Bar[i], C0.mineSaveTreeMaxNum, V0.mineSaveTree)
                    }

                    // The current mine only gets an offline payout after at least 600 seconds
                    // away, and only if nothing is stored yet, so an existing amount is never
                    // overwritten.
                    if(V0.offlineTime/1000 >= 600){
                        if(V0.mineSaveImport[i] == 0L){
                            // Payout is half the rate times the seconds away, capped by half the
                            // rate times page4_MaxSaveTime; e.g. rate 10, 1200 s, max 3600 gives
                            // min(6000, 18000) = 6000.
                            V0.mineSaveImport[i] = FU.Less((FU.RepeatRateCom(V0.mineBNum[i].toLong() / 10,
                                    C0.importIncreaseRate[i], V0.mineMinerNum[i]) * (V0.offlineTime/1000))/2,
                                FU.RepeatRateCom((V0.mineBNum[i] / 10).toLong(), C0.importIncreaseRate[i], V0.mineMinerNum[i]) * C0.page4_MaxSaveTime[i]/2)
                        }
                    }
                }
                else{
                    // Other mines accrue mineImport per second away, clamped to mineImport *
                    // page4_MaxSaveTime.
                    V0.mineSaveImport[i] = (V0.mineSaveImport[i] + V0.mineImport[i] * V0.offlineTime / 1000)
                    if(V0.mineSaveImport[i] > V0.mineImport[i] * C0.page4_MaxSaveTime[i])
                        V0.mineSaveImport[i] = V0.mineImport[i] * C0.page4_MaxSaveTime[i]

                    if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                            C0.sg1_Bottom, C0.sb2_Mine, true)){
                        SetV.B_Cur(VV.bottomMenu_Bar[i],
                            V0.mineImport[i] * C0.page4_MaxSaveTime[i], V0.mineSaveImport[i])
                    }
                }
            }

            if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                    C0.sg1_Bottom, C0.sb2_Mine, true)){
                SW.MineTabIncomeTxtSet()
            }
            // Cleared after the catch-up so the bulk offline credit runs once per offline period,
            // not on every tick.
            V0.offlineTime = 0
        }

        // Runs every tick: opens the offline reward menu from the plain game view while resting,
        // then pays out only once that menu is fully shown with no popup, mini game or touch in
        // progress.
        if(V0.mineSaveImport[V0.curMineNo] > 0){
            if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_None, 0, 0) && V0.Resting()){
                V0.offlineMoney = V0.mineSaveImport[V0.curMineNo]
                SW.MenuOpen(C0.sm2_OfflineReward)
            }
            else if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_OfflineReward, 0)){
                if(GetV.Alpah(VV.game_Layout[C0.gl_Menu]) == 1f && !GetV.Visible(VV.game_Layout[C0.gl_Popup])
                    && !GetV.Visible(VV.game_Layout[C0.gl_Mini]) && VV.touchV == null
                ){
                    MA.MoneyTrade(V0.offlineMoney)
                    // Zeroing the stored amount after paying stops the reward from being paid
                    // again on the next tick.
                    V0.mineSaveImport[V0.curMineNo] = 0
                    SP.PopUpOpen(FU.MatIconId(C0.ma_Money), "+${FU.MatOutput(C0.ma_Money, V0.offlineMoney, true)}")
                }
            }
        }
    }

    // Per-frame routines of the game: in-app purchases, the banner height, coins,
    // refining, clones, miners, the train, the block health bar and the pop-up.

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

    /**
     * Holds the activity only to play sounds; all the talk state lives in the shared MainActivity.SM
     * and SW objects.
     */

    // ---------- Function  ---------- //

    // Types the pending talk text out one step per call: '^' becomes a line break,
    // and a '<...>' tag is copied whole in a single step.
    fun Process_Talk() {
        val length = MainActivity.SM.talkMiniResultStr.length
        // Pending mini-game talk comes first: menu talk can only advance once talkMiniResultStr is
        // empty, so unfinished mini text holds up the menu text.
        if (length > 0) {
            if (MainActivity.V0.Mini(0) == MainActivity.C0.Mn_Forge) {
                // Typing advances only while the panel is visible and its alpha is exactly 1.0f,
                // so nothing is typed while it is fading in or out.
                if (MainActivity.V0.Mini(1) == MainActivity.C0.Fg_Anvil && MainActivity.GetV.Visible(
                        MainActivity.VV.Mini_Layout[6] as View) && MainActivity.GetV.Alpah(
                        MainActivity.VV.Mini_Layout[6] as View
                    ) == 1.0f
                ) {
                    // Once the whole text is typed, the source and index are reset but talkMiniStr
                    // is not, so the finished text stays on screen.
                    if (MainActivity.SM.talkMiniResultStr.length <= MainActivity.SM.talkMiniIdx) {
                        MainActivity.SM.talkMiniResultStr = ""
                        MainActivity.SM.talkMiniIdx = 0
                        return
                    }
                    if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '<') {
                        // This local counter starts equal to SM.talkMiniIdx and both go up
                        // together, so it only bounds the loop to the string length. If there is
                        // no closing '>', the rest of the string is copied in this one step.
                        var talkMiniIdx = MainActivity.SM.talkMiniIdx
                        val length1 = MainActivity.SM.talkMiniResultStr.length
                        while (talkMiniIdx < length1) {
                            val sm = MainActivity.SM
                            sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '^') "<br>" else MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString()
                            val talkMiniResultStr = MainActivity.SM.talkMiniResultStr
                            val sm1 = MainActivity.SM
                            val talkMiniIdx1 = sm1.talkMiniIdx
                            sm1.talkMiniIdx = talkMiniIdx1 + 1
                            // Checks the character just appended, so the '>' itself is included
                            // before stopping. For "<b>x", one call appends "<b>" and moves the
                            // index from 0 to 3.
                            if (talkMiniResultStr[talkMiniIdx1] == '>') {
                                break
                            }
                            talkMiniIdx++
                        }
                    } else {
                        val sm = MainActivity.SM
                        sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] != '^') MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString() else "<br>"
                        val sm1 = MainActivity.SM
                        sm1.talkMiniIdx = sm1.talkMiniIdx + 1
                    }
                    MainActivity.SetV.T_HTxtV(
                        MainActivity.VV.Mini_Txtv[MainActivity.SMF.Mai_Talk] as TextView,
                        MainActivity.SM.talkMiniStr
                    )
                    // A voice blip plays when the index lands on a multiple of 3, so about every
                    // third character. Because a tag step can jump past a multiple of 3, it may
                    // play no blip. The early return leads to the same result as falling through.
                    if (MainActivity.SM.talkMiniIdx % 3 == 0) {
                        MA.SndPlay(MainActivity.CR.snd_Voice, 1.0f)
                        return
                    }
                } else if (MainActivity.V0.Mini(1) == MainActivity.C0.Fg_Counter && MainActivity.GetV.Visible(
                        MainActivity.VV.Mini_Layout[2] as View) && MainActivity.GetV.Alpah(
                        MainActivity.VV.Mini_Layout[2] as View
                    ) == 1.0f
                ) {
                    // Same reset as the anvil branch. CounterTalkFinish runs once per text,
                    // because the next call sees an empty source and skips this branch.
                    if (MainActivity.SM.talkMiniResultStr.length <= MainActivity.SM.talkMiniIdx) {
                        MainActivity.SM.talkMiniResultStr = ""
                        MainActivity.SM.talkMiniIdx = 0
                        MainActivity.SMF.CounterTalkFinish()
                        return
                    }
                    if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '<') {
                        var talkMiniIdx = MainActivity.SM.talkMiniIdx
                        val length1 = MainActivity.SM.talkMiniResultStr.length
                        while (talkMiniIdx < length1) {
                            val sm = MainActivity.SM
                            sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '^') "<br>" else MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString()
                            val talkMiniResultStr = MainActivity.SM.talkMiniResultStr
                            val sm1 = MainActivity.SM
                            val talkMiniIdx1 = sm1.talkMiniIdx
                            sm1.talkMiniIdx = talkMiniIdx1 + 1
                            if (talkMiniResultStr[talkMiniIdx1] == '>') {
                                break
                            }
                            talkMiniIdx++
                        }
                    } else {
                        val sm = MainActivity.SM
                        sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] != '^') MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString() else "<br>"
                        val sm1 = MainActivity.SM
                        sm1.talkMiniIdx = sm1.talkMiniIdx + 1
                    }
                    MainActivity.SetV.T_HTxtV(
                        MainActivity.VV.Mini_Txtv[5] as TextView,
                        MainActivity.SM.talkMiniStr
                    )
                    // The counter talk alternates voices: snd_Voice when talkMiniTurn is 0,
                    // otherwise snd_Voice2.
                    if (MainActivity.SM.talkMiniIdx % 3 == 0) {
                        MA.SndPlay(
                            if (MainActivity.SM.talkMiniTurn == 0) MainActivity.CR.snd_Voice else MainActivity.CR.snd_Voice2,
                            1.0f
                        )
                        return
                    }
                } else if (MainActivity.V0.Mini(1) == MainActivity.C0.Fg_Furnace && MainActivity.GetV.Visible(
                        MainActivity.VV.Mini_Layout[2] as View)
                ) {
                    // Unlike the other branches, the furnace reset at the end also waits for alpha
                    // 1.0f. While the panel is only partly faded in, the finished text stays
                    // pending.
                    if (MainActivity.GetV.Alpah(
                            MainActivity.VV.Mini_Layout[2] as View
                        ) == 1.0f
                    ) {
                        if (MainActivity.SM.talkMiniResultStr.length > MainActivity.SM.talkMiniIdx) {
                            if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '<') {
                                var talkMiniIdx = MainActivity.SM.talkMiniIdx
                                val length1 = MainActivity.SM.talkMiniResultStr.length
                                while (talkMiniIdx < length1) {
                                    val sm = MainActivity.SM
                                    sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] == '^') "<br>" else MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString()
                                    val talkMiniResultStr = MainActivity.SM.talkMiniResultStr
                                    val sm1 = MainActivity.SM
                                    val talkMiniIdx1 = sm1.talkMiniIdx
                                    sm1.talkMiniIdx = talkMiniIdx1 + 1
                                    if (talkMiniResultStr[talkMiniIdx1] == '>') {
                                        break
                                    }
                                    talkMiniIdx++
                                }
                            } else {
                                val sm = MainActivity.SM
                                sm.talkMiniStr = sm.talkMiniStr + if (MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx] != '^') MainActivity.SM.talkMiniResultStr[MainActivity.SM.talkMiniIdx].toString() else "<br>"
                                val sm1 = MainActivity.SM
                                sm1.talkMiniIdx = sm1.talkMiniIdx + 1
                            }
                            MainActivity.SetV.T_HTxtV(
                                MainActivity.VV.Mini_Txtv[MainActivity.SMF.Mfi_TalkIcon] as TextView,
                                MainActivity.SM.talkMiniStr
                            )
                            if (MainActivity.SM.talkMiniIdx % 3 == 0) {
                                MA.SndPlay(MainActivity.CR.snd_Voice, 1.0f)
                                return
                            }
                            return
                        }
                        // Reached only after the last character has been typed, so the next call
                        // falls through to the menu talk check.
                        MainActivity.SM.talkMiniResultStr = ""
                        MainActivity.SM.talkMiniIdx = 0
                    }
                }
            }
        } else if (MainActivity.SW.talkMenuResultStr.length > 0 && MainActivity.V0.Scene(0) == MainActivity.C0.Sc0_Game
            && MainActivity.V0.Scene(1) == MainActivity.C0.Sg1_Menu && (MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_LogDropGameOver
                    || MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_DiaDropGameOver || MainActivity.V0.Scene(
                2
            ) == MainActivity.C0.Sm2_SniperGameOver || MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_SuperRockGameOver
                    || MainActivity.V0.Scene(2) == MainActivity.C0.Sm2_RailGameOver)
        ) {
            // Menu talk has no tag handling: a '<' here is copied one character per call like any
            // other character. Only '^' is converted, into "<br>".
            if (MainActivity.SW.talkMenuResultStr.length > MainActivity.SW.talkMenuIdx) {
                val sw = MainActivity.SW
                sw.talkMenuStr = sw.talkMenuStr + if (MainActivity.SW.talkMenuResultStr[MainActivity.SW.talkMenuIdx] != '^') MainActivity.SW.talkMenuResultStr[MainActivity.SW.talkMenuIdx].toString() else "<br>"
                val sw1 = MainActivity.SW
                sw1.talkMenuIdx = sw1.talkMenuIdx + 1
                MainActivity.SetV.T_HTxtV(
                    MainActivity.VV.MenuContent_Txtv[1] as TextView,
                    MainActivity.SW.talkMenuStr
                )
                if (MainActivity.SW.talkMenuIdx % 3 == 0) {
                    MA.SndPlay(MainActivity.CR.snd_Voice, 1.0f)
                    return
                }
            } else {
                // Clears the source and index but leaves talkMenuStr, so the full message stays on
                // the game-over screen.
                MainActivity.SW.talkMenuResultStr = ""
                MainActivity.SW.talkMenuIdx = 0
            }
        }
    }

    // EOF

    /**
     * Per-tick furnace and claw logic for the forge mini-game. Nearly all state lives on
     * MainActivity's shared holders; MA is used only to play sounds.
     */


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
                                        // The emptied slot shows no level (FadeOutZoomIn put the label's alpha back).
                                        MainActivity.setV.Visible(MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot], false)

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
                                        // The emptied slot shows no level (FadeOutZoomIn put the label's alpha back).
                                        MainActivity.setV.Visible(MainActivity.VV.mini_Txtv[MainActivity.SMF.mfi_Ingot + MainActivity.SMF.clawSlot], false)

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

    //시퀀스 프로그램

    fun Process_Counter() {
        if (v0.forgeShopOnOff) {
            if (v0.counterFever > 0) {
                v0.counterFever--
                if (v0.counterFever <= 0) v0.counterFever = -(SMF.counterFeverCoolTime + 3)
                if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                    SMF.CounterFeverBtnTxt()
                    SMF.CounterFeverTimeTxt()
                } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Anvil) SMF.AnvilFeverTimeTxt()
                else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Furnace) SMF.FurnaceFeverTimeTxt()
            } else if (v0.counterFever < -3) {
                v0.counterFever++
                if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) SMF.CounterFeverBtnTxt()
            }
            // Left customer states: 0 waiting to come, 1 walking in, 2 ordering, 3 walking out, 4
            // leaving after a trade.
            if (v0.customerStat == 0) {
                val watching = FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)
                // During fever the whole remaining timer is taken off, so the next customer comes
                // on this tick, unless the counter is on screen and the order bubble mini_Imgv[7]
                // is showing.
                v0.customerTimer -= if (v0.counterFever > 0 && (watching && !GetV.Visible(VV.mini_Imgv[7]) || !watching)) v0.customerTimer else 1
                if (v0.customerTimer <= 0) {
                    v0.customerTimer = 0
                    v0.customerStat = 1
                    SMF.CounterStep01(true)
                }
            } else if (v0.customerStat == 1) {
                // At 120 per tick the walk from 0 to 6000 takes 50 ticks, and walking out at line
                // 64 takes the same.
                v0.customerX += 120
                if (v0.customerX >= 6000) {
                    v0.customerX = 6000
                    v0.customerStat = 2
                    SMF.CounterStep02(true)
                }
            } else if (v0.customerStat == 2) {
                // Every tick in state 2 counts down, whatever screen is open; only the text and
                // bar updates depend on the current screen.
                v0.customerTimer--
                if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                    SetV.T_HTxtV(VV.mini_Txtv[7], SMF.OrderContent(true))
                    // The bar shows elapsed waiting time, customer_WaitTime minus what is left.
                    SetV.B_Cur(VV.mini_Bar[0], C0.customer_WaitTime, C0.customer_WaitTime - v0.customerTimer)
                    SMF.CounterTrade(true)
                } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Anvil && v0.customerAccept) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mai_OrderLeft], SMF.OrderContent(true))
                } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Furnace && v0.customerAccept) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mft_OrderLeft], SMF.OrderContent(true))
                }
                // When patience runs out the order is dropped and the customer walks out with no
                // trade.
                if (v0.customerTimer <= 0) {
                    v0.customerTimer = 0
                    v0.customerStat = 3
                    v0.customerAccept = false
                    SMF.CounterStep03(true)
                }
            } else if (v0.customerStat == 3) {
                v0.customerX -= 120
                if (v0.customerX <= 0) {
                    v0.customerX = 0
                    v0.customerStat = 0
                    SMF.CounterStep04(true)
                }
            } else if (v0.customerStat == 4) {
                // State 4 counts down and fires two fixed points on the way: the farewell talk at
                // 100 and the second fade at 50, then it walks out at 0.
                v0.customerTimer--
                if (v0.customerTimer == 100L) {
                    if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                        AniV.FadeOutTransY(VV.mini_Imgv[12], 500, GetV.y(VV.mini_Imgv[12]), GetV.y(VV.mini_Imgv[12]) - v0.R_Y(40F))
                        SM.MiniTalk(v0.Str(CR.customerEndTalk[SMF.ratingTalk][FU.RandomCom(0, CR.customerEndTalk[SMF.ratingTalk].size)]), CR.customerIconImg[v0.customerNo], 1)
                    }
                } else if (v0.customerTimer == 50L) {
                    if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && GetV.Visible(VV.mini_Imgv[15])) {
                        AniV.FadeOutTransY(VV.mini_Imgv[15], 500, GetV.y(VV.mini_Imgv[15]), GetV.y(VV.mini_Imgv[15]) + v0.R_Y(40F))
                    }
                } else if (v0.customerTimer <= 0) {
                    v0.customerTimer = 0
                    v0.customerStat = 3
                    v0.customerAccept = false
                    SMF.CounterStep03(true)
                }
            }
            // The right counter works only after main mission 3 is cleared; it mirrors the left
            // one with its own views (8, 13, 16, bar 1) and talk slot 3.
            if (v0.mainMissionClear[3]) {
                if (v0.customerStat_Right == 0) {
                    val watching = FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)
                    v0.customerTimer_Right -= if (v0.counterFever > 0 && (watching && !GetV.Visible(VV.mini_Imgv[8]) || !watching)) v0.customerTimer_Right else 1
                    if (v0.customerTimer_Right <= 0) {
                        v0.customerTimer_Right = 0
                        v0.customerStat_Right = 1
                        SMF.CounterStep01(false)
                    }
                } else if (v0.customerStat_Right == 1) {
                    v0.customerX_Right += 120
                    if (v0.customerX_Right >= 6000) {
                        v0.customerX_Right = 6000
                        v0.customerStat_Right = 2
                        SMF.CounterStep02(false)
                    }
                } else if (v0.customerStat_Right == 2) {
                    v0.customerTimer_Right--
                    if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                        SetV.T_HTxtV(VV.mini_Txtv[8], SMF.OrderContent(false))
                        SetV.B_Cur(VV.mini_Bar[1], C0.customer_WaitTime, C0.customer_WaitTime - v0.customerTimer_Right)
                        SMF.CounterTrade(false)
                    } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Anvil && v0.customerAccept_Right) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mai_OrderRight], SMF.OrderContent(false))
                    } else if (v0.Mini(0) == C0.mn_Forge && v0.Mini(1) == C0.fg_Furnace && v0.customerAccept_Right) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mft_OrderRight], SMF.OrderContent(false))
                    }
                    if (v0.customerTimer_Right <= 0) {
                        v0.customerTimer_Right = 0
                        v0.customerStat_Right = 3
                        v0.customerAccept_Right = false
                        // Leaving the right counter also steps orderGuide back from 2 to 1.
                        if (SMF.orderGuide == 2) SMF.orderGuide = 1
                        SMF.CounterStep03(false)
                    }
                } else if (v0.customerStat_Right == 3) {
                    v0.customerX_Right -= 120
                    if (v0.customerX_Right <= 0) {
                        v0.customerX_Right = 0
                        v0.customerStat_Right = 0
                        SMF.CounterStep04(false)
                    }
                } else if (v0.customerStat_Right == 4) {
                    v0.customerTimer_Right--
                    if (v0.customerTimer_Right == 100L) {
                        if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                            AniV.FadeOutTransY(VV.mini_Imgv[13], 500, GetV.y(VV.mini_Imgv[13]), GetV.y(VV.mini_Imgv[13]) - v0.R_Y(40F))
                            SM.MiniTalk(v0.Str(CR.customerEndTalk[SMF.ratingTalk_Right][FU.RandomCom(0, CR.customerEndTalk[SMF.ratingTalk_Right].size)]), CR.customerIconImg[v0.customerNo_Right], 3)
                        }
                    } else if (v0.customerTimer_Right == 50L) {
                        if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && GetV.Visible(VV.mini_Imgv[16])) {
                            AniV.FadeOutTransY(VV.mini_Imgv[16], 500, GetV.y(VV.mini_Imgv[16]), GetV.y(VV.mini_Imgv[16]) + v0.R_Y(40F))
                        }
                    } else if (v0.customerTimer_Right <= 0) {
                        v0.customerTimer_Right = 0
                        v0.customerStat_Right = 3
                        v0.customerAccept_Right = false
                        if (SMF.orderGuide == 2) SMF.orderGuide = 1
                        SMF.CounterStep03(false)
                    }
                }
            }
            // With both counters empty the mini_Txtv[17] hint blinks; it starts a new fade only
            // when fully opaque, so running fades are not restarted.
            if (v0.customerStat == 0 && v0.customerStat_Right == 0 && FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                if (GetV.Alpah(VV.mini_Txtv[17]) == 1F) AniV.FadeOutIn(VV.mini_Txtv[17], 2000)
            }
        } else {
            // When the shop is off the same hint blinks on its own.
            if (FU.CekCodeValue(v0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                if (GetV.Alpah(VV.mini_Txtv[17]) == 1F) AniV.FadeOutIn(VV.mini_Txtv[17], 2000)
            }
        }
    }

    fun Process_Office() {
        if (v0.Mini(0) == C0.mn_Office) {
            if (v0.officeSleepTimer > 0) {
                if (SM.OfficeIncomeReady(v0.Mini(1))) {
                    // FU.Less caps the count at incomeGetMaxTime, so the income is taken on the
                    // one tick it reaches the cap.
                    v0.incomeGetTimer = FU.Less(++v0.incomeGetTimer, C0.incomeGetMaxTime)
                    SetV.B_Cur(VV.mini_Bar[0], C0.incomeGetMaxTime, v0.incomeGetTimer)
                    SetV.Visible(VV.mini_Layout[1], true)
                    val getting: String = v0.Str(R.string.en__getting)
                    // officeScreenTxtIdx moves 0.2 a tick, so each letter stays yellow for 5
                    // ticks; it wraps at the end of the word.
                    if (v0.officeScreenTxtIdx >= getting.length) v0.officeScreenTxtIdx = 0F
                    var gettingString = ""
                    // Only the letter at the whole part of the index is coloured, e.g. index 2.6
                    // colours the third letter.
                    for (i in getting.indices) gettingString += if (i == v0.officeScreenTxtIdx.toInt()) v0.ColorTxt(getting[i].toString(), v0.Str(R.string.t_yellow)) else getting[i]
                    SetV.T_HTxtV(VV.mini_Txtv[3], gettingString)
                    v0.officeScreenTxtIdx += 0.2F
                    if (v0.incomeGetTimer == C0.incomeGetMaxTime) SM.OfficeIncomeGet(v0.Mini(1))
                    v0.themeCnt = 0
                }
                // Sleep counts down by 20 a tick whether or not income is ready, and falls asleep
                // once it reaches zero or below.
                v0.officeSleepTimer -= 20
                if (v0.officeSleepTimer <= 0) {
                    SM.OfficeNickSleep()
                }
            }
        }
    }

    // Per-frame handling of the mini-game modes: reads the current game state and updates the views
    // and the game scene accordingly.

    fun Process_MiniGame() {
        //Log Drop
        if(v0.Mini(0)== c0.mn_LogDrop){
            val miniTimer3L = 1500L

            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[4])==1f){aniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(v0.Mini(1)==1){
                if(v0.skillDropMove>0){
                    for(i in 0..6){
                        v0.skillDropCode[i]+=100
                        // Each target's height comes from a field of its drop code, scaled by 20
                        // and offset by -140. A field value of 7 puts it at 0, a value of 0 puts
                        // it at -140. Adding 100 each frame moves that field. How many frames this
                        // runs is set by skillDropMove.
                        setV.Y(VV.mini_Imgv[c0.mdi_Target+i],v0.PadCom_Y()+v0.R_Y(-140f+FU.GetCodeValue(v0.skillDropCode[i],2,3)*20))}
                    v0.skillDropMove--
                }

                //Stamina
                v0.skillDropStamina-=v0.skillDropSpeed
                // Stamina is clamped at zero before game over, so the bar never shows a negative
                // value.
                if(v0.skillDropStamina<=0){v0.skillDropStamina=0
                    SM.LogDropGameOver()}

                //Progress
                setV.B_Cur(VV.mini_Bar[0],c0.skillMaxStamina,v0.skillDropStamina)
                // The progress bar shows the timer before it is incremented. The reset below
                // happens only after the timer passes 1500, so the bar can show the full value for
                // one frame before it wraps.
                setV.B_Cur(VV.mini_Bar[1],miniTimer3L,v0.skillChaosTimer++)
                if(v0.skillChaosTimer>miniTimer3L){
                    v0.skillChaosTimer=0
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode+=2
                    // Mini(2) changes only when miniCode reaches the next step, so adding 2 per
                    // frame makes this ending animation last a fixed number of frames before the
                    // game-over menu opens. This holds only if Mini reads digits of miniCode,
                    // which the surrounding code implies.
                    if(v0.Mini(2)==1){
                        // Resets the sub-steps to the score phase of the same game, so the next
                        // frame goes to the score branch and not back into this block.
                        v0.miniCode=FU.SetCodeValue(c0.mn_LogDrop,2,1,0)
                        SW.MenuOpen(c0.sm2_LogDropGameOver)
                        // The clear sound plays only when this run set a new best: the combo is
                        // above zero and equal to the stored practice best. A run of zero combo
                        // always gets the game-over sound, even if the best is also zero.
                        MA.SndPlay(if(v0.skillDropCombo>0&&v0.practiceBestCombo==v0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    // The displayed score counts up toward the real combo by about one fortieth
                    // per frame, at least 1. For a combo of 200 it adds 5 a frame and reaches the
                    // total in 40 frames. For a combo of 30 it adds 1 a frame.
                    if(v0.skillDropCombo>v0.skillDisplayScore){
                        v0.skillDisplayScore+=FU.More(v0.skillDropCombo.toLong()/40,1).toInt()
                        // The step can overshoot, so it is clamped to the real combo. Once they
                        // are equal, the outer check stops further updates.
                        if(v0.skillDisplayScore>v0.skillDropCombo){v0.skillDisplayScore=v0.skillDropCombo}
                        // The label is written only while the matching game-over menu is the
                        // current scene. This keeps the count from drawing into another menu that
                        // uses the same text view.
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_LogDropGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+v0.skillDisplayScore+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

        //Diamond Drop
        else if(v0.Mini(0)== c0.mn_DiaDrop){

            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[3])==1f){aniV.FadeOutIn(VV.mini_Txtv[3],2000)}
            }

            //Game
            else if(v0.Mini(1)==1){
                if(v0.skillDropMove>0){
                    for(i in 0..6){
                        v0.skillDropCode[i]+=100
                        setV.Y(VV.mini_Imgv[c0.mdi_Target+i],v0.PadCom_Y()+v0.R_Y(-140f+FU.GetCodeValue(v0.skillDropCode[i],2,3)*20))
                    }
                    v0.skillDropMove--
                }

                //Timer
                setV.T_HTxtV(VV.mini_Txtv[1],v0.DiaDropTime(++v0.skillDropTimer))

                //Stamina
                v0.skillDropStamina-=v0.skillDropSpeed
                if(v0.skillDropStamina<=0){v0.skillDropStamina=0
                    SM.DiaDropGameOver()}
                setV.B_Cur(VV.mini_Bar[0],c0.skillMaxStamina,v0.skillDropStamina)

                //Progress
                setV.B_Cur(VV.mini_Bar[1],c0.chaosMaxTime,v0.skillChaosTimer++)
                if(v0.skillChaosTimer>c0.chaosMaxTime) {
                    v0.skillChaosTimer=0
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode+=2
                    if(v0.Mini(2)==1){
                        v0.miniCode=FU.SetCodeValue(c0.mn_DiaDrop,2,1,0)
                        SW.MenuOpen(c0.sm2_DiaDropGameOver)
                        // The clear sound here depends only on reaching a combo of exactly 200.
                        // Any other value, including more than 200, gets the game-over sound.
                        MA.SndPlay(if(v0.skillDropCombo==200){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    // For this mode the score counts up the elapsed timer, not the combo, in steps
                    // of 40 frames, clamped to the timer. It is shown as a time only on a full
                    // clear, otherwise as "X".
                    if(v0.skillDropTimer>v0.skillDisplayScore){
                        v0.skillDisplayScore+=40
                        if(v0.skillDisplayScore>v0.skillDropTimer){v0.skillDisplayScore=v0.skillDropTimer.toInt()}
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_DiaDropGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+(if(v0.skillDropCombo==200){v0.DiaDropTime(v0.skillDisplayScore)}else{"X"})+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}


        //sniper
        else if(v0.Mini(0)== c0.mn_Sniper){
            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[4])==1f){aniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(v0.Mini(1)==1) {
                //Stone Slide
                if(getV.Visible(VV.mini_Layout[1])) {
                    v0.skillSniperX += v0.skillSniperSpd
                    // The stone slides right and stops at 220. The equality check below works
                    // because the value is set to exactly 220, not just passed over.
                    if (v0.skillSniperX > 220f) {
                        v0.skillSniperX = 220f
                    }
                    setV.X(
                        VV.mini_Imgv[SM.msi_Stone], v0
                            .R_X(v0.skillSniperX)
                    )
                    if (v0.skillSniperX == 220f) {
                        // Reaching the end of the slide fires a shot automatically with both flags
                        // false.
                        SM.SninperShot(false,false)
                    }
                }
                //Shot Action
                else{
                    //Shot
                    if(v0.Mini(3)==20){
                        SM.SniperBoltAction()
                    }

                    //Bolt
                    else if(v0.Mini(3)==40) {
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msi_Bullet],CR.bulletDrop,0,CR.bulletDrop.size,50,1)
                        MA.SndPlay(CR.snd_Bolt,1f)
                    }

                    //Bolt 2
                    else if(v0.Mini(3)==60) {
                        SM.SniperBoltAction2()
                    }

                    //Counting
                    v0.miniCode++
                    if(v0.Mini(2)==1) {
                        // SniperZoom runs when the counting spills over into the next Mini(2)
                        // step.
                        SM.SniperZoom()
                    }
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode+=2
                    if(v0.Mini(2)==1){
                        v0.miniCode=FU.SetCodeValue(c0.mn_Sniper,2,1,0)
                        SW.MenuOpen(c0.sm2_SniperGameOver)
                        MA.SndPlay(if(v0.skillDropCombo>0&&v0.sniperBest==v0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    if(v0.skillDropCombo>v0.skillDisplayScore){
                        v0.skillDisplayScore+=FU.More(v0.skillDropCombo.toLong()/40,1).toInt()
                        if(v0.skillDisplayScore>v0.skillDropCombo){v0.skillDisplayScore=v0.skillDropCombo}
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_SniperGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+v0.skillDisplayScore+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

        //Rock Super Fight
        else if(v0.Mini(0)== c0.mn_SuperRock){
            //Start
            if(v0.Mini(1)==0){
                //Fever
                if(SM.myFeverTime>0){
                    // Fever ends when its timer reaches zero. The fever gauge is emptied and the
                    // hand that is currently punching goes back to its normal animation.
                    if(--SM.myFeverTime<=0){SM.myFeverTime=0
                        SM.FeverAdd(-SM.myMaxFever)
                        if(SM.myAction== -1){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0)
                        }else if(SM.myAction==1){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0)
                        }
                        setV.Visible(VV.mini_Imgv[SM.msri_FeverHighlight],false)
                    }
                }

                //Hands rise back into place
                if(SM.myHp>0&&SM.myY>0){
                    // After damage the hands rise 4 units a frame back to rest. They stay down
                    // once HP is gone.
                    SM.myY-=4
                    setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                    setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                }

                //My Fist Action
                if(SM.myTimer>0){
                    // For actions ±2 the timer runs from above 20 down to 0. While it is 20 or
                    // more, the hands swing out one step a frame, to at most ±10. Between 20 and
                    // 11 they hold. At 10 and below they return one step a frame, and myX is reset
                    // to 0 when the timer ends.
                    if(SM.myAction== -2){
                        //have hit
                        if(--SM.myTimer<=10){
                            SM.myX++
                            if(SM.myTimer<=0){
                                SM.myTimer=0
                                SM.myAction=0
                                SM.myX=0
                            }else if(SM.myX>0){SM.myX=0}
                            // The left hand moves 8 units per step and the right hand 16, and they
                            // move in opposite vertical directions, so the dodge looks like a body
                            // lean. Action 2 below mirrors this.
                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f+SM.myX))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f-SM.myX*3))
                        }

                        //shooting
                        else{if(SM.myTimer>=20){ SM.myX--
                            if(SM.myTimer<=20){SM.myX= -10
                            }else if(SM.myX< -10){SM.myX= -10}

                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f+SM.myX))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f-SM.myX*3))
                        }}
                    }else if(SM.myAction==2){
                        if(--SM.myTimer<=10){
                            SM.myX--
                            if(SM.myTimer<=0){
                                SM.myTimer=0
                                SM.myAction=0
                                SM.myX=0
                            }else if(SM.myX<0){SM.myX=0}
                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f+SM.myX*3))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f-SM.myX))
                        }else{if(SM.myTimer>=20){ SM.myX++
                            if(SM.myTimer<=20){SM.myX=10
                            }else if(SM.myX>10){SM.myX=10}

                            setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f+SM.myX*16),v0.PadCom_Y()+v0.R_Y(360f+SM.myX*3))
                            setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f+SM.myX*8),v0.PadCom_Y()+v0.R_Y(360f-SM.myX))
                        }}
                    }else{
                        if(--SM.myTimer<=0){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0)
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0)
                            SM.myTimer=0
                            SM.myAction=0
                        }
                    }
                }

                //Enemy Action
                if(SM.yourTimer>0){
                    if(SM.yourAction==0){
                        //ランダム発動
                        if(--SM.yourTimer<=0){

                            // Position -16 is the lowered stance. From there the enemy always
                            // rises first (action 3), and it attacks only from the raised position
                            // of 50.
                            if(SM.yourY==-16){
                                SM.yourAction=3
                                SM.yourTimer=100
                            }

                            else if(SM.yourY==50){
                                //ランダムで攻撃
                                var rand=FU.RandomCom(1,100)
                                //右から攻撃
                                if(rand<=30){
                                    SM.yourAction=-1
                                    SM.yourTimer=150

                                    //Animation
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_YouHint],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_YouHint],1f)
                                    // The hint fades over (150-100)/50*1000 = 1000 ms, which
                                    // matches the 50 frames before the hit lands when the timer
                                    // reaches 100.
                                    aniV.FadeOutTransX(VV.mini_Imgv[SM.msri_YouHint],(SM.yourTimer-100)/50*1000,
                                            v0.R_X(60f+SM.yourX*10),v0.R_X(120f+SM.yourX*10))
                                }

                                //Left
                                else if(rand<=60){
                                    SM.yourAction=1
                                    SM.yourTimer=150

                                    //Animation
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_You],-1f)
                                    aniV.AniInitStartV(VV.mini_Imgv[SM.msri_YouHint],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    setV.ScaleX(VV.mini_Imgv[SM.msri_YouHint],-1f)
                                    aniV.FadeOutTransX(VV.mini_Imgv[SM.msri_YouHint],(SM.yourTimer-100)/50*1000,
                                            v0.R_X(180f+SM.yourX*10),v0.R_X(120f+SM.yourX*10))
                                }

                                //Left
                                else if(rand<=75){
                                    SM.yourAction= -2
                                    SM.yourTimer=70
                                }
                                //Right
                                else if(rand<=90){
                                    SM.yourAction=2
                                    SM.yourTimer=70
                                }
                                //Big
                                else{SM.yourAction= -3
                                    SM.yourTimer=100
                                }
                            }
                        }
                    }

                    //Attack Ready
                    else if(SM.yourAction==-1){if(--SM.yourTimer<=50){
                        //Animation Wait
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockWaitAni[SM.yourNo],0,CR.rockWaitAni[SM.yourNo].size,500,0)
                        setV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                        SM.yourAction=0
                    }else if(SM.yourTimer==100){
                        //攻撃

                        //Animation
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkAni[SM.yourNo],0,CR.rockAtkAni[SM.yourNo].size,150,1)
                        // A right attack is dodged only when myX is positive. Any other position
                        // takes the hit. The left attack below needs myX to be negative.
                        if(!(SM.myX>0)){SM.MyHit(0)}else{MA.SndPlay(CR.snd_Punch,1f)}
                    }}

                    else if(SM.yourAction==1){if(--SM.yourTimer<=50){
                        //Animation Wait
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockWaitAni[SM.yourNo],0,CR.rockWaitAni[SM.yourNo].size,500,0)
                        setV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                        SM.yourAction=0
                    }else if(SM.yourTimer==100){
                        //攻撃

                        //Animation
                        aniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkAni[SM.yourNo],0,CR.rockAtkAni[SM.yourNo].size,150,1)
                        if(!(SM.myX<0)){SM.MyHit(1)}else{MA.SndPlay(CR.snd_Punch,1f)}
                    }}

                    //Left Move Fist
                    else if(SM.yourAction== -2){
                        //Back Position
                        if(--SM.yourTimer<=50){SM.yourX=0
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f))
                            SM.yourAction=0
                        }//Up Hand
                        else if(SM.yourTimer<=60){
                            SM.yourX++
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                        //Down Fist
                        else{
                            SM.yourX--
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                    }

                    //RIght Move Fist
                    else if(SM.yourAction==2){
                        //Back Position
                        if(--SM.yourTimer<=50){SM.yourX=0
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f))
                            SM.yourAction=0
                        }//Up Hand
                        else if(SM.yourTimer<=60){
                            SM.yourX--
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                        //Down Fist
                        else{
                            SM.yourX++
                            setV.X(VV.mini_Imgv[SM.msri_YouShadow],v0.R_X(120f+SM.yourX*10))
                            setV.X(VV.mini_Imgv[SM.msri_You],v0.R_X(120f+SM.yourX*10))
                        }
                    }

                    //Big Up Fist
                    else if(SM.yourAction==3){
                        SM.yourY++
                        if(SM.yourY>=50){SM.yourY=50
                            SM.yourAction=0}
                        // Scale and height follow yourY. At -16 the scale is 0.472, and at 50 it
                        // is 1.0. The hint image is kept in step with the enemy.
                        setV.Scale(VV.mini_Imgv[SM.msri_You],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_You],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                        setV.Scale(VV.mini_Imgv[SM.msri_YouHint],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_YouHint],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                    }

                    //Big Down Fist
                    else if(SM.yourAction== -3){
                        SM.yourY--
                        if(SM.yourY<= -16){SM.yourY= -16
                            SM.yourAction=0}
                        setV.Scale(VV.mini_Imgv[SM.msri_You],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_You],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                        setV.Scale(VV.mini_Imgv[SM.msri_YouHint],0.6f+SM.yourY*0.008f)
                        setV.Y(VV.mini_Imgv[SM.msri_YouHint],v0.PadCom_Y()+v0.R_Y(160f+SM.yourY*1.2f))
                    }
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){ v0.miniCode++
                    //Down
                    if(SM.myHp<=0&&SM.myY<120){
                        SM.myY+=4
                        setV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],v0.R_X(0f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                        setV.XY(VV.mini_Imgv[SM.msri_MyRightHand],v0.R_X(240f),v0.PadCom_Y()+v0.R_Y(360f+SM.myY))
                    }

                    //Enemy Down
                    else if(!(SM.myHp<=0)){
                        if(v0.Mini(2)==0) { if(v0.Mini(3)==10){
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0 )
                            aniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0 )
                        }}
                    }

                    if(v0.Mini(2)==1){v0.miniCode=FU.SetCodeValue(c0.mn_SuperRock,2,1,0)
                        setV.Visible(VV.mini_Layout[2],false)
                        SW.MenuOpen(c0.sm2_SuperRockGameOver)
                        // Victory needs both: the player alive and the enemy's HP at zero or
                        // below.
                        MA.SndPlay(if(SM.myHp>0&&SM.yourHp<=0){CR.snd_Victory}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    // The reward counts up by one a frame until it matches. If none was won, "X"
                    // is shown, but the counter is not moved then.
                    if(SM.rockRewardGetNum>SM.rockRewardDisplayNum){
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_SuperRockGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__reward)+"<br>"+
                                    if(SM.rockRewardGetNum>0){v0.ColorTxt("<big>"+(++SM.rockRewardDisplayNum)+"</big>",v0.Str(R.string.t_yellow))}
                                    else{v0.ColorTxt("<big>"+"X"+"</big>",v0.Str(R.string.t_yellow))})
                        }
                    }
                }
            }
        }

        //Rail
        else if(v0.Mini(0)== c0.mn_Rail){
            val railBgHeight=320

            //Start
            if(v0.Mini(1)==0){
                //Tap
                if(getV.Alpah(VV.mini_Txtv[4])==1f){aniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(v0.Mini(1)==1){

                //瞬きツアール
                if(v0.Mini(2)==0){
                    // The marker bounces between 0 and 320. Each edge it passes counts as a MISS
                    // while the speed level is below the maximum. Speed is raised through
                    // RailSpdSet, and the direction is flipped using the new level.
                    SM.railX+=SM.railSpdX
                    if(SM.railX<0f){
                        SM.railX=320f
                        if(SM.railSpdXLv<SM.railMaxSpdXLv){SM.RailReactionTxt("MISS",v0.Str(R.string.t_pink))}
                        SM.RailSpdSet(2)
                        SM.railSpdX=-SM.railSpdXLv
                    }else if(SM.railX>320f){
                        SM.railX=0f;
                        if(SM.railSpdXLv<SM.railMaxSpdXLv){SM.RailReactionTxt("MISS",v0.Str(R.string.t_pink))}
                        SM.RailSpdSet(2)
                        SM.railSpdX=SM.railSpdXLv
                    }
                    setV.X(VV.mini_Imgv[SM.mri_Rail+3],v0.R_X(SM.railX))
                }

                //ターゲットツアール
                else if(v0.Mini(2)==1){
                    //loop
                    SM.railY-=SM.railSpdY
                    // The rail scrolls up until railY reaches 0. Then the next move starts.
                    if(SM.railY<=0f){
                        SM.railY=0f
                        SM.RailMoveStart()
                    }
                    setV.Y(VV.mini_Imgv[SM.mri_RailEff],v0.PadCom_Y()+v0.R_Y(480f-SM.railY))
                    // The rail background pieces are stacked railBgHeight (320) and 160 apart, so
                    // they stay joined as they scroll.
                    setV.Y(VV.mini_Imgv[SM.mri_Rail],v0.PadCom_Y()+v0.R_Y(480f+railBgHeight-SM.railY))
                    setV.Y(VV.mini_Imgv[SM.mri_Rail+1],v0.PadCom_Y()+v0.R_Y(480f+railBgHeight-160-SM.railY))
                    setV.Y(VV.mini_Imgv[SM.mri_Rail+2],v0.PadCom_Y()+v0.R_Y(480f-SM.railY))
                }
            }

            //gameover
            else if(v0.Mini(1)==2){

                //end
                if(v0.Mini(2)==0){v0.miniCode++
                    SM.railX+=SM.railSpdX/2
                    setV.X(VV.mini_Imgv[SM.mri_Rail+3],v0.R_X(SM.railX))
                    // The tilt grows with the distance from the failure point, times 3. The sign
                    // follows the direction of travel, so the marker tips in the way it was
                    // moving.
                    setV.Rotation(VV.mini_Imgv[SM.mri_Rail+3],(if(SM.railSpdX>0f){-(SM.railFailX-SM.railX)}else{-SM.railFailX+SM.railX})*3)
                    if(v0.Mini(2)==1){
                        v0.miniCode=FU.SetCodeValue(c0.mn_Rail,2,1,0)
                        setV.Visible(VV.mini_Layout[1],false)
                        SW.MenuOpen(c0.sm2_RailGameOver)
                        MA.SndPlay(if(v0.skillDropCombo>0&&v0.railBest==v0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(v0.Mini(2)==1){
                    if(v0.skillDropCombo>v0.skillDisplayScore){
                        v0.skillDisplayScore+=FU.More(v0.skillDropCombo.toLong()/40,1).toInt()
                        if(v0.skillDisplayScore>v0.skillDropCombo){v0.skillDisplayScore=v0.skillDropCombo}
                        if(FU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Menu,c0.sm2_RailGameOver,true)){
                            setV.T_HTxtV(VV.menuContent_Txtv[3],v0.Str(R.string.en__score)+"<br>"+
                                    v0.ColorTxt("<big>"+v0.skillDisplayScore+"</big>",v0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

    }

    //Touch & Hold
    fun Process_TouchAndHold(){
        // autoButtonTime counts down while a bottom button or shop item is held; when it reaches 0
        // the press repeats.
        if(v0.autoButtonTime>0) {
            v0.autoButtonTime--
            if(v0.autoButtonTime<=0) {
                if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Bottom, c0.sb2_PowerUp,true)) {
                    for (i in vV.bottomMenuBtn_Imgv.indices) {
                        if (vV.touchV == vV.bottomMenuBtn_Imgv[i]) {
                            if (MA.BottomMenuBtnClick(i)){
                                setV.Scale(vV.bottomMenuBtn_Imgv.get(i), vV.bottomMenuBtn_Txtv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                    }
                }else if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Bottom, c0.sb2_Mineral,true)) {
                    for (i in vV.bottomMenuBtn_Imgv.indices)
                        if (vV.touchV == vV.bottomMenuBtn_Imgv[i]) {
                            if (MA.BottomMenuBtnClick(i)){
                                setV.Scale(vV.bottomMenuBtn_Imgv.get(i), vV.bottomMenuBtn_Txtv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                }else if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Shop, 2)) {
                    for (i in vV.menuContent_Imgv.indices) {
                        if (vV.touchV == vV.menuContent_Imgv[i]) {
                            // Shop rows use the same pairing as the showcase: (i - 1) / 2 maps the
                            // touched view to the item index passed to the sell call.
                            if (MA.ShopOreSell((i - 1) / 2)){
                                setV.Scale(vV.menuContent_Imgv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                    }
                }else if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_DiaCoinShop,true)) {
                    for (i in vV.menuContent_Imgv.indices) {
                        if (vV.touchV == vV.menuContent_Imgv[i]) {
                            if (MA.ShopDiaCoinSell((i - 1) / 2)){
                                setV.Scale(vV.menuContent_Imgv.get(i), 1f)
                                vV.touchV = null
                                v0.autoButtonTime = 0
                            }else v0.autoButtonTime = 3
                            break
                        }
                    }
                }
            }
        }


        //Touch
        if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Showcase,true)) {
            for (i in vV.menuContent_Imgv.indices) {
                if (vV.touchV == vV.menuContent_Imgv[i]) {
                    // Each touched tick adds 2, clamped at 100, so holding a showcase item for 50
                    // ticks (about one second at 50 ticks per second) removes it.
                    sMF.showcaseDeleteTimer =fU.Less((sMF.showcaseDeleteTimer + 2).toLong(), 100).toInt()
                    if (sMF.showcaseDeleteTimer == 100) {
                        vV.touchV = null
                        sMF.showcaseDeleteTimer = 0
                        // Showcase rows appear to sit in pairs of image views, and the delete
                        // button is the odd index; for example, i = 3 maps to slot 1, and i - 1 =
                        // 2 is that slot's icon.
                        val halfIndex = (i - 1) / 2
                        v0.showcase.set (halfIndex, 0)
                        setV.B_Cur(vV.menuFix_Bar.get(0), sMF.ShowcaseMaxSlot(), sMF.ShowcaseDisplay())
                        setV.B_Cur(vV.menuContent_Bar.get(halfIndex), 100L, 0L)
                        setV.I_Bmp(vV.menuContent_Imgv.get(i - 1), R.drawable.s2_noneicon)
                        setV.T_HTxt(vV.menuContent_Txtv.get(halfIndex), v0.Str(R.string.en_space))
                        setV.Visible(vV.menuContent_Imgv.get(i), false)
                        setV.T_HTxt(vV.menuFix_Txtv.get(0), (v0.ColorTxt(v0.Str(R.string.equipment) + " ", v0.Str(R.string.b_white)) + sMF.ShowcaseDisplay() + " / " + sMF.ShowcaseMaxSlot()))
                        MA.SndPlay(cR.snd_DoorOpen, 1f)
                        setV.T_HTxtV (vV.mini_Txtv.get (20),sMF.ShowcaseDisplay().toString() +"/" + sMF.ShowcaseMaxSlot())
                    }
                    // This runs on every held tick, including the one that clears, so after a
                    // removal the bar redraws at 0.
                    setV.B_Cur (vV.menuContent_Bar.get ((i - 1) / 2),  100,sMF.showcaseDeleteTimer.toLong())
                    break
                }
            }
        }
    }




    //Per Second
    fun Process_PerSecond(){
        // Runs once per tick; every 50 ticks (the counter falls from 49 below 0) counts as one
        // game second, and allPlayTimer then grows by 1000 ms.
        v0.secondTimer--
        if(v0.secondTimer<0){
            v0.secondTimer=49
            v0.allPlayTimer+=1000
            Process_PerSecond_Review()
            Process_PerSecond_Daily()
            Process_PerSecond_MinerDraw()
            Process_PerSecond_Import()
            Process_PerSecond_AutoSave()
        }
    }

    //Review Check
    fun Process_PerSecond_Review(){
        if(v0.reviewReady) {
            if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_None, 0, 0)) {
                if (v0.Resting()){
                    sW.MenuOpen(c0.sm2_ReivewRequire)
                    v0.reviewReady=false
                }
            }
        }
    }

    //One Day Mission
    fun Process_PerSecond_Daily(){
        for(i in cR.dailyToDoTitle.indices) {
            if (v0.oneDayMissionTime[i] != 0L) {
                // A mission resets once its start time plus its cooldown is no later than
                // flowTime; a start time of 0 marks a mission with no timer running.
                if (v0.oneDayMissionTime[i]+v0.oneDayMissionCoolTime[i] <= v0.flowTime) {
                    v0.oneDayMissionTime.set(i, 0L)
                    v0.oneDayMissionCoolTime.set(i, 0L)
                    // The daily-play mission restarts at its goal rather than at 0.
                    v0.oneDayMissionScore.set(i,if (i == c0.dm_DailyPlay) cR.dailyToDoGoal[i] else 0)
                    if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Todo, 0)){
                        if(v0.ToDoBtnVisible(0, i))
                            setV.I_BmpV(vV.menuContent_Imgv[i * 2], R.drawable.s2_btn_80_get)
                        else setV.Visible(vV.menuContent_Imgv[i * 2], false)
                    }
                }
                if (fU.CekCodeValue(v0.sceneCode, c0.sc0_Game, c0.sg1_Menu, c0.sm2_Todo, 0))
                    setV.T_HTxt(vV.menuContent_Txtv[i], v0.ToDoContentTxt(0, i))
            }
        }
    }

    //Miner Draw
    fun Process_PerSecond_MinerDraw(){
        if(v0.Pop(0)==c0.pop_MinerDraw){
            if(v0.Pop(1)==0){
                if(sP.UltraCardReady()){
                    if(sP.cardVer==0) setV.T_HTxt(vV.popUpContent_Txtv.get(11),sP.UltraCardTxt())
                    else{
                        if(getV.Alpah(vV.popUpContent_View.get(1))==0f) {
                            // allPlayTimer grows in steps of 1000, so this fires every third
                            // second while the view stays fully transparent.
                            if (v0.allPlayTimer % 3000 == 0L) aniV.FadeOutZoomIn(vV.popUpContent_View.get(1),2000L)
                        }
                    }
                }
            }
        }
    }

    //Import Resource
    fun Process_PerSecond_Import(){
        // The current mine fills mineSaveTree one unit every third second instead of by a
        // per-second amount, because readyTreeTimer must pass 1 before it resets to 0.
        for(i in 0..cR.b4_ItemNum-1){
            if(i==v0.curMineNo){
                if(v0.readyTreeTimer>1){
                    // maxReady is taken before the increment, so the bottom-button text is
                    // refreshed only on the second the store first reaches the cap, not on every
                    // capped second.
                    val maxReady:Boolean=v0.mineSaveTree<c0.mineSaveTreeMaxNum
                    v0.mineSaveTree++
                    if(v0.mineSaveTree> c0.mineSaveTreeMaxNum) v0.mineSaveTree = c0.mineSaveTreeMaxNum
                    if(!maxReady&&v0.mineSaveTree== c0.mineSaveTreeMaxNum){
                        v0.BottomBtnTxtSet(c0.sb2_Mine)
                    }
                    /*Animation*/
                    if(fU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Bottom,c0.sb2_Mine,true)){
                        setV.B_Cur(vV.bottomMenu_Bar.get(i),c0.mineSaveTreeMaxNum.toLong(),v0.mineSaveTree.toLong())
                    }
                    v0.readyTreeTimer=0
                }
                else v0.readyTreeTimer++
            } else{
                if(v0.mineImport[i]>0){
                    // The cap is the per-second import times that mine's save time; for example,
                    // an import of 5 with a save time of 600 caps the store at 3000.
                    var maxReady:Boolean=v0.mineSaveImport[i]<(v0.mineImport[i]* c0.page4_MaxSaveTime[i])
                    v0.mineSaveImport[i]+=v0.mineImport[i]
                    if(v0.mineSaveImport[i]>(v0.mineImport[i]*c0.page4_MaxSaveTime[i]))
                        v0.mineSaveImport[i]=v0.mineImport[i]* c0.page4_MaxSaveTime[i]
                    if(!maxReady) {
                        if(v0.mineSaveImport[i] == (v0.mineImport[i] * c0.page4_MaxSaveTime[i]))
                            v0.BottomBtnTxtSet(c0.sb2_Mine)
                    }
                    /*Animation*/
                    if(fU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Bottom, c0.sb2_Mine,true)){setV.B_Cur(vV.bottomMenu_Bar.get(i), v0.mineImport[i]*
                            c0.page4_MaxSaveTime[i].toLong(), v0.mineSaveImport[i])}
                }
            }
        }
        /*Import Amount */
        if(fU.CekCodeValue(v0.sceneCode,c0.sc0_Game,c0.sg1_Bottom, c0.sb2_Mine,true))sW.MineTabIncomeTxtSet()
        //Office
        if(v0.Mini(0)==c0.mn_Office){
            sM.OfficeScreenTxt(v0.Mini(1))
        }
    }




    /*Auto Save*/
    //Last values sent to the leaderboards
    var update_Collect:Int=0
    var update_LowestF:Int=0
    var update_CumulativeF:Int=0
    fun Process_PerSecond_AutoSave(){
        v0.autoSaveTimer++
        if(v0.autoSaveTimer>=(300)){
            v0.autoSaveTimer=0
            fU.ServerTimeSync()
            v0.DataSave()
            MA.MessageSet(v0.Str(R.string.autosave),-1,c0.msgStartY)

            // Each leaderboard is sent only when its value beats the last value sent in this
            // object's lifetime; these fields start at 0, so the first save after creation sends
            // any positive value.
            if(update_Collect<v0.ClearLib()) {
                update_Collect= v0.ClearLib()
                fG.UpdateLeaderboard(R.string.leaderboard_collection,v0.ClearLib())
            }

            if(update_LowestF<v0.floorLowestNum) {
                update_LowestF= v0.floorLowestNum
                fG.UpdateLeaderboard(R.string.leaderboard_lowest_f,v0.floorLowestNum)
            }

            if(update_CumulativeF<v0.allFloorNum) {
                update_CumulativeF= v0.allFloorNum
                fG.UpdateLeaderboard(R.string.leaderboard_total_f,v0.allFloorNum)
            }


            // Third-place scores for a minigame are cleared once that minigame is no longer the
            // open one.
            if(v0.Mini(0)!=c0.mn_LogDrop) fG.score3rd_LogDrop=-1
            if(v0.Mini(0)!=c0.mn_Rail) fG.score3rd_RailDrop=-1
        }
    }

    //Bottom Menu Item Load
    fun Process_BottomMenuItemLoad(){
        if(v0.Scene(1)==c0.sg1_Bottom){
            // One bottom-menu item is built per call, so loading is spread across several calls
            // until idxAppear reaches the item count.
            if(v0.idxAppear<v0.BottomMenuItemNum()){
                sW.BottomMenuItemSet(v0.Scene(2),v0.idxAppear++)
            }
        }
    }
}
