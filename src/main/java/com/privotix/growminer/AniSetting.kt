package com.privotix.growminer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.util.WeakHashMap

/**
 * View animations for the game.
 *
 * Frame animations (AniInitStart*) swap R.drawable frames through an AnimationDrawable, which
 * pauses while the view is hidden or detached.
 *
 * Property animations (fades, zooms, moves) change the view's real alpha/scale/x/y through a
 * ValueAnimator, so GetV.Alpah/ScaleX/x/y read the current value, and every animation ends on the
 * exact target value (the game loop compares with == 1f, == 0f, == 0.75f). A view runs one property
 * animation at a time: a new one cancels the old one, whose end action is then dropped. The same
 * call repeated while it is still running (same function, same arguments, no end action) is
 * ignored, so the 20 ms game loop cannot keep restarting an effect before its first frame.
 * Durations are in ms and may be Int or Long.
 */
class AniSetting(private val MA: MainActivity) {

    private class Running(val key: String, val anim: ValueAnimator)

    /**
     * At most one entry per view. An entry leaves when its own animation ends, or when a newer
     * animation for the same view replaces it.
     */
    private val running = WeakHashMap<View, Running>()

    // Grow factors of the pulse effects, small enough to keep the view in its slot.
    private val pulseInScale = 1.1f     // ZoomInOut: 1 -> 1.1 -> 1
    private val pulseOutScale = 0.9f    // ZoomOutIn: 1 -> 0.9 -> 1
    private val burstScale = 1.5f       // FadeOutZoomIn: 1 -> 1.5 while fading

    //#################################################
    //#          FRAME ANIMATION                     ##
    //#################################################

    /**
     * Plays frames[from until from + count] on iv, frameMs per frame. mode 0 loops, any other mode
     * plays once and stays on the last frame. Visibility is left as it is.
     */
    fun AniInitStart(iv: ImageView?, frames: Array<Int>, from: Int, count: Int, frameMs: Number, mode: Int) {
        iv ?: return
        // Clamped so the range never runs past frames: with 4 frames, from 2 and count 5 play
        // frames 2 and 3, and from 6 plays nothing.
        val start = from.coerceIn(0, frames.size)
        val end = (from + count).coerceIn(start, frames.size)
        // A frameMs of 0 or below becomes 1 ms per frame.
        val ms = frameMs.toInt().coerceAtLeast(1)
        val ani = AnimationDrawable()
        for (i in start until end) {
            // Id 0 marks no frame and is skipped, as is an id whose drawable cannot be loaded.
            if (frames[i] == 0) continue
            val d = ContextCompat.getDrawable(MA, frames[i]) ?: continue
            ani.addFrame(d, ms)
        }
        // With no frame loaded, the view keeps its current image and no animation starts.
        if (ani.numberOfFrames == 0) return
        ani.isOneShot = mode != 0
        // A new drawable each call, so the animation always restarts from its first frame.
        iv.setImageDrawable(ani)
        ani.start()
    }

    /** AniInitStart, and shows the view. */
    fun AniInitStartV(iv: ImageView?, frames: Array<Int>, from: Int, count: Int, frameMs: Number, mode: Int) {
        iv ?: return
        // Shown before the frames start, since an AnimationDrawable stays paused while its view is
        // hidden.
        iv.visibility = View.VISIBLE
        AniInitStart(iv, frames, from, count, frameMs, mode)
    }

    /** once = true plays the frames once (the clones' strike, Fun_Process.Process_Bunshin); false loops. */
    fun AniInitStartV(iv: ImageView?, frames: Array<Int>, from: Int, count: Int, frameMs: Number, once: Boolean) {
        AniInitStartV(iv, frames, from, count, frameMs, if (once) 1 else 0)
    }

    //#################################################
    //#          FADE                                ##
    //#################################################

    /** Shows the view and fades it from transparent to opaque, then runs onEnd. */
    fun FadeIn(v: View?, ms: Number, onEnd: (() -> Unit)? = null) {
        // A null view still runs onEnd, so a chain of steps built on it goes on.
        if (v == null) { onEnd?.invoke(); return }
        v.visibility = View.VISIBLE
        Play(v, "FadeIn", ms, 0, onEnd) { f -> v.alpha = Lerp(0f, 1f, f) }
    }

    /** Shows the view at full alpha and fades it out. It stays shown at alpha 0. */
    fun FadeOut(v: View?, ms: Number) {
        FadeOut(v, 0, ms)
    }

    /** FadeOut that holds full alpha for delay ms first. */
    fun FadeOut(v: View?, delay: Number, ms: Number) {
        v ?: return
        v.visibility = View.VISIBLE
        // delay is part of the key, so the same fade with another delay restarts instead of
        // counting as a repeat. During the delay, step(0) holds alpha at 1.
        Play(v, "FadeOut:$delay", ms, delay, null) { f -> v.alpha = Lerp(1f, 0f, f) }
    }

