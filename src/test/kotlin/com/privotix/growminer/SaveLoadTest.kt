package com.privotix.growminer

import com.privotix.growminer.MainActivity.Companion.C0
import com.privotix.growminer.MainActivity.Companion.V0
import com.privotix.growminer.MainActivity.Companion.VV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SaveLoadTest {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).create().also { V0.M_Timer.cancel() }.start().postCreate(null).resume().visible()

    @Test
    fun aPausedGameIsBackInTheNextActivity() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        val first = start()
        tick(260); tap(VV.game_Imgv[3]); tick(60)
        V0.myMoney = 12345L
        V0.blockBreakNum = 95
        V0.lv_MyHero[C0.pu_Power] = 7
        V0.miner[3].level = 2
        V0.myEquipLv[C0.et_Pick] = 4
        V0.soundOnOff = 0
        first.pause().stop().destroy()

        start()
        assertEquals(12345L, V0.myMoney)
        assertEquals(95, V0.blockBreakNum)
        assertEquals(95 / C0.blockPerFloor, V0.floorNum)
        assertEquals(7, V0.lv_MyHero[C0.pu_Power])
        assertEquals(2, V0.miner[3].level)
        assertEquals(4, V0.myEquipLv[C0.et_Pick])
        assertEquals(0, V0.soundOnOff)
    }

    @Test
    fun aSaveNeverWritesOverMorePlayTime() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        start()
        V0.allPlayTimer = 5000L; V0.myMoney = 50L
        V0.DataSave()
        V0.allPlayTimer = 5000L; V0.myMoney = 10L
        V0.DataSave()
        assertEquals(50L, V0.pref.getLong("myMoney", 0L))
        V0.allPlayTimer = 6000L
        V0.DataSave()
        assertEquals(10L, V0.pref.getLong("myMoney", 0L))
        assertTrue(V0.pref.getLong("saveStrTime", 0L) > 0)
    }
}
