/*
 * Connects the activity MA to Google Play Games (sign-in, achievements, leaderboards, events),
 * AdMob banner, rewarded and interstitial ads, the UMP consent form, Play Billing and Firebase
 * Analytics. Ads start only after consent: UserMessagingPlatform() leads to
 * InitializeMobileAdsSdk(), which hands control back to MA.AdmobInit() on the UI thread. A
 * rewarded ad only records its slot in V0.rewardedNo when shown, and the payout happens later in
 * RewardedAdRewardGet, called from the dismissal callback. A purchase flows from
 * purchasesUpdatedListener to handlePurchase, then to acknowledgeListener, which either marks a
 * one-time product or consumes it, and consumeListener sets the flag. UserMessagingPlatform() must
 * run before FirebaseInit(), FirebaseInit() before FirebaseLog(), and billingClient must be
 * assigned before any billing call, because each of these reads a lateinit field.
 */
package com.privotix.growminer

import android.util.DisplayMetrics
import android.view.ViewGroup
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.GetV
import com.privotix.growminer.MainActivity.Companion.SP
import com.privotix.growminer.MainActivity.Companion.SetV
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance serves one activity, and every Google client here is created from MA on each call
 * rather than cached; only the ad objects, product details and leaderboard texts are kept between
 * calls.
 */
class Fun_Google (private val MA : MainActivity) {
    /**
     * Assigned only in FirebaseInit; FirebaseLog before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Assigned in UserMessagingPlatform(); FirebaseInit reads consentStatus from it, so the
     * consent step has to run first.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Written only inside SignIn's asynchronous callback, so it stays false until that check
     * completes.
     */
    var signedIn = false

    fun SignIn() {
        // The authentication check is asynchronous; the listener runs later on the task's
        // completion.
        PlayGames.getGamesSignInClient(MA).isAuthenticated().addOnCompleteListener { isAuthenticatedTask ->
            val isAuthenticated = isAuthenticatedTask.isSuccessful && isAuthenticatedTask.result?.isAuthenticated == true

            // A failed task counts as signed out, the same as a successful task whose result says
            // not authenticated.
            if (isAuthenticated) {
                signedIn = true
                GoogleIdSet()
            } else {
                signedIn = false
                // While signed out, menuContent_Imgv[4] is shown only when FU.CekCodeValue accepts
                // V0.sceneCode against the game, menu and setting codes; in any other scene
                // nothing changes.
                if(FU.CekCodeValue(V0.sceneCode, C0.sc0_Game, C0.sg1_Menu, C0.sm2_Setting, 0))
                    SetV.Visible(VV.menuContent_Imgv[4], true)
            }
        }
    }

    fun GoogleIdSet() {
        // On failure V0.nickName keeps its previous value.
        PlayGames.getPlayersClient(MA).currentPlayer.addOnCompleteListener { task ->
            if (task.isSuccessful) V0.nickName = task.result.displayName
        }
    }

    //New Google Games Play Services - Achievements
    val RC_ACHIEVEMENT_UI = 9003
    /**
     * The request code 9003 comes back to the activity's onActivityResult with the result of this
     * screen.
     */
    fun ShowAchievements() { PlayGames.getAchievementsClient(MA).achievementsIntent.addOnSuccessListener { intent -> MA.startActivityForResult(intent, RC_ACHIEVEMENT_UI) } }
    /**
     * Every submission method checks C0.googleSubmit first and does nothing when it is false; the
     * Int id passes through V0.Str before it reaches the client.
     */
    fun UnlockAchievements(aID : Int) { if (C0.googleSubmit) PlayGames.getAchievementsClient(MA).unlock(V0.Str(aID)) }
    /**
     * Incremental form: adds amount steps to the achievement instead of unlocking it outright.
     */
    fun UnlockAchievements(aID : Int, amount : Int) { if (C0.googleSubmit) PlayGames.getAchievementsClient(MA).increment(V0.Str(aID), amount) }

