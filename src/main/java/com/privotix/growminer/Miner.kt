package com.privotix.growminer

import android.widget.ImageView

/**
 * One worker miner (V0.miner) or one minecart of the train (V0.minecart). Plain holder; the game
 * logic in MainActivity / Variable_Main fills it.
 */
class Miner {
    /**
     * The same field means different things for miners and carts; read it by which list holds this
     * Miner.
     */
    var level: Int = 0            // miner: 0 free, 1 draw only, 2 hired; cart: train level (0 = none)
    var idx: Int = -1             // view slot; -1 = no view yet
    var x: Int = 0                // grid column
    var y: Int = 0                // grid row
    var space: Float = 0f         // position along the mine path (2 units per block)
    var preSpace: Float = 0f      // space of the previous step
    var dir: Int = 0              // 1 forward, 0 back
    var preDir: Int = 0
    var act: Int = 0              // current action (animation set)
    var preAct: Int = 0
    var coolTime: Int = 0         // frames until the next hit
    var effTime: Int = 0          // frames the hit effect stays
    var speed: Int = 0            // frames per hit
    var stamina: Int = 0          // base stamina
    var curStamina: Int = 0       // stamina left
    var bonusStamina: Int = 0     // packed code: stars and extra stamina (FU.GetCodeValue)
    var curRail: Int = 0          // rails carried
    var inventory: Long = 0L      // money carried
    var power: Long = 0L          // mining power (FU.RepeatRateCom)
    /**
     * Example: v = 500 moves 0.5 space a step, so one block (2 units) takes 4 steps.
     */
    var v: Long = 0L              // moving speed (space per 1000 steps)
    var body_Imgv: ImageView? = null
    var effect_Imgv: ImageView? = null
}