    /** Blink: alpha 1 -> 0 -> 1 in ms in total; ends at exactly 1. */
    fun FadeOutIn(v: View?, ms: Number) {
        FadeOutIn(v, ms, 1f, 0f)
    }

    /** Alpha fromAlpha -> toAlpha -> fromAlpha in ms in total; ends at exactly fromAlpha. */
    fun FadeOutIn(v: View?, ms: Number, fromAlpha: Float, toAlpha: Float) {
        v ?: return
        // Two halves of equal length: with 1f and 0f, alpha is 0.5 at f 0.25, 0 at f 0.5 and 0.5
        // again at f 0.75.
        Play(v, "FadeOutIn:$fromAlpha:$toAlpha", ms, 0, null) { f ->
            v.alpha = if (f < 0.5f) Lerp(fromAlpha, toAlpha, f * 2f) else Lerp(toAlpha, fromAlpha, (f - 0.5f) * 2f)
        }
    }

    /** Shows the view and grows it from nothing while it fades in; ends at alpha 1, scale 1. */
    fun FadeInZoomIn(v: View?, ms: Number) {
        v ?: return
        v.visibility = View.VISIBLE
        // Read before Play, because its step(0) sets scaleX to 0 and the facing would be lost.
        val sx = Sign(v)
        Play(v, "FadeInZoomIn", ms, 0, null) { f ->
            v.alpha = Lerp(0f, 1f, f)
            val s = Lerp(0f, 1f, f)
            v.scaleX = sx * s
            v.scaleY = s
        }
    }

    /**
     * Burst: shows the view, which grows and fades out, then returns to scale 1 and to the alpha
     * it had before the call. So a bar shown this way stays shown, and a glow resting at alpha 0
     * (popUpContent_View[1]) rests at 0 again and can be re-triggered.
     */
    fun FadeOutZoomIn(v: View?, ms: Number) {
        v ?: return
        // While a burst runs, alpha is mid-fade: a second burst would take that as its rest alpha.
        if (IsRepeat(v, "FadeOutZoomIn:")) return
        // Taken before Play, because its step(0) sets alpha to 1.
        val restAlpha = v.alpha
        v.visibility = View.VISIBLE
        val sx = Sign(v)
        Play(v, "FadeOutZoomIn", ms, 0, null) { f ->
            if (f >= 1f) {
                // Reached only at the end. A burst cancelled by a newer animation skips it and
                // keeps its mid-burst alpha and scale.
                v.alpha = restAlpha
                v.scaleX = sx
                v.scaleY = 1f
            } else {
                v.alpha = Lerp(1f, 0f, f)
                val s = Lerp(1f, burstScale, f)
                v.scaleX = sx * s
                v.scaleY = s
            }
        }
    }

    /** Shows the view and moves it fromX -> toX while it fades out; stays at toX, alpha 0. */
    fun FadeOutTransX(v: View?, ms: Number, fromX: Float, toX: Float) {
        v ?: return
        v.visibility = View.VISIBLE
        Play(v, "FadeOutTransX:$fromX:$toX", ms, 0, null) { f ->
            v.alpha = Lerp(1f, 0f, f)
            v.x = Lerp(fromX, toX, f)
        }
    }

    /** Shows the view and moves it fromY -> toY while it fades out; stays at toY, alpha 0. */
    fun FadeOutTransY(v: View?, ms: Number, fromY: Float, toY: Float) {
        v ?: return
        v.visibility = View.VISIBLE
        Play(v, "FadeOutTransY:$fromY:$toY", ms, 0, null) { f ->
            v.alpha = Lerp(1f, 0f, f)
            v.y = Lerp(fromY, toY, f)
        }
    }

    //#################################################
    //#          MOVE / ZOOM                         ##
    //#################################################

    /** Moves the view fromX -> toX (the x SetV.X sets), then runs onEnd. */
    fun TransX(v: View?, ms: Number, fromX: Float, toX: Float, onEnd: (() -> Unit)? = null) {
        // As in FadeIn, a null view still runs onEnd.
        if (v == null) { onEnd?.invoke(); return }
        Play(v, "TransX:$fromX:$toX", ms, 0, onEnd) { f -> v.x = Lerp(fromX, toX, f) }
    }

    /** Shows the view and grows it from nothing to scale. */
    fun ZoomIn(v: View?, ms: Number, scale: Float) {
        v ?: return
        v.visibility = View.VISIBLE
        val sx = Sign(v)
        Play(v, "ZoomIn:$scale", ms, 0, null) { f ->
            val s = Lerp(0f, scale, f)
            v.scaleX = sx * s
            v.scaleY = s
        }
    }

    /** Pulse: scale 1 -> 1.1 -> 1 in ms in total; ends at exactly 1 (a mirrored view stays mirrored). */
    fun ZoomInOut(v: View?, ms: Number) {
        Pulse(v, "ZoomInOut", ms, pulseInScale)
    }