    //New Google Games Play Services - Leaderboard
    val RC_LEADERBOARD_UI = 9004
    /**
     * Opens the list of all leaderboards, while the overload below opens a single board.
     */
    fun ShowLeaderboard() { PlayGames.getLeaderboardsClient(MA).allLeaderboardsIntent.addOnSuccessListener { intent -> MA.startActivityForResult(intent, RC_LEADERBOARD_UI) } }
    fun ShowLeaderboard(leaderboardName: Int) { PlayGames.getLeaderboardsClient(MA).getLeaderboardIntent(V0.Str(leaderboardName)).addOnSuccessListener { intent -> MA.startActivityForResult(intent, RC_LEADERBOARD_UI) } }
    /**
     * Widens the Int score to Long so both overloads share one submit path.
     */
    fun UpdateLeaderboard(leaderboardName: Int, score: Int) = UpdateLeaderboard(leaderboardName, score.toLong())
    fun UpdateLeaderboard(leaderboardName: Int, score: Long) { if (C0.googleSubmit) PlayGames.getLeaderboardsClient(MA).submitScore(V0.Str(leaderboardName), score) }

    /**
     * With -1 as the starting value, the first DailyScoreSubmit of any score of 0 or more triggers
     * a reload of the daily table.
     */
    var score3rd_LogDrop = -1L
    /**
     * HTML string written into a mini game text view; it is empty while the daily board has no
     * positive third score.
     */
    var dailyBestTxt_LogDrop = ""
    var score3rd_RailDrop = -1L
    var dailyBestTxt_RailDrop = ""
    /**
     * Builds four lines joined by <br>: the coloured "today" label, then the ordinals 1 to 3 each
     * followed by its score. For example, bests 500, 320 and 90 give label<br>ord(1) 500<br>ord(2)
     * 320<br>ord(3) 90.
     */
    fun DailyBestTxtSet(leaderboardName: Int, best1 : Long, best2 : Long, best3 : Long) {
        when(leaderboardName) {
            R.string.leaderboard_log_drop -> {
                // Needs a third score above 0. A board holding only two entries leaves best3 at 0
                // and blanks the whole text, even though the first and second scores exist.
                dailyBestTxt_LogDrop = if(best3 > 0) { V0.ColorTxt(V0.Str(R.string.en__today), V0.Str(R.string.t_yellow)) + "<br>" +
                        FU.OrdinalOutput(1) + " " + best1 + "<br>" +
                        FU.OrdinalOutput(2) + " " + best2 + "<br>" +
                        FU.OrdinalOutput(3) + " " + best3
                } else ""

                // The view is updated only while the log drop mini game is current; otherwise the
                // text waits in the field for later use.
                if(V0.Mini(0) == C0.mn_LogDrop) SetV.T_HTxt(VV.mini_Txtv[6], dailyBestTxt_LogDrop)
            }

            R.string.leaderboard_rail_drop -> {
                dailyBestTxt_RailDrop = if(best3 > 0) { V0.ColorTxt(V0.Str(R.string.en__today), V0.Str(R.string.t_yellow)) + "<br>" +
                        FU.OrdinalOutput(1) + " " + best1 + "<br>" +
                        FU.OrdinalOutput(2) + " " + best2 + "<br>" +
                        FU.OrdinalOutput(3) + " " + best3
                } else ""

                if(V0.Mini(0) == C0.mn_Rail) SetV.T_HTxt(VV.mini_Txtv[7], dailyBestTxt_RailDrop)
            }
        }
    }

