// Stand-in/replacement for the time-picker library (PickerView) that the account fragment calls: a Dialog of
// NumberPicker wheels.
package com.bigkoo.pickerview.builder

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class TimePickerBuilder(private val context: Context?, private val listener: OnTimeSelectListener) {
    // 年月日时分秒，也是各滚轮的 tag
    private val fields = intArrayOf(YEAR, MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private var shownWheels = BooleanArray(6)
    private var cancelText = ""
    private var confirmText = ""
    private var contentSp = 17
    private var titleSp = 17
    private var title = ""
    private var cancelOnTouchOutside = true
    private var cyclic = false
    private var titleBackground = 0
    private var titleColor = 0
    private var submitColor = 0
    private var cancelColor = 0
    private var bgColor = 0
    private var startDate = Calendar.getInstance()
    private var rangeStart = Calendar.getInstance()
    private var rangeEnd = Calendar.getInstance()
    private var labels = Array(6) { "" }
    // 只在中间显示单位，否则每一项都带单位
    private var centerLabel = true
    private var dialog = false

    fun setType(yearToSecondShown: BooleanArray) { shownWheels = yearToSecondShown }
    fun setCancelText(text: String) { cancelText = text }
    fun setSubmitText(text: String) { confirmText = text }
    fun setContentTextSize(sp: Int) { contentSp = sp }
    fun setTitleSize(sp: Int) { titleSp = sp }
    fun setTitleText(text: String) { title = text }
    fun setOutSideCancelable(cancelable: Boolean) { cancelOnTouchOutside = cancelable }
    fun isCyclic(cyclic: Boolean) { this.cyclic = cyclic }
    fun setTitleBgColor(color: Int) { titleBackground = color }
    fun setTitleColor(color: Int) { titleColor = color }
    fun setSubmitColor(color: Int) { submitColor = color }
    fun setCancelColor(color: Int) { cancelColor = color }
    fun setBgColor(color: Int) { bgColor = color }
    fun setDate(date: Calendar) { startDate = date }
    fun setRangDate(start: Calendar, end: Calendar) { rangeStart = start; rangeEnd = end }
    fun setLabel(year: String, month: String, day: String, hour: String, minute: String, second: String) {
        labels = arrayOf(year, month, day, hour, minute, second)
    }
    fun isCenterLabel(centerLabel: Boolean) { this.centerLabel = centerLabel }
    fun isDialog(dialog: Boolean) { this.dialog = dialog }

    /**
     * build() here returns a plain Dialog of NumberPicker wheels, and the setters above return
     * nothing. PickerView's setters return the builder for chaining, and its build() returns a
     * TimePickerView that is shown with show().
     */
    fun build(): Dialog {
        val ctx = context!!
        val dialog = Dialog(ctx)
        val dm = ctx.resources.displayMetrics
        val pad = (12 * dm.density).toInt()
        fun text(s: String, sp: Int, color: Int) = TextView(ctx).apply {
            text = s; textSize = sp.toFloat(); setTextColor(color); setPadding(pad, pad, pad, pad)
        }
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(ctx).apply { setBackgroundColor(titleBackground); gravity = Gravity.CENTER_VERTICAL }
        val cancel = text(cancelText, titleSp, cancelColor)
        val confirm = text(confirmText, titleSp, submitColor)
        bar.addView(cancel)
        bar.addView(text(title, titleSp, titleColor).apply { gravity = Gravity.CENTER }, LinearLayout.LayoutParams(0, -2, 1f))
        bar.addView(confirm)
        root.addView(bar)
        val row = LinearLayout(ctx).apply { setBackgroundColor(bgColor); gravity = Gravity.CENTER }
        root.addView(row)
        val wheels = arrayOfNulls<NumberPicker>(6)
        val startYear = rangeStart.get(YEAR)
        val endYear = rangeEnd.get(YEAR)
        // 每一项都带单位：按滚轮当前范围给出显示的文字
        fun showLabels(i: Int) = wheels[i]?.apply {
            if (!centerLabel) displayedValues = Array(maxValue - minValue + 1) { "${minValue + it}${labels[i]}" }
        }
        // 年份在范围两端时，月份不超出范围
        fun monthBounds() {
            val y = wheels[0]?.value ?: startDate.get(YEAR)
            wheels[1]?.displayedValues = null
            wheels[1]?.minValue = if (y == startYear) rangeStart.get(MONTH) + 1 else 1
            wheels[1]?.maxValue = if (y == endYear) rangeEnd.get(MONTH) + 1 else 12
            showLabels(1)
        }
        // The day wheel always runs to 31, whatever the month, and is never clipped by the range.
        // PickerView sizes the days to the chosen month and leap year and clips them at the range
        // ends.
        val maxima = intArrayOf(endYear, 12, 31, 23, 59, 59)
        for (i in 0..5) if (shownWheels[i]) {
            val wheel = NumberPicker(ctx).apply {
                tag = fields[i]
                minValue = if (i == 0) startYear else if (i < 3) 1 else 0
                maxValue = maxima[i]
                value = startDate.get(fields[i]) + if (i == 1) 1 else 0
                wrapSelectorWheel = cyclic
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSp.toFloat(), dm)
            }
            wheels[i] = wheel
            showLabels(i)
            row.addView(wheel)
            if (centerLabel && labels[i].isNotEmpty()) row.addView(text(labels[i], contentSp, titleColor))
        }
        monthBounds()
        wheels[0]?.setOnValueChangedListener { _, _, _ -> monthBounds() }
        cancel.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener { v ->
            // 未显示的字段：日为 1，时分秒为 0
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(startDate.get(YEAR), startDate.get(MONTH), 1)
            for (i in 0..5) wheels[i]?.let { picked.set(fields[i], it.value - if (i == 1) 1 else 0) }
            listener.onTimeSelect(picked.time, v)
            dialog.dismiss()
        }
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.window!!.apply {
            setLayout(-1, -2)
            setGravity(if (this@TimePickerBuilder.dialog) Gravity.CENTER else Gravity.BOTTOM)
        }
        return dialog
    }
}
