/*
 * Draws one month as a seven-column grid of text cells: a weekday header starting on Sunday, blank
 * cells up to the first day, then one cell per day. The shown month is kept in year and month, and
 * the selected day in single. Every change rewrites these and calls show, which rebuilds all
 * cells. setInitDate and setSingleDate must be called before init, which sets the column count and
 * draws. Day taps and month turns notify their listeners only after the redraw.
 */
package com.yk.memo.whisper.calcore.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.calcore.bean.QYDateBean
import com.yk.memo.whisper.calcore.listener.QYOnPagerChangeListener
import com.yk.memo.whisper.calcore.listener.QYOnSingleChooseListener
import com.yk.memo.whisper.calcore.utils.QYCalendarUtil
import java.util.Calendar

/**
 * 一个月的日期网格，点某天选中它
 */
class QYCalendarView(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {

    private var year = 0
    private var month = 0
    private var single: IntArray? = null
    private var singleListener: QYOnSingleChooseListener? = null
    private var pagerListener: QYOnPagerChangeListener? = null

    /** 显示的月份 "年.月" */
    fun setInitDate(date: String): QYCalendarView {
        val d = date.split(".")
        year = d[0].toInt()
        month = d[1].toInt()
        return this
    }

    /** 选中的日期 "年.月.日" */
    fun setSingleDate(date: String): QYCalendarView {
        // Throws NumberFormatException if a part is not an integer; only a three-part value can
        // equal a day cell.
        single = date.split(".").map { it.toInt() }.toIntArray()
        return this
    }

    fun init() {
        columnCount = 7
        show()
    }

    fun setOnSingleChooseListener(listener: QYOnSingleChooseListener) {
        singleListener = listener
    }

    fun setOnPagerChangeListener(listener: QYOnPagerChangeListener) {
        pagerListener = listener
    }

    fun toSpecifyDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        single = intArrayOf(year, month, day)
        show()
    }

    fun today() {
        val today = QYCalendarUtil.getCurrentDate()
        toSpecifyDate(today[0], today[1], today[2])
    }

    fun lastMonth() = turn(-1)

    fun nextMonth() = turn(1)

    /** 翻月，position 随月份递增 */
    private fun turn(step: Int) {
        // Months are folded into one count so turns cross years: December 2024 is 24299, and
        // adding 1 gives 24300, which is January 2025.
        val position = year * 12 + month - 1 + step
        year = position / 12
        month = position % 12 + 1
        show()
        pagerListener?.onPagerChanged(position, intArrayOf(year, month))
    }

    private fun show() {
        removeAllViews()
        "日一二三四五六".forEach { cell(it.toString()) }
        val first = Calendar.getInstance()
        first.set(year, month - 1, 1)
        // DAY_OF_WEEK is 1 for Sunday, so a month that starts on a Wednesday (4) gets three blank
        // cells under the header.
        repeat(first.get(Calendar.DAY_OF_WEEK) - 1) { cell("") }
        for (day in 1..QYCalendarUtils.getLastDayOfMonth(year, month)) {
            val date = intArrayOf(year, month, day)
            val tv = cell("$day")
            // Only the cell equal to single is highlighted, so a selection in another month leaves
            // this grid unmarked.
            if (date contentEquals single) {
                tv.setBackgroundResource(R.drawable.addbill_chosen)
                tv.setTextColor(Color.WHITE)
            }
            tv.setOnClickListener {
                single = date
                show()
                singleListener?.onSingleChoose(it, QYDateBean(date))
            }
        }
    }

    private fun cell(text: String): TextView {
        val tv = TextView(context)
        tv.text = text
        tv.gravity = Gravity.CENTER
        // Width 0 with column weight 1 shares the row width equally among the seven columns.
        val params = LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f))
        params.width = 0
        params.height = (36 * resources.displayMetrics.density).toInt()
        addView(tv, params)
        return tv
    }
}
