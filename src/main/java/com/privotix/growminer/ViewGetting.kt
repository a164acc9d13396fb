package com.privotix.growminer

import android.text.StaticLayout
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

/**
 * Reads view state for the game logic. Every method accepts null and then returns the value of
 * "no view": 0, false, or not scrolled.
 */
class ViewGetting {

    /** Current alpha (the name is spelled so by the callers). AniSetting leaves exact end values. */
    fun Alpah(view: View?): Float = view?.alpha ?: 0f

    /** True when the view's own visibility is VISIBLE (what SetV.Visible(v, true) sets). */
    fun Visible(view: View?): Boolean = view?.visibility == View.VISIBLE

    /**
     * A null view gives 0, not the unscaled value of 1, so a missing view reads as fully shrunk.
     */
    fun ScaleX(view: View?): Float = view?.scaleX ?: 0f

    /** Position as set by SetV.X/Y/XY (the x/y properties, i.e. left/top plus translation). */
    fun x(view: View?): Float = view?.x ?: 0f
    fun y(view: View?): Float = view?.y ?: 0f

    /** Vertical scroll offset in pixels. */
    fun ScrY(sc: ScrollView?): Int = sc?.scrollY ?: 0

    /** True when the scroll view is at its top. */
    fun ScrTop(sc: ScrollView?): Boolean {
        sc ?: return false
        // Uses <= so that a negative offset also counts as the top.
        return sc.scrollY <= 0
    }

    /** True when the scroll view is scrolled to the bottom (or its content fits). */
    fun ScrBottom(sc: ScrollView?): Boolean {
        sc ?: return false
        // A scroll view with no child has nothing to scroll, so it is already at the bottom.
        val child = sc.getChildAt(0) ?: return true
        // Example: height 800 and child 2000 reach the bottom once scrollY is 1200 or more.
        return sc.scrollY + sc.height >= child.height
    }

    /**
     * Number of text lines. Right after the text is set the TextView may not have a layout yet
     * (lineCount is then 0), so the lines are measured at the view's set width instead.
     */
    fun T_Line(txtv: TextView?): Int {
        txtv ?: return 0
        if (txtv.layout != null) return txtv.lineCount
        val text = txtv.text ?: return 0
        if (text.isEmpty()) return 0
        // A fixed layout width is used first. MATCH_PARENT and WRAP_CONTENT are negative, so they
        // fall back to the measured width, which can still be 0 here.
        val lpWidth = txtv.layoutParams?.width ?: 0
        val width = (if (lpWidth > 0) lpWidth else txtv.width) - txtv.totalPaddingLeft - txtv.totalPaddingRight
        // The text is not empty, so with no usable width it is counted as a single line.
        if (width <= 0) return 1
        return StaticLayout.Builder.obtain(text, 0, text.length, txtv.paint, width)
            .setLineSpacing(txtv.lineSpacingExtra, txtv.lineSpacingMultiplier)
            .setIncludePad(txtv.includeFontPadding)
            .setBreakStrategy(txtv.breakStrategy)
            .setHyphenationFrequency(txtv.hyphenationFrequency)
            .build().lineCount
    }
}