    /**
     * Fetches the public daily top three for the board and sorts them into best1 to best3 by rank,
     * then refreshes the text. A failure is ignored, so the last text and third score stay as they
     * were.
     */
    fun LoadDailyBestScore(leaderboardName: Int) {
        // The defaults of 0 stand for missing ranks; DailyBestTxtSet treats a best3 of 0 as "no
        // table".
        var best1 = 0L
        var best2 = 0L
        var best3 = 0L

        PlayGames.getLeaderboardsClient(MA).loadTopScores(V0.Str(leaderboardName), LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.COLLECTION_PUBLIC, 3)
            .addOnSuccessListener { task ->
                val scoreBuffer = task.get()?.scores
                // A null buffer changes nothing, neither the text nor score3rd_*.
                if (scoreBuffer != null) {
                    for (score in scoreBuffer) {
                        if (score.rank == 1L) {
                            best1 = score.rawScore
                        } else if (score.rank == 2L) {
                            best2 = score.rawScore
                        } else if (score.rank == 3L) {
                            // score3rd_* is updated only when a rank-3 entry arrives. Without one
                            // it keeps its old value, for example -1, so each later submit keeps
                            // reloading the board.
                            best3 = score.rawScore
                            when (leaderboardName) {
                                R.string.leaderboard_log_drop -> {
                                    score3rd_LogDrop = best3
                                }
                                R.string.leaderboard_rail_drop -> {
                                    score3rd_RailDrop = best3
                                }
                            }
                        }
                    }

                    // The buffer is released after the raw scores have been copied into the local
                    // longs; only those copies go on to DailyBestTxtSet.
                    scoreBuffer.release()
                    DailyBestTxtSet(leaderboardName, best1, best2, best3)
                }
            }.addOnFailureListener {  }
    }

    // A mini game's score: submitted, and today's best reloaded when it passes today's third (score3rd_*, -1 while unknown).
    fun DailyScoreSubmit(leaderboardName: Int, score: Int) {
        // The submit comes first, then the comparison. With score3rd_LogDrop at 120, a score of
        // 150 reloads the board and a score of 100 does not. Any board other than log drop is
        // compared against the rail value.
        UpdateLeaderboard(leaderboardName, score)
        if (score > if (leaderboardName == R.string.leaderboard_log_drop) score3rd_LogDrop else score3rd_RailDrop) LoadDailyBestScore(leaderboardName)
    }

    /**
     * The local entry is set to 10000 only when it is still 0, so a non-zero value is kept; the
     * remote unlock is sent in either case.
     */
    fun AchievementSubmit(rewardNo : Int) {
        if(V0.achievementComplete[rewardNo] == 0) V0.achievementComplete[rewardNo] = 10000
        UnlockAchievements(CR.achievementId[rewardNo])
    }


    //New Google Games Play Services - Event
    fun UpdateEvent(event: Int) { if (C0.googleSubmit) PlayGames.getEventsClient(MA).increment(V0.Str(event), 1) }
    /**
     * Adds the given amount instead of 1.
     */
    fun UpdateEvent(event: Int, amount : Int) { if (C0.googleSubmit) PlayGames.getEventsClient(MA).increment(V0.Str(event), amount) }

    // Raises the event's value up to the given amount, incrementing only by the missing difference
    fun UpdateEvent_MinerStar(event : Int, amount : Int) {
        if (C0.googleSubmit) {
            // load(true) forces fresh values from the server rather than cached ones, so the
            // difference below is computed from the current total.
            PlayGames.getEventsClient(MA).load(true).addOnCompleteListener { task ->
                if(task.isSuccessful) {
                    val eventBuffer = task.result?.get()
                    if (eventBuffer != null) {
                        for (loadedEvent in eventBuffer) {
                            if (loadedEvent.eventId == V0.Str(event)) {
                                // For example, a loaded value of 7 with amount 10 increments by 3,
                                // while a loaded value of 12 sends nothing. The event value is
                                // never lowered.
                                if (loadedEvent.value.toInt() < amount) {
                                    UpdateEvent(event, amount - loadedEvent.value.toInt())
                                }
                                // Stops at the first matching id; the buffer is still released
                                // after the loop.
                                break
                            }
                        }
                        eventBuffer.release()
                    }
                }
            }
        }
    }

