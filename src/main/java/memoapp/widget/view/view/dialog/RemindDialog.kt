/*
 * Reminder picker dialog whose date picker and 24-hour time picker start at the given time.
 * Confirming gives the listener the chosen moment in epoch milliseconds, with seconds and
 * milliseconds zeroed, plus the number of whole days from today to the chosen date.
 */
package memoapp.widget.view.view.dialog

import android.app.Activity
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseDialog
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Calendar

/**
 * 选提醒日期和时间，从 time 开始；days 为今天到所选日期的天数
 */
class RemindDialog(activity: Activity, private val time: Long, days: Int) : QYBaseDialog(activity) {
    private var listener: OnRemindListener? = null

    fun setOnRemindListener(listener: OnRemindListener) {
        this.listener = listener
    }

    override fun getContentViewId() = R.layout.dialog_qy_remind_time

    override fun setWidthScale() = 0.9f

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun init() {
        // The same calendar is reused on confirm and overwritten there with the picked fields.
        val calendar = Calendar.getInstance().also { it.timeInMillis = time }
        val datePicker = findViewById<DatePicker>(R.id.dp_remind)
        val timePicker = findViewById<TimePicker>(R.id.tp_remind)
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        timePicker.setIs24HourView(true)
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // DatePicker months are zero-based like Calendar's, so they pass straight through;
            // only LocalDate below needs one added.
            calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Counts calendar dates only: picking tomorrow at 00:05 gives 1, and picking a past
            // date gives a negative number.
            val day = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth))
            listener?.remindTime(calendar.timeInMillis, day.toInt())
            dismiss()
        }
    }

    interface OnRemindListener {
        fun remindTime(l: Long, i: Int)
    }
}
