package com.privotix.growminer

import android.widget.ImageView

/** One clone (bunshin) hitting the current block. */
class Bunshin {
    /**
     * Values stay 0..9 while the level stays within page1_MaxLevel[pu_Bunshin] = 99.
     */
    var no: Int = 0               // -1 fire pick, -2 drill, else hero level / 10 (animation set)
    var tgtBlock: Int = 0         // block break count it aims at
    var coolTime: Int = 0         // frames left; 0 = idle
    var bunshin_Imgv: ImageView? = null
}
