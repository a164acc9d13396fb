/*
 * Checks that game state survives across activities and pauses. Values set in one activity come
 * back in the next, and DataSave only replaces a save when the play time has grown. Time away is
 * paid once on resume, and the share menu hands out a cached picture through a content URI.
 */
package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.net.Uri

@RunWith(RobolectricTestRunner::class)
class SaveLoadTest {
    @Test
    fun aPausedGameIsBackInTheNextActivity() {
        val first = startController()
        tick(260); tap(VV.game_Imgv[3]); tick(60)
        V0.myMoney = 12345L
        V0.blockBreakNum = 95
        V0.lv_MyHero[C0.pu_Power] = 7
        V0.miner[3].level = 2
        V0.myEquipLv[C0.et_Pick] = 4
        V0.soundOnOff = 0
        // Taking the first activity through pause, stop and destroy must leave the save behind for
        // the next one.
        first.pause().stop().destroy()

        startController()
        assertEquals(12345L, V0.myMoney)
        assertEquals(95, V0.blockBreakNum)
        // floorNum is derived on load by integer division, so 95 blocks at, say, 10 per floor give
        // floor 9.
        assertEquals(95 / C0.blockPerFloor, V0.floorNum)
        assertEquals(7, V0.lv_MyHero[C0.pu_Power])
        assertEquals(2, V0.miner[3].level)
        assertEquals(4, V0.myEquipLv[C0.et_Pick])
        assertEquals(0, V0.soundOnOff)
    }

    @Test
    fun aSaveNeverWritesOverMorePlayTime() {
        startController()
        V0.allPlayTimer = 5000L; V0.myMoney = 50L
        V0.DataSave()
        V0.allPlayTimer = 5000L; V0.myMoney = 10L
        V0.DataSave()
        // Equal play time (5000 both times) is not more, so the second save is refused and 50
        // stays.
        assertEquals(50L, V0.pref.getLong("myMoney", 0L))
        V0.allPlayTimer = 6000L
        V0.DataSave()
        assertEquals(10L, V0.pref.getLong("myMoney", 0L))
        assertTrue(V0.pref.getLong("saveStrTime", 0L) > 0)
    }

    @Test
    fun timeAwayIsPaidOnceOnResume() {
        val game = startController()
        tick(260); tap(VV.game_Imgv[3]); tick(60)
        V0.mineBNum[V0.curMineNo] = 1000
        game.pause()
        // Moving flowTime back 20 minutes makes the resume see that much time away.
        V0.flowTime -= 20 * 60 * 1000L             // the player is away for 20 minutes
        game.resume()
        tick(100)
        assertEquals(C0.sm2_OfflineReward, V0.Scene(2))
        val paid = V0.myMoney
        assertTrue(paid > 0)
        tap(VV.popUp_Imgv[0]); tap(VV.menu_Imgv[0]); tick(100)
        // Closing the reward popup and the menu must not pay a second time, and the mine's stored
        // income is cleared.
        assertEquals(paid, V0.myMoney)
        assertEquals(0L, V0.mineSaveImport[V0.curMineNo])
    }

    @Test
    fun sharingFromTheMenuSendsAPictureOfTheGame() {
        val activity = enterGame()
        tick(10)
        tap(VV.topUi_Imgv[C0.tu_MenuBtn]); tick(30)
        tap(VV.menuContent_Imgv[13]); tick(5)       // menu number 14: share
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The URI authority is the package name plus ".provider", and the picture file under the
        // cache's images folder must be non-empty.
        assertEquals(activity.packageName + ".provider", uri.authority)
        assertTrue(java.io.File(activity.cacheDir, "images/" + uri.lastPathSegment).length() > 0)
    }
}
