// Stand-in/replacement for the month-picker library the account fragment calls: a Dialog with a title bar and a NumberPicker wheel per shown field.
package uc558uc54cuc54cuc5b4uc54cuc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar
import uc558uc54cuc54cuc5b4uc54cuc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc5b4uc54cuc558uc558uc694uc5b4.uc558uc54cuc54cuc5b4uc54cuc694_2

class uc558uc5b4uc54cuc54cuc5b4uc558uc694(private val context: Context?, private val listener: uc558uc54cuc54cuc5b4uc54cuc694_2) {
    // 年 月 日 时 分 秒：Calendar 字段与滚轮的 tag
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val tags = arrayOf("year", "month", "day", "hour", "minute", "second")
    private var shownWheels = booleanArrayOf(true, true, true, false, false, false)
    private var cancelText = "取消"
    private var confirmText = "确定"
    private var barTextSp = 17
    private var wheelTextSp = 18
    private var title = ""
    private var cyclic = false
    private var cancelOnTouchOutside = true
    private var barBackground = Color.WHITE
    private var buttonColor = Color.BLACK
    private var titleColor = Color.BLACK
    private var wheelTextAndLineColor = Color.BLACK
    private var wheelBackground = Color.WHITE
    private var startDate = Calendar.getInstance()
    private var rangeStart: Calendar? = null
    private var rangeEnd: Calendar? = null
    private var labels = arrayOf("", "", "", "", "", "")
    private var dimBehind = true
    private var centred = false

    fun 알았았요알어았요았알(yearToSecondShown: BooleanArray) { shownWheels = yearToSecondShown }
    fun 어요어어어았어요(text: String) { cancelText = text }
    fun 어요알요어았(text: String) { confirmText = text }
    fun 어알요어요(titleBarSp: Int) { barTextSp = titleBarSp }
    fun 았알알았(wheelSp: Int) { wheelTextSp = wheelSp }
    fun 어았요어았요어(text: String) { title = text }
    fun 았았어알요(wheelsWrapAround: Boolean) { cyclic = wheelsWrapAround }
    fun 어았았았았어(touchOutsideCancels: Boolean) { cancelOnTouchOutside = touchOutsideCancels }
    fun 어어요았알았어았알(titleBarBackground: Int) { barBackground = titleBarBackground }
    fun 알알어어어어(buttonTextColor: Int) { buttonColor = buttonTextColor }
    fun 았알요알았알요(titleTextColor: Int) { titleColor = titleTextColor }
    fun 어요았어어알어요어(wheelTextColor: Int) { wheelTextAndLineColor = wheelTextColor }
    fun 았알알어알요(wheelAreaBackground: Int) { wheelBackground = wheelAreaBackground }
    fun 어어어알어았았어어알(date: Calendar) { startDate = date }
    fun 았알알요알(start: Calendar, end: Calendar) { rangeStart = start; rangeEnd = end }
    fun 어어어어요알았어(year: String, month: String, day: String, hour: String, minute: String, second: String) {
        labels = arrayOf(year, month, day, hour, minute, second)
    }
    fun 았았알요았요았요요았(dimBackground: Boolean) { dimBehind = dimBackground }
    fun 어알았았요어(showCentred: Boolean) { centred = showCentred }

    class PickerDialog(context: Context) : Dialog(context) {
        fun 요어요요았요았았() = show()
    }

    fun 았어알알어았요(): PickerDialog {
        val ctx = context!!
        val dialog = PickerDialog(ctx)
        val dm = ctx.resources.displayMetrics
        val pad = (12 * dm.density).toInt()
        fun text(s: String, sp: Int, color: Int) = TextView(ctx).apply {
            text = s; textSize = sp.toFloat(); setTextColor(color); setPadding(pad, pad, pad, pad)
        }
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(ctx).apply { setBackgroundColor(barBackground); gravity = Gravity.CENTER_VERTICAL }
        val cancel = text(cancelText, barTextSp, buttonColor).apply { tag = "cancel" }
        val confirm = text(confirmText, barTextSp, buttonColor).apply { tag = "confirm" }
        bar.addView(cancel)
        bar.addView(text(title, barTextSp, titleColor).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(0, -2, 1f))
        bar.addView(confirm)
        root.addView(bar)
        root.addView(View(ctx).apply { setBackgroundColor(wheelTextAndLineColor) }, -1, 1)
        val row = LinearLayout(ctx).apply { setBackgroundColor(wheelBackground); gravity = Gravity.CENTER }
        root.addView(row)
        val wheels = arrayOfNulls<NumberPicker>(6)
        val startYear = rangeStart?.get(Calendar.YEAR) ?: 1900
        val endYear = rangeEnd?.get(Calendar.YEAR) ?: 2100
        // 年份到边界时，月份只能在范围内
        fun monthBounds() {
            val y = wheels[0]?.value ?: startDate.get(Calendar.YEAR)
            wheels[1]?.minValue = if (y == startYear) (rangeStart?.get(Calendar.MONTH) ?: 0) + 1 else 1
            wheels[1]?.maxValue = if (y == endYear) (rangeEnd?.get(Calendar.MONTH) ?: 11) + 1 else 12
        }
        val maxima = intArrayOf(endYear, 12, 31, 23, 59, 59)
        for (i in 0..5) if (shownWheels[i]) {
            val wheel = NumberPicker(ctx).apply {
                tag = tags[i]
                minValue = if (i == 0) startYear else if (i < 3) 1 else 0
                maxValue = maxima[i]
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wheelTextSp.toFloat(), dm)
                setTextColor(wheelTextAndLineColor)
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            }
            wheels[i] = wheel
            row.addView(wheel)
            if (labels[i].isNotEmpty()) row.addView(text(labels[i], wheelTextSp, wheelTextAndLineColor))
        }
        monthBounds()
        for (i in 0..5) wheels[i]?.apply {
            value = startDate.get(fields[i]) + if (i == 1) 1 else 0
            wrapSelectorWheel = cyclic
        }
        wheels[0]?.setOnValueChangedListener { _, _, _ -> monthBounds() }
        cancel.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener { v ->
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), 1)
            for (i in 0..5) wheels[i]?.let { picked.set(fields[i], it.value - if (i == 1) 1 else 0) }
            listener.onTimeSelect(picked.time, v)
            dialog.dismiss()
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.window!!.apply {
            setBackgroundDrawable(ColorDrawable(wheelBackground))
            setLayout(-1, -2)
            setGravity(if (centred) Gravity.CENTER else Gravity.BOTTOM)
            if (!dimBehind) clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }
}
