/*
 * Drives the game's Google services through the shared FG object under Robolectric: rewarded ads
 * and their payout, the banner's push on the top bar, store purchases fed in through the
 * acknowledge and consume callbacks, and the menu buttons for sign-in, privacy, leaderboards and
 * achievements. Each test enters the game first, then works it with taps and ticks and checks the
 * shared V0 state and VV views.
 */
package com.privotix.growminer

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.FG
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunGoogleTest {
    /**
     * A successful billing reply, handed straight to the purchase callbacks below as if the store
     * had answered.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    private lateinit var ma: MainActivity

    @Before
    fun game() {
        ma = enterGame()
    }

    @Test
    fun aWatchedRewardedAdPaysOnce() {
        val coal = V0.gemRefinedNum[C0.ma_Coal]
        FG.RewardedAdShow(1)
        tick(20)
        // The payout is random within a band: at least specialShopItemNum[1] and below that plus
        // specialShopItemNum_Range[1], so with 10 and 5 it would be 10 to 14.
        val got = V0.gemRefinedNum[C0.ma_Coal] - coal
        assertTrue("got $got", got >= CR.specialShopItemNum[1] && got < CR.specialShopItemNum[1] + CR.specialShopItemNum_Range[1])
        // rewardedNo back at -1 marks the reward as handed out, and the second wait then proves no
        // second payment arrives.
        assertEquals(-1, V0.rewardedNo)
        tick(20)
        assertEquals(coal + got, V0.gemRefinedNum[C0.ma_Coal])
    }

    @Test
    fun theSealedOrePopupsSuperiteRowShowsAnAdThatPays() {
        openSealedOre()
        val superite = V0.SuperiteCom()
        tap(VV.popUpContent_Imgv[5])
        tick(20)
        assertTrue(V0.SuperiteCom() > superite)
        assertEquals(C0.pop_SealedOre, V0.Pop(0))      // the ore still waits to be opened
        assertTrue(VV.popUpContent_Txtv[5]!!.text.contains(FU.ValueOutput(V0.SuperiteCom())))
    }

    @Test
    fun theShopsRailAdAddsRails() {
        V0.mainMissionClear[5] = true
        tap(VV.topUi_Imgv[C0.tu_MagicStone])
        tick(5)
        val rails = V0.railNum
        tap(VV.menuContent_Imgv[5])
        tick(20)
        assertTrue(V0.railNum >= rails + CR.specialShopItemNum[5])
    }

    @Test
    fun theBannerPushesTheTopBarDown() {
        assertTrue(VV.adView!!.isShown)
        assertEquals(VV.adView!!.height, V0.bannerHeight)
        // topUiY is the banner's pixel height divided by ratioY; for instance, 100 px at a ratio
        // of 2 puts the top bar at 50.
        assertEquals(V0.bannerHeight / V0.ratioY, V0.topUiY)
    }

    @Test
    fun aPurchaseWithNoStoreGrantsNothing() {
        tap(VV.topUi_Imgv[C0.tu_NoAdsBtn])
        tick(20)
        assertFalse(V0.removeads)
        assertTrue(V0.iabPurchased.none { it })
    }

    @Test
    fun deliveredPurchasesAreGrantedOnceAndSaved() {
        val token = "token-1"
        val removeAds = V0.Str(FG.iabProductId[FG.iabp_RemoveAds])
        // A Purchase built from raw JSON, in state 0 and not yet acknowledged, carrying the
        // remove-ads product id and the token that the consume call below reuses.
        val purchase = Purchase("""{"productIds":["$removeAds"],"purchaseToken":"$token","purchaseState":0,"acknowledged":false}""", "")
        acknowledgeListener(removeAds, FG, purchase).onAcknowledgePurchaseResponse(ok)
        tick(5)
        assertTrue(V0.removeads)
        assertTrue(V0.pref.getBoolean("removeads", false))
        tap(VV.popUp_Imgv[0])          // the "+Remove ads" popup: purchases are paid while none is open

        val superite = V0.SuperiteCom()
        consumeListener(V0.Str(FG.iabProductId[FG.iabp_Superite]), FG).onConsumeResponse(ok, token)
        tick(5)
        tick(5)
        // The consume reply for the superite product adds cashShopItemNum for that product, as an
        // Int, exactly once.
        assertEquals(superite + CR.cashShopItemNum[FG.iabp_Superite].toInt(), V0.SuperiteCom())
    }

    @Test
    fun settingsSignInAndPrivacyButtonsAnswer() {
        tap(VV.topUi_Imgv[C0.tu_MenuBtn]); tick(30)
        // Menu rows are indexed from zero, so the scene number sm2_Setting sits at row sm2_Setting
        // - 1.
        tap(VV.menuContent_Imgv[C0.sm2_Setting - 1]); tick(30)
        assertEquals(C0.sm2_Setting, V0.Scene(2))
        tap(VV.menuContent_Imgv[4]); tick(5)        // sign in: the stand-in answers "not signed in"
        assertFalse(FG.signedIn)
        assertTrue(VV.menuContent_Imgv[4]!!.isShown)
        tap(VV.menuContent_Imgv[8]); tick(5)        // privacy options form
        assertEquals(C0.sm2_Setting, V0.Scene(2))
    }

    @Test
    fun leaderboardsAndAchievementsOpenFromTheMainMenu() {
        tap(VV.topUi_Imgv[C0.tu_MenuBtn]); tick(20)
        tap(VV.menuContent_Imgv[7 - 1])               // main menu 7: leaderboards
        tick(1)
        // Robolectric's shadow reports the next activity started for a result, and its request
        // code shows which Play Games screen was asked for.
        assertEquals(FG.RC_LEADERBOARD_UI, shadowOf(ma).nextStartedActivityForResult.requestCode)
        tap(VV.menuContent_Imgv[8 - 1])               // 8: achievements
        tick(1)
        assertEquals(FG.RC_ACHIEVEMENT_UI, shadowOf(ma).nextStartedActivityForResult.requestCode)
    }
}
