package com.privotix.growminer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import com.privotix.growminer.MainActivity.Companion.CR
import com.privotix.growminer.MainActivity.Companion.V0
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.random.Random

/**
 * Shared helpers for packed codes, numbers, texts and a few activity actions. MA is used only to
 * start activities and to reach the window.
 */
class Fun_Util(private val MA: MainActivity) {

    /*************************************************************************
     * Packed codes: decimal fields, field 0 the most significant.
     * A code of n fields gives 9 / n digits to each field: 4 fields (scene, mini, pop) 2 digits,
     * 3 fields (furSlot, forgeInven) 3 digits, 2 fields (coin, gap, bonusStamina, exEquipLv)
     * 4 digits. Field 0 is not cut, so it may grow past its width (star count).
     * lastIdx = index of the last field = field count - 1.
     *************************************************************************/
    private fun CodeWidth(lastIdx: Int): Int = 9 / (lastIdx + 1)

    /**
     * 10^n as a Long, so Pow10(9) = 1,000,000,000 still fits. n <= 0 gives 1.
     */
    private fun Pow10(n: Int): Long { var p = 1L; repeat(n) { p *= 10 }; return p }

    /**
     * Packs the fields left to right, field 0 highest: SetCodeValue(5, 3, 12, 0) = 05 03 12 00 =
     * 5031200. Fields after 0 must lie in 0 until 10^w; a larger or negative value runs into the
     * field before it.
     */
    fun SetCodeValue(vararg value: Int): Int {
        val w = CodeWidth(value.size - 1)
        var code = 0L
        // Built in Long; the result is cut to Int only at the end.
        for (v in value) code = code * Pow10(w) + v
        return code.toInt()
    }

    /**
     * GetCodeValue(5031200, 2, 3): w is 2, 5031200 / 100 = 50312, and 50312 % 100 = 12. Field 0 is
     * only divided (5031200 / 10^6 = 5), so any extra digits stay in it.
     */
    fun GetCodeValue(code: Int, idx: Int, lastIdx: Int): Int {
        val w = CodeWidth(lastIdx)
        val v = code / Pow10(w * (lastIdx - idx))
        return (if (idx == 0) v else v % Pow10(w)).toInt()
    }

    // twoField = true: a 2-field code (lastIdx 1, as coinCodeY); false: a 4-field code.
    fun GetCodeValue(code: Int, idx: Int, twoField: Boolean): Int =
        GetCodeValue(code, idx, if (twoField) 1 else 3)

    // 4-field code check; the last field must equal last.
    fun CekCodeValue(code: Int, f0: Int, f1: Int, f2: Int, last: Int): Boolean =
        CekCodeValue(code, f0, f1, f2, true) && GetCodeValue(code, 3, 3) == last

    // anyLast = true: any last field; false: the last field must be 0.
    fun CekCodeValue(code: Int, f0: Int, f1: Int, f2: Int, anyLast: Boolean): Boolean =
        GetCodeValue(code, 0, 3) == f0 && GetCodeValue(code, 1, 3) == f1 &&
                GetCodeValue(code, 2, 3) == f2 && (anyLast || GetCodeValue(code, 3, 3) == 0)

    /*************************************************************************
     * Numbers
     *************************************************************************/
    // start + a random value in 0 until count (RandomCom(1,100) = 1..100); count <= 0 gives start.
    fun RandomCom(start: Int, count: Int): Int = if (count <= 0) start else start + Random.nextInt(count)
    /**
     * Random.nextLong(count) is 0 until count, the same range as the Int form.
     */
    fun RandomCom(start: Long, count: Long): Long = if (count <= 0) start else start + Random.nextLong(count)

    fun More(a: Int, b: Int): Int = if (a > b) a else b
    fun More(a: Long, b: Long): Long = if (a > b) a else b
    fun More(a: Float, b: Float): Float = if (a > b) a else b

    fun Less(a: Int, b: Int): Int = if (a < b) a else b
    fun Less(a: Long, b: Long): Long = if (a < b) a else b
    fun Less(a: Float, b: Float): Float = if (a < b) a else b
    fun Less(a: Int, b: Long): Long = Less(a.toLong(), b)

    // Rates are percent: RepeatRateCom(100, 10, 2) = 100 * 1.1^2 = 121 (compounded n times).
    fun RepeatRateCom(base: Long, rate: Number, n: Int): Long =
        ToLongSat(base * (1.0 + rate.toDouble() / 100.0).pow(n))

    // Simple growth: RateCom(100, 10, 2) = 100 * (100 + 10*2) / 100 = 120.
    fun RateCom(value: Long, rate: Number, n: Int): Long =
        ToLongSat(value * (100.0 + rate.toDouble() * n) / 100.0)
    fun RateCom(value: Int, rate: Number, n: Int): Long = RateCom(value.toLong(), rate, n)