    /** Hit squeeze: scale 1 -> 0.9 -> 1 in ms in total. */
    fun ZoomOutIn(v: View?, ms: Number) {
        Pulse(v, "ZoomOutIn", ms, pulseOutScale)
    }

    /** Shows the view and unfolds it horizontally (scaleX 0 -> 1), then runs onEnd. */
    fun ZoomInX(v: View?, ms: Number, onEnd: (() -> Unit)? = null) {
        if (v == null) { onEnd?.invoke(); return }
        v.visibility = View.VISIBLE
        Play(v, "ZoomInX", ms, 0, onEnd) { f -> v.scaleX = Lerp(0f, 1f, f) }
    }

    /** Folds the view horizontally (scaleX current -> 0), then runs onEnd. It stays folded. */
    fun ZoomOutX(v: View?, ms: Number, onEnd: (() -> Unit)? = null) {
        if (v == null) { onEnd?.invoke(); return }
        // Folds from the width at the time of the call: at scaleX 0.6 it runs 0.6 -> 0. A mirrored
        // view folds from its negative scaleX.
        val from = v.scaleX
        Play(v, "ZoomOutX", ms, 0, onEnd) { f -> v.scaleX = Lerp(from, 0f, f) }
    }

    //#################################################
    //#          ENGINE                              ##
    //#################################################

    private fun Pulse(v: View?, key: String, ms: Number, peak: Float) {
        v ?: return
        val sx = Sign(v)
        Play(v, key, ms, 0, null) { f ->
            val s = if (f < 0.5f) Lerp(1f, peak, f * 2f) else Lerp(peak, 1f, (f - 0.5f) * 2f)
            // The peak comes at f 0.5: for 1.1, scale is 1.05 at f 0.25 and 1.1 at f 0.5.
            v.scaleX = sx * s
            v.scaleY = s
        }
    }

    /** -1 for a mirrored view (negative scaleX), else 1, so zooms keep the facing. */
    private fun Sign(v: View): Float = if (v.scaleX < 0f) -1f else 1f

    /** Exact b at t >= 1 and exact a at t <= 0, so end values compare equal. */
    private fun Lerp(a: Float, b: Float, t: Float): Float = when {
        // a + (b - a) * 1 can differ from b in float arithmetic, which would break the game loop's
        // == checks.
        t >= 1f -> b
        t <= 0f -> a
        else -> a + (b - a) * t
    }

    /** True while an animation of this class runs on the view. */
    fun Playing(v: View?): Boolean = v != null && running[v] != null

    /** True while the view runs an animation whose key is key, or starts with key when key ends in ':'. */
    private fun IsRepeat(v: View, key: String): Boolean {
        val cur = running[v] ?: return false
        // A key ending in ':' matches every call of that function, whatever its arguments and ms.
        val same = if (key.endsWith(":")) cur.key.startsWith(key) else cur.key == key
        // isStarted stays true through the start delay, so a delayed animation counts as running.
        return same && cur.anim.isStarted
    }

    /**
     * Runs step(fraction 0..1) on the view over ms after delay ms. step(0) is applied at once, so
     * the start state is visible to the game loop immediately; step(1) is applied at the end,
     * followed by onEnd. A cancelled animation (replaced by a newer one) skips both.
     */
    private fun Play(v: View, key: String, ms: Number, delay: Number, onEnd: (() -> Unit)?, step: (Float) -> Unit) {
        // ms is part of the key: ZoomInOut over 300 ms runs as "ZoomInOut:300".
        val fullKey = "$key:$ms"
        // A call with onEnd always restarts. Such a call must not be repeated every tick, or its
        // onEnd never runs.
        if (onEnd == null && IsRepeat(v, fullKey)) return
        // The old animation's end listener sees the cancel and skips step(1) and onEnd. Its entry
        // is already gone, so the new entry is left alone.
        running.remove(v)?.anim?.cancel()

        val anim = ValueAnimator.ofFloat(0f, 1f)
        // ValueAnimator rejects a negative duration, so negatives become 0.
        anim.duration = ms.toLong().coerceAtLeast(0L)
        anim.startDelay = delay.toLong().coerceAtLeast(0L)
        // Linear, so f is the elapsed share of ms and every Lerp moves at a constant rate.
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener { step(it.animatedFraction) }
        anim.addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also follows onAnimationCancel; this flag tells a finished run from a
            // cancelled one.
            private var cancelled = false
            override fun onAnimationCancel(animation: Animator) { cancelled = true }
            override fun onAnimationEnd(animation: Animator) {
                // Removes only its own entry, so an animation started meanwhile stays registered.
                if (running[v]?.anim === anim) running.remove(v)
                if (cancelled) return
                step(1f)
                onEnd?.invoke()
            }
        })
        // Registered before start(), so the end listener finds this entry whenever the end comes.
        running[v] = Running(fullKey, anim)
        // Applied before the first frame and through the delay, so the game loop reads the start
        // values at once.
        step(0f)
        anim.start()
    }
}
