package com.privotix.growminer

import android.widget.TextView

/** One floating message line (V0.msg, V0.moneyMsg). */
class MessageTxt {
    /**
     * Null until a view is bound to this message line.
     */
    var msg_Txtv: TextView? = null
    var coolTime: Int = 0         // frames left; 0 = idle
    var speed: Int = 0            // frames taken off coolTime per step
    var y: Float = 0f             // start y in design units
    var txt: String = ""
}