    /**
     * Doubles out of Long range stop at the limits. NaN gives 0 (Kotlin's toLong).
     */
    private fun ToLongSat(d: Double): Long =
        if (d >= Long.MAX_VALUE.toDouble()) Long.MAX_VALUE else if (d <= Long.MIN_VALUE.toDouble()) Long.MIN_VALUE else d.toLong()

    // Additions/multiplications that stop at the type's limit instead of overflowing.
    fun IntMaxLmtAddCom(a: Int, b: Int): Int = (a.toLong() + b).coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

    /**
     * Math.addExact throws on overflow. Overflow can only go toward b's sign, so Long.MAX_VALUE +
     * 1 gives Long.MAX_VALUE and Long.MIN_VALUE + (-1) gives Long.MIN_VALUE.
     */
    fun LongMaxLmtAddCom(a: Long, b: Long): Long =
        try { Math.addExact(a, b) } catch (e: ArithmeticException) { if (b > 0) Long.MAX_VALUE else Long.MIN_VALUE }

    /**
     * Two Ints multiplied in Long always fit (at most 2^62 in size), so no limit is needed.
     */
    fun LongMaxLmtMulCom(a: Int, b: Int): Long = a.toLong() * b

    // Whole-block position inside a floor: space 45.7 with 20 per floor gives 5.
    fun FloRemInt(space: Float, bpf: Int): Int = space.toInt() % bpf

    // Floors to one decimal, tolerant of float noise (1.9f - never 1.8).
    fun FloatFloor(v: Float): Float = (floor(v * 10.0 + 1e-3) / 10.0).toFloat()

    fun Abs(v: Float): Float = abs(v)

    /*************************************************************************
     * Text
     *************************************************************************/
    fun RgbHex(hex: String): Int = Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")

    private val unitTxt = arrayOf("", "K", "M", "B", "T", "aa", "ab", "ac")

    // n >= 1000 as a short form with unit letters, cut (not rounded) to dec decimals: 12345 -> 12.3K.
    private fun ShortValue(n: Long, dec: Int): String {
        // Works on the magnitude as a Double, so Long.MIN_VALUE cannot overflow. The sign goes
        // back on at the end.
        var v = abs(n.toDouble()); var u = 0
        // Past the last unit, v stays at 1000 or more, e.g. 1500ac.
        while (v >= 1000.0 && u < unitTxt.size - 1) { v /= 1000.0; u++ }
        val p = 10.0.pow(dec)
        // Floors before formatting, since %f rounds: 12399 with dec 1 is 12.399, floored to 12.3
        // and not 12.4. Locale.US keeps '.' as the separator the trim below looks for.
        var s = String.format(Locale.US, "%.${dec}f", floor(v * p) / p)
        // 12.50 becomes 12.5 and 12.00 becomes 12. Texts without '.' keep their zeros.
        if (s.contains('.')) s = s.trimEnd('0').trimEnd('.')
        return (if (n < 0) "-" else "") + s + unitTxt[u]
    }

    // mode 0: digits grouped (1,234,567) below a million, short form above; mode 1 (narrow
    // fields): short form from 10000 on.
    fun ValueOutput(n: Long, mode: Int = 0): String =
        if (mode == 0) { if (abs(n) < 1_000_000L) String.format(Locale.US, "%,d", n) else ShortValue(n, 2) }
        else { if (abs(n) < 10_000L) n.toString() else ShortValue(n, 1) }
    fun ValueOutput(n: Int, mode: Int = 0): String = ValueOutput(n.toLong(), mode)

    // Always the short form from 1000 on; dec = decimals kept (damage texts pass 2).
    fun ValueOutput_EN(n: Long, dec: Int = 1): String = if (abs(n) < 1000L) n.toString() else ShortValue(n, dec)

    // fmt 1: seconds ("42s"), 2: m:ss, otherwise h:mm:ss. Negative times show as 0.
    fun TimeOutput(ms: Long, fmt: Int): String {
        val s = More(ms, 0L) / 1000
        return when (fmt) {
            1 -> s.toString() + V0.Str(R.string.second)
            // Minutes are not capped: 3725 s gives "62:05".
            2 -> String.format(Locale.US, "%d:%02d", s / 60, s % 60)
            else -> String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        }
    }

    fun DayOutput(ms: Long): String = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(Date(ms))