    ///////////////////////////////// AD AREA ///////////////////////////////////
    //Banner
    fun BannerInit(visible : Boolean) {
        // The banner is skipped only when V0.removeads and C0.ads are both true; with C0.ads false
        // it is built even after remove ads.
        if(!V0.removeads || !C0.ads) {
            // When AdAdd yields null, no size, id, load or visibility step runs.
            VV.adView = SetV.AdAdd(VV.mainFL)

            if(VV.adView != null) {
                SetV.Top(VV.adView)
                // Size and unit id are set once on this fresh view. BannerReload changes them by
                // destroying the view and building a new one, not by resetting them here.
                VV.adView!!.adSize = getAdSize()

                // The resource id is used when C0.ads is true, and the fixed literal id otherwise.
                VV.adView!!.adUnitId = if(C0.ads) {
                    V0.Str(R.string.banner_id)
                } else {
                    "ca-app-pub-3940256099942544/9214589741"
                }

                VV.adView!!.loadAd(AdRequest.Builder().build())

                // Loading has already started, so a banner created with visible false loads while
                // hidden.
                SetV.Visible(VV.adView, visible)
            }
        }
    }

    fun BannerDestroy() {
        if (VV.adView != null) {
            // The view is detached from its parent before destroy(), and the field is nulled so
            // that BannerShow and BannerReload treat the banner as absent.
            VV.adView?.apply { (parent as? ViewGroup)?.removeView(this); destroy() }
            VV.adView = null
        }
    }

    /**
     * The current visibility is carried over to the rebuilt banner. When no banner exists this
     * does nothing, so it cannot create the first banner.
     */
    fun BannerReload() {
        if (VV.adView != null) {
            val visible = GetV.Visible(VV.adView)
            BannerDestroy()
            BannerInit(visible)
        }
    }

    // Adaptive banner size based on the main layout width (falls back to the screen width)
    private fun getAdSize(): AdSize {
        val outMetrics = DisplayMetrics()
        MA.windowManager.defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density

        // The width reads 0 before the first layout pass, which is the case the fallback covers.
        var adWidthPixels = VV.mainFL!!.width.toFloat()
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()

        // The pixel width is converted to dp and truncated: 1080 px at density 2.75 gives 392.7,
        // which becomes 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MA, adWidth)
    }

    fun BannerShow() {
        // The banner is hidden only when removeads and C0.ads are both true; for example,
        // removeads true with C0.ads false leaves it visible.
        if(VV.adView != null) { SetV.Visible(VV.adView, !(V0.removeads && C0.ads)) }
    }

