/*
 * Builds and styles Android views in code for a screen laid out with absolute sizes and positions.
 * Factory methods create a child inside a parent FrameLayout or ScrollView. They reset it through
 * Init so it starts hidden, and the Idx methods keep per-caller lists of these children, growing
 * them on demand so an index can be reused across redraws. The many short setters then size,
 * place, colour, fill and show a view, and the ArrClear methods hide views and empty their lists.
 * Every method accepts a null view or layout and then does nothing or returns null.
 */
package com.privotix.growminer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.gms.ads.AdView
import com.privotix.growminer.MainActivity.Companion.FU
import com.privotix.growminer.MainActivity.Companion.V0

class VeiwSetting(private val context: Context) {

    /**
     * Shared by every I_Bmp decode, so changing it here changes how all later bitmaps are loaded.
     */
    var options = BitmapFactory.Options()

    init {
        // RGB_565 stores 16 bits per pixel with no alpha channel, half the memory of ARGB_8888, so
        // transparent areas of decoded images are lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inSampleSize = 1//모든픽셀 사용
    }

    /**
     * Puts a view in a neutral state: zero size at the origin, fully opaque, no background colour,
     * and GONE. Callers must size it and make it visible, for example with WHXYV or BgColorV. WH
     * reads view.layoutParams, so the view must already be added to a parent; addView supplies
     * default params, while a fresh unattached view has none.
     */
    fun Init(v: View?) {
        if (v != null) {
            WHXY(v, 0, 0, 0f, 0f)
            Alpha(v, 1f)
            BgColor(v, Color.TRANSPARENT)
            v.visibility = View.GONE
        }
    }