    /**
     * 11..13 of each hundred take "th": 11th and 112th, but 21st and 102nd. A negative n has a
     * negative remainder and always gets "th".
     */
    fun OrdinalOutput(n: Int): String =
        n.toString() + if (n % 100 in 11..13) "th" else when (n % 10) { 1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th" }

    // Material codes (MatTrade): -1 superite, 0 money, 1 coal, 2..13 ores, 14 wood, 15 water,
    // 16 sealed ore, 17.. museum gems (gemMuseum[mat - 17]).
    // Names 1..16 are the mineral tab item names (page3_ItemString<gem>_Line1).
    private val matNameTxt = arrayOf(R.string.cash,
        R.string.page3_ItemString1_Line1, R.string.page3_ItemString2_Line1, R.string.page3_ItemString3_Line1,
        R.string.page3_ItemString4_Line1, R.string.page3_ItemString5_Line1, R.string.page3_ItemString6_Line1,
        R.string.page3_ItemString7_Line1, R.string.page3_ItemString8_Line1, R.string.page3_ItemString9_Line1,
        R.string.page3_ItemString10_Line1, R.string.page3_ItemString11_Line1, R.string.page3_ItemString12_Line1,
        R.string.page3_ItemString13_Line1, R.string.page3_ItemString14_Line1, R.string.page3_ItemString15_Line1,
        R.string.page3_ItemString16_Line1)

    /**
     * Codes past the mineral names run on into the museum gems: mat 17 is gemNameTxt[0].
     */
    private fun MatName(mat: Int): String = when {
        mat < 0 -> V0.SuperiteSymbol()
        mat < matNameTxt.size -> V0.Str(matNameTxt[mat])
        else -> V0.Str(CR.gemNameTxt[mat - matNameTxt.size])
    }

    // Amount and name, e.g. "1,200 Coal"; money is the number alone, superite "3◆".
    // available = refined (true) or raw ore (false) as in MatTrade; both carry the same name.
    fun MatOutput(mat: Int, amount: Long, available: Boolean): String = when {
        mat < 0 -> ValueOutput(amount) + MatName(mat)
        mat == 0 -> ValueOutput(amount)
        else -> ValueOutput(amount) + " " + MatName(mat)
    }
    fun MatOutput(mat: Int, amount: Int, available: Boolean): String = MatOutput(mat, amount.toLong(), available)

    /**
     * Uses the same index split as MatName: 0..16 read matIconImg, 17 and up read gemIconImg.
     */
    fun MatIconId(mat: Int): Int = when {
        mat < 0 -> R.drawable.s2_btn_60_magicstone
        mat < matNameTxt.size -> CR.matIconImg[mat]
        else -> CR.gemIconImg[mat - matNameTxt.size]
    }

    fun InsufOutput(name: String): String = V0.Str(R.string.youneed) + V0.Str(R.string.colon) + name

    fun InsufMatOutput(mat: Int, available: Boolean): String = InsufOutput(MatName(mat))

    // Stock of a material, from the same stores MatTrade writes.
    private fun MatStock(mat: Int, available: Boolean): Long = when {
        // Superite, money and museum gems ignore available.
        mat < 0 -> V0.SuperiteCom().toLong()
        mat == 0 -> V0.myMoney
        // Only ores 2..13 have a raw stock. Coal, wood, water and sealed ore always read the
        // refined store.
        mat in 2..13 && !available -> V0.gemNum.getOrElse(mat) { 0 }.toLong()
        // An index past the array counts as 0, so a positive amount is not enough rather than
        // throwing.
        mat < matNameTxt.size -> V0.gemRefinedNum.getOrElse(mat) { 0 }.toLong()
        else -> V0.gemMuseum.getOrElse(mat - matNameTxt.size) { 0 }.toLong()
    }

    fun MatEnough(mat: Int, amount: Long, available: Boolean): Boolean = MatStock(mat, available) >= amount
    fun MatEnough(mat: Int, amount: Int, available: Boolean): Boolean = MatEnough(mat, amount.toLong(), available)

    /*************************************************************************
     * Actions
     *************************************************************************/
    fun WebOpen(urlRes: Int) {
        // With no app to open the link, nothing happens.
        try { MA.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(V0.Str(urlRes)))) }
        catch (e: ActivityNotFoundException) { }
    }

    // Screenshot of the window as cache/images/share.png (FileProvider path "images"), then shared.
    fun ShareOpen() {
        val view = MA.window.decorView.rootView
        // A window not laid out yet has no size, and Bitmap.createBitmap rejects a width or height
        // of 0.
        if (view.width <= 0 || view.height <= 0) return
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val dir = File(MA.cacheDir, "images")
        dir.mkdirs()
        // The name is fixed, so every share overwrites the previous file.
        val file = File(dir, "share.png")
        // PNG is lossless, so the quality of 100 is ignored. On a failed write nothing is shared.
        // finally recycles the bitmap on both paths, after compress has used it.
        try { FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        catch (e: IOException) { return }
        finally { bmp.recycle() }
        MA.ShareImage(file.absolutePath)
    }

    // flowTime is the game clock (epoch ms, +20 per tick while in front). Time that passed while
    // the game was not ticking (paused, killed, lag) goes to offlineTime, which Process_TimeSkip
    // pays out once, and the clock is set to now. A clock set back is ignored.
    fun ServerTimeSync() {
        val now = System.currentTimeMillis()
        // A flowTime of 0 (never set) adds nothing. Example: flowTime = now - 60000 adds 60000 ms.
        if (V0.flowTime in 1 until now) V0.offlineTime += now - V0.flowTime
        // A flowTime ahead of now is left as it is.
        if (V0.flowTime < now) V0.flowTime = now
    }
}
