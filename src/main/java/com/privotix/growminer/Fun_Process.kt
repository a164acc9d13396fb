/*
 * Runs the game's logic one tick per AppProcess call, and does nothing unless
 * V0.isActivityForeground() holds. Each call first applies any V0.offlineTime through
 * Process_TimeSkip, advances V0.appTimer and V0.flowTime by 20, redoes the resolution setup when
 * the main layout's size changes, and then branches on the scene code. In the game scene the
 * Process_ routines run in a fixed order, each moving one feature by one tick, and views are
 * updated only when their screen is showing. Process_PerSecond turns every 50th call into a
 * once-per-second step for the review, daily-mission, miner-draw, import and auto-save routines.
 * Process_Furnace runs before it in the same call, so the furnace's secondTimer == 0 checks land
 * on that step. The class owns almost no state: it reads and writes members imported from
 * MainActivity's companion and calls back into the activity it was built with.
 */
package com.privotix.growminer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.privotix.growminer.MainActivity.Companion.AniV
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CM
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

/**
 * The activity passed in receives every callback that changes game state or layout, such as
 * ResolutionSet, Refined, MoneyTrade and SndPlay. The three update_ fields near the end are the
 * only state this class owns, so a new instance starts them at 0 again.
 */
class Fun_Process(private val MA: MainActivity) {     //MainActivity 참조