    fun LayoutAdd(layout : FrameLayout?) : FrameLayout? {
        layout?:return null
        // Adding before Init matters, because Init resizes through layoutParams that only exist
        // once the view has a parent.
        val newInst = FrameLayout(context)
        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    /**
     * Pads the list with new children until it holds an entry at idx, then returns idx so the
     * caller can index straight into the list. Example: with a list of size 2 and idx 4, the loop
     * runs for 2, 3 and 4 and adds three layouts; with idx 1 nothing is added. A null parent makes
     * the added entries null.
     */
    fun IdxLayout(layout : FrameLayout?, IL_arr : ArrayList<FrameLayout?>, idx:Int) : Int{
        if(IL_arr.size <= idx) {
            for (i in IL_arr.size..idx) {
                IL_arr.add(LayoutAdd(layout))
            }
        }
        return idx
    }

    fun LayoutAdd(layout : ScrollView?) : FrameLayout? {
        layout?:return null
        val newInst = FrameLayout(context)
        // A ScrollView hosts one child only: the new layout takes the place of any earlier one.
        layout.removeAllViews()
        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    /**
     * Each added entry replaces the scroll view's previous child, so after growing the list only
     * its last entry stays attached to the scroll view.
     */
    fun IdxLayout(layout : ScrollView?, IL_arr : ArrayList<FrameLayout?>, idx:Int) : Int{
        if(IL_arr.size <= idx) {
            for (i in IL_arr.size..idx) {
                IL_arr.add(LayoutAdd(layout))
            }
        }
        return idx
    }

    fun AdAdd(layout : FrameLayout?): AdView? {
        layout?:return null
        val newInst = AdView(context)
        layout.addView(newInst)
        return newInst
    }
    fun ViewFront(view: View?) {
        view?.bringToFront()
    }
    fun Top(view: View?) {
        view?:return
        // Replaces the view's params with WRAP_CONTENT ones, so any width or height set earlier
        // through W, H or WH is dropped.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP
        view.layoutParams = layoutParams
    }

    fun ViewAdd(layout : FrameLayout?): View? {
        layout?:return null
        val newInst = View(context)
        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    fun IdxView(layout : FrameLayout?, IV_arr : ArrayList<View?>, idx:Int) : Int{
        if(IV_arr.size <= idx) {
            for (i in IV_arr.size..idx) {
                IV_arr.add(ViewAdd(layout))
            }
        }
        return idx
    }

    fun ImgViewAdd(layout : FrameLayout?): ImageView? {
        layout?:return null
        val newInst = ImageView(context)
        // FIT_XY stretches the bitmap to the view's exact width and height, ignoring its aspect
        // ratio.
        newInst.scaleType = ImageView.ScaleType.FIT_XY

        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    fun IdxImgv(layout : FrameLayout?, II_arr : ArrayList<ImageView?>, idx:Int) : Int{
        if(II_arr.size <= idx) {
            for (i in II_arr.size..idx) {
                II_arr.add(ImgViewAdd(layout))
            }
        }
        return idx
    }

    fun TxtViewAdd(layout : FrameLayout?): TextView? {
        layout?:return null
        val newInst = TextView(context)
        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    fun IdxTxtv(layout : FrameLayout?, IT_arr : ArrayList<TextView?>, idx:Int) : Int{
        if(IT_arr.size <= idx) {
            for (i in IT_arr.size..idx) {
                IT_arr.add(TxtViewAdd(layout))
            }
        }
        return idx
    }

    fun ScrollViewAdd(layout : FrameLayout?): ScrollView? {
        layout?:return null
        val newInst = ScrollView(context)
        newInst.isVerticalScrollBarEnabled = false
        newInst.isVerticalFadingEdgeEnabled = false
        newInst.isSmoothScrollingEnabled = true
        newInst.overScrollMode = View.OVER_SCROLL_NEVER

        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    fun HorizontalScrollViewAdd(layout : FrameLayout?): HorizontalScrollView? {
        layout?:return null
        val newInst = HorizontalScrollView(context)
        newInst.isVerticalScrollBarEnabled = false
        newInst.isVerticalFadingEdgeEnabled = false
        newInst.isSmoothScrollingEnabled = true
        newInst.overScrollMode = View.OVER_SCROLL_NEVER

        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    /**
     * Builds on ImgViewAdd, so the button starts GONE and zero-sized like any image view. The
     * touch listener receives raw touch events to act on.
     */
    fun ButtonViewAdd(layout : FrameLayout?, BV_listener: View.OnTouchListener): ImageView? {
        layout?:return null
        val newInst = ImgViewAdd(layout)?:return null
        newInst.setOnTouchListener(BV_listener)
        newInst.isClickable = true

        return newInst
    }
    /**
     * Every entry created by this call gets the same listener; entries already in the list keep
     * whatever listener they were given.
     */
    fun IdxButtonv(layout : FrameLayout?, IB_arr : ArrayList<ImageView?>, idx:Int,  IB_listener: View.OnTouchListener) : Int{
        if(IB_arr.size <= idx) {
            for (i in IB_arr.size..idx) {
                IB_arr.add(ButtonViewAdd(layout, IB_listener))
            }
        }
        return idx
    }

    fun ButtonScrollAdd(layout : FrameLayout?, SV_listener: View.OnTouchListener): ScrollView? {
        layout?:return null
        val newInst = ScrollViewAdd(layout)?:return null
        newInst.setOnTouchListener(SV_listener)
        newInst.isClickable = true
        newInst.isVerticalScrollBarEnabled = false
        newInst.isVerticalFadingEdgeEnabled = false
        newInst.isSmoothScrollingEnabled = true
        newInst.overScrollMode = View.OVER_SCROLL_NEVER

        return newInst
    }
    fun IdxButtonScrv(layout : FrameLayout?, IB_arr : ArrayList<ScrollView?>, idx:Int,  IB_listener: View.OnTouchListener) : Int{
        if(IB_arr.size <= idx) {
            for (i in IB_arr.size..idx) {
                IB_arr.add(ButtonScrollAdd(layout, IB_listener))
            }
        }
        return idx
    }
    fun ButtonHorizontalScrollAdd(layout : FrameLayout?, SV_listener: View.OnTouchListener): HorizontalScrollView? {
        layout?:return null
        val newInst = HorizontalScrollViewAdd(layout)?:return null
        newInst.setOnTouchListener(SV_listener)
        newInst.isClickable = true
        newInst.isHorizontalScrollBarEnabled = false
        newInst.isHorizontalFadingEdgeEnabled = false
        newInst.isSmoothScrollingEnabled = true
        newInst.overScrollMode = View.OVER_SCROLL_NEVER

        return newInst
    }
    fun IdxButtonHScrv(layout : FrameLayout?, IB_arr : ArrayList<HorizontalScrollView?>, idx:Int,  IB_listener: View.OnTouchListener) : Int{
        if(IB_arr.size <= idx) {
            for (i in IB_arr.size..idx) {
                IB_arr.add(ButtonHorizontalScrollAdd(layout, IB_listener))
            }
        }
        return idx
    }

    fun BarAdd(layout : FrameLayout?): ProgressBar? {
        layout?:return null
        // The horizontal style is what makes the bar a filled track driven by progress and max.
        val newInst = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        layout.addView(newInst)
        Init(newInst)
        return newInst
    }
    fun IdxBar(layout : FrameLayout?, IB_arr : ArrayList<ProgressBar?>, idx:Int) : Int{
        if(IB_arr.size <= idx) {
            for (i in IB_arr.size..idx) {
                IB_arr.add(BarAdd(layout))
            }
        }
        return idx
    }
    fun B_Color_Fire(spbar : ProgressBar?, barBg:Int) {
        if(spbar == null)
            return

        // Layer 0 is the track in barBg and layer 1 is a gradient across the three given colours.
        // The ClipDrawable reveals that gradient from the start edge in proportion to progress
        // over max.
        val layerDrawable = LayerDrawable(arrayOf(
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(barBg, barBg, barBg)
            ).apply {
                cornerRadius = 0f
            },
            ClipDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(FU.RgbHex("#cc581f"), FU.RgbHex("#d98c21"), FU.RgbHex("#f0d348"))
                ).apply {
                    cornerRadius = 0f
                }, Gravity.START, ClipDrawable.HORIZONTAL
            )
        ))
        // The ProgressBar locates its layers by these standard ids; without android.R.id.progress
        // it would not know which layer to clip by progress.
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.progress)
        spbar.progressDrawable = layerDrawable
    }

    fun B_Color(spbar : ProgressBar?, barBg:Int, barColor:Int)
    {
        if(spbar == null)
            return

        // Same layering as B_Color_Fire, but the three-entry gradients repeat one colour, so both
        // the track and the fill are flat.
        val layerDrawable = LayerDrawable(arrayOf(
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(barBg, barBg, barBg)
            ).apply {
                cornerRadius = 0f
            },
            ClipDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(barColor, barColor, barColor)
                ).apply {
                    cornerRadius = 0f
                }, Gravity.START, ClipDrawable.HORIZONTAL
            )
        ))
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.progress)
        spbar.progressDrawable = layerDrawable
    }
    fun B_ColorV(spbar : ProgressBar?, barBg:Int, barColor:Int){
        spbar?:return
        B_Color(spbar, barBg, barColor)
        Visible(spbar, true)
    }

    fun B_Max(spbar : ProgressBar?, maxValue:Long){
        spbar?:return
        // ProgressBar only takes Int values, so a Long range is scaled down and the divisor is
        // chosen by maxValue alone. Example: maxValue 5,000,000,000 exceeds Int.MAX_VALUE but not
        // Int.MAX_VALUE × 1,000,000, so it becomes 5,000. Values above that bound are divided by
        // 10^12.
        val sbarValue = (if (maxValue > Int.MAX_VALUE) when {
            maxValue <= Int.MAX_VALUE.toLong() * 1000 * 1000 -> {
                (maxValue / 1000 / 1000).toInt()
            }
            maxValue > Long.MAX_VALUE -> {
                0
            }
            else -> {
                (maxValue / 1000 / 1000 / 1000 / 1000).toInt()
            }
        }
        else maxValue.toInt())
        spbar.max = sbarValue
    }
    /**
     * Chooses the divisor from maxValue rather than curValue, so progress is scaled by the same
     * factor as B_Max. Example: maxValue 5,000,000,000 with curValue 2,500,000,000 gives 2,500
     * against a max of 5,000, which is half full.
     */
    fun B_Cur(spbar : ProgressBar?, maxValue:Long, curValue:Long){
        spbar?:return
        val sbarValue = (if (maxValue > Int.MAX_VALUE) when {
            maxValue <= Int.MAX_VALUE.toLong() * 1000 * 1000 -> {
                (curValue / 1000 / 1000).toInt()
            }
            maxValue > Long.MAX_VALUE -> {
                0
            }
            else -> {
                (curValue / 1000 / 1000 / 1000 / 1000).toInt()
            }
        }
        else curValue.toInt())
        spbar.progress = sbarValue
    }
    fun B_Cur(spbar : ProgressBar?, maxValue:Number, curValue:Number) = B_Cur(spbar, maxValue.toLong(), curValue.toLong())
    fun B_MaxCur(spbar : ProgressBar?, maxValue:Number, curValue:Number) = B_MaxCur(spbar, maxValue.toLong(), curValue.toLong())
    /**
     * Max is set before progress so the new progress is not clamped by the old max.
     */
    fun B_MaxCur(spbar : ProgressBar?, maxValue:Long, curValue:Long){
        spbar?:return
        B_Max(spbar, maxValue)
        B_Cur(spbar, maxValue, curValue)
    }
    /**
     * These need a view that is already attached, since layoutParams is dereferenced.
     * requestLayout makes the new size take effect on the next layout pass.
     */
    fun W(view: View?, w:Int) { view?:return; view.layoutParams.width = w; view.requestLayout() }
    fun H(view: View?, h:Int) { view?:return; view.layoutParams.height = h; view.requestLayout() }
    fun WH(view: View?, w:Int, h:Int){ view?:return; view.layoutParams.width = w; view.layoutParams.height = h; view.requestLayout() }
    /**
     * x and y are positions inside the parent, applied through translation, so they move the view
     * without a relayout.
     */
    fun X(view: View?, x: Float) { view?.x = x }
    fun Y(view: View?, y: Float) { view?.y = y }
    fun HY(view: View?, h:Int, y:Float) {  H(view, h); Y(view, y) }
    fun XY(view: View?, x: Float, y:Float) {  X(view, x); Y(view, y) }
    fun XY(view: View?, x: Float, y:Int) = XY(view, x, y.toFloat())
    fun WHX(view: View?, w:Int, h:Int, x:Float) { WH(view, w, h); X(view, x) }
    fun WHY(view: View?, w:Int, h:Int, y:Float) { WH(view, w, h); Y(view, y) }
    fun WHXY(view: View?, w:Int, h:Int, x:Float, y:Float) { WH(view, w, h); XY(view, x, y) }

    /**
     * Replaces the whole background with a stroke-only shape, so any earlier background colour is
     * discarded; OutlineBgColor keeps both.
     */
    fun Outline(view: View?, edge:Int, edgeColor:Int) { view?:return
        view.background = GradientDrawable().apply {
            setStroke(edge, edgeColor)
        }
    }
    fun OutlineBgColor(view: View?, edge:Int, edgeColor:Int, bgColor:Int) { view?:return
        view.background = GradientDrawable().apply {
            setStroke(edge, edgeColor)
            setColor(bgColor)
        }
    }
    fun Scale(view: View?, s: Float) { view?.scaleX = s
                                       view?.scaleY = s }
    fun Scale(view1: View?, view2: View?, s: Float) { view1?.scaleX = s
                                                      view1?.scaleY = s
                                                      view2?.scaleX = s
                                                      view2?.scaleY = s }
    fun Scale(view1: View?, view2: View?,view3: View?, s: Float) { view1?.scaleX = s
                                                                   view1?.scaleY = s
                                                                   view2?.scaleX = s
                                                                   view2?.scaleY = s
                                                                   view3?.scaleX = s
                                                                   view3?.scaleY = s }
    fun ScaleX(view: View?, s: Float) { view?.scaleX = s }
    fun ScaleY(view: View?, s: Float) { view?.scaleY = s }
    /**
     * false gives INVISIBLE, which still occupies layout space, unlike Gone.
     */
    fun Visible(view: View?, bol:Boolean) { view?.visibility = if(bol) View.VISIBLE else View.INVISIBLE }
    fun Gone(view: View?) { view?.visibility = View.GONE }
    fun Alpha(view: View?, a: Float) { view?.alpha = a }
    fun BgColor(view: View?, color: Int) { view?.setBackgroundColor(color) }
    fun BgColorV(view: View?, color: Int) { BgColor(view, color); Visible(view, true) }
    fun Rotation(view: View?, rot:Float) { view?.rotation = rot }

    /**
     * Hides each entry and drops its content, then empties the list. The views stay in their
     * parent, so a later Idx call on the same list adds new views instead of reusing these.
     */
    fun ArrClear_Scroll(SV_arr : ArrayList<ScrollView?>) { for (iter in SV_arr){ iter?.visibility = View.GONE; iter?.removeAllViews() }; SV_arr.clear() }
    fun ArrClear_HorizontalScroll(SV_arr : ArrayList<HorizontalScrollView?>) { for (iter in SV_arr){ iter?.visibility = View.GONE; iter?.removeAllViews() }; SV_arr.clear() }
    fun ArrClear_View(SV_arr : ArrayList<View?>) { for (iter in SV_arr){ iter?.visibility = View.GONE }; SV_arr.clear() }
    fun ArrClear_Bar(SV_arr : ArrayList<ProgressBar?>) { for (iter in SV_arr){ iter?.visibility = View.GONE }; SV_arr.clear() }
    fun ArrClear_Img(SV_arr : ArrayList<ImageView?>) { for (iter in SV_arr){ iter?.visibility = View.GONE; iter?.setImageDrawable(null) }; SV_arr.clear() }
    fun ArrClear_Txt(SV_arr : ArrayList<TextView?>) { for (iter in SV_arr){ iter?.visibility = View.GONE; iter?.text = null }; SV_arr.clear() }
    /**
     * Layouts are emptied of children but are neither hidden nor removed from their parent.
     */
    fun ArrClear_Layout(SV_arr : ArrayList<FrameLayout?>) { for (iter in SV_arr){ iter?.removeAllViews() }; SV_arr.clear() }
    fun RemoveChild(layout: FrameLayout?) { layout?.removeAllViews() }

    fun I_Bmp(imgv : ImageView?, id:Int) {
        // Decodes the resource at full resolution on every call, with no caching, on the calling
        // thread.
        imgv?.setImageBitmap(BitmapFactory.decodeResource(context.resources, id, options))
    }
    fun I_BmpV(imgv : ImageView?, id:Int) {
        I_Bmp(imgv, id)
        Visible(imgv, true)
    }

    /**
     * Long text is cut to one line and ends in an ellipsis.
     */
    fun T_SingleLine(txtv: TextView?) { txtv?.ellipsize = TextUtils.TruncateAt.END
        txtv?.maxLines = 1
        txtv?.isSingleLine = true }

    /**
     * The size argument is a multiplier on the normal line height, with no extra spacing added.
     */
    fun T_LineSpace(txtv: TextView?, size: Float) { txtv?.setLineSpacing(0f, size) }
    fun T_Color(txtv: TextView?, color: Int) { txtv?.setTextColor(color) }

    /**
     * Line spacing and top padding are picked by comparing the font against the two fonts held on
     * V0. A null font gets its own tighter spacing, and any other font resets to spacing 1 and no
     * padding. Because this overwrites padding, a padding set earlier is lost.
     */
    fun T_Font(txtv: TextView?, font: Typeface?,) { txtv?:return; txtv.typeface = font; when (font) {
        V0.ruFont -> {
            T_LineSpace(txtv, 0.8f)
            T_TopPadding(txtv, -V0.R_H(5f))
        }
        V0.jaFont -> {
            T_LineSpace(txtv, 1.2f)
            T_TopPadding(txtv, V0.R_H(1f))
        }
        null -> {
            T_LineSpace(txtv, 0.85f)
            T_TopPadding(txtv, -V0.R_H(2.5f))
        }
        else -> {
            T_LineSpace(txtv, 1f)
            T_TopPadding(txtv, 0)
        }
    }
    }

    /**
     * Left, right and bottom padding are forced to zero.
     */
    fun T_TopPadding(txtv: TextView?, size: Int) { txtv?.setPadding(0, size, 0, 0) }
    /**
     * Pixel units, so the size is not scaled by the user's font-size setting.
     */
    fun T_Size(txtv: TextView?, size: Float) { txtv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
    // 1 = end, 11 = start, 12 = horizontal center
    fun T_Gravity(txtv: TextView?, g: Int) { when (g) {
        1 -> txtv?.gravity = Gravity.END
        11 -> txtv?.gravity = Gravity.START
        12 -> txtv?.gravity = Gravity.CENTER_HORIZONTAL
        else -> {}
    }
    }

    /**
     * Blur radius is fixed at 1; only the offset and colour vary.
     */
    fun T_Shadow(txtv: TextView?, dx: Float, dy: Float, color: Int) { txtv?.setShadowLayer(1f, dx, dy, color) }

    /**
     * Changes the style of this TextView's paint so glyphs are drawn as outlines of the given
     * width rather than filled.
     */
    fun T_Outline(txtv: TextView?, width: Float) { txtv?:return; txtv.paint.strokeWidth = width
        txtv.paint.style = Paint.Style.STROKE }

    fun T_Spacing(txtv: TextView?, space: Float) { txtv?.letterSpacing = space }

    fun T_WHXS(txtView: TextView?, wid: Int, hei: Int, x: Float, size: Float) { WHX(txtView, wid, hei, x); T_Size(txtView, size) }
    fun T_WHS (txtView: TextView?, wid: Int, hei: Int, size: Float) { WH(txtView,   wid, hei);  T_Size(txtView, size) }
    fun T_WHXYS (txtView: TextView?, wid: Int, hei: Int, x:Float, y:Float, size: Float) { WHXY(txtView, wid, hei, x, y); T_Size(txtView, size) }

    /**
     * The font is applied first because T_Font also resets line spacing and top padding.
     */
    fun T_FCG(txtv: TextView?, font: Typeface?, color: Int, gravity: Int) { T_Font(txtv, font); T_Color(txtv, color); T_Gravity(txtv, gravity) }
    fun T_FCGT(txtv: TextView?, font: Typeface?, color: Int, gravity: Int, SV_txt:String) { T_FCG(txtv, font, color, gravity); T_Txt(txtv, SV_txt) }
    fun T_FCGHT(txtv: TextView?, font: Typeface?, color: Int, gravity: Int, SV_txt:String) { T_FCG(txtv, font, color, gravity); T_HTxt(txtv, SV_txt) }
    fun T_FCGHTV(txtv: TextView?, font: Typeface?, color: Int, gravity: Int, SV_txt:String) { T_FCGHT(txtv, font, color, gravity, SV_txt); Visible(txtv, true) }
    fun T_FCGTV(txtv: TextView?, font: Typeface?, color: Int, gravity: Int, SV_txt:String) { T_FCGT(txtv, font, color, gravity, SV_txt); Visible(txtv, true) }
    fun T_Txt(txtv: TextView?, SV_txt:String) { txtv?.text = SV_txt }
    fun T_TxtV(txtv: TextView?, SV_txt:String) { T_Txt(txtv, SV_txt); Visible(txtv, true) }
    /**
     * The string is parsed as HTML in compact mode, so markup in it is interpreted rather than
     * shown as text.
     */
    fun T_HTxt(txtv: TextView?, SV_txt:String) { txtv?.text = HtmlCompat.fromHtml(SV_txt, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    fun T_HTxtV(txtv: TextView?, SV_txt:String) { T_HTxt(txtv, SV_txt); Visible(txtv, true) }
    fun WHXYI_BmpV(imgv : ImageView?, wid:Int, hei:Int, x:Float, y:Float, id:Int) { WHXY(imgv, wid, hei, x, y); I_BmpV(imgv, id) }
    fun WHXYV(view: View?, w:Int, h:Int, x: Float, y:Float) { WHXY(view, w, h, x, y); Visible(view, true) }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. r is the
     * corner radius in pixels, and isX picks left-to-right over top-to-bottom.
     */
    fun Gradient(view: View?, SV_left: String, SV_right: String, r: Float, isX:Boolean) { view?:return
        view.background = GradientDrawable(
            if (isX) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor(SV_left), Color.parseColor(SV_right))
        ).apply { cornerRadius = r }
    }
    fun Gradient(view: View?, SV_left: String, SV_center: String, SV_right: String, r: Float, isX: Boolean) { view?:return
        view.background = GradientDrawable(
            if (isX) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor(SV_left), Color.parseColor(SV_center), Color.parseColor(SV_right))
        ).apply { cornerRadius = r }
    }

    /**
     * Jumps at once, without animation.
     */
    fun S_DirTop(sc: ScrollView?) { sc?.scrollTo(0, 0) }
    /**
     * Posting defers the scroll until after pending layout, so children added just before are
     * counted in the scroll range.
     */
    fun S_SmoothTop(sc: ScrollView?) { sc?.post { sc.fullScroll(ScrollView.FOCUS_UP) }  }
    fun S_SmoothBottom(sc: ScrollView?) { sc?.post { sc.fullScroll(ScrollView.FOCUS_DOWN) }  }
}