    //Reward
    private var rewardedAd: RewardedAd? = null
    /**
     * Keeps at most one loaded rewarded ad in rewardedAd. A failed load leaves it null, so
     * RewardedAdShow shows the "not yet" message until a later load succeeds.
     */
    fun RewardedAdInit() {
        RewardedAd.load(
            MA, if(C0.ads) V0.Str(R.string.reward_id) else "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    // The callback is attached at load time, so dismissing this ad runs the payout
                    // and then loads the next ad.
                    rewardedAd?.fullScreenContentCallback = rewardedFullScreenCallback(this@Fun_Google)
                }
            },
        )
    }

    fun RewardedAdShow(rwdNo : Int) {
        // The reward listener only records rwdNo, and the payout waits for dismissal. If the
        // listener never fires, V0.rewardedNo keeps its earlier value (-1 after a previous payout)
        // and RewardedAdRewardGet pays nothing.
        if(rewardedAd != null) rewardedAd?.show(MA) { rewardItem -> V0.rewardedNo = rwdNo }
        else MA.MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
    }

    /**
     * Pays out by V0.rewardedNo: slot 0 gives a material that refreshes whichever popup is open, 4
     * refills auto charge, 5 adds rails, 6 collects offline money, and any other slot gives
     * material from the CR tables at that index. It finishes by setting -1, so a second call pays
     * nothing.
     */
    fun RewardedAdRewardGet() {
        if(V0.rewardedNo >= 0) {
            if(V0.rewardedNo == 0) {
                val matCode = CR.specialShopItemNo[V0.rewardedNo]
                // The amount is drawn through FU.RandomCom from the slot's base count and its
                // _Range entry.
                val matNum = FU.RandomCom(
                    CR.specialShopItemNum[V0.rewardedNo],
                    CR.specialShopItemNum_Range[V0.rewardedNo])

                MA.MatTrade(matCode, matNum, true)

                // When a matching popup is already open, the branch refreshes its button text and
                // sound instead of opening the reward popup. Only the last branch opens a new one,
                // and each branch logs its own event name.
                if(V0.Pop(0) == C0.pop_SealedOre) { SP.OneMoreSealedOreBtnTxt(); SP.PopUpAppearSnd(true); FirebaseLog("rwd_superite_seal") }
                else if(V0.Pop(0) == C0.pop_MinerDraw && V0.Pop(1) == 3) { SP.TransUpBtnTxt(); SP.PopUpAppearSnd(true); FirebaseLog("rwd_superite_trans") }
                else if(V0.Pop(0) == C0.pop_MinerDraw && V0.Pop(1) == 0) { SP.PopUpAppearSnd(true); FirebaseLog("rwd_superite_card") }
                else if(V0.Pop(0) == C0.pop_MinerStats) { SP.TransUpBtnTxt(); SP.PopUpAppearSnd(true); FirebaseLog("rwd_superite_trans") }
                else {
                    SP.PopUpOpen(CR.specialShopIconImg[V0.rewardedNo], "+" + FU.MatOutput(matCode, matNum, true) )
                    FirebaseLog("rwd_superite_shop")
                }
            }

            else if(V0.rewardedNo == 4) {
                SP.PopUpOpen(R.drawable.s2_fullchargeicon, V0.Str(R.string.autoade))

                // Both bars are reset together: the main time goes to its maximum, the overtime to
                // 0, and the delay restarts at the cool time.
                V0.autoBunshinTime = C0.autoBunshinMaxTime.toInt()
                SetV.B_Cur(VV.topUi_Bar[0], C0.autoBunshinMaxTime, V0.autoBunshinTime)
                V0.autoBunshinOverTime = 0
                SetV.B_Cur(VV.topUi_Bar[1], C0.autoBunshinMaxTime, V0.autoBunshinOverTime)
                V0.bunshinUnlock = true
                SetV.I_BmpV(VV.topUi_Imgv[C0.tu_BunshinMp], R.drawable.s2_bunbar)
                V0.autoBunshinDelay = C0.autoBunshinCoolTime

                //Daily
                if(V0.oneDayMissionScore[C0.dm_DailyAutoCharge] < CR.dailyToDoGoal[C0.dm_DailyAutoCharge]) {
                    // The daily mission is raised straight to its goal only when it is still below
                    // the goal; otherwise neither the score nor the alarm symbol is touched.
                    V0.oneDayMissionScore[C0.dm_DailyAutoCharge] = CR.dailyToDoGoal[C0.dm_DailyAutoCharge]
                    V0.MenuBtnAlarmSymbolSet()
                }

                FirebaseLog("rwd_ade")
            }

            else if(V0.rewardedNo == 5) {
                SP.PopUpOpen(R.drawable.s2_railplusicon, "" + CR.specialShopItemNum[V0.rewardedNo] + " " + V0.Str(R.string.rail) + "<small>" + V0.Str(R.string.plural) + "</small>" )

                // The second argument is the portal level times floorPerPortal times 10, minus 7.
                // For example, if the level is 2 and floorPerPortal is 5, it is 93.
                V0.railNum = FU.More(FU.IntMaxLmtAddCom(V0.railNum, 1),
                    (V0.lv_MyHero[C0.pu_Portal] * C0.floorPerPortal) * 10 - 7
                )

                // Together with the +1 above, this adds the slot's item count in all: with a count
                // of 10, it adds 1 and then 9.
                V0.railNum = FU.IntMaxLmtAddCom(V0.railNum, (CR.specialShopItemNum[V0.rewardedNo] - 1))

                MA.RailUpdate()

                FirebaseLog("rwd_rail")
            }

            else if(V0.rewardedNo == 6) {
                // The money is credited before the texts are built, and V0.offlineMoney is zeroed
                // afterwards, so a repeat payout adds 0.
                MA.MoneyTrade(V0.offlineMoney)

                SP.PopUpOpen(FU.MatIconId(C0.ma_Money), "+" + FU.MatOutput(C0.ma_Money, V0.offlineMoney, true))
                val incomeTxt = "+" + FU.MatOutput(C0.ma_Money, V0.offlineMoney, true)
                SetV.T_HTxtV(VV.menuContent_Txtv[0], V0.Str(R.string.currentminegetincome)  + "<br><br>" +
                        V0.ColorTxt(incomeTxt, V0.Str(R.string.t_yellow)) + "<br>" + V0.ColorTxt(incomeTxt, V0.Str(R.string.t_yellow))
                )

                SetV.Visible(VV.menuContent_Imgv[1],  false)
                V0.offlineMoney = 0

                FirebaseLog("rwd_money")
            }

            else {
                // This covers slot 1 to 3 and any unlisted slot. Slots 1 to 3 log named events,
                // and any other slot logs "rwd_" plus the number, for example "rwd_7".
                val matCode = CR.specialShopItemNo[V0.rewardedNo]
                val matNum = FU.RandomCom(
                    CR.specialShopItemNum[V0.rewardedNo],
                    CR.specialShopItemNum_Range[V0.rewardedNo])

                MA.MatTrade(matCode, matNum, true)
                SP.PopUpOpen(CR.specialShopIconImg[V0.rewardedNo], "+" + FU.MatOutput(matCode, matNum, true) )

                FirebaseLog( if(V0.rewardedNo == 1) "rwd_coal"
                else if(V0.rewardedNo == 2) "rwd_wood"
                else if(V0.rewardedNo == 3) "rwd_drop"
                else "rwd_" + V0.rewardedNo)
            }

            V0.rewardedNo = -1
        }
    }

    //Interstitial
    private var mInterstitialAd: InterstitialAd? = null
    fun InterstitialAdInit() {
        // Loading is skipped under the same removeads and C0.ads condition that hides the banner.
        if(!(V0.removeads && C0.ads)) {
            InterstitialAd.load(
                MA, if(C0.ads) V0.Str(R.string.inter_id) else "ca-app-pub-3940256099942544/1033173712", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        mInterstitialAd?.fullScreenContentCallback = interstitialFullScreenCallback(this@Fun_Google)
                    }
                },
            )
        }
    }

    fun InterstitialAdShow() {
        // If no ad is loaded yet, this call only starts a load, so a later call can show it. The
        // shown ad's callback loads the next one.
        if(mInterstitialAd != null) { if(!(V0.removeads && C0.ads)) mInterstitialAd?.show(MA) }
        else InterstitialAdInit()
    }
    ///////////////////////////////// AD AREA END ///////////////////////////////////

    ///////////////////////////////// GDPR AREA ///////////////////////////////////
    fun UserMessagingPlatform() {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(MA)

        // The first lambda runs after a successful update and shows the form only if one is
        // required; ads start from inside the form's callback once canRequestAds() allows it.
        consentInformation.requestConsentInfoUpdate(MA, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(MA) {
                if (consentInformation.canRequestAds()) {
                    InitializeMobileAdsSdk()
                }
            }
        }, {
            // The update failed: the consent given before still lets the ads start.
            if (consentInformation.canRequestAds()) InitializeMobileAdsSdk()
        })
    }


    /**
     * The form's result is ignored.
     */
    fun ShowPrivacy() { UserMessagingPlatform.showPrivacyOptionsForm(MA) {} }


    /**
     * getAndSet(true) lets only the first caller through, so repeated runs of
     * UserMessagingPlatform() initialize the SDK and call AdmobInit only once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private fun InitializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) { return }
        // Initialize the Google Mobile Ads SDK on a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The completion listener does not run on the UI thread, so the ad setup is posted
            // back with runOnUiThread.
            MobileAds.initialize(MA) { initializationStatus ->
                val statusMap = initializationStatus.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    val status = statusMap[adapterClass]
                }
                // Now that initialization is complete, we can load the ads.
                MA.runOnUiThread {
                    MA.AdmobInit()
                }
            }
        }
    }
    ///////////////////////////////// GDPR AREA END ///////////////////////////////////

    //####################################### IAP AREA Start ###############################################
    //----------------------------------BillingClient(IAP) Area---------------------------------
    // Billing Client
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) CoroutineScope(Dispatchers.IO).launch { for (purchase in list) handlePurchase(purchase) }
    }

    //IAB
    lateinit var billingClient             : BillingClient

    /**
     * Only PURCHASED, not yet acknowledged purchases go on, and pending or already acknowledged
     * ones are ignored. Only the first product id is carried to the listener.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val id = purchase.products.firstOrNull()

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), acknowledgeListener(id, this@Fun_Google, purchase))
            }
        }
    }

    /**
     * Index 0 in iabProductId, iabOnlyOne and V0.iabPurchased; the constants below index the same
     * arrays in the same order.
     */
    var iabp_RemoveAds  = 0
        private set

    val iabp_Superite = 1
    val iabp_Coal = 2
    val iabp_Wood = 3
    val iabp_AutoBattery  = 4
    //Product Id : R.string~
    val iabProductId = arrayOf(
        R.string.piremoveads,
        R.string.pishard15,
        R.string.picoal1000,
        R.string.piwood7000,
        R.string.piautobattery)

    //If true, not supports duplicate purchases.
    val iabOnlyOne = arrayOf(true, false, false, false, true)
    /**
     * Null until the details query in IabConnect returns; IabFlow refuses every purchase until all
     * five details are present.
     */
    var iabDetailsList:List<ProductDetails>? = null

    fun IabFlow(productNo : Int) {
        // When the list is complete but no entry matches, this returns without a message. The "not
        // yet" message appears only while the list is null or short.
        if(iabDetailsList != null && iabDetailsList!!.size == iabProductId.size) {
            // The details may come back in a different order from iabProductId, so the requested
            // id is searched for by string instead of read by index.
            for(i in iabProductId.indices) if(V0.Str(iabProductId[productNo]).equals(iabDetailsList!![i].productId)) { billingClient.launchBillingFlow(MA, FlowParams(iabDetailsList!![i])); return }
            return
        }
        MA.MessageSet(V0.Str(R.string.notyet), FU.RgbHex(V0.Str(R.string.t_pink)), C0.msgStartY)
    }
    fun IabConnect() {
        // A disconnect is ignored here, so any reconnection has to come from another IabConnect
        // call.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // One INAPP query entry is built per product id, in the same order as
                    // iabProductId.
                    val products = Array(iabProductId.size) { i ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(V0.Str(iabProductId[i])).setProductType(BillingClient.ProductType.INAPP).build()
                    }

                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder().setProductList(products.toList()).build()

                    // CheckPurchased runs only from this callback, after iabDetailsList is filled,
                    // because it walks that list.
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsResult ->
                        iabDetailsList = productDetailsResult.productDetailsList

                        CheckPurchased()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Consuming makes the product buyable again; consumeListener sets the flag only after the
     * server confirms.
     */
    suspend fun ConsumePurchase(purchase: Purchase) {
        val id = purchase.products.firstOrNull()

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        withContext(Dispatchers.IO) {
            billingClient.consumeAsync(consumeParams, consumeListener(id, this@Fun_Google))
        }
    }

    /**
     * For each known product, this looks for an owned purchase that contains its id. Only remove
     * ads and auto battery flags are set, to true or false, and the flags for consumables are left
     * alone. For example, owning only remove ads gives iabPurchased[0] true and iabPurchased[4]
     * false.
     */
    fun CheckPurchased() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, list ->
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if(iabDetailsList!!.isNotEmpty()) {
                    for(details in iabDetailsList!!) {
                        val productId = details.productId
                        var check = false

                        for(purchase in list) if(purchase.products.contains(productId)) { check = true; break }
                        if(check) {
                            if(productId.equals(V0.Str(iabProductId[iabp_RemoveAds]))) V0.iabPurchased[iabp_RemoveAds] = true
                            else if(productId.equals(V0.Str(iabProductId[iabp_AutoBattery]))) V0.iabPurchased[iabp_AutoBattery] = true
                        } else {
                            if(productId.equals(V0.Str(iabProductId[iabp_RemoveAds]))) V0.iabPurchased[iabp_RemoveAds] = false
                            else if(productId.equals(V0.Str(iabProductId[iabp_AutoBattery]))) V0.iabPurchased[iabp_AutoBattery] = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps a single product's details into billing flow parameters.
     */
    fun FlowParams(FP_details: ProductDetails): BillingFlowParams =
        BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(FP_details).build()
            )
        ).build()
    //####################################### IAP AREA End ###############################################

    //####################################### FIREBASE AREA Start ###############################################
    fun FirebaseInit() {
        firebaseAnalytics = Firebase.analytics

        // Granted only where no consent is asked; elsewhere the consent form's choice stands (the UMP SDK passes it on).
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) firebaseAnalytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.GRANTED
            )
        )
    }

    /**
     * Logs the event name with no parameters; it needs FirebaseInit to have run first.
     */
    fun FirebaseLog(FL_txt : String) { firebaseAnalytics.logEvent(FL_txt, null) }

    //####################################### FIREBASE AREA End ###############################################

    /////////////////////////////////////////////////// END //////////////////////////////////////////////////////////
}