    /**
     * While V0.isActivityForeground() is false the whole tick is skipped, so appTimer, flowTime,
     * secondTimer and every countdown below stand still. The first foreground call after that
     * starts with Process_TimeSkip, which consumes any V0.offlineTime in one pass.
     */
    fun AppProcess() {
        if(V0.isActivityForeground()) {
            // Runs before flowTime is advanced, so its refining checks compare against the clock
            // of the previous call. It runs in every scene, intro and title included, because its
            // catch-up branch is guarded only by offlineTime > 0.
            Process_TimeSkip()

            // Both counters grow by 20 per call. Refining, skill, miner-lots and daily-mission
            // start times are all compared against flowTime. In this class appTimer is read only
            // by the intro check, whose 5000 threshold is passed on the 251st call.
            V0.appTimer += 20
            V0.flowTime += 20

            run {
                // A null mainFL counts as 0 by 0, so the layout is redone whenever the stored size
                // differs from the measured one. The banner is reloaded only when the width
                // changes away from a nonzero stored width, so the first measurement from 0 and
                // height-only changes skip BannerReload. ResolutionInit always comes before
                // ResolutionSet. Example: stored 0x0 and measured 1080x2000 give no reload but
                // both resolution calls.
                if (V0.screenWidth != (VV.mainFL?.width ?: 0) || V0.screenHeight != (VV.mainFL?.height ?: 0)) {
                    if(V0.screenWidth != 0 && V0.screenWidth != (VV.mainFL?.width ?: 0))
                        FG.BannerReload()
                    MA.ResolutionInit()
                    MA.ResolutionSet()
                }
            }

            // Intro scene: once appTimer passes 5000, fade_View fades in over 500 and the title
            // scene starts from the FadeIn callback. The not-visible test means a fade is started
            // only while that view is hidden.
            if(FU.CekCodeValue(V0.sceneCode, 0, 0, 0, 0)) {  //Intro 노출
                if(V0.appTimer > 5000 && !GetV.Visible(VV.fade_View)){
                    AniV.FadeIn(VV.fade_View, 500) {
                        MA.SceneStart_Title()
                    }
                }
            }
            else if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Title, 0, 0, 0)){  //Title 노출
                // Title scene: each looping effect restarts only when its scale or alpha is
                // exactly 1, so an animation already running is left alone. The first game layout
                // zooms over 4000 and the two texts pulse over 1000 and 2000.
                if(GetV.ScaleX(VV.game_Layout[0]) == 1f) AniV.ZoomInOut(VV.game_Layout[0], 4000)
                if(GetV.Alpah(VV.game_Txtv[1]) == 1f) AniV.FadeOutIn(VV.game_Txtv[1], 1000)
                if(GetV.Alpah(VV.game_Txtv[2]) == 1f) AniV.FadeOutIn(VV.game_Txtv[2], 2000)
            }
            else if(V0.Scene(0) == C0.sc0_Game) {  //GAME 씬(Scene)

                // Game-scene order: purchases, banner and coins first, then refining, clones,
                // train, miners and block, then overlays and mini-games. Process_Furnace reads
                // secondTimer before Process_PerSecond decrements it, so the furnace's
                // once-per-second step falls in the same call as the per-second routines.
                // Process_BottomMenuItemLoad runs last, after every other routine has updated
                // state for this tick.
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


    /**
     * Does two jobs. The catch-up runs only when offlineTime > 0 and ends by setting it to 0: it
     * finishes due refining orders and fills every mine's saved store. The payout runs on every
     * call while the current mine has a positive saved amount. It first opens the
     * C0.sm2_OfflineReward menu, and on a later call, once that menu has settled, pays the amount
     * captured when it opened.
     */
    fun Process_TimeSkip(){
        if(V0.offlineTime > 0){

            // The inner range is fixed from gemOrderNum[i] when the loop starts, giving one pass
            // per queued order even though the count is lowered inside. Each pass completes one
            // order if its start plus page3_RefiningTime[i] has been reached, so several orders
            // can finish in one call. Example: start 1000, duration 500, flowTime 2200 and three
            // orders. Orders due at 1500 and 2000 finish, and the third, due at 2500, stays queued
            // with start 2000. Indices 0 and 1 are never refined here.
            for(i in 2 until CR.refiningGems) for(j in V0.gemOrderNum[i] downTo 1){
                if(V0.refiningTime[i] + C0.page3_RefiningTime[i] <= V0.flowTime){
                    // When the last order is done, refiningTime returns to 0, which Process_Refine
                    // treats as idle. Otherwise the next start is chained to the previous due time
                    // rather than to flowTime, so time already elapsed counts toward the next
                    // order.
                    V0.gemRefinedNum[i] ++
                    V0.gemOrderNum[i] --
                    if(V0.gemOrderNum[i] > 0) V0.refiningTime[i] += C0.page3_RefiningTime[i] else V0.refiningTime[i] = 0
                }
                // The bar and item text are refreshed on every pass while the mineral tab is
                // showing. Gem i is drawn in bottom-menu slot i-1 because the gem loop starts at
                // 2.
                if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                        C0.sg1_Bottom, C0.sb2_Mineral, true)){
                    MA.RefineBarBtnSet(i)
                    SetV.T_HTxt(VV.bottomMenu_Txtv[i-1], SW.BottomMenuItemTxtSet(C0.sb2_Mineral, i-1))
                }
            }

            // Mines are filled in two ways. The current mine (curMineNo) collects into
            // mineSaveTree and, after a long absence, into a one-off mineSaveImport amount. Every
            // other mine adds its per-second mineImport for the whole absence.
            for(i in 0 until CR.b4_ItemNum){
                if(V0.curMineNo == i){
                    // Adds one unit per 2000 of offlineTime, capped at C0.mineSaveTreeMaxNum.
                    // Example: offlineTime 90000 adds 45. The per-second import adds one unit
                    // every third second instead.
                    V0.mineSaveTree += (V0.offlineTime/2000).toInt()
                    if(V0.mineSaveTree > C0.mineSaveTreeMaxNum) V0.mineSaveTree = C0.mineSaveTreeMaxNum

                    if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                            C0.sg1_Bottom, C0.sb2_Mine, true)){
                        SetV.B_Cur(VV.bottomMenu_Bar[i], C0.mineSaveTreeMaxNum, V0.mineSaveTree)
                    }

                    // Only absences of at least 600 whole seconds count, and only when the current
                    // mine has nothing saved, so an unclaimed amount is never added to or
                    // replaced. The amount is the smaller, through FU.Less, of two values: half
                    // the RepeatRateCom rate times the seconds away, and half that rate times
                    // page4_MaxSaveTime[i]. Example: rate 50, 1200 s away and max time 3600 give
                    // min(30000, 90000) = 30000. Both rate calls divide mineBNum[i] by 10 as
                    // integers.
                    if(V0.offlineTime/1000 >= 600){
                        if(V0.mineSaveImport[i] == 0L){
                            V0.mineSaveImport[i] = FU.Less((FU.RepeatRateCom(V0.mineBNum[i].toLong() / 10,
                                    C0.importIncreaseRate[i], V0.mineMinerNum[i]) * (V0.offlineTime/1000))/2,
                                FU.RepeatRateCom((V0.mineBNum[i] / 10).toLong(), C0.importIncreaseRate[i], V0.mineMinerNum[i]) * C0.page4_MaxSaveTime[i]/2)
                        }
                    }
                }
                else{
                    // Multiplying before dividing keeps partial seconds: import 3 with offlineTime
                    // 1500 adds 4500 / 1000 = 4, not 3. The result is capped at mineImport[i] ×
                    // page4_MaxSaveTime[i], the same cap the per-second import uses. Example:
                    // import 5 and 30000 away add 150, and with max time 100 the total is capped
                    // at 500.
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

            // The mine-tab income text is redrawn once, after every mine has been updated.
            if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game,
                    C0.sg1_Bottom, C0.sb2_Mine, true)){
                SW.MineTabIncomeTxtSet()
            }
            // Zeroing here makes the catch-up run once per absence; later calls skip it until
            // offlineTime is set again.
            V0.offlineTime = 0
        }

        // The first branch needs the bare game scene (sg1_None) and V0.Resting(). It copies the
        // saved amount into offlineMoney before opening the menu, so the payout uses that captured
        // figure even if mineSaveImport changes in the meantime.
        if(V0.mineSaveImport[V0.curMineNo] > 0){
            if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_None, 0, 0) && V0.Resting()){
                V0.offlineMoney = V0.mineSaveImport[V0.curMineNo]
                SW.MenuOpen(C0.sm2_OfflineReward)
            }
            else if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_OfflineReward, 0)){
                // The payout waits until the menu layout's alpha is exactly 1, no popup or mini
                // layout is visible and no touch is in progress. Zeroing mineSaveImport right
                // after MoneyTrade stops both branches on later calls, so the reward is paid once.
                if(GetV.Alpah(VV.game_Layout[C0.gl_Menu]) == 1f && !GetV.Visible(VV.game_Layout[C0.gl_Popup])
                    && !GetV.Visible(VV.game_Layout[C0.gl_Mini]) && VV.touchV == null
                ){
                    MA.MoneyTrade(V0.offlineMoney)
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
        if (V0.Resting()) {
            // Purchase flags in iabPurchased are reconciled only while V0.Resting() holds, and the
            // else-if chain makes at most one change per call. Several pending changes are
            // therefore applied on successive calls in this order: remove-ads on, remove-ads off,
            // auto battery on, auto battery off, then the three consumables. The consumables are
            // reached only when both toggles already match their flags. Every branch ends with
            // DataSave.
            if (V0.iabPurchased[FG.iabp_RemoveAds] && !V0.removeads) {
                SP.PopUpOpen(
                    CR.cashShopIconImg[FG.iabp_RemoveAds],
                    "+" + V0.Str(R.string.iabremoveads)
                )
                // removeads is set before the shop refresh and the button update so both read the
                // new value. The no-ads button is hidden because it is shown only while removeads
                // is false.
                V0.removeads = true
                FG.BannerDestroy()
                if (FU.CekCodeValue(
                        V0.sceneCode,
                        C0.sc0_Game,
                        C0.sg1_Menu,
                        C0.sm2_Shop,
                        true
                    )
                ) {
                    SW.MenuUpdate()
                }
                V0.DataSave()

                SetV.Visible(
                    VV.topUi_Imgv[C0.tu_NoAdsBtn],
                    !V0.removeads
                )
            } else if (!V0.iabPurchased[FG.iabp_RemoveAds] && V0.removeads) {
                // The reverse case: the flag is clear while the feature is on, so the banner is
                // set up again with BannerInit(false) and the no-ads button reappears.
                V0.removeads = false
                FG.BannerInit(false)
                if (FU.CekCodeValue(
                        V0.sceneCode,
                        C0.sc0_Game,
                        C0.sg1_Menu,
                        C0.sm2_Shop,
                        true
                    )
                ) {
                    SW.MenuUpdate()
                }
                V0.DataSave()

                SetV.Visible(
                    VV.topUi_Imgv[C0.tu_NoAdsBtn],
                    !V0.removeads
                )
            } else if (V0.iabPurchased[FG.iabp_AutoBattery] && !V0.autoBattery) {
                SP.PopUpOpen(
                    CR.cashShopIconImg[FG.iabp_AutoBattery],
                    "+" + V0.Str(R.string.iabautobattery)
                )
                // Only autoBattery changes here; Process_Skill reads it to decide whether battery
                // clones fire.
                V0.autoBattery = true
                if (FU.CekCodeValue(
                        V0.sceneCode,
                        C0.sc0_Game,
                        C0.sg1_Menu,
                        C0.sm2_Shop,
                        true
                    )
                ) {
                    SW.MenuUpdate()
                }
                V0.DataSave()
            } else if (!V0.iabPurchased[FG.iabp_AutoBattery] && V0.autoBattery) {
                V0.autoBattery = false
                if (FU.CekCodeValue(
                        V0.sceneCode,
                        C0.sc0_Game,
                        C0.sg1_Menu,
                        C0.sm2_Shop,
                        true
                    )
                ) {
                    SW.MenuUpdate()
                }
                V0.DataSave()
            } else if (V0.iabPurchased[FG.iabp_Superite]) {
                // Grants a consumable: the popup shows the count converted to Int, while MatTrade
                // receives CR.cashShopItemNum unchanged. The flag is cleared before DataSave, so
                // the saved data holds no pending grant and each purchase flag grants the items
                // once. Coal and wood below follow the same steps.
                SP.PopUpOpen(
                    CR.cashShopIconImg[FG.iabp_Superite],
                    "+" + FU.MatOutput(
                        CR.cashShopItemNo[FG.iabp_Superite],
                        CR.cashShopItemNum[FG.iabp_Superite].toInt(),
                        true
                    )
                )
                MA.MatTrade(
                    CR.cashShopItemNo[FG.iabp_Superite],
                    CR.cashShopItemNum[FG.iabp_Superite],
                    true
                )
                V0.iabPurchased.set(FG.iabp_Superite, false)
                V0.DataSave()
            } else if (V0.iabPurchased[FG.iabp_Coal]) {
                SP.PopUpOpen(
                    CR.cashShopIconImg[FG.iabp_Coal],
                    "+" + FU.MatOutput(
                        CR.cashShopItemNo[FG.iabp_Coal],
                        CR.cashShopItemNum[FG.iabp_Coal].toInt(),
                        true
                    )
                )
                MA.MatTrade(
                    CR.cashShopItemNo[FG.iabp_Coal],
                    CR.cashShopItemNum[FG.iabp_Coal],
                    true
                )
                V0.iabPurchased.set(FG.iabp_Coal, false)
                V0.DataSave()
            } else if (V0.iabPurchased[FG.iabp_Wood]) {
                SP.PopUpOpen(
                    CR.cashShopIconImg[FG.iabp_Wood],
                    "+" + FU.MatOutput(
                        CR.cashShopItemNo[FG.iabp_Wood],
                        CR.cashShopItemNum[FG.iabp_Wood].toInt(),
                        true
                    )
                )
                MA.MatTrade(
                    CR.cashShopItemNo[FG.iabp_Wood],
                    CR.cashShopItemNum[FG.iabp_Wood],
                    true
                )
                V0.iabPurchased.set(FG.iabp_Wood, false)
                V0.DataSave()
            }
        }
    }

    /**
     * Keeps bannerHeight equal to the banner view's measured height and topUiY equal to
     * bannerHeight / ratioY, and reruns ResolutionSet only when they change. Example: a height of
     * 150 with ratioY 3 gives topUiY 50.
     */
    fun Process_Banner() {
        // 배너광고
        if (VV.adView != null) {
            if(VV.adView==null || V0.bannerHeight != VV.adView?.height) {
                V0.bannerHeight = VV.adView!!.height
                V0.topUiY = V0.bannerHeight / V0.ratioY
                MA.ResolutionSet()
            }
        } else {
            // With no adView both values drop to 0 once; later calls do nothing while bannerHeight
            // stays 0.
            if (V0.bannerHeight != 0) {
                V0.bannerHeight = 0
                V0.topUiY = V0.bannerHeight / V0.ratioY
                MA.ResolutionSet()
            }
        }
    }

    /**
     * Each coinCodeY entry packs an image index (field 0) and a frame counter (field 1). A counter
     * of 0 means idle and is skipped. A positive counter grows by one per call, and when it
     * reaches 60 the entry is reset to counter 0 and its image hidden, so a coin started at 1
     * stays shown for 59 calls. The Y position is written on every live call, including the one
     * that hides the coin.
     */
    fun Process_Coin() {
        // 코인
        for (i in V0.coinCodeY.indices) {
            val imgIdx = FU.GetCodeValue(V0.coinCodeY[i], 0, true)
            var ctn = FU.GetCodeValue(V0.coinCodeY[i], 1, true)
            if (ctn > 0) {
                V0.coinCodeY.set(i, FU.SetCodeValue(imgIdx, ++ctn))
                if (FU.GetCodeValue(V0.coinCodeY[i], 1, true) >= 60) {
                    V0.coinCodeY.set(i, FU.SetCodeValue(imgIdx, 0))
                    SetV.Visible(VV.coin_Imgv[imgIdx], false)
                }
                SetV.Y(VV.coin_Imgv[imgIdx], V0.R_Y(V0.CoinViewYCom(i)))
            }
        }
    }

    /**
     * refiningTime[i] == 0 marks an idle line and skips both completion and the bar refresh.
     * Unlike Process_TimeSkip, at most one order per gem completes per call, through MA.Refined.
     * The bar is redrawn on every call so its progress follows flowTime while the mineral tab is
     * open.
     */
    fun Process_Refine() {
        // 가공
        for (i in 2 until CR.refiningGems) {
            if (V0.refiningTime[i] == 0L) {
                continue
            }
            if (V0.refiningTime[i] + C0.page3_RefiningTime[i] <= V0.flowTime) {
                MA.Refined(i)
            }
            if (FU.CekCodeValue(
                    V0.sceneCode,
                    C0.sc0_Game,
                    C0.sg1_Bottom,
                    C0.sb2_Mineral,
                    true
                )
            ) {
                MA.RefineBarBtnSet(i)
            }
        }
    }

    /**
     * Each of the C0.bunshinNum slots is busy while coolTime > 0, and coolTime drops by one per
     * call. When it equals C0.bunshinSpeed / 2, the hit is applied, the image goes to half alpha
     * and the second animation starts. At 0 the view is reset and no and tgtBlock are cleared so
     * the slot can be reused. Example: a slot started at a bunshinSpeed of 40 hits after 20 calls
     * and is freed after 40. The check runs after the decrement, so a slot started at or below
     * half never hits.
     */
    fun Process_Bunshin() {
        // 분신 or 선빔
        for (i in 0 until C0.bunshinNum) {
            if (V0.bunshin[i].coolTime > 0) {
                V0.bunshin[i].coolTime--

                if (V0.bunshin[i].coolTime <= 0) {
                    SetV.Init(V0.bunshin[i].bunshin_Imgv!!)
                    V0.bunshin[i].no = 0
                    V0.bunshin[i].tgtBlock = 0
                    V0.bunshin[i].coolTime = 0
                } else if (V0.bunshin[i].coolTime == C0.bunshinSpeed / 2) {
                    MA.BunshinHit(i)
                    SetV.Alpha(V0.bunshin[i].bunshin_Imgv!!, 0.5f)

                    // no picks the second animation: -1 uses the fire-pick frames, -2 the drill
                    // frames, and any other value indexes CR.bunshinAniImg2, so it must be a valid
                    // index there.
                    if (V0.bunshin[i].no == -1) {
                        AniV.AniInitStartV(
                            V0.bunshin[i].bunshin_Imgv,
                            CR.firePickBunshinImg2,
                            0,
                            CR.firePickBunshinImg2.size,
                            30,
                            true
                        )
                    } else if (V0.bunshin[i].no == -2) {
                        AniV.AniInitStartV(
                            V0.bunshin[i].bunshin_Imgv,
                            CR.drillBunshinImg2,
                            0,
                            CR.drillBunshinImg2.size,
                            30,
                            true
                        )
                    } else {
                        AniV.AniInitStartV(
                            V0.bunshin[i].bunshin_Imgv,
                            CR.bunshinAniImg2[V0.bunshin[i].no],
                            0,
                            CR.bunshinAniImg2[V0.bunshin[i].no].size,
                            30,
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the first minecart is driven. At level 0 nothing runs; act 0 and act 1 each hand one
     * step to MA, and any other act value does nothing here.
     */
    fun Process_Train() {
        // 트레인
        if (V0.minecart[0].level > 0) {
            if (V0.minecart[0].act == 0) { // 대기
                MA.TrainAct0_Waiting()
            } else if (V0.minecart[0].act == 1) { // 탐색
                MA.TrainAct1_Moving()
            }
        }
    }

    fun Process_Miner() {
        // 일꾼
        var minerLoadReady = true
        // Only miners at level exactly 2 are processed. minerLoadReady lets MinerLoad run for at
        // most one unloaded miner (idx == -1) per call, so N unloaded miners load over N calls. A
        // miner in act 0 is switched to 1, with preAct set to match. It starts moving only on the
        // next call, because the act checks form an else-if chain.
        for (i in 0 until CM.workerAllNum) {
            if (V0.miner[i].level == 2) {
                if (V0.miner[i].idx == -1 && minerLoadReady) {
                    MA.MinerLoad(i)
                    minerLoadReady = false
                }

                if (V0.miner[i].act == 0) {
                    V0.miner[i].act = 1
                    V0.miner[i].preAct = V0.miner[i].act
                } else if (V0.miner[i].act == 1) { // 이동
                    MA.Act1_Moving(i)
                } else if (V0.miner[i].act == 2) { // 채굴
                    MA.Act2_Mining(i)
                }

                // effTime counts down the miner's effect image, which is hidden on the call where
                // it reaches 0; a value of 0 means nothing to do.
                if (V0.miner[i].effTime > 0) {
                    V0.miner[i].effTime--
                    if (V0.miner[i].effTime == 0) {
                        SetV.Visible(V0.miner[i].effect_Imgv!!, false)
                    }
                }
            }
        }
        // minerLotsTime holds a start time, and 0 means no cooldown. Once start plus
        // C0.minerLots_CoolTime is reached, it is cleared and the bottom button text reset. While
        // the miner tab is open, the first button's text is rewritten on every call, including the
        // one that clears the cooldown, so the shown countdown ends on the reset text.
        if (V0.minerLotsTime > 0) {
            if (V0.minerLotsTime + C0.minerLots_CoolTime <= V0.flowTime) {
                V0.minerLotsTime = 0
                V0.BottomBtnTxtSet(C0.sb2_Miner)
            }
            if (FU.CekCodeValue(
                    V0.sceneCode,
                    C0.sc0_Game,
                    C0.sg1_Bottom,
                    C0.sb2_Miner,
                    true
                )
            ) {
                SetV.T_HTxtV(
                    VV.bottomMenuBtn_Txtv.get(
                        SetV.IdxTxtv(
                            VV.game_Layout[C0.gl_BottomMenuItem],
                            VV.bottomMenuBtn_Txtv,
                            0
                        )
                    ),
                    SW.BottomMenuBtnTxtSet(C0.sb2_Miner, 0)
                )
            }
        }
    }

    /**
     * preBlockHp is the value drawn on topUi_Bar[2], and it trails blockHp. When above blockHp it
     * falls by max(blockMaxHp / 200, 1) per call but never below blockHp; with max 1000, falling
     * from 1000 to 700 takes 60 calls at 5. While blockHp equals blockMaxHp and the trail isn't
     * above it, the trail drops by a twentieth of the max per call down to 0 and stays there,
     * because that branch comes before the one that snaps it up. Once blockHp is below max and
     * above the trail, the trail jumps to it.
     */
    fun Process_Block() {
        // 블록HP
        if (V0.blockHp < V0.preBlockHp) {
            V0.preBlockHp -= FU.More(V0.blockMaxHp / 200, 1)
            if (V0.preBlockHp < V0.blockHp) {
                V0.preBlockHp = V0.blockHp
            }
            SetV.B_Cur(VV.topUi_Bar[2]!!, V0.blockMaxHp, V0.preBlockHp)
        } else if (V0.blockHp == V0.blockMaxHp) {
            V0.preBlockHp -= FU.More(V0.blockMaxHp / 20, 1)
            if (V0.preBlockHp < 0) {
                V0.preBlockHp = 0
            }
            SetV.B_Cur(VV.topUi_Bar[2]!!, V0.blockMaxHp, V0.preBlockHp)
        } else if (V0.blockHp > V0.preBlockHp) {
            V0.preBlockHp = V0.blockHp
            SetV.B_Cur(VV.topUi_Bar[2]!!, V0.blockMaxHp, V0.preBlockHp)
        }
    }

    /**
     * Runs only while the popup layout is visible at alpha exactly 1. The first text's pulse
     * restarts each time its alpha is back at 1. For the miner-draw popup, cardAngle falls by one
     * per call and the rotation is applied each time, ending at 0; starting from 90 takes 90
     * calls.
     */
    fun Process_PopUp() {
        // 팝업
        if (GetV.Visible(VV.game_Layout[C0.gl_Popup]) &&
            GetV.Alpah(VV.game_Layout[C0.gl_Popup]) == 1f
        ) {
            if (GetV.Alpah(VV.popUp_Txtv[0]) == 1f) {
                AniV.FadeOutIn(VV.popUp_Txtv[0], 2000)
            }

            // 미너 뽑기
            if (V0.Pop(0) == C0.pop_MinerDraw) {
                if (SP.cardAngle > 0) {
                    SP.cardAngle--
                    SetV.Rotation(VV.popUpContent_Imgv[1]!!, SP.cardAngle)
                }
            }
        }
    }

    /**
     * Three pools of floating text follow one pattern. An entry is live while coolTime > 0, and
     * coolTime falls by that entry's own speed each call. Its Y is recomputed from the amount
     * elapsed, and at or below 0 the entry is hidden and cleared for reuse.
     */
    fun Process_Message() {

        /// 대미지 텍스트
        for ( i in 0..<C0.dmgTxtNum ) {
            if ( V0.damage[i].coolTime > 0 ) {
                V0.damage[i].coolTime -= V0.damage[i].speed
                SetV.Y(V0.damage[i].dmg_Layout, V0.R_Y(V0.DmgTextY(i)) )
                if ( V0.damage[i].coolTime <= 0 ) {
                    SetV.Visible(V0.damage[i].dmg_Layout, false)
                    V0.damage[i].dmg = 0
                    V0.damage[i].tgtBlock = 0
                    V0.damage[i].coolTime = 0
                }
            }
        }

        /// 하단 메세지 텍스트
        for ( i in 0..<C0.msgTxtNum ) {
            if ( V0.msg[i].coolTime > 0 ) {
                V0.msg[i].coolTime -= V0.msg[i].speed
                // Bottom messages start at their y plus topUiY, so they sit below the banner
                // offset. They move down the screen by a quarter of the elapsed amount, msgTxtDur
                // - coolTime. Example: with msgTxtDur 1000 and speed 20, an entry started at
                // msgTxtDur has coolTime 800 after 10 calls, so its offset is 200 × 0.25 = 50.
                SetV.Y(V0.msg[i].msg_Txtv, V0.R_Y(V0.msg[i].y + V0.topUiY + (C0.msgTxtDur - V0.msg[i].coolTime) * 0.25f ))
                if ( V0.msg[i].coolTime <= 0 ) {
                    SetV.Visible(V0.msg[i].msg_Txtv, false)
                    V0.msg[i].txt = ""
                    V0.msg[i].coolTime = 0
                }
            }
        }

        /// 돈 획득 메세지
        for ( i in 0..<C0.msgTxtNum ) {
            // Money messages are also indexed up to C0.msgTxtNum, so moneyMsg needs at least that
            // many entries. They rise from their y by the same quarter of the elapsed amount and
            // ignore topUiY.
            if ( V0.moneyMsg[i].coolTime > 0 ) {
                V0.moneyMsg[i].coolTime -= V0.moneyMsg[i].speed
                SetV.Y(V0.moneyMsg[i].msg_Txtv, V0.R_Y( V0.moneyMsg[i].y - (C0.msgTxtDur - V0.moneyMsg[i].coolTime) * 0.25f ))
                if ( V0.moneyMsg[i].coolTime <= 0 ) {
                    SetV.Visible(V0.moneyMsg[i].msg_Txtv, false)
                    V0.moneyMsg[i].txt = ""
                    V0.moneyMsg[i].coolTime = 0
                }
            }
        }
    }

    fun Process_Skill() {
        // For each super skill i, skillTime[i] holds the start of its active or cooldown period,
        // or 0 when idle. suskSlot is the top-UI slot showing that skill, and -1 skips every text
        // update for it. The phase is found by comparing skillTime plus C0.superSkill_PlayTime or
        // C0.superSkill_CoolTime with flowTime. Skill 2 shows its state through MA.ShardTopUiSet
        // instead of slot text.
        for ( i in 0..<C0.superSkillNum ) {
            val suskSlot = V0.SuperSkillSlot(C0.superSkill_No[i])

            /// 시간형 스킬
            if ( V0.skillTime[i] > 0 ) {
                /// 분신파티 비포션
                if ( i == 0 && V0.curSkillNo == 1 ) {
                    // While the skill is active, the slot shows the remaining play time in green.
                    // 1000 is added before formatting, so 1500 remaining is passed to
                    // FU.TimeOutput as 2500.
                    if ( V0.skillTime[i] + C0.superSkill_PlayTime[i] > V0.flowTime ) {
                        if ( suskSlot != -1 ) SetV.T_HTxtV(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot],
                            V0.ColorTxt(FU.TimeOutput(V0.skillTime[i] + C0.superSkill_PlayTime[i] - V0.flowTime + 1000, 2), V0.Str(R.string.t_green)))
                    }
                    else {
                        // When play ends, a saved skillPreTime takes over as the start time.
                        // Otherwise, with portionOnOff set the skill goes idle at once, and
                        // without it the cooldown starts now. In every case portionOnOff and
                        // curSkillNo are cleared, so this branch runs once per activation.
                        if ( V0.skillPreTime[i] != 0L) {
                            V0.skillTime[i] = V0.skillPreTime[i]
                            V0.skillPreTime[i] = 0
                        }
                        else {
                            if ( V0.portionOnOff ) {
                                V0.skillTime[i] = 0
                                if ( suskSlot != -1 ) SetV.T_HTxt(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot],"")
                            }
                            else {
                                V0.skillTime[i] = V0.flowTime
                            }
                        }
                        /// 진행형 스위치 삭제
                        V0.portionOnOff = false
                        V0.curSkillNo = 0
                    }
                }
                /// 쿨타임 판정
                else if ( V0.skillTime[i] + C0.superSkill_CoolTime[i] > V0.flowTime ) {
                    // Cooldown display for skills 0 and 1: sprTimer is the remaining cooldown plus
                    // 1000, so it reaches the full cooldown only during the first 1000 after the
                    // start, when the small format 3 is used. Example: with cooldown 60000, 500
                    // elapsed gives 60500 in small text and 2000 elapsed gives 59000 in format 2.
                    // A '-1' line with SuperiteSymbol is added in front while V0.SuperiteCom() is
                    // positive.
                    when(i) {
                        0 -> {
                            var sprTimer:Long = V0.skillTime[i] + C0.superSkill_CoolTime[i] - V0.flowTime + 1000
                            if ( suskSlot != -1 ) SetV.T_HTxtV(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot],
                                ((if(V0.SuperiteCom() > 0) "-1${V0.SuperiteSymbol()}<br>" else "" ) + (if( sprTimer >= C0.superSkill_CoolTime[i] ) "<small>${FU.TimeOutput(sprTimer, 3)}</small>" else FU.TimeOutput(sprTimer, 2))))
                        }
                        1 -> {
                            var sprTimer:Long = V0.skillTime[i] + C0.superSkill_CoolTime[i] - V0.flowTime + 1000
                            if ( suskSlot != -1 ) SetV.T_HTxtV(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot],
                                (if(V0.SuperiteCom() > 0) "-1${V0.SuperiteSymbol()}<br>" else "") + (if (sprTimer >= C0.superSkill_CoolTime[i]) "<small>${FU.TimeOutput(sprTimer, 3)}</small>" else FU.TimeOutput(sprTimer, 2) ))
                        }
                        2 -> {
                            MA.ShardTopUiSet()
                        }
                    }
                }
                /// 쿨타임 - 종료
                else {
                    // Cooldown over: the start time is cleared so the skill takes the idle branch
                    // from the next call, and skills 0 and 1 have their slot text emptied.
                    V0.skillTime[i] = 0
                    when(i) {
                        0 -> { if ( suskSlot != -1 ) SetV.T_HTxt(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot], "") }
                        1 -> { if ( suskSlot != -1 ) SetV.T_HTxt(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot], "") }
                        // Skill 2 refills portion to 1 when its cooldown ends, and the idle
                        // branch below restores it to 1 whenever the skill is idle.
                        2 -> { V0.portion = 1; MA.ShardTopUiSet() }
                    }
                }
            }
            ///  타이머 0 관련 처리
            else {
                // A negative start time is set back to 0 and its display cleared, through
                // ShardTopUiSet for skill 2 and through the slot text for the others.
                if ( V0.skillTime[i] < 0 ) {
                    V0.skillTime[i] = 0
                    if ( i == 2 ) MA.ShardTopUiSet()
                    else if ( suskSlot != -1 ) SetV.T_HTxt(VV.topUi_Txtv[C0.tu_SuperSlot0 + suskSlot], "")
                }
                if ( i == 2 ) {
                    if ( V0.portion == 0 ) { V0.portion = 1; MA.ShardTopUiSet() }
                }
            }
        }

        /// 드릴 분신
        if ( V0.drillBunshinDelay > 0 ) {
            // While drillBunshinDelay is positive it counts down by one per call. At 0 it restarts
            // from C0.drillBunshinCoolTime only if MA.DrillBunshinOn() returns true, and a
            // full-strength clone fires either way. While it is positive, the auto-clone and
            // battery timers below don't advance, because they sit in the else branch.
            --V0.drillBunshinDelay
            if ( V0.drillBunshinDelay == 0L ) {
                if ( MA.DrillBunshinOn() ) V0.drillBunshinDelay = C0.drillBunshinCoolTime
                MA.PickaxeBunshin(false, 1f)
            }
        }

        /// 곡괭이 분신 - 종료
        else {
            // autoBunshinTime is the remaining auto period, drawn on topUi_Bar[0]. Inside it
            // autoBunshinDelay repeats: each time it reaches 0 it is reloaded from
            // C0.autoBunshinCoolTime, and a clone fires if bunshinUnlock is true. A delay of 0
            // while the period runs fires nothing, since only positive delays count down.
            if ( V0.autoBunshinTime > 0 ) {
                --V0.autoBunshinTime
                SetV.B_Cur(VV.topUi_Bar[0], C0.autoBunshinMaxTime, V0.autoBunshinTime)
                if ( V0.autoBunshinDelay > 0 ) {
                    --V0.autoBunshinDelay
                    if ( V0.autoBunshinDelay == 0L ) {
                        V0.autoBunshinDelay = C0.autoBunshinCoolTime
                        if ( V0.bunshinUnlock ) {
                            MA.PickaxeBunshin(false, 1f)
                        }
                    }
                }
                // autoBunshinOverTime is only lowered here, to the remaining period, so bar 1
                // never shows more than bar 0.
                if ( V0.autoBunshinOverTime > V0.autoBunshinTime ) {
                    V0.autoBunshinOverTime = V0.autoBunshinTime
                    SetV.B_Cur(VV.topUi_Bar[1], C0.autoBunshinMaxTime, V0.autoBunshinOverTime)
                }
                // When the period ends, the delay is reloaded, bunshinUnlock is set and the
                // auto-bottle image is hidden, since its visibility is the inverse of
                // bunshinUnlock.
                if ( V0.autoBunshinTime == 0 ) {
                    V0.autoBunshinDelay = C0.autoBunshinCoolTime
                    V0.bunshinUnlock = true
                    SetV.I_BmpV(VV.topUi_Imgv[C0.tu_BunshinMp], R.drawable.s2_bunbar)
                    SetV.Visible(VV.topUi_Imgv[C0.tu_AutoBottle], !V0.bunshinUnlock)
                }
            }

            /// 자동 건전지
            if ( V0.autoBattery ) {
                // Battery clones fire at 0.5 strength every C0.batteryBunshinCoolTime calls while
                // autoBattery is on. The delay counts down only from a positive value, so it must
                // already have been started for any clone to fire.
                if ( V0.batteryBunshinDelay > 0 ) {
                    --V0.batteryBunshinDelay
                    if ( V0.batteryBunshinDelay == 0L ) {
                        V0.batteryBunshinDelay = C0.batteryBunshinCoolTime
                        MA.PickaxeBunshin(false, 0.5f)
                    }
                }
            }
        }
    }

    fun Process_Craft() {
        // While the miniCode check matches the anvil stage and the hammer is at rest, hammerPower
        // sweeps a range of 0 to 296. Each call adds (2 + (anvilValue % 10) × 0.2) × 1.48, where
        // anvilValue is field 1 of SMF.ForgeInven_Anvil(). Past 296 it wraps to 0, and with
        // craftListNo 0 it is held at 74. Example: a last digit of 5 adds 4.44 per call, crossing
        // the range in about 67 calls.
        if ( FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Anvil, 2, SMF.fa_Ingot) ) {
            if ( V0.hammerTimer == 0 ) {
                var anvilValue = FU.GetCodeValue(SMF.ForgeInven_Anvil(), 1,2)
                SMF.hammerPower += (2 + anvilValue % 10 * 0.2f) * 1.48f

                if ( SMF.craftListNo == 0 ) SMF.hammerPower = 74f
                else if ( SMF.hammerPower > 296 ) SMF.hammerPower = 0f

                // The marker position folds the range into a triangle wave: powers up to 148 map
                // straight across, higher powers map back as 296 - power, and 12 is added.
                // Example: power 200 is drawn at 96 + 12 = 108, the same as power 96.
                SetV.X(VV.mini_View[SMF.mai_NextBtn], V0.R_X( (if (SMF.hammerPower > 148) 296 - SMF.hammerPower else SMF.hammerPower) + 12 ))
            }
        }

        /// 망치 추가요소(밀는 시간, 드는 시간)
        if ( V0.hammerTimer > 0 ) {
            // The sign of hammerTimer marks the phase. A positive value counts down by 20 per call
            // and ends with SMF.HammerUp; a negative one counts up by 20 and ends with
            // SMF.HammerFinish. Each is called only if the anvil screen is still current. Example:
            // 300 ends after 15 calls. The power sweep above resumes only when the timer is back
            // at 0.
            V0.hammerTimer -= 20
            if ( V0.hammerTimer <= 0 ) {
                V0.hammerTimer = 0
                if ( V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Anvil ) {
                    SMF.HammerUp()
                }
            }
        }
        else if ( V0.hammerTimer < 0 ) {
            V0.hammerTimer += 20
            if ( V0.hammerTimer >= 0 ) {
                V0.hammerTimer = 0
                if ( V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Anvil ) {
                    SMF.HammerFinish()
                }
            }
        }
    }

    // Types the pending talk text out one step per call: '^' becomes a line break,
    // and a '<...>' tag is copied whole in a single step.
    fun Process_Talk() {
        // A pending mini talk (talkMiniResultStr) takes priority over the menu talk: while it is
        // non-empty the menu branch is never reached, even if no forge screen is ready to type it.
        // Each forge screen types only while its layout is visible at alpha 1. Each step appends
        // to talkMiniStr, which stays on screen after the source is cleared.
        if (SM.talkMiniResultStr.length > 0) {
            if (V0.Mini(0) == C0.mn_Forge) {
                if (V0.Mini(1) == C0.fg_Anvil && GetV.Visible(
                        VV.mini_Layout[SMF.ml_Anvil] as View) && GetV.Alpah(
                        VV.mini_Layout[SMF.ml_Anvil] as View
                    ) == 1.0f
                ) {
                    // The end is detected on the call after the last character, when the index has
                    // reached the length. The source and index are reset there, and the shown text
                    // stays.
                    if (SM.talkMiniResultStr.length <= SM.talkMiniIdx) {
                        SM.talkMiniResultStr = ""
                        SM.talkMiniIdx = 0
                        return
                    }
                    // A tag is copied up to and including '>' in one step, so markup never shows
                    // half typed. Because the index jumps, the every-third-character voice can be
                    // skipped: for "Hi<b>x" the index goes 1, 2, 5, 6 and the voice plays only at
                    // 6.
                    if (SM.talkMiniResultStr[SM.talkMiniIdx] == '<') {
                        // If there is no closing '>', the rest of the string is copied in this
                        // one step.
                        while (SM.talkMiniIdx < SM.talkMiniResultStr.length) {
                            SM.talkMiniStr += if (SM.talkMiniResultStr[SM.talkMiniIdx] == '^') "<br>" else SM.talkMiniResultStr[SM.talkMiniIdx].toString()
                            if (SM.talkMiniResultStr[SM.talkMiniIdx++] == '>') {
                                break
                            }
                        }
                    } else {
                        SM.talkMiniStr += if (SM.talkMiniResultStr[SM.talkMiniIdx] != '^') SM.talkMiniResultStr[SM.talkMiniIdx].toString() else "<br>"
                        SM.talkMiniIdx++
                    }
                    SetV.T_HTxtV(
                        VV.mini_Txtv[SMF.mai_Talk] as TextView,
                        SM.talkMiniStr
                    )
                    // The voice plays when the index after the step is a multiple of 3.
                    if (SM.talkMiniIdx % 3 == 0) {
                        MA.SndPlay(CR.snd_Voice, 1.0f)
                        return
                    }
                } else if (V0.Mini(1) == C0.fg_Counter && GetV.Visible(
                        VV.mini_Layout[SMF.ml_Page] as View) && GetV.Alpah(
                        VV.mini_Layout[SMF.ml_Page] as View
                    ) == 1.0f
                ) {
                    // On the counter screen, finishing the text also calls SMF.CounterTalkFinish.
                    if (SM.talkMiniResultStr.length <= SM.talkMiniIdx) {
                        SM.talkMiniResultStr = ""
                        SM.talkMiniIdx = 0
                        SMF.CounterTalkFinish()
                        return
                    }
                    if (SM.talkMiniResultStr[SM.talkMiniIdx] == '<') {
                        while (SM.talkMiniIdx < SM.talkMiniResultStr.length) {
                            SM.talkMiniStr += if (SM.talkMiniResultStr[SM.talkMiniIdx] == '^') "<br>" else SM.talkMiniResultStr[SM.talkMiniIdx].toString()
                            if (SM.talkMiniResultStr[SM.talkMiniIdx++] == '>') {
                                break
                            }
                        }
                    } else {
                        SM.talkMiniStr += if (SM.talkMiniResultStr[SM.talkMiniIdx] != '^') SM.talkMiniResultStr[SM.talkMiniIdx].toString() else "<br>"
                        SM.talkMiniIdx++
                    }
                    SetV.T_HTxtV(
                        VV.mini_Txtv[SMF.mct_Talk] as TextView,
                        SM.talkMiniStr
                    )
                    if (SM.talkMiniIdx % 3 == 0) {
                        // The voice is chosen by talkMiniTurn: 0 gives snd_Voice and any other
                        // value snd_Voice2.
                        MA.SndPlay(
                            if (SM.talkMiniTurn == 0) CR.snd_Voice else CR.snd_Voice2,
                            1.0f
                        )
                        return
                    }
                } else if (V0.Mini(1) == C0.fg_Furnace && GetV.Visible(
                        VV.mini_Layout[SMF.ml_Page] as View)
                ) {
                    // The furnace screen checks visibility and alpha separately. While the layout
                    // is visible but not yet opaque nothing happens; once it is opaque, each call
                    // types one step and returns, and the reset below is reached only when the
                    // index has passed the end.
                    if (GetV.Alpah(
                            VV.mini_Layout[SMF.ml_Page] as View
                        ) == 1.0f
                    ) {
                        if (SM.talkMiniResultStr.length > SM.talkMiniIdx) {
                            if (SM.talkMiniResultStr[SM.talkMiniIdx] == '<') {
                                while (SM.talkMiniIdx < SM.talkMiniResultStr.length) {
                                    SM.talkMiniStr += if (SM.talkMiniResultStr[SM.talkMiniIdx] == '^') "<br>" else SM.talkMiniResultStr[SM.talkMiniIdx].toString()
                                    if (SM.talkMiniResultStr[SM.talkMiniIdx++] == '>') {
                                        break
                                    }
                                }
                            } else {
                                SM.talkMiniStr += if (SM.talkMiniResultStr[SM.talkMiniIdx] != '^') SM.talkMiniResultStr[SM.talkMiniIdx].toString() else "<br>"
                                SM.talkMiniIdx++
                            }
                            SetV.T_HTxtV(
                                VV.mini_Txtv[SMF.mfi_TalkIcon] as TextView,
                                SM.talkMiniStr
                            )
                            if (SM.talkMiniIdx % 3 == 0) {
                                MA.SndPlay(CR.snd_Voice, 1.0f)
                                return
                            }
                            return
                        }
                        SM.talkMiniResultStr = ""
                        SM.talkMiniIdx = 0
                    }
                }
            }
        } else if (SW.talkMenuResultStr.length > 0 && V0.Scene(0) == C0.sc0_Game
            && V0.Scene(1) == C0.sg1_Menu && (V0.Scene(2) == C0.sm2_LogDropGameOver
                    || V0.Scene(2) == C0.sm2_DiaDropGameOver || V0.Scene(
                2
            ) == C0.sm2_SniperGameOver || V0.Scene(2) == C0.sm2_SuperRockGameOver
                    || V0.Scene(2) == C0.sm2_RailGameOver)
        ) {
            // Menu talk runs only in the five listed game-over menus. It copies one character per
            // call and converts only '^', so a '<' here is typed like any other character.
            if (SW.talkMenuResultStr.length > SW.talkMenuIdx) {
                SW.talkMenuStr += if (SW.talkMenuResultStr[SW.talkMenuIdx] != '^') SW.talkMenuResultStr[SW.talkMenuIdx].toString() else "<br>"
                SW.talkMenuIdx++
                SetV.T_HTxtV(
                    VV.menuContent_Txtv[1] as TextView,
                    SW.talkMenuStr
                )
                if (SW.talkMenuIdx % 3 == 0) {
                    MA.SndPlay(CR.snd_Voice, 1.0f)
                    return
                }
            } else {
                SW.talkMenuResultStr = ""
                SW.talkMenuIdx = 0
            }
        }
    }

    // Furnace
    fun Process_Furnace() {

        // Runs on every game-scene call, whether or not the forge is open. It ages the furnace
        // slots, moves and swings the claw and lowers released ingots, and draws the furnace
        // screen only if it is current. Each furSlot[i] packs a material (field 0), a field read
        // as ingotLv (field 1) and a timer read as skillNum (field 2). This code changes those
        // fields by plain arithmetic: ±1 for the timer and multiples of 1000 for field 1.
        // V0.furIngotLv holds each slot's grade separately.
        var idleSlotNum = 0

        // FirePower 값이 있는 경우
        if (V0.furFirePower > 0){
            // With fire, each filled slot whose field 1 is 0 and whose timer is below 999 gains
            // one timer unit per second, on the call where secondTimer is 0. ingotBurn records
            // whether the slot had already reached IngotBurnTime(i) before this increment. The
            // burn animation therefore starts only on the call where the timer crosses that value,
            // and only if the furnace screen is showing.
            for (i in 0 until C0.furSlotMaxNum) {

                // 각각의 슬롯에 데이터가 있을 경우
                if (0 < V0.furSlot[i]) {

                    val mat = FU.GetCodeValue(V0.furSlot[i], 0, 2)        // 광석 종류
                    val ingotLv = FU.GetCodeValue(V0.furSlot[i], 1, 2)    // 주괴 등급
                    val skillNum = FU.GetCodeValue(V0.furSlot[i], 2, 2)   // 제련 시간

                    if (ingotLv == 0 && skillNum < 999) {

                        // 제련 시간이 소각 시간에 도달한 경우
                        val ingotBurn =
                            FU.GetCodeValue(V0.furSlot[i], 2, 2) >=
                                    SMF.IngotBurnTime(i)

                        // 1초마다 1회 실행
                        V0.furSlot[i] += if(V0.secondTimer == 0) 1 else 0

                        if (!ingotBurn) {
                            // 주괴 소각 애니메이션
                            if (FU.GetCodeValue(
                                    V0.furSlot[i],
                                    2,
                                    2 // skillNum
                                ) >= SMF.IngotBurnTime(i) &&
                                V0.Mini(0) == C0.mn_Forge &&
                                V0.Mini(1) == C0.fg_Furnace
                            ) {
                                AniV.AniInitStartV(
                                    VV.mini_Imgv[i + SMF.mfi_Ingot] as ImageView,
                                    CR.matIngotBurnImg[mat], // 소각 주괴 눈금
                                    0,
                                    CR.matIngotBurnImg[mat].size,
                                    CR.matIngotDur,
                                    0
                                )
                            }
                        }
                    }
                }
            }
            // Fire power drops by one per call and is clamped at 0. When it reaches 0, the furnace
            // and fire lights are hidden if that screen is showing. While any fire remains the
            // sleep timer is reset, so the idle countdown runs only after the fire is out.
            V0.furFirePower -= 1

            // 불씨 없어질 시 1회
            if (V0.furFirePower <= 0) {
                V0.furFirePower = 0

                if (V0.Mini(0) == C0.mn_Forge &&
                    V0.Mini(1) == C0.fg_Furnace
                ) {

                    SetV.Visible(
                        VV.mini_Imgv[SMF.mfi_FurLight],
                        false
                    )
                    SetV.Visible(
                        VV.mini_Imgv[SMF.mfi_FireLight],
                        false
                    )
                }
            } else {
                // 불씨가 남아 있을 경우 소각 타이머 초기화
                V0.furSleepTimer = 0
            }
        }

        // FirePower 값이 없는 경우 1초마다 실행되는 소각 타이머 실행
        else {
            // 빈 슬롯은 10, 대기 중인 슬롯은 1씩 센다
            for (i in 0 until C0.furSlotMaxNum) {
                // 각각의 슬롯에 데이터가 있을 경우
                if (0 < V0.furSlot[i]) {

                    val mat = FU.GetCodeValue(V0.furSlot[i], 0, 2)            // 광석 종류
                    val ingotLv = FU.GetCodeValue(V0.furSlot[i], 1, 2)        // 주괴 등급
                    val skillNum = FU.GetCodeValue(V0.furSlot[i], 2, 2)       // 제련 시간

                    // Without fire, a slot's timer counts down by one per second toward 0. A slot
                    // whose timer reads exactly IngotBurnTime(i) - 1, before this call's
                    // decrement, gets its normal ingot animation back and counts as waiting. A
                    // slot at 0 also counts as waiting.
                    if (ingotLv == 0) {
                        // 제련 시간이 남아있는 경우
                        if (0 < skillNum) {
                            // 1초마다 1회실행
                            V0.furSlot[i] += if(V0.secondTimer == 0) -1 else 0

                            // 주괴 초기화 애니메이션
                            if (skillNum == SMF.IngotBurnTime(i) - 1) {
                                idleSlotNum += 1

                                if(V0.Mini(0) == C0.mn_Forge &&
                                    V0.Mini(1) == C0.fg_Furnace
                                ){
                                    AniV.AniInitStartV(
                                        VV.mini_Imgv[i + SMF.mfi_Ingot] as ImageView,
                                        CR.matIngotImg[mat],
                                        0,
                                        CR.matIngotImg[mat].size,
                                        CR.matIngotDur,
                                        0
                                    )
                                }

                            }
                        }

                        // 제련시간이 0이 된 경우
                        else {
                            idleSlotNum += 1
                        }
                    }
                }

                // 데이터가 없는 경우
                else {
                    // Empty slots add 10 and waiting slots add 1, so the tens digit counts empty
                    // slots and the units digit counts waiting ones.
                    idleSlotNum += 10
                }
            }

            // 전부 빈 슬롯이면 0, 아니면 빈 슬롯 수와 대기 슬롯 수의 합
            if (idleSlotNum == 30) {
                // With three slots all empty the total is 30, which becomes 0; otherwise it
                // becomes empty plus waiting. Example: one empty and two waiting give 12, then 1 +
                // 2 = 3. The sleep timer below therefore advances only when every slot is empty or
                // waiting and at least one is not empty.
                idleSlotNum = 0
            }
            else {
                idleSlotNum = idleSlotNum / 10 + idleSlotNum % 10
            }

            // 모든 슬롯이 비었거나 대기 중인 상태로 60초가 지나면 처리
            if (idleSlotNum == C0.furSlotMaxNum && V0.secondTimer == 0 && V0.Mini(0)
                != C0.mn_Forge
            ) {
                // Advances once per second, and only while the forge mini-game isn't open. After
                // 60 steps SMF.FurnaceIngotExtinct runs and the count starts again.
                V0.furSleepTimer += 1
                if (60 <= V0.furSleepTimer) {
                    V0.furSleepTimer = 0

                    // 불씨 잠금 및 주괴 소각 처리
                    SMF.FurnaceIngotExtinct()
                }
            }
        }


        // Claw work
        var motorTurn = 0
        // Horizontal movement comes first: while clawSpdX is nonzero no vertical step runs. clawX
        // is clamped to 0..240. motorTurn is -1 or 1 while the claw moves inside that range, and 0
        // on a call where it hits an end; the swing below reads it.
        if (0 != SMF.clawSpdX) {
            V0.clawX += SMF.clawSpdX
            motorTurn = if (V0.clawX < 0) {
                V0.clawX = 0
                0
            } else if (V0.clawX <= 240 ) {
                if(SMF.clawSpdX < 0) -1 else 1
            } else {
                V0.clawX = 240
                0
            }
        }

        // 수직 이동
        else {
            if (0 != SMF.clawSpdY) {
                // clawSpdY also works as a state. Positive values move the claw toward clawY 160,
                // which is drawn lower on screen (y 360, against 200 at clawY 0). On arrival, a
                // speed of 2 is replaced by 104. Every later arrival subtracts 2, so 104 counts
                // down to 4 over 50 calls, and the call at 4 picks the slot and sets -2 to lift
                // the claw back.
                SMF.clawY += SMF.clawSpdY

                // 최고 높이 도달 시
                if (SMF.clawY >= 160) {
                    SMF.clawY = 160
                    // On the first arrival (speed 2) the claw picks its animation. A slot counts
                    // as reachable when clawX is within 6 of 30, 120 or 210 and that slot is
                    // non-empty.
                    if (2 == SMF.clawSpdY) {

                        // 꺾기
                        SMF.clawSpdY = 104

                        // 잠금함일경우
                        if (V0.Mini(0) == C0.mn_Forge &&
                            V0.Mini(1) == C0.fg_Furnace
                        ) {

                            // 잠금함 광석 위치에 따라서 애니메이션 변화
                            if (V0.clawX >= 24 && V0.clawX <= 36 &&
                                0 < V0.furSlot[0] ||
                                V0.clawX >= 114 && V0.clawX <= 126 &&
                                0 < V0.furSlot[1] ||
                                V0.clawX >= 204 && V0.clawX <= 216 &&
                                0 < V0.furSlot[2]
                            ) {

                                // 들 수 있는 광석이 놓여있는 경우(애니메이션 변경)
                                AniV.AniInitStartV(
                                    VV.mini_Imgv[SMF.mfi_Claw] as ImageView,
                                    CR.clawCatchAni,
                                    0,
                                    CR.clawCatchAni.size,
                                    75,
                                    1
                                )
                            } else {

                                // 들 수 없을 경우
                                AniV.AniInitStartV(
                                    VV.mini_Imgv[SMF.mfi_Claw] as ImageView,
                                    CR.clawAni,
                                    0,
                                    CR.clawAni.size,
                                    75,
                                    1
                                )
                            }
                            MA.SndPlay(CR.snd_Catch, 1f)
                        }
                    } else if (4 == SMF.clawSpdY) {
                        // The wait is over. clawSlot records the first reachable non-empty slot;
                        // if none is under the claw it keeps its earlier value, which the landing
                        // code resets to -1. On the furnace screen the slot's level label fades if
                        // its grade is positive.
                        SMF.clawSpdY = -2

                        // 주괴 위치 저장 및 숨기기
                        if (V0.clawX >= 24 && V0.clawX <= 36 &&
                            0 < V0.furSlot[0]
                        ) {
                            SMF.clawSlot = 0
                        } else if (V0.clawX >= 114 && V0.clawX <= 126 &&
                            0 < V0.furSlot[1]
                        ) {
                            SMF.clawSlot = 1
                        } else if (V0.clawX >= 204 && V0.clawX <= 216 &&
                            0 < V0.furSlot[2]
                        ) {
                            SMF.clawSlot = 2
                        }

                        // 잠금함일 경우 숨기기 처리
                        if (V0.Mini(0) == C0.mn_Forge && V0.Mini(
                                1
                            ) == C0.fg_Furnace
                        ) {
                            if (SMF.clawSlot >= 0 && 0 < V0.furIngotLv[SMF.clawSlot]) {

                                // ingot_Txtv_Launch(잠금함 주괴눈금) 0.5초동안 투명화
                                AniV.FadeOutZoomIn(
                                    VV.mini_Txtv[SMF.mfi_Ingot + 0 + SMF.clawSlot] as View,
                                    500
                                )
                            }
                            // 숯불 잠금 효과음
                            MA.SndPlay(CR.snd_ElevatorClose, 1f)
                        }
                    } else {
                        // Any other positive speed at the top is the wait counter, lowered by 2
                        // per call.
                        SMF.clawSpdY = SMF.clawSpdY - 2
                    }
                }

                // 가장 밑에 도달했을 시
                else if (SMF.clawY <= 0) {
                    // At clawY 0 the claw stops. A carried slot is offered to the main inventory
                    // when targetInvenFurnace == 0, otherwise to the sub inventory. clawSlot is
                    // reset afterwards either way, so an ingot that isn't accepted is released and
                    // falls back through the loop further down.
                    SMF.clawY = 0
                    SMF.clawSpdY = 0

                    // 주괴 위치가 저장되었을 경우(주괴를 잡은 경우)
                    if (SMF.clawSlot != -1) {

                        val matNum = FU.GetCodeValue(
                            V0.furSlot[SMF.clawSlot],
                            0, // mat
                            2
                        )

                        // 주 보관함에 넣는 경우
                        if (SMF.targetInvenFurnace == 0) {

                            // 모루가 주괴를 받을 준비가 된경우
                            if (V0.forgeInven == 0 || SMF.IngotFuseReady(
                                    V0.forgeInven
                                )
                            ) {
                                // 주괴가 소각되지 않은 경우
                                if (FU.GetCodeValue(
                                        V0.furSlot[SMF.clawSlot],
                                        2, // skillNum
                                        2
                                    ) >= SMF.IngotBurnTime(SMF.clawSlot)
                                ) {
                                    // Acceptance needs the target to be empty or
                                    // SMF.IngotFuseReady, and the slot's timer to be at or above
                                    // IngotBurnTime. An empty target takes the slot's grade
                                    // unchanged and craftScore is set to 100. The result always
                                    // takes the carried slot's material.
                                    if (V0.forgeInven == 0) {
                                        V0.craftScore = 100
                                        V0.forgeInven =
                                            FU.SetCodeValue(
                                                matNum,
                                                V0.furIngotLv[SMF.clawSlot],
                                                1
                                            )
                                    }

                                    // 턴이 넘어가기 전에는 주괴가 융합된 상태이므로 턴이 넘어가야 제작레벨이 갱신된다.
                                    else if (SMF.IngotFuseReady(V0.forgeInven)) {
                                        val ivl = FU.GetCodeValue(
                                            V0.forgeInven,
                                            1, // ingotLv
                                            2
                                        )
                                        // 이미 융합된 주괴인 경우(아직 주괴 턴이 끝나지 않은 경우)
                                        if (0 < V0.furIngotLv[SMF.clawSlot]) {
                                            // 이전 주괴와 완성된 주괴 모두 재료 혼합
                                            if (0 < ivl) {
                                                // Fusion adds the grades digit by digit, each digit
                                                // capped at 9. Example: slot 23 into inventory 15
                                                // gives tens min(2+1, 9) = 3 and units min(3+5, 9) =
                                                // 8, so 38; 57 into 48 gives 99.
                                                val fusedIngotLv = FU.Less(
                                                    V0.furIngotLv[SMF.clawSlot] / 10 +
                                                            ivl / 10,
                                                    9
                                                )
                                                val fusedIngotLvDec = FU.Less(
                                                    V0.furIngotLv[SMF.clawSlot] % 10 +
                                                            ivl % 10,
                                                    9
                                                )
                                                V0.craftScore = 100
                                                V0.forgeInven =
                                                    FU.SetCodeValue(
                                                        matNum,
                                                        10 * fusedIngotLv + fusedIngotLvDec,
                                                        1 // ingotLv
                                                    )
                                            }

                                            // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 그대로다
                                            else {
                                                // A graded slot onto an ungraded inventory keeps the
                                                // slot's tens digit plus one, capped at 9, with
                                                // units 0: slot 34 gives 40.
                                                val ingotLeng = FU.Less(
                                                    V0.furIngotLv[SMF.clawSlot] / 10 +
                                                            1,
                                                    9
                                                )
                                                V0.craftScore = 100
                                                V0.forgeInven =
                                                    FU.SetCodeValue(
                                                        matNum,
                                                        10 * ingotLeng,
                                                        1
                                                    )
                                            }
                                        }

                                        // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 덧셈이다
                                        else {

                                            // An ungraded slot onto a graded inventory does the
                                            // same with the inventory's tens digit: inventory 34
                                            // gives 40, and 95 gives 90.
                                            val ingotLeng = FU.Less(
                                                ivl / 10 + 1,
                                                9
                                            )
                                            V0.craftScore = 100
                                            V0.forgeInven =
                                                FU.SetCodeValue(
                                                    matNum,
                                                    10 * ingotLeng,
                                                    1
                                                )
                                        }
                                    }

                                    // 플레이어가 얻은 주괴를 모루에 넣음
                                    // 주괴의 상태값 초기화
                                    V0.furSlot[SMF.clawSlot] = 0
                                    // Only an accepted ingot empties its slot. The packed value
                                    // and the separate grade are both cleared, freeing the slot.
                                    V0.furIngotLv[SMF.clawSlot] = 0
                                    // Screen updates depend on which forge screen is open. The
                                    // furnace screen lifts the ingot image away, hides its label,
                                    // redraws the main inventory and plays a sound. The anvil
                                    // screen redraws its own inventory view and label, with
                                    // SMF.CraftListAlarmSymbol appended.
                                    if (V0.Mini(0) == C0.mn_Forge &&
                                        V0.Mini(1) == C0.fg_Furnace
                                    ) {

                                        // FadeOutTransY
                                        AniV.FadeOutTransY(
                                            VV.mini_Imgv[SMF.mfi_Ingot + SMF.clawSlot] as View,
                                            500,
                                            GetV.y(VV.mini_Imgv[SMF.mfi_Ingot + SMF.clawSlot] as View),
                                            GetV.y(VV.mini_Imgv[SMF.mfi_Ingot + SMF.clawSlot] as View) - V0.R_Y(
                                                40f
                                            )  // height
                                        )
                                        // The emptied slot shows no level (FadeOutZoomIn put the label's alpha back).
                                        SetV.Visible(VV.mini_Txtv[SMF.mfi_Ingot + SMF.clawSlot], false)

                                        // 보관함 그리기
                                        SMF.ForgeInvenIngotAniV(
                                            VV.mini_Imgv[SMF.mfi_Inven] as ImageView,
                                            V0.forgeInven
                                        )

                                        // 보관함 주괴의 등급
                                        val invenIngotLv = FU.GetCodeValue(
                                            V0.forgeInven,
                                            1, // ingotLv
                                            2
                                        )

                                        // 보관함 주괴 눈금 출력
                                        SetV.T_HTxt(
                                            VV.mini_Txtv[SMF.mfi_Inven] as TextView,
                                            SMF.IngotLevelTxt(
                                                invenIngotLv
                                            )
                                        )
                                        SetV.Visible(
                                            VV.mini_Txtv[SMF.mfi_Inven],
                                            0 < invenIngotLv
                                        )
                                        MA.SndPlay(CR.snd_Hammer_Empty, 1f)
                                    } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(
                                            1
                                        ) == C0.fg_Anvil
                                    ) {
                                        // 보관함 쇠의 모습을 그린다.
                                        SMF.ForgeInvenIngotAniV(
                                            VV.mini_Imgv[SMF.mai_Inven] as ImageView,
                                            V0.forgeInven
                                        )
                                        // 쇠의 눈금을 출력
                                        val invenIngotLv = FU.GetCodeValue(
                                            V0.forgeInven,
                                            1, // ingotLv
                                            2
                                        )
                                        SetV.T_HTxt(
                                            VV.mini_Txtv[SMF.mai_Inven] as TextView,
                                            (SMF.IngotLevelTxt(invenIngotLv) +
                                                    SMF.CraftListAlarmSymbol(V0.forgeInven))
                                        )
                                        SetV.Visible(
                                            VV.mini_Txtv[SMF.mai_Inven],
                                            0 < invenIngotLv
                                        )
                                    }
                                }
                            }
                        }

                        // 보조 모룹 등록일 경우
                        else {
                            // 보조모룹이 주괴를 받을 준비가 된경우
                            if (V0.forgeSubInven == 0 || SMF.IngotFuseReady(
                                    V0.forgeSubInven
                                )
                            ) {
                                // 주괴가 소각되지 않은 경우
                                if (FU.GetCodeValue(
                                        V0.furSlot[SMF.clawSlot],
                                        2, // skillNum
                                        2
                                    ) >= SMF.IngotBurnTime(SMF.clawSlot)
                                ) {
                                    // The sub inventory follows the same acceptance and fusion
                                    // rules as the main one, writing forgeSubInven and
                                    // craftSubScore instead.
                                    if (V0.forgeSubInven == 0) {
                                        V0.craftSubScore = 100
                                        V0.forgeSubInven =
                                            FU.SetCodeValue(
                                                matNum,
                                                V0.furIngotLv[SMF.clawSlot],
                                                1
                                            )
                                    }

                                    // 턴이 넘어가기 전에는 주괴가 융합된 상태이므로 턴이 넘어가야 제작레벨이 갱신된다.
                                    else if (SMF.IngotFuseReady(V0.forgeSubInven)) {
                                        val ivl = FU.GetCodeValue(
                                            V0.forgeSubInven,
                                            1, // ingotLv
                                            2
                                        )
                                        // 이미 융합된 주괴인 경우(아직 주괴 턴이 끝나지 않은 경우)
                                        if (0 < V0.furIngotLv[SMF.clawSlot]) {
                                            // 이전 주괴와 완성된 주괴 모두 재료 혼합
                                            if (0 < ivl) {
                                                val fusedIngotLv = FU.Less(
                                                    V0.furIngotLv[SMF.clawSlot] / 10 +
                                                            ivl / 10,
                                                    9
                                                )
                                                val fusedIngotLvDec = FU.Less(
                                                    V0.furIngotLv[SMF.clawSlot] % 10 +
                                                            ivl % 10,
                                                    9
                                                )
                                                V0.craftSubScore = 100
                                                V0.forgeSubInven =
                                                    FU.SetCodeValue(
                                                        matNum,
                                                        10 * fusedIngotLv + fusedIngotLvDec,
                                                        1 // ingotLv
                                                    )
                                            }

                                            // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 그대로다
                                            else {
                                                val ingotLeng = FU.Less(
                                                    V0.furIngotLv[SMF.clawSlot] / 10 +
                                                            1,
                                                    9
                                                )
                                                V0.craftSubScore = 100
                                                V0.forgeSubInven =
                                                    FU.SetCodeValue(
                                                        matNum,
                                                        10 * ingotLeng,
                                                        1 // ingotLv
                                                    )
                                            }
                                        }

                                        // 이미 소각된 주괴 때문에 소각예정인 주괴는 해당안됨 재료종류도 덧셈이다
                                        else {
                                            val ingotLeng = FU.Less(
                                                ivl / 10 +
                                                        1,
                                                9
                                            )
                                            V0.craftSubScore = 100
                                            V0.forgeSubInven =
                                                FU.SetCodeValue(
                                                    matNum,
                                                    10 * ingotLeng,
                                                    1 // ingotLv
                                                )
                                        }
                                    }

                                    // 플레이어가 얻은 주괴를 모루에 넣음
                                    // 주괴의 상태값 초기화
                                    V0.furSlot[SMF.clawSlot] = 0
                                    V0.furIngotLv[SMF.clawSlot] = 0
                                    if (V0.Mini(0) == C0.mn_Forge &&
                                        V0.Mini(1) == C0.fg_Furnace
                                    ) {

                                        // FadeOutTransY
                                        AniV.FadeOutTransY(
                                            VV.mini_Imgv[SMF.mfi_Ingot + SMF.clawSlot] as View,
                                            500, // time
                                            GetV.y(VV.mini_Imgv[SMF.mfi_Ingot + SMF.clawSlot] as View),
                                            GetV.y(VV.mini_Imgv[SMF.mfi_Ingot + SMF.clawSlot] as View) - V0.R_Y(
                                                40f
                                            )  // height
                                        )
                                        // The emptied slot shows no level (FadeOutZoomIn put the label's alpha back).
                                        SetV.Visible(VV.mini_Txtv[SMF.mfi_Ingot + SMF.clawSlot], false)

                                        // 보관함 그리기
                                        SMF.ForgeInvenIngotAniV(
                                            VV.mini_Imgv[SMF.mfi_InvenSub] as ImageView,
                                            V0.forgeSubInven
                                        )

                                        // 보관함 주괴의 등급
                                        val invenIngotLv = FU.GetCodeValue(
                                            V0.forgeSubInven,
                                            1, // ingotLv
                                            2
                                        )

                                        // 보관함 주괴 눈금 출력
                                        SetV.T_HTxt(
                                            VV.mini_Txtv[SMF.mft_InvenSub] as TextView,
                                            SMF.IngotLevelTxt(invenIngotLv)
                                        )
                                        SetV.Visible(
                                            VV.mini_Txtv[SMF.mft_InvenSub],
                                            0 < invenIngotLv
                                        )
                                        MA.SndPlay(CR.snd_Hammer_Empty, 1f)
                                    } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(
                                            1
                                        ) == C0.fg_Anvil
                                    ) {
                                        // 보관함 쇠의 모습을 그린다.
                                        SMF.ForgeInvenIngotAniV(
                                            VV.mini_Imgv[SMF.mai_InvenSub] as ImageView,
                                            V0.forgeSubInven
                                        )
                                        // 쇠의 눈금을 출력
                                        val invenIngotLv = FU.GetCodeValue(
                                            V0.forgeSubInven,
                                            1, // ingotLv
                                            2
                                        )
                                        SetV.T_HTxt(
                                            VV.mini_Txtv[SMF.mai_InvenSub] as TextView,
                                            (SMF.IngotLevelTxt(invenIngotLv) +
                                                    SMF.CraftListAlarmSymbol(
                                                        V0.forgeSubInven
                                                    ))
                                        )
                                        SetV.Visible(
                                            VV.mini_Txtv[SMF.mai_InvenSub],
                                            0 < invenIngotLv
                                        )
                                    }
                                }
                            }
                        }

                        // 위치 초기화
                        SMF.clawSlot = -1
                    }

                    // 잠금함일 경우 모습초기화
                    if (V0.Mini(0) == C0.mn_Forge && V0.Mini(
                            1
                        ) == C0.fg_Furnace
                    ) {
                        // Whether or not anything was carried, the furnace screen resets the claw
                        // image and refreshes the anvil button text with the alarm symbol for both
                        // inventories.
                        SetV.I_Bmp(
                            VV.mini_Imgv[SMF.mfi_Claw] as ImageView,
                            R.drawable.s2_claw
                        )

                        SetV.T_HTxt(
                            VV.mini_Txtv[SMF.mfi_AnvilBtn] as TextView,
                            V0.Str(R.string.anvil) +
                                    SMF.CraftListAlarmSymbol(
                                        V0.forgeInven,
                                        V0.forgeSubInven
                                    )
                        )
                    }
                }

                // 주괴를 잡은 채 이동하는 경우
                else if (SMF.clawSpdY == -2 && SMF.clawSlot != -1) {
                    // While lifting with a slot, field 1 of that slot rises by 2 per call (-(-2) ×
                    // 1000), matching the claw's 2 units per call, so the ingot drawn at 300 minus
                    // that field moves up with it. The call that reaches clawY 0 takes the landing
                    // branch above instead.
                    V0.furSlot[SMF.clawSlot] -= SMF.clawSpdY * 1000
                }
            }
        }

        // Claw angle
        if (-1 == motorTurn) {
            // Moving left lowers the swing speed by 0.5 per call, kept at or above -4 through
            // FU.More, and moving right raises it to at most +4 through FU.Less. Both pass through
            // FU.FloatFloor. The swing limit clawMaxAngle is then set to |angle + speed|, capped
            // at 8.
            SMF.clawAngleSpd = FU.FloatFloor(
                FU.More(
                    SMF.clawAngleSpd - 0.5f,
                    -4f
                )
            )
            SMF.clawMaxAngle = FU.Less(
                FU.Abs(
                    SMF.clawAngle + SMF.clawAngleSpd
                ), 8f
            )
        } else if (1 == motorTurn) {
            SMF.clawAngleSpd = FU.FloatFloor(
                FU.Less(
                    SMF.clawAngleSpd + 0.5f,
                    4f
                )
            )
            SMF.clawMaxAngle = FU.Less(
                FU.Abs(
                    SMF.clawAngle + SMF.clawAngleSpd
                ), 8f
            )
        } else {
            // 관성에 의한 가속도 감적
            if (SMF.clawAngle < 0) {
                // Without motor input the speed is nudged 0.1 per call back toward the centre.
                SMF.clawAngleSpd = FU.FloatFloor(
                    SMF.clawAngleSpd + 0.1f
                )
            } else if (SMF.clawAngle > 0) {
                SMF.clawAngleSpd = FU.FloatFloor(
                    SMF.clawAngleSpd - 0.1f
                )
            }
        }
        // After the angle is updated, a swing that reaches the limit stops there and the limit
        // shrinks by 1, so each swing is one unit smaller until the limit is 0. Example: a limit
        // of 8 allows swings of 8, then 7, then 6. A claw at rest away from the centre also loses
        // one unit of limit per call.
        SMF.clawAngle = SMF.clawAngle + SMF.clawAngleSpd
        if (0 < SMF.clawAngleSpd && SMF.clawAngle >= SMF.clawMaxAngle) {
            SMF.clawAngle = SMF.clawMaxAngle
            SMF.clawAngleSpd = 0f

            // 스톱과 동시에 MaxAngle을 줄인다.
            SMF.clawMaxAngle = FU.More(
                SMF.clawMaxAngle - 1f,
                0f
            )
        } else if (0 > SMF.clawAngleSpd && SMF.clawAngle <= -SMF.clawMaxAngle) {
            SMF.clawAngle = -SMF.clawMaxAngle
            SMF.clawAngleSpd = 0f

            // 스톱과 동시에 MaxAngle을 줄인다.
            SMF.clawMaxAngle = FU.More(
                SMF.clawMaxAngle - 1f,
                0f
            )
        } else if (0f == SMF.clawAngleSpd && 0f != SMF.clawAngle) {
            SMF.clawMaxAngle = FU.More(
                SMF.clawMaxAngle - 1f,
                0f
            )
        }

        // 잠금함에 놓인 광석 체크
        for (i in 0 until C0.furSlotMaxNum) {
            // Released ingots fall: each filled slot not held by the claw with a positive field 1
            // loses min(field, 12) per call, so it lands exactly on 0. Example: a slot raised to
            // 158 drops 12 for 13 calls and 2 on the 14th. On landing in the furnace screen the
            // level label fades in if the slot has a grade, and a sound plays.
            val ingotLv = FU.GetCodeValue(V0.furSlot[i], 1, 2)
            if (i != SMF.clawSlot &&  // 집게발에 없는 경우
                0 < V0.furSlot[i] &&  // 잠금함에 주괴가 있는 경우
                0 < ingotLv  // 주괴 등급이 0보다 큰 경우
            ) {
                // 주괴 등급 값을 한 번에 최대 12까지 차감한다.
                if (ingotLv < 12) V0.furSlot[i] -= ingotLv * 1000 else V0.furSlot[i] -= 12 * 1000
                if (FU.GetCodeValue(
                        V0.furSlot[i],
                        1,
                        2 // ingotLv
                    ) == 0 && V0.Mini(0) == C0.mn_Forge && V0.Mini(
                        1
                    ) == C0.fg_Furnace
                ) {

                    // 주괴 등장 애니메이션
                    if (0 < V0.furIngotLv[i]) {
                        AniV.FadeInZoomIn(
                            VV.mini_Txtv[SMF.mfi_Ingot + i] as View,
                            500 // time
                        )
                    }
                    MA.SndPlay(CR.snd_Hammer_Empty, 1f)
                }
            }
        }

        // Furnace effect animation
        if(V0.Mini(0) == C0.mn_Forge &&
            V0.Mini(1) == C0.fg_Furnace)
        {
            // The light pulse restarts only when its alpha is exactly 0.75, the starting value
            // passed to it. Below this, the claw layout's x follows clawX and the gauge sits 80 to
            // its right. The claw image's y is clawY + 200, so clawY 0 to 160 maps to 200 to 360.
            if (GetV.Alpah(VV.mini_Imgv[SMF.mfi_FurLight] as View
                ) == 0.75f) {
                AniV.FadeOutIn(
                    VV.mini_Imgv[SMF.mfi_FurLight] as View,
                    1000, // time
                    0.75f, // from
                    0.5f // to
                )
            }

            // 집게 발 좌우 움직임
            SetV.X(
                VV.mini_Layout[SMF.ml_Claw] as View,
                V0.R_X(V0.clawX)
            )

            // 게이지 좌우 움직임
            SetV.X(
                VV.mini_Layout[SMF.ml_Gauge] as View,
                V0.R_X(V0.clawX.toFloat() + 80)
            )

            // 집게 상하 움직임
            SetV.Y(
                VV.mini_Imgv[SMF.mfi_Claw] as View,
                V0.R_Y(SMF.clawY - 160f + 360)
            )
            SetV.Rotation(
                VV.mini_Layout[SMF.ml_Claw] as View,
                SMF.clawAngle
            )
            // 불씨 게이지 표시
            SetV.B_MaxCur(
                VV.mini_Bar[0] as ProgressBar,
                SMF.firePowerMax,
                V0.furFirePower
            )
            // Each filled slot's ingot is drawn at 300 minus its field 1, offset by V0.PadCom_Y().
            for (i in 0 until C0.furSlotMaxNum) {
                if (0 < V0.furSlot[i]) {
                    val ingotLv = FU.GetCodeValue(
                        V0.furSlot[i],
                        1, // ingotLv
                        2
                    )

                    // 주괴 상하 움직임
                    SetV.Y(
                        VV.mini_Imgv[SMF.mfi_Ingot + i] as View,
                        V0.PadCom_Y() + V0.R_Y(
                            300f - ingotLv
                        )
                    )
                }
            }

            // lockerTouchCnt
            if (0 < SMF.destroyTimer) {
                // destroyTimer counts down only while the furnace screen is open. When it reaches
                // 0 and one of the three ingot views is the current touch, that slot is returned
                // through SMF.IngotReturn and the touch is released.
                SMF.destroyTimer -= 1
                if (SMF.destroyTimer == 0) {
                    if (VV.touchV === VV.mini_Imgv[SMF.mfi_Ingot]) {
                        SMF.IngotReturn(0)
                        VV.touchV = null
                        return
                    } else if (VV.touchV === VV.mini_Imgv[SMF.mfi_Ingot + 1]
                    ) {
                        SMF.IngotReturn(1)
                        VV.touchV = null
                        return
                    } else if (VV.touchV === VV.mini_Imgv[SMF.mfi_Ingot + 2]
                    ) {
                        SMF.IngotReturn(2)
                        VV.touchV = null
                        return
                    }
                }
            }
        }
    }

    //시퀀스 프로그램

    fun Process_Counter() {
        // Nothing moves while forgeShopOnOff is false; only the hint text keeps pulsing on the
        // counter screen.
        if (V0.forgeShopOnOff) {
            // counterFever is a signed phase. A positive value counts down the fever; when it
            // reaches 0 it jumps to -(counterFeverCoolTime + 3), then counts up and stops at -3.
            // Example: a cooldown of 100 starts at -103 and rests at -3 after 100 calls. The fever
            // texts are refreshed on whichever forge screen is open.
            if (V0.counterFever > 0) {
                V0.counterFever--
                if (V0.counterFever <= 0) V0.counterFever = -(SMF.counterFeverCoolTime + 3)
                if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                    SMF.CounterFeverBtnTxt()
                    SMF.CounterFeverTimeTxt()
                } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Anvil) SMF.AnvilFeverTimeTxt()
                else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Furnace) SMF.FurnaceFeverTimeTxt()
            } else if (V0.counterFever < -3) {
                V0.counterFever++
                if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) SMF.CounterFeverBtnTxt()
            }
            if (V0.customerStat == 0) {
                // Left customer, state 0 (no customer): customerTimer counts down by one per call.
                // During fever the whole remaining timer is removed at once, so the next customer
                // arrives on this call. That happens when the counter screen isn't open, or when
                // it is open and the left order image is hidden.
                val watching = FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)
                V0.customerTimer -= if (V0.counterFever > 0 && (watching && !GetV.Visible(VV.mini_Imgv[SMF.mci_Order]) || !watching)) V0.customerTimer else 1
                if (V0.customerTimer <= 0) {
                    V0.customerTimer = 0
                    V0.customerStat = 1
                    SMF.CounterStep01(true)
                }
            } else if (V0.customerStat == 1) {
                // At 120 per tick the walk from 0 to 6000 takes 50 ticks, and walking out
                // (state 3) takes the same.
                V0.customerX += 120
                if (V0.customerX >= 6000) {
                    V0.customerX = 6000
                    V0.customerStat = 2
                    SMF.CounterStep02(true)
                }
            } else if (V0.customerStat == 2) {
                // State 2 (ordering): the timer is the patience left. The counter screen redraws
                // the order, a bar of elapsed wait and the trade view; the anvil and furnace
                // screens show the order only if it was accepted. At 0 the customer leaves
                // unserved and acceptance is cleared.
                V0.customerTimer--
                if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mct_Order], SMF.OrderContent(true))
                    SetV.B_Cur(VV.mini_Bar[0], C0.customer_WaitTime, C0.customer_WaitTime - V0.customerTimer)
                    SMF.CounterTrade(true)
                } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Anvil && V0.customerAccept) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mai_OrderLeft], SMF.OrderContent(true))
                } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Furnace && V0.customerAccept) {
                    SetV.T_HTxtV(VV.mini_Txtv[SMF.mft_OrderLeft], SMF.OrderContent(true))
                }
                if (V0.customerTimer <= 0) {
                    V0.customerTimer = 0
                    V0.customerStat = 3
                    V0.customerAccept = false
                    SMF.CounterStep03(true)
                }
            } else if (V0.customerStat == 3) {
                V0.customerX -= 120
                if (V0.customerX <= 0) {
                    V0.customerX = 0
                    V0.customerStat = 0
                    SMF.CounterStep04(true)
                }
            } else if (V0.customerStat == 4) {
                // State 4 (served): the timer drives a short exit. At exactly 100 the item floats
                // up and a rating line is picked at random from
                // CR.customerEndTalk[SMF.ratingTalk]. At exactly 50 the coin floats down if it is
                // visible. At 0 the customer walks out through state 3.
                V0.customerTimer--
                if (V0.customerTimer == 100L) {
                    if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                        AniV.FadeOutTransY(VV.mini_Imgv[SMF.mci_Item], 500, GetV.y(VV.mini_Imgv[SMF.mci_Item]), GetV.y(VV.mini_Imgv[SMF.mci_Item]) - V0.R_Y(40F))
                        SM.MiniTalk(V0.Str(CR.customerEndTalk[SMF.ratingTalk][FU.RandomCom(0, CR.customerEndTalk[SMF.ratingTalk].size)]), CR.customerIconImg[V0.customerNo], 1)
                    }
                } else if (V0.customerTimer == 50L) {
                    if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && GetV.Visible(VV.mini_Imgv[SMF.mci_Coin])) {
                        AniV.FadeOutTransY(VV.mini_Imgv[SMF.mci_Coin], 500, GetV.y(VV.mini_Imgv[SMF.mci_Coin]), GetV.y(VV.mini_Imgv[SMF.mci_Coin]) + V0.R_Y(40F))
                    }
                } else if (V0.customerTimer <= 0) {
                    V0.customerTimer = 0
                    V0.customerStat = 3
                    V0.customerAccept = false
                    SMF.CounterStep03(true)
                }
            }
            // Once mainMissionClear[3] is set, a right-hand customer runs the same cycle with the
            // _Right fields and view index + 1. When that customer leaves, orderGuide 2 also
            // returns to 1.
            if (V0.mainMissionClear[3]) {
                if (V0.customerStat_Right == 0) {
                    val watching = FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)
                    V0.customerTimer_Right -= if (V0.counterFever > 0 && (watching && !GetV.Visible(VV.mini_Imgv[SMF.mci_Order + 1]) || !watching)) V0.customerTimer_Right else 1
                    if (V0.customerTimer_Right <= 0) {
                        V0.customerTimer_Right = 0
                        V0.customerStat_Right = 1
                        SMF.CounterStep01(false)
                    }
                } else if (V0.customerStat_Right == 1) {
                    V0.customerX_Right += 120
                    if (V0.customerX_Right >= 6000) {
                        V0.customerX_Right = 6000
                        V0.customerStat_Right = 2
                        SMF.CounterStep02(false)
                    }
                } else if (V0.customerStat_Right == 2) {
                    V0.customerTimer_Right--
                    if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mct_Order + 1], SMF.OrderContent(false))
                        SetV.B_Cur(VV.mini_Bar[1], C0.customer_WaitTime, C0.customer_WaitTime - V0.customerTimer_Right)
                        SMF.CounterTrade(false)
                    } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Anvil && V0.customerAccept_Right) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mai_OrderRight], SMF.OrderContent(false))
                    } else if (V0.Mini(0) == C0.mn_Forge && V0.Mini(1) == C0.fg_Furnace && V0.customerAccept_Right) {
                        SetV.T_HTxtV(VV.mini_Txtv[SMF.mft_OrderRight], SMF.OrderContent(false))
                    }
                    if (V0.customerTimer_Right <= 0) {
                        V0.customerTimer_Right = 0
                        V0.customerStat_Right = 3
                        V0.customerAccept_Right = false
                        if (SMF.orderGuide == 2) SMF.orderGuide = 1
                        SMF.CounterStep03(false)
                    }
                } else if (V0.customerStat_Right == 3) {
                    V0.customerX_Right -= 120
                    if (V0.customerX_Right <= 0) {
                        V0.customerX_Right = 0
                        V0.customerStat_Right = 0
                        SMF.CounterStep04(false)
                    }
                } else if (V0.customerStat_Right == 4) {
                    V0.customerTimer_Right--
                    if (V0.customerTimer_Right == 100L) {
                        if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                            AniV.FadeOutTransY(VV.mini_Imgv[SMF.mci_Item + 1], 500, GetV.y(VV.mini_Imgv[SMF.mci_Item + 1]), GetV.y(VV.mini_Imgv[SMF.mci_Item + 1]) - V0.R_Y(40F))
                            SM.MiniTalk(V0.Str(CR.customerEndTalk[SMF.ratingTalk_Right][FU.RandomCom(0, CR.customerEndTalk[SMF.ratingTalk_Right].size)]), CR.customerIconImg[V0.customerNo_Right], 3)
                        }
                    } else if (V0.customerTimer_Right == 50L) {
                        if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true) && GetV.Visible(VV.mini_Imgv[SMF.mci_Coin + 1])) {
                            AniV.FadeOutTransY(VV.mini_Imgv[SMF.mci_Coin + 1], 500, GetV.y(VV.mini_Imgv[SMF.mci_Coin + 1]), GetV.y(VV.mini_Imgv[SMF.mci_Coin + 1]) + V0.R_Y(40F))
                        }
                    } else if (V0.customerTimer_Right <= 0) {
                        V0.customerTimer_Right = 0
                        V0.customerStat_Right = 3
                        V0.customerAccept_Right = false
                        if (SMF.orderGuide == 2) SMF.orderGuide = 1
                        SMF.CounterStep03(false)
                    }
                }
            }
            // The hint pulses only while neither customer is present.
            if (V0.customerStat == 0 && V0.customerStat_Right == 0 && FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                if (GetV.Alpah(VV.mini_Txtv[SMF.mct_Hint]) == 1F) AniV.FadeOutIn(VV.mini_Txtv[SMF.mct_Hint], 2000)
            }
        } else {
            if (FU.CekCodeValue(V0.miniCode, C0.mn_Forge, C0.fg_Counter, 0, true)) {
                if (GetV.Alpah(VV.mini_Txtv[SMF.mct_Hint]) == 1F) AniV.FadeOutIn(VV.mini_Txtv[SMF.mct_Hint], 2000)
            }
        }
    }

    fun Process_Office() {
        if (V0.Mini(0) == C0.mn_Office) {
            // Office screen only. While officeSleepTimer is positive it drops by 20 per call, and
            // SM.OfficeNickSleep runs on the call where it reaches 0 or below. The outer check
            // fails after that, so it runs once.
            if (V0.officeSleepTimer > 0) {
                // While SM.OfficeIncomeReady holds, incomeGetTimer rises by one per call up to
                // C0.incomeGetMaxTime, and SM.OfficeIncomeGet is called on each call where it is
                // at the max. One character of the getting text is shown in yellow. Its index
                // grows by 0.2 per call, so the highlight moves one character every 5 calls and
                // wraps at the end of the string.
                if (SM.OfficeIncomeReady(V0.Mini(1))) {
                    V0.incomeGetTimer = FU.Less(++V0.incomeGetTimer, C0.incomeGetMaxTime)
                    SetV.B_Cur(VV.mini_Bar[0], C0.incomeGetMaxTime, V0.incomeGetTimer)
                    SetV.Visible(VV.mini_Layout[1], true)
                    val getting: String = V0.Str(R.string.en__getting)
                    if (V0.officeScreenTxtIdx >= getting.length) V0.officeScreenTxtIdx = 0F
                    var gettingString = ""
                    for (i in getting.indices) gettingString += if (i == V0.officeScreenTxtIdx.toInt()) V0.ColorTxt(getting[i].toString(), V0.Str(R.string.t_yellow)) else getting[i]
                    SetV.T_HTxtV(VV.mini_Txtv[3], gettingString)
                    V0.officeScreenTxtIdx += 0.2F
                    if (V0.incomeGetTimer == C0.incomeGetMaxTime) SM.OfficeIncomeGet(V0.Mini(1))
                    V0.themeCnt = 0
                }
                V0.officeSleepTimer -= 20
                if (V0.officeSleepTimer <= 0) {
                    SM.OfficeNickSleep()
                }
            }
        }
    }

    // Per-frame handling of the mini-game modes: reads the current game state and updates the views
    // and the game scene accordingly.

    fun Process_MiniGame() {
        //Log Drop
        if(V0.Mini(0)== C0.mn_LogDrop){
            // LogDrop, DiaDrop, Sniper and Rail use V0.Mini(1) as the phase: 0 waiting to start, 1
            // playing, 2 game over. In the game-over phase, stage Mini(2) 0 counts by adding to
            // miniCode until Mini(2) reads 1. At that point miniCode is rewritten with
            // FU.SetCodeValue(game, 2, 1, 0), the result menu opens and a sound plays. Stage 1
            // then animates the result.
            val logChaosMaxTime = 1500L

            //Start
            if(V0.Mini(1)==0){
                //Tap
                if(GetV.Alpah(VV.mini_Txtv[4])==1f){AniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(V0.Mini(1)==1){
                // While skillDropMove is positive, the seven target images step once per call.
                // Adding 100 to each skillDropCode raises the field read back by GetCodeValue(…,
                // 2, 3), and each image is drawn at -140 + 20 × that field.
                if(V0.skillDropMove>0){
                    for(i in 0..6){
                        V0.skillDropCode[i]+=100
                        SetV.Y(VV.mini_Imgv[C0.mdi_Target+i],V0.PadCom_Y()+V0.R_Y(-140f+FU.GetCodeValue(V0.skillDropCode[i],2,3)*20))}
                    V0.skillDropMove--
                }

                //Stamina
                V0.skillDropStamina-=V0.skillDropSpeed
                // Stamina falls by skillDropSpeed on every call and ends the game once it reaches
                // 0.
                if(V0.skillDropStamina<=0){V0.skillDropStamina=0
                    SM.LogDropGameOver()}

                //Progress
                SetV.B_Cur(VV.mini_Bar[0],C0.skillMaxStamina,V0.skillDropStamina)
                // The chaos bar shows the value from before the increment and wraps after 1500
                // (logChaosMaxTime), so it cycles through 0 to 1500.
                SetV.B_Cur(VV.mini_Bar[1],logChaosMaxTime,V0.skillChaosTimer++)
                if(V0.skillChaosTimer>logChaosMaxTime){
                    V0.skillChaosTimer=0
                }
            }

            //gameover
            else if(V0.Mini(1)==2){

                //end
                if(V0.Mini(2)==0){V0.miniCode+=2
                    // Stage 0 adds 2 per call until Mini(2) reads 1, then resets miniCode and
                    // opens the result menu once. The clear sound needs a positive combo equal to
                    // practiceBestCombo.
                    if(V0.Mini(2)==1){
                        V0.miniCode=FU.SetCodeValue(C0.mn_LogDrop,2,1,0)
                        SW.MenuOpen(C0.sm2_LogDropGameOver)
                        MA.SndPlay(if(V0.skillDropCombo>0&&V0.practiceBestCombo==V0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(V0.Mini(2)==1){
                    // The shown score climbs to skillDropCombo by max(combo / 40, 1) per call, so
                    // large scores take about 40 calls. Example: combo 200 climbs 5 per call for
                    // 40 calls; combo 30 climbs 1 per call for 30.
                    if(V0.skillDropCombo>V0.skillDisplayScore){
                        V0.skillDisplayScore+=FU.More(V0.skillDropCombo/40,1)
                        if(V0.skillDisplayScore>V0.skillDropCombo){V0.skillDisplayScore=V0.skillDropCombo}
                        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Menu,C0.sm2_LogDropGameOver,true)){
                            SetV.T_HTxtV(VV.menuContent_Txtv[3],V0.Str(R.string.en__score)+"<br>"+
                                    V0.ColorTxt("<big>"+V0.skillDisplayScore+"</big>",V0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

        //Diamond Drop
        else if(V0.Mini(0)== C0.mn_DiaDrop){

            //Start
            if(V0.Mini(1)==0){
                //Tap
                if(GetV.Alpah(VV.mini_Txtv[3])==1f){AniV.FadeOutIn(VV.mini_Txtv[3],2000)}
            }

            //Game
            else if(V0.Mini(1)==1){
                // DiaDrop plays like LogDrop, but it also counts skillDropTimer up once per call
                // and shows it through V0.DiaDropTime. Its chaos bar uses C0.chaosMaxTime.
                if(V0.skillDropMove>0){
                    for(i in 0..6){
                        V0.skillDropCode[i]+=100
                        SetV.Y(VV.mini_Imgv[C0.mdi_Target+i],V0.PadCom_Y()+V0.R_Y(-140f+FU.GetCodeValue(V0.skillDropCode[i],2,3)*20))
                    }
                    V0.skillDropMove--
                }

                //Timer
                SetV.T_HTxtV(VV.mini_Txtv[1],V0.DiaDropTime(++V0.skillDropTimer))

                //Stamina
                V0.skillDropStamina-=V0.skillDropSpeed
                if(V0.skillDropStamina<=0){V0.skillDropStamina=0
                    SM.DiaDropGameOver()}
                SetV.B_Cur(VV.mini_Bar[0],C0.skillMaxStamina,V0.skillDropStamina)

                //Progress
                SetV.B_Cur(VV.mini_Bar[1],C0.chaosMaxTime,V0.skillChaosTimer++)
                if(V0.skillChaosTimer>C0.chaosMaxTime) {
                    V0.skillChaosTimer=0
                }
            }

            //gameover
            else if(V0.Mini(1)==2){

                //end
                if(V0.Mini(2)==0){V0.miniCode+=2
                    if(V0.Mini(2)==1){
                        V0.miniCode=FU.SetCodeValue(C0.mn_DiaDrop,2,1,0)
                        SW.MenuOpen(C0.sm2_DiaDropGameOver)
                        // Here the clear sound needs skillDropCombo to be exactly 200.
                        MA.SndPlay(if(V0.skillDropCombo==200){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(V0.Mini(2)==1){
                    // The shown result counts toward skillDropTimer by 40 per call, so a timer of
                    // 1000 takes 25 calls. The menu shows the time only when the combo reached
                    // 200, and an X otherwise.
                    if(V0.skillDropTimer>V0.skillDisplayScore){
                        V0.skillDisplayScore+=40
                        if(V0.skillDisplayScore>V0.skillDropTimer){V0.skillDisplayScore=V0.skillDropTimer.toInt()}
                        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Menu,C0.sm2_DiaDropGameOver,true)){
                            SetV.T_HTxtV(VV.menuContent_Txtv[3],V0.Str(R.string.en__score)+"<br>"+
                                    V0.ColorTxt("<big>"+(if(V0.skillDropCombo==200){V0.DiaDropTime(V0.skillDisplayScore)}else{"X"})+"</big>",V0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}


        //sniper
        else if(V0.Mini(0)== C0.mn_Sniper){
            //Start
            if(V0.Mini(1)==0){
                //Tap
                if(GetV.Alpah(VV.mini_Txtv[4])==1f){AniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(V0.Mini(1)==1) {
                //Stone Slide
                if(GetV.Visible(VV.mini_Layout[1])) {
                    // While stone layout 1 is visible, the stone slides by skillSniperSpd per call
                    // up to 220. SM.SninperShot(false, false) is called on every call where it
                    // sits at 220.
                    V0.skillSniperX += V0.skillSniperSpd
                    if (V0.skillSniperX > 220f) {
                        V0.skillSniperX = 220f
                    }
                    SetV.X(
                        VV.mini_Imgv[SM.msi_Stone], V0
                            .R_X(V0.skillSniperX)
                    )
                    if (V0.skillSniperX == 220f) {
                        SM.SninperShot(false,false)
                    }
                }
                //Shot Action
                else{
                    //Shot
                    if(V0.Mini(3)==20){
                        // After a shot, miniCode goes up by one per call, and the field read as
                        // Mini(3) drives three steps at 20, 40 and 60: SniperBoltAction, the
                        // bullet drop with the bolt sound, and SniperBoltAction2. SniperZoom is
                        // called on each call where Mini(2) reads 1.
                        SM.SniperBoltAction()
                    }

                    //Bolt
                    else if(V0.Mini(3)==40) {
                        AniV.AniInitStartV(VV.mini_Imgv[SM.msi_Bullet],CR.bulletDrop,0,CR.bulletDrop.size,50,1)
                        MA.SndPlay(CR.snd_Bolt,1f)
                    }

                    //Bolt 2
                    else if(V0.Mini(3)==60) {
                        SM.SniperBoltAction2()
                    }

                    //Counting
                    V0.miniCode++
                    if(V0.Mini(2)==1) {
                        SM.SniperZoom()
                    }
                }
            }

            //gameover
            else if(V0.Mini(1)==2){

                //end
                if(V0.Mini(2)==0){V0.miniCode+=2
                    if(V0.Mini(2)==1){
                        V0.miniCode=FU.SetCodeValue(C0.mn_Sniper,2,1,0)
                        SW.MenuOpen(C0.sm2_SniperGameOver)
                        // The sniper clear sound needs a positive combo equal to sniperBest; the
                        // score then animates as in LogDrop.
                        MA.SndPlay(if(V0.skillDropCombo>0&&V0.sniperBest==V0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(V0.Mini(2)==1){
                    if(V0.skillDropCombo>V0.skillDisplayScore){
                        V0.skillDisplayScore+=FU.More(V0.skillDropCombo/40,1)
                        if(V0.skillDisplayScore>V0.skillDropCombo){V0.skillDisplayScore=V0.skillDropCombo}
                        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Menu,C0.sm2_SniperGameOver,true)){
                            SetV.T_HTxtV(VV.menuContent_Txtv[3],V0.Str(R.string.en__score)+"<br>"+
                                    V0.ColorTxt("<big>"+V0.skillDisplayScore+"</big>",V0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

        //Rock Super Fight
        else if(V0.Mini(0)== C0.mn_SuperRock){
            //Start
            if(V0.Mini(1)==0){
                //Fever
                if(SM.myFeverTime>0){
                    // SuperRock's fight runs in phase 0. A running fever counts down one per call.
                    // When it ends, SM.FeverAdd(-SM.myMaxFever) is applied, the right hand
                    // (myAction -1) or the left hand (myAction 1) gets its super fist animation
                    // back, and the highlight is hidden.
                    if(--SM.myFeverTime<=0){SM.myFeverTime=0
                        SM.FeverAdd(-SM.myMaxFever)
                        if(SM.myAction== -1){
                            AniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0)
                        }else if(SM.myAction==1){
                            AniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0)
                        }
                        SetV.Visible(VV.mini_Imgv[SM.msri_FeverHighlight],false)
                    }
                }

                //Hands rise back into place
                if(SM.myHp>0&&SM.myY>0){
                    // While the player has HP, raised hands come back 4 per call toward myY 0; the
                    // hands are drawn at y 360 + myY.
                    SM.myY-=4
                    SetV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],V0.R_X(0f),V0.PadCom_Y()+V0.R_Y(360f+SM.myY))
                    SetV.XY(VV.mini_Imgv[SM.msri_MyRightHand],V0.R_X(240f),V0.PadCom_Y()+V0.R_Y(360f+SM.myY))
                }

                //My Fist Action
                if(SM.myTimer>0){
                    // myAction -2 and 2 are mirrored dodges timed by myTimer. While the timer is
                    // 20 or more, myX moves one step per call toward ±10, snapping to ±10 at 20.
                    // From 19 to 11 the hands hold still. From 10 down, myX steps back toward 0
                    // and the action ends at 0. For -2 the left hand is drawn at x 8·myX, y 360 +
                    // myX and the right at x 240 + 16·myX, y 360 - 3·myX, so myX -10 places them
                    // at (-80, 350) and (80, 390).
                    if(SM.myAction== -2){
                        //have hit
                        if(--SM.myTimer<=10){
                            SM.myX++
                            if(SM.myTimer<=0){
                                SM.myTimer=0
                                SM.myAction=0
                                SM.myX=0
                            }else if(SM.myX>0){SM.myX=0}
                            SetV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],V0.R_X(0f+SM.myX*8),V0.PadCom_Y()+V0.R_Y(360f+SM.myX))
                            SetV.XY(VV.mini_Imgv[SM.msri_MyRightHand],V0.R_X(240f+SM.myX*16),V0.PadCom_Y()+V0.R_Y(360f-SM.myX*3))
                        }

                        //shooting
                        else{if(SM.myTimer>=20){ SM.myX--
                            if(SM.myTimer<=20){SM.myX= -10
                            }else if(SM.myX< -10){SM.myX= -10}

                            SetV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],V0.R_X(0f+SM.myX*8),V0.PadCom_Y()+V0.R_Y(360f+SM.myX))
                            SetV.XY(VV.mini_Imgv[SM.msri_MyRightHand],V0.R_X(240f+SM.myX*16),V0.PadCom_Y()+V0.R_Y(360f-SM.myX*3))
                        }}
                    }else if(SM.myAction==2){
                        if(--SM.myTimer<=10){
                            SM.myX--
                            if(SM.myTimer<=0){
                                SM.myTimer=0
                                SM.myAction=0
                                SM.myX=0
                            }else if(SM.myX<0){SM.myX=0}
                            SetV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],V0.R_X(0f+SM.myX*16),V0.PadCom_Y()+V0.R_Y(360f+SM.myX*3))
                            SetV.XY(VV.mini_Imgv[SM.msri_MyRightHand],V0.R_X(240f+SM.myX*8),V0.PadCom_Y()+V0.R_Y(360f-SM.myX))
                        }else{if(SM.myTimer>=20){ SM.myX++
                            if(SM.myTimer<=20){SM.myX=10
                            }else if(SM.myX>10){SM.myX=10}

                            SetV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],V0.R_X(0f+SM.myX*16),V0.PadCom_Y()+V0.R_Y(360f+SM.myX*3))
                            SetV.XY(VV.mini_Imgv[SM.msri_MyRightHand],V0.R_X(240f+SM.myX*8),V0.PadCom_Y()+V0.R_Y(360f-SM.myX))
                        }}
                    }else{
                        // Any other myAction waits out myTimer and then restores both fist
                        // animations.
                        if(--SM.myTimer<=0){
                            AniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0)
                            AniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0)
                            SM.myTimer=0
                            SM.myAction=0
                        }
                    }
                }

                //Enemy Action
                if(SM.yourTimer>0){
                    // yourAction 0 is the enemy's idle wait. When its timer runs out, the next
                    // move depends on yourY. At -16 the enemy rises (action 3). At 50 it rolls
                    // FU.RandomCom(1, 100) against thresholds 30, 60, 75 and 90, giving actions
                    // -1, 1, -2, 2, or -3 above 90. At any other yourY nothing is chosen, and the
                    // enemy stays idle because its timer is no longer positive.
                    if(SM.yourAction==0){
                        //ランダム発動
                        if(--SM.yourTimer<=0){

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
                                    AniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    SetV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                                    AniV.AniInitStartV(VV.mini_Imgv[SM.msri_YouHint],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    SetV.ScaleX(VV.mini_Imgv[SM.msri_YouHint],1f)
                                    // The hint slides over (150 - 100) / 50 × 1000 = 1000, from 60
                                    // + 10·yourX to 120 + 10·yourX.
                                    AniV.FadeOutTransX(VV.mini_Imgv[SM.msri_YouHint],(SM.yourTimer-100)/50*1000,
                                            V0.R_X(60f+SM.yourX*10),V0.R_X(120f+SM.yourX*10))
                                }

                                //Left
                                else if(rand<=60){
                                    SM.yourAction=1
                                    SM.yourTimer=150

                                    //Animation
                                    AniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    SetV.ScaleX(VV.mini_Imgv[SM.msri_You],-1f)
                                    AniV.AniInitStartV(VV.mini_Imgv[SM.msri_YouHint],CR.rockAtkHintAni[SM.yourNo],0,CR.rockAtkHintAni[SM.yourNo].size,50,0)
                                    SetV.ScaleX(VV.mini_Imgv[SM.msri_YouHint],-1f)
                                    AniV.FadeOutTransX(VV.mini_Imgv[SM.msri_YouHint],(SM.yourTimer-100)/50*1000,
                                            V0.R_X(180f+SM.yourX*10),V0.R_X(120f+SM.yourX*10))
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
                        AniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockWaitAni[SM.yourNo],0,CR.rockWaitAni[SM.yourNo].size,500,0)
                        SetV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                        SM.yourAction=0
                    }else if(SM.yourTimer==100){
                        //攻撃

                        //Animation
                        AniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkAni[SM.yourNo],0,CR.rockAtkAni[SM.yourNo].size,150,1)
                        // Attacks take 150 calls. The blow lands at exactly 100 and hits the
                        // player through SM.MyHit(0) unless myX is positive, in which case only
                        // the punch sound plays. At 50 the enemy returns to its wait animation and
                        // action 0, and the remaining 50 calls become the idle wait before the
                        // next choice. Action 1 mirrors this, with a negative myX as the dodge.
                        if(!(SM.myX>0)){SM.MyHit(0)}else{MA.SndPlay(CR.snd_Punch,1f)}
                    }}

                    else if(SM.yourAction==1){if(--SM.yourTimer<=50){
                        //Animation Wait
                        AniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockWaitAni[SM.yourNo],0,CR.rockWaitAni[SM.yourNo].size,500,0)
                        SetV.ScaleX(VV.mini_Imgv[SM.msri_You],1f)
                        SM.yourAction=0
                    }else if(SM.yourTimer==100){
                        //攻撃

                        //Animation
                        AniV.AniInitStartV(VV.mini_Imgv[SM.msri_You],CR.rockAtkAni[SM.yourNo],0,CR.rockAtkAni[SM.yourNo].size,150,1)
                        if(!(SM.myX<0)){SM.MyHit(1)}else{MA.SndPlay(CR.snd_Punch,1f)}
                    }}

                    //Left Move Fist
                    else if(SM.yourAction== -2){
                        //Back Position
                        if(--SM.yourTimer<=50){SM.yourX=0
                            // Sidesteps (±2, timer 70) move yourX one step per call outward while
                            // the timer is above 60, step it back from 60 to 51, and snap it to 0
                            // at 50, leaving 50 calls of idle wait. The enemy and its shadow are
                            // both drawn at 120 + 10·yourX.
                            SetV.X(VV.mini_Imgv[SM.msri_YouShadow],V0.R_X(120f))
                            SetV.X(VV.mini_Imgv[SM.msri_You],V0.R_X(120f))
                            SM.yourAction=0
                        }//Up Hand
                        else if(SM.yourTimer<=60){
                            SM.yourX++
                            SetV.X(VV.mini_Imgv[SM.msri_YouShadow],V0.R_X(120f+SM.yourX*10))
                            SetV.X(VV.mini_Imgv[SM.msri_You],V0.R_X(120f+SM.yourX*10))
                        }
                        //Down Fist
                        else{
                            SM.yourX--
                            SetV.X(VV.mini_Imgv[SM.msri_YouShadow],V0.R_X(120f+SM.yourX*10))
                            SetV.X(VV.mini_Imgv[SM.msri_You],V0.R_X(120f+SM.yourX*10))
                        }
                    }

                    //RIght Move Fist
                    else if(SM.yourAction==2){
                        //Back Position
                        if(--SM.yourTimer<=50){SM.yourX=0
                            SetV.X(VV.mini_Imgv[SM.msri_YouShadow],V0.R_X(120f))
                            SetV.X(VV.mini_Imgv[SM.msri_You],V0.R_X(120f))
                            SM.yourAction=0
                        }//Up Hand
                        else if(SM.yourTimer<=60){
                            SM.yourX--
                            SetV.X(VV.mini_Imgv[SM.msri_YouShadow],V0.R_X(120f+SM.yourX*10))
                            SetV.X(VV.mini_Imgv[SM.msri_You],V0.R_X(120f+SM.yourX*10))
                        }
                        //Down Fist
                        else{
                            SM.yourX++
                            SetV.X(VV.mini_Imgv[SM.msri_YouShadow],V0.R_X(120f+SM.yourX*10))
                            SetV.X(VV.mini_Imgv[SM.msri_You],V0.R_X(120f+SM.yourX*10))
                        }
                    }

                    //Big Up Fist
                    else if(SM.yourAction==3){
                        // Actions 3 and -3 move yourY by one per call between -16 and 50 without
                        // using the timer, so the 100 set with them becomes idle wait once the
                        // move ends. Scale is 0.6 + 0.008·yourY, giving 1.0 at 50 and 0.472 at
                        // -16, and y is 160 + 1.2·yourY.
                        SM.yourY++
                        if(SM.yourY>=50){SM.yourY=50
                            SM.yourAction=0}
                        SetV.Scale(VV.mini_Imgv[SM.msri_You],0.6f+SM.yourY*0.008f)
                        SetV.Y(VV.mini_Imgv[SM.msri_You],V0.PadCom_Y()+V0.R_Y(160f+SM.yourY*1.2f))
                        SetV.Scale(VV.mini_Imgv[SM.msri_YouHint],0.6f+SM.yourY*0.008f)
                        SetV.Y(VV.mini_Imgv[SM.msri_YouHint],V0.PadCom_Y()+V0.R_Y(160f+SM.yourY*1.2f))
                    }

                    //Big Down Fist
                    else if(SM.yourAction== -3){
                        SM.yourY--
                        if(SM.yourY<= -16){SM.yourY= -16
                            SM.yourAction=0}
                        SetV.Scale(VV.mini_Imgv[SM.msri_You],0.6f+SM.yourY*0.008f)
                        SetV.Y(VV.mini_Imgv[SM.msri_You],V0.PadCom_Y()+V0.R_Y(160f+SM.yourY*1.2f))
                        SetV.Scale(VV.mini_Imgv[SM.msri_YouHint],0.6f+SM.yourY*0.008f)
                        SetV.Y(VV.mini_Imgv[SM.msri_YouHint],V0.PadCom_Y()+V0.R_Y(160f+SM.yourY*1.2f))
                    }
                }
            }

            //gameover
            else if(V0.Mini(1)==2){

                //end
                if(V0.Mini(2)==0){ V0.miniCode++
                    //Down
                    if(SM.myHp<=0&&SM.myY<120){
                        // SuperRock's game-over stage 0 counts with miniCode++. A player with no
                        // HP has the hands sink 4 per call down to myY 120. A winner gets both
                        // fist animations restored when Mini(3) reads 10.
                        SM.myY+=4
                        SetV.XY(VV.mini_Imgv[SM.msri_MyLeftHand],V0.R_X(0f),V0.PadCom_Y()+V0.R_Y(360f+SM.myY))
                        SetV.XY(VV.mini_Imgv[SM.msri_MyRightHand],V0.R_X(240f),V0.PadCom_Y()+V0.R_Y(360f+SM.myY))
                    }

                    //Enemy Down
                    else if(!(SM.myHp<=0)){
                        if(V0.Mini(2)==0) { if(V0.Mini(3)==10){
                            AniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyLeftHand],CR.fistLeftSuper,0,CR.fistLeftSuper.size,50,0 )
                            AniV.AniInitStartV(VV.mini_Imgv[SM.msri_MyRightHand],CR.fistRightSuper,0,CR.fistRightSuper.size,50,0 )
                        }}
                    }

                    // The victory sound needs the player to still have HP and the enemy to have
                    // none.
                    if(V0.Mini(2)==1){V0.miniCode=FU.SetCodeValue(C0.mn_SuperRock,2,1,0)
                        SetV.Visible(VV.mini_Layout[2],false)
                        SW.MenuOpen(C0.sm2_SuperRockGameOver)
                        MA.SndPlay(if(SM.myHp>0&&SM.yourHp<=0){CR.snd_Victory}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(V0.Mini(2)==1){
                    // The reward counter in the result menu rises by one per call up to
                    // rockRewardGetNum; an X is shown when that count isn't positive.
                    if(SM.rockRewardGetNum>SM.rockRewardDisplayNum){
                        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Menu,C0.sm2_SuperRockGameOver,true)){
                            SetV.T_HTxtV(VV.menuContent_Txtv[3],V0.Str(R.string.en__reward)+"<br>"+
                                    if(SM.rockRewardGetNum>0){V0.ColorTxt("<big>"+(++SM.rockRewardDisplayNum)+"</big>",V0.Str(R.string.t_yellow))}
                                    else{V0.ColorTxt("<big>"+"X"+"</big>",V0.Str(R.string.t_yellow))})
                        }
                    }
                }
            }
        }

        //Rail
        else if(V0.Mini(0)== C0.mn_Rail){
            val railBgHeight=320

            //Start
            if(V0.Mini(1)==0){
                //Tap
                if(GetV.Alpah(VV.mini_Txtv[4])==1f){AniV.FadeOutIn(VV.mini_Txtv[4],2000)}
            }

            //Game
            else if(V0.Mini(1)==1){

                //瞬きツアール
                if(V0.Mini(2)==0){
                    // Rail phase 1, stage 0: railX wraps around a 0..320 track and keeps its
                    // direction. Each wrap shows MISS unless the speed level has reached
                    // railMaxSpdXLv, then calls SM.RailSpdSet(2) and applies the new level with
                    // the same sign.
                    SM.railX+=SM.railSpdX
                    if(SM.railX<0f){
                        SM.railX=320f
                        if(SM.railSpdXLv<SM.railMaxSpdXLv){SM.RailReactionTxt("MISS",V0.Str(R.string.t_pink))}
                        SM.RailSpdSet(2)
                        SM.railSpdX=-SM.railSpdXLv
                    }else if(SM.railX>320f){
                        SM.railX=0f;
                        if(SM.railSpdXLv<SM.railMaxSpdXLv){SM.RailReactionTxt("MISS",V0.Str(R.string.t_pink))}
                        SM.RailSpdSet(2)
                        SM.railSpdX=SM.railSpdXLv
                    }
                    SetV.X(VV.mini_Imgv[SM.mri_Rail+3],V0.R_X(SM.railX))
                }

                //ターゲットツアール
                else if(V0.Mini(2)==1){
                    //loop
                    SM.railY-=SM.railSpdY
                    // Stage 1 moves railY down by railSpdY until it reaches 0, where
                    // SM.RailMoveStart takes over. The images are placed at 480 - railY plus
                    // stacking offsets of railBgHeight and railBgHeight - 160. With railY 320,
                    // Rail, Rail+1 and Rail+2 sit at 480, 320 and 160; with railY 0 they sit at
                    // 800, 640 and 480.
                    if(SM.railY<=0f){
                        SM.railY=0f
                        SM.RailMoveStart()
                    }
                    SetV.Y(VV.mini_Imgv[SM.mri_RailEff],V0.PadCom_Y()+V0.R_Y(480f-SM.railY))
                    SetV.Y(VV.mini_Imgv[SM.mri_Rail],V0.PadCom_Y()+V0.R_Y(480f+railBgHeight-SM.railY))
                    SetV.Y(VV.mini_Imgv[SM.mri_Rail+1],V0.PadCom_Y()+V0.R_Y(480f+railBgHeight-160-SM.railY))
                    SetV.Y(VV.mini_Imgv[SM.mri_Rail+2],V0.PadCom_Y()+V0.R_Y(480f-SM.railY))
                }
            }

            //gameover
            else if(V0.Mini(1)==2){

                //end
                if(V0.Mini(2)==0){V0.miniCode++
                    SM.railX+=SM.railSpdX/2
                    // During game over the cart keeps drifting at half speed and tilts by 3 × its
                    // distance from railFailX, with the sign taken from its direction of travel.
                    SetV.X(VV.mini_Imgv[SM.mri_Rail+3],V0.R_X(SM.railX))
                    SetV.Rotation(VV.mini_Imgv[SM.mri_Rail+3],(if(SM.railSpdX>0f){-(SM.railFailX-SM.railX)}else{-SM.railFailX+SM.railX})*3)
                    if(V0.Mini(2)==1){
                        V0.miniCode=FU.SetCodeValue(C0.mn_Rail,2,1,0)
                        SetV.Visible(VV.mini_Layout[1],false)
                        SW.MenuOpen(C0.sm2_RailGameOver)
                        // The rail clear sound needs a positive combo equal to railBest; the score
                        // then animates as in LogDrop.
                        MA.SndPlay(if(V0.skillDropCombo>0&&V0.railBest==V0.skillDropCombo){CR.snd_GameClear}else{CR.snd_GameOver},1f)
                    }
                }

                //Score
                else if(V0.Mini(2)==1){
                    if(V0.skillDropCombo>V0.skillDisplayScore){
                        V0.skillDisplayScore+=FU.More(V0.skillDropCombo/40,1)
                        if(V0.skillDisplayScore>V0.skillDropCombo){V0.skillDisplayScore=V0.skillDropCombo}
                        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Menu,C0.sm2_RailGameOver,true)){
                            SetV.T_HTxtV(VV.menuContent_Txtv[3],V0.Str(R.string.en__score)+"<br>"+
                                    V0.ColorTxt("<big>"+V0.skillDisplayScore+"</big>",V0.Str(R.string.t_yellow)))
                        }
                    }
                }
            }}

    }

    //Touch & Hold
    fun Process_TouchAndHold(){
        // autoButtonTime repeats a held press. When it reaches 0, the held view (VV.touchV) is
        // matched against the current screen's buttons and clicked again. A true result ends the
        // hold, resets the scale and releases the touch; false tries again after 3 calls. A touch
        // that matches no button leaves the timer at 0.
        if(V0.autoButtonTime>0) {
            V0.autoButtonTime--
            if(V0.autoButtonTime<=0) {
                if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Bottom, C0.sb2_PowerUp,true)) {
                    for (i in VV.bottomMenuBtn_Imgv.indices) {
                        if (VV.touchV == VV.bottomMenuBtn_Imgv[i]) {
                            if (MA.BottomMenuBtnClick(i)){
                                SetV.Scale(VV.bottomMenuBtn_Imgv.get(i), VV.bottomMenuBtn_Txtv.get(i), 1f)
                                VV.touchV = null
                                V0.autoButtonTime = 0
                            }else V0.autoButtonTime = 3
                            break
                        }
                    }
                }else if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Bottom, C0.sb2_Mineral,true)) {
                    for (i in VV.bottomMenuBtn_Imgv.indices)
                        if (VV.touchV == VV.bottomMenuBtn_Imgv[i]) {
                            if (MA.BottomMenuBtnClick(i)){
                                SetV.Scale(VV.bottomMenuBtn_Imgv.get(i), VV.bottomMenuBtn_Txtv.get(i), 1f)
                                VV.touchV = null
                                V0.autoButtonTime = 0
                            }else V0.autoButtonTime = 3
                            break
                        }
                }else if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_Shop, 2)) {
                    for (i in VV.menuContent_Imgv.indices) {
                        if (VV.touchV == VV.menuContent_Imgv[i]) {
                            // Shop images come in pairs per row, so index i maps to row (i - 1) /
                            // 2: indices 1 and 2 give row 0, and 3 and 4 give row 1.
                            if (MA.ShopOreSell((i - 1) / 2)){
                                SetV.Scale(VV.menuContent_Imgv.get(i), 1f)
                                VV.touchV = null
                                V0.autoButtonTime = 0
                            }else V0.autoButtonTime = 3
                            break
                        }
                    }
                }else if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_DiaCoinShop,true)) {
                    for (i in VV.menuContent_Imgv.indices) {
                        if (VV.touchV == VV.menuContent_Imgv[i]) {
                            if (MA.ShopDiaCoinSell((i - 1) / 2)){
                                SetV.Scale(VV.menuContent_Imgv.get(i), 1f)
                                VV.touchV = null
                                V0.autoButtonTime = 0
                            }else V0.autoButtonTime = 3
                            break
                        }
                    }
                }
            }
        }


        //Touch
        if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_Showcase,true)) {
            // Holding a showcase entry fills showcaseDeleteTimer by 2 per call, capped at 100, so
            // a delete takes 50 calls. At 100, entry (i - 1) / 2 is set to 0, its icon, text and
            // bar are reset, the counts redrawn and the touch released. The row's bar shows the
            // fill on every call.
            for (i in VV.menuContent_Imgv.indices) {
                if (VV.touchV == VV.menuContent_Imgv[i]) {
                    SMF.showcaseDeleteTimer =FU.Less(SMF.showcaseDeleteTimer + 2, 100)
                    if (SMF.showcaseDeleteTimer == 100) {
                        VV.touchV = null
                        SMF.showcaseDeleteTimer = 0
                        val halfIndex = (i - 1) / 2
                        V0.showcase.set (halfIndex, 0)
                        SetV.B_Cur(VV.menuFix_Bar.get(0), SMF.ShowcaseMaxSlot(), SMF.ShowcaseDisplay())
                        SetV.B_Cur(VV.menuContent_Bar.get(halfIndex), 100L, 0L)
                        SetV.I_Bmp(VV.menuContent_Imgv.get(i - 1), R.drawable.s2_noneicon)
                        SetV.T_HTxt(VV.menuContent_Txtv.get(halfIndex), V0.Str(R.string.en_space))
                        SetV.Visible(VV.menuContent_Imgv.get(i), false)
                        SetV.T_HTxt(VV.menuFix_Txtv.get(0), (V0.ColorTxt(V0.Str(R.string.equipment) + " ", V0.Str(R.string.b_white)) + SMF.ShowcaseDisplay() + " / " + SMF.ShowcaseMaxSlot()))
                        MA.SndPlay(CR.snd_DoorOpen, 1f)
                        SetV.T_HTxtV (VV.mini_Txtv[SMF.mct_Showcase],SMF.ShowcaseDisplay().toString() +"/" + SMF.ShowcaseMaxSlot())
                    }
                    SetV.B_Cur (VV.menuContent_Bar.get ((i - 1) / 2),  100,SMF.showcaseDeleteTimer.toLong())
                    break
                }
            }
        }
    }

    //Per Second
    fun Process_PerSecond(){
        // secondTimer runs from 49 down to 0 and resets when it goes below, so these routines fire
        // every 50 calls. allPlayTimer gains 1000 each time, matching the 50 × 20 that flowTime
        // gains in AppProcess.
        V0.secondTimer--
        if(V0.secondTimer<0){
            V0.secondTimer=49
            V0.allPlayTimer+=1000
            Process_PerSecond_Review()
            Process_PerSecond_Daily()
            Process_PerSecond_MinerDraw()
            Process_PerSecond_Import()
            Process_PerSecond_AutoSave()
        }
    }

    //Review Check
    fun Process_PerSecond_Review(){
        // The review menu opens at most once per reviewReady, and only from the bare game scene
        // while V0.Resting() holds.
        if(V0.reviewReady) {
            if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_None, 0, 0)) {
                if (V0.Resting()){
                    SW.MenuOpen(C0.sm2_ReivewRequire)
                    V0.reviewReady=false
                }
            }
        }
    }

    //One Day Mission
    fun Process_PerSecond_Daily(){
        // A mission with a nonzero start time resets once its start plus its own cooldown has been
        // reached. Both times are cleared, the score is set to the goal for C0.dm_DailyPlay and to
        // 0 for the others, and the button is redrawn on the to-do menu. The text of each mission
        // that was running at the start of this step is refreshed every second.
        for(i in CR.dailyToDoTitle.indices) {
            if (V0.oneDayMissionTime[i] != 0L) {
                if (V0.oneDayMissionTime[i]+V0.oneDayMissionCoolTime[i] <= V0.flowTime) {
                    V0.oneDayMissionTime.set(i, 0L)
                    V0.oneDayMissionCoolTime.set(i, 0L)
                    V0.oneDayMissionScore.set(i,if (i == C0.dm_DailyPlay) CR.dailyToDoGoal[i] else 0)
                    if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_Todo, 0)){
                        if(V0.ToDoBtnVisible(0, i))
                            SetV.I_BmpV(VV.menuContent_Imgv[i * 2], R.drawable.s2_btn_80_get)
                        else SetV.Visible(VV.menuContent_Imgv[i * 2], false)
                    }
                }
                if (FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_Todo, 0))
                    SetV.T_HTxt(VV.menuContent_Txtv[i], V0.ToDoContentTxt(0, i))
            }
        }
    }

    //Miner Draw
    fun Process_PerSecond_MinerDraw(){
        if(V0.Pop(0)==C0.pop_MinerDraw){
            if(V0.Pop(1)==0){
                // Runs each second while the miner-draw popup is at stage 0 and
                // SP.UltraCardReady() holds. cardVer 0 refreshes text 11. Any other version fades
                // view 1 in when it is fully transparent and allPlayTimer is a multiple of 3000,
                // which is every third second.
                if(SP.UltraCardReady()){
                    if(SP.cardVer==0) SetV.T_HTxt(VV.popUpContent_Txtv.get(11),SP.UltraCardTxt())
                    else{
                        if(GetV.Alpah(VV.popUpContent_View.get(1))==0f) {
                            if (V0.allPlayTimer % 3000 == 0L) AniV.FadeOutZoomIn(VV.popUpContent_View.get(1),2000L)
                        }
                    }
                }
            }
        }
    }

    //Import Resource
    fun Process_PerSecond_Import(){
        for(i in 0..CR.b4_ItemNum-1){
            if(i==V0.curMineNo){
                // The current mine gains one tree every third second: readyTreeTimer goes 0, 1, 2,
                // and the next call adds a tree and resets it. maxReady records whether the count
                // was below the max before the add. The bottom button text is refreshed only when
                // the count was already at the max and still is.
                if(V0.readyTreeTimer>1){
                    val maxReady:Boolean=V0.mineSaveTree<C0.mineSaveTreeMaxNum
                    V0.mineSaveTree++
                    if(V0.mineSaveTree> C0.mineSaveTreeMaxNum) V0.mineSaveTree = C0.mineSaveTreeMaxNum
                    if(!maxReady&&V0.mineSaveTree== C0.mineSaveTreeMaxNum){
                        V0.BottomBtnTxtSet(C0.sb2_Mine)
                    }
                    /*Animation*/
                    if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom,C0.sb2_Mine,true)){
                        SetV.B_Cur(VV.bottomMenu_Bar.get(i),C0.mineSaveTreeMaxNum.toLong(),V0.mineSaveTree.toLong())
                    }
                    V0.readyTreeTimer=0
                }
                else V0.readyTreeTimer++
            } else{
                // Other mines add mineImport[i] each second, up to mineImport[i] ×
                // page4_MaxSaveTime[i]. maxReady works as above, so the button text is refreshed
                // on updates made while the store was already full. Example: with import 5 and max
                // time 60, a full store of 300 becomes 305, is capped back to 300, and the text is
                // refreshed.
                if(V0.mineImport[i]>0){
                    var maxReady:Boolean=V0.mineSaveImport[i]<(V0.mineImport[i]* C0.page4_MaxSaveTime[i])
                    V0.mineSaveImport[i]+=V0.mineImport[i]
                    if(V0.mineSaveImport[i]>(V0.mineImport[i]*C0.page4_MaxSaveTime[i]))
                        V0.mineSaveImport[i]=V0.mineImport[i]* C0.page4_MaxSaveTime[i]
                    if(!maxReady) {
                        if(V0.mineSaveImport[i] == (V0.mineImport[i] * C0.page4_MaxSaveTime[i]))
                            V0.BottomBtnTxtSet(C0.sb2_Mine)
                    }
                    /*Animation*/
                    if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom, C0.sb2_Mine,true)){SetV.B_Cur(VV.bottomMenu_Bar.get(i), V0.mineImport[i]*
                            C0.page4_MaxSaveTime[i].toLong(), V0.mineSaveImport[i])}
                }
            }
        }
        /*Import Amount */
        if(FU.CekCodeValue(V0.sceneCode,C0.sc0_Game,C0.sg1_Bottom, C0.sb2_Mine,true))SW.MineTabIncomeTxtSet()
        //Office
        if(V0.Mini(0)==C0.mn_Office){
            // Updates the office screen text once per second.
            SM.OfficeScreenTxt(V0.Mini(1))
        }
    }

    /*Auto Save*/
    //Last values sent to the leaderboards
    var update_Collect:Int=0
    var update_LowestF:Int=0
    var update_CumulativeF:Int=0
    /**
     * Runs every 300 per-second steps, which is every 15000 calls. It syncs server time, saves,
     * shows the auto-save message, and submits each leaderboard value only if it exceeds the last
     * one this instance sent. Those records start at 0, so the first save after construction
     * submits any positive value.
     */
    fun Process_PerSecond_AutoSave(){
        V0.autoSaveTimer++
        if(V0.autoSaveTimer>=(300)){
            V0.autoSaveTimer=0
            FU.ServerTimeSync()
            V0.DataSave()
            MA.MessageSet(V0.Str(R.string.autosave),-1,C0.msgStartY)

            if(update_Collect<V0.ClearLib()) {
                update_Collect= V0.ClearLib()
                FG.UpdateLeaderboard(R.string.leaderboard_collection,V0.ClearLib())
            }

            if(update_LowestF<V0.floorLowestNum) {
                update_LowestF= V0.floorLowestNum
                FG.UpdateLeaderboard(R.string.leaderboard_lowest_f,V0.floorLowestNum)
            }

            if(update_CumulativeF<V0.allFloorNum) {
                update_CumulativeF= V0.allFloorNum
                FG.UpdateLeaderboard(R.string.leaderboard_total_f,V0.allFloorNum)
            }


            // FG.score3rd_LogDrop and FG.score3rd_RailDrop are set back to -1 unless their
            // mini-game is open.
            if(V0.Mini(0)!=C0.mn_LogDrop) FG.score3rd_LogDrop=-1
            if(V0.Mini(0)!=C0.mn_Rail) FG.score3rd_RailDrop=-1
        }
    }

    //Bottom Menu Item Load
    fun Process_BottomMenuItemLoad(){
        // Bottom menu items are built one per call while the bottom panel is showing: idxAppear
        // advances one step per call until it reaches V0.BottomMenuItemNum(), so ten items take
        // ten calls.
        if(V0.Scene(1)==C0.sg1_Bottom){
            if(V0.idxAppear<V0.BottomMenuItemNum()){
                SW.BottomMenuItemSet(V0.Scene(2),V0.idxAppear++)
            }
        }
    }
}
