package com.privotix.growminer

import android.widget.FrameLayout
import android.widget.TextView

/** One floating damage number. */
class DamageTxt {
    var dmg: Long = 0L
    var tgtBlock: Int = 0         // block break count when it appeared
    var coolTime: Int = 0         // frames left; 0 = idle
    var speed: Int = 0            // frames taken off coolTime per step
    /**
     * The views stay null until assigned; the number and its outline are separate text views.
     */
    var dmg_Layout: FrameLayout? = null
    var dmg_Txtv: TextView? = null
    var outline_Txtv: TextView? = null
}