// A dismissed rewarded ad pays the reward that its show() stored in V0.rewardedNo, then the next one loads.
fun rewardedFullScreenCallback(fg: Fun_Google) = object : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() { fg.RewardedAdRewardGet(); fg.RewardedAdInit() }
    // A failed show pays nothing, but it still loads a replacement.
    override fun onAdFailedToShowFullScreenContent(adError: AdError) { fg.RewardedAdInit() }
}

/**
 * Both dismissal and failure load the next interstitial, so a ready ad is kept after each use.
 */
fun interstitialFullScreenCallback(fg: Fun_Google) = object : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() { fg.InterstitialAdInit() }
    override fun onAdFailedToShowFullScreenContent(adError: AdError) { fg.InterstitialAdInit() }
}

// An acknowledged one-time product (remove ads, auto battery) is owned from now on; the others are consumed first.
fun acknowledgeListener(id: String?, fg: Fun_Google, purchase: Purchase) = AcknowledgePurchaseResponseListener { billingResult ->
    val no = fg.iabProductId.indexOfFirst { V0.Str(it) == id }
    // no is the product's index in iabProductId, or -1 for a null or unknown id, which does
    // nothing. For example, the piwood7000 id gives 3, and since iabOnlyOne[3] is false the
    // purchase is consumed.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && no >= 0) {
        if (fg.iabOnlyOne[no]) V0.iabPurchased[no] = true
        else CoroutineScope(Dispatchers.IO).launch { fg.ConsumePurchase(purchase) }
    }
}

// A consumed product is marked, and Process_Iab hands out its goods on the next tick.
fun consumeListener(id: String?, fg: Fun_Google) = ConsumeResponseListener { billingResult, _ ->
    val no = fg.iabProductId.indexOfFirst { V0.Str(it) == id }
    // Uses the same index lookup as acknowledgeListener; nothing is set unless the response is OK
    // and the id is known.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && no >= 0) V0.iabPurchased[no] = true
}
