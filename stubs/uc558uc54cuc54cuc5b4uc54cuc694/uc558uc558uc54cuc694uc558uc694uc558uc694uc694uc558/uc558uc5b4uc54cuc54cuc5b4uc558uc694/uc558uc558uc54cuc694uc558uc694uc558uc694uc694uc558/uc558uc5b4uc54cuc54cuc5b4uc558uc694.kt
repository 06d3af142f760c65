// Stand-in/replacement for the month-picker library the account fragment calls (a Dialog of NumberPicker wheels).
package uc558uc54cuc54cuc5b4uc54cuc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import uc558uc54cuc54cuc5b4uc54cuc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc5b4uc54cuc558uc558uc694uc5b4.uc558uc54cuc54cuc5b4uc54cuc694_2

class uc558uc5b4uc54cuc54cuc5b4uc558uc694(private val context: Context?, private val listener: uc558uc54cuc54cuc5b4uc54cuc694_2) {
    // 年月日时分秒，也是各滚轮的 tag
    private val fields = intArrayOf(YEAR, MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private var shownWheels = BooleanArray(6)
    private var cancelText = ""
    private var confirmText = ""
    private var barTextSp = 17
    private var wheelTextSp = 17
    private var title = ""
    private var cyclic = false
    private var cancelOnTouchOutside = true
    private var barBackground = 0
    private var buttonColor = 0
    private var titleColor = 0
    private var wheelColor = 0
    private var wheelBackground = 0
    private var startDate = Calendar.getInstance()
    private var rangeStart = Calendar.getInstance()
    private var rangeEnd = Calendar.getInstance()
    private var labels = Array(6) { "" }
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
    fun 어요았어어알어요어(wheelTextAndLineColor: Int) { wheelColor = wheelTextAndLineColor }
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
        root.addView(View(ctx).apply { setBackgroundColor(wheelColor) }, -1, 1)
        val row = LinearLayout(ctx).apply { setBackgroundColor(wheelBackground); gravity = Gravity.CENTER }
        root.addView(row)
        val wheels = arrayOfNulls<NumberPicker>(6)
        val startYear = rangeStart.get(YEAR)
        val endYear = rangeEnd.get(YEAR)
        // 年份在范围两端时，月份不超出范围
        fun monthBounds() {
            val y = wheels[0]?.value ?: startDate.get(YEAR)
            wheels[1]?.minValue = if (y == startYear) rangeStart.get(MONTH) + 1 else 1
            wheels[1]?.maxValue = if (y == endYear) rangeEnd.get(MONTH) + 1 else 12
        }
        val maxima = intArrayOf(endYear, 12, 31, 23, 59, 59)
        for (i in 0..5) if (shownWheels[i]) {
            val wheel = NumberPicker(ctx).apply {
                tag = fields[i]
                minValue = if (i == 0) startYear else if (i < 3) 1 else 0
                maxValue = maxima[i]
                value = startDate.get(fields[i]) + if (i == 1) 1 else 0
                wrapSelectorWheel = cyclic
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wheelTextSp.toFloat(), dm)
                setTextColor(wheelColor)
            }
            wheels[i] = wheel
            row.addView(wheel)
            if (labels[i].isNotEmpty()) row.addView(text(labels[i], wheelTextSp, wheelColor))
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
            setGravity(if (centred) Gravity.CENTER else Gravity.BOTTOM)
            if (!dimBehind) clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }
}
