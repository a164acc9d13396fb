package com.privotix.growminer

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File

class MainActivity : AppCompatActivity(), View.OnTouchListener {
    companion object {
        val CR = Constants_Res()
        val CM = Constants_Miner()
        val C0 = Constants_Main()
        val VV = Variable_View()
        val GetV = ViewGetting()

        /**
         * Reading any of these lateinit members before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic lateinit var V0: Variable_Main
        @JvmStatic lateinit var SetV: VeiwSetting
        @JvmStatic lateinit var AniV: AniSetting
        @JvmStatic lateinit var FT: Fun_Touch
        @JvmStatic lateinit var FP: Fun_Process
        @JvmStatic lateinit var FG: Fun_Google
        @JvmStatic lateinit var FU: Fun_Util

        @JvmStatic lateinit var SP: Scene_Popup
        @JvmStatic lateinit var SW: Scene_Window
        @JvmStatic lateinit var SM: Scene_Mini
        @JvmStatic lateinit var SMF: Scene_Mini_Forge
    }

    fun CoinAniSnd() {
        // The coin sound plays only when no mini scene is open.
        if(V0.Mini(0) == C0.mn_None) {
            SndPlay(CR.snd_Coin, 1f)
        }

        // Use the first free coin slot; if none is free, reuse the one with the largest value
        var min = 0
        for(i in V0.coinCodeY.indices) {
            // A field-1 value of 0 marks a free slot. Returning here keeps at most one slot
            // started per call.
            if(FU.GetCodeValue(V0.coinCodeY[i], 1, 1) == 0) {
                V0.coinCodeY[i] = FU.SetCodeValue( FU.GetCodeValue(V0.coinCodeY[i], 0, 1) ,1)
                SetV.Visible(VV.coin_Imgv[i], true)
                return
            } else {
                // Despite its name, min ends up pointing at the busy slot with the largest field-1
                // value. That slot is the one reused when every slot is taken.
                if(FU.GetCodeValue(V0.coinCodeY[i], 1, 1) > FU.GetCodeValue(V0.coinCodeY[min], 1, 1)) min = i
            }
        }
        V0.coinCodeY[min] = FU.SetCodeValue( FU.GetCodeValue(V0.coinCodeY[min], 0, 1) ,1)
        SetV.Visible(VV.coin_Imgv[min], true)
    }

    fun ShareImage(imagePath: String) {
        // The authority must match the FileProvider declared for this package. getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        val contentUri: Uri =
            FileProvider.getUriForFile(this, this.packageName + ".provider", File(imagePath))

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.type = "image/png"
        shareIntent.putExtra(Intent.EXTRA_TEXT, V0.Str(R.string.gameaddress))
        startActivity(Intent.createChooser(shareIntent, V0.Str(R.string.share)))
    }

    fun ResumeSet() {
        V0.activityForeground = true
        BgmPlay(V0.curBgmNo, 1)
        FU.ServerTimeSync()
    }
    fun PauseSet() {
        V0.activityForeground = false
        BgmPlay(V0.curBgmNo, 0)
        // Data is saved on every pause, because the process may be killed afterwards without
        // onDestroy.
        V0.DataSave()
    }
    fun StopSet() {

    }
    fun DestroySet() {
        BgmPlay(V0.curBgmNo, 0)
        SoundRelease()
        // A cancelled Timer cannot be scheduled again.
        V0.M_Timer.cancel()
    }
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when(event?.action) {
            // Returning true on DOWN keeps the later UP and CANCEL events coming to this listener.
            MotionEvent.ACTION_DOWN -> {FT.Touch_Down(v, event); return true}
            // Returning false lets the view's own onTouchEvent still handle the release.
            MotionEvent.ACTION_UP -> {FT.Touch_Up(v);                    return false}
            MotionEvent.ACTION_CANCEL -> {FT.Touch_Cancel(v);            return true}
            MotionEvent.ACTION_MOVE -> return false
        }

        return false
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            // Back and menu are consumed here. Other keys return false without calling super.
            KeyEvent.KEYCODE_BACK -> { FT.BackBtn(); return true }
            KeyEvent.KEYCODE_MENU -> { FT.Menu_Down(); return true }
        }
        return false
    }

    override fun onResume() {
        super.onResume(); ResumeSet()
    }
    override fun onPause() {
        super.onPause(); PauseSet()
    }
    override fun onStop() {
        super.onStop(); StopSet()
    }

    override fun onDestroy() {
        super.onDestroy(); DestroySet()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The bars are hidden again each time focus returns, since dialogs or swipes can bring
        // them back.
        if(hasFocus) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                window.insetsController?.hide(WindowInsets.Type.navigationBars() )
                window.insetsController?.hide(WindowInsets.Type.statusBars() )
                window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                window.decorView.apply {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    (requestLayout())
                }
            }
        }
    }

    fun BunshinGetRate() = 5
}
