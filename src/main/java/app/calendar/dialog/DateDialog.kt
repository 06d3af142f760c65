/*
 * Shows a month calendar in a dialog and lets the user pick one day, which is reported through
 * OnDateSelectedListener only when confirm is tapped. The constructor's year, month and day seed
 * the first render. Every later choice overwrites them through updateDate, so they always match
 * the header labels. Day taps, the arrow buttons and page changes from QYCalendarView all end in
 * updateDate, either directly or through checkPage. Months are 1-based throughout, matching
 * QYCalendarUtil.getCurrentDate and QYCalendarUtils.getLastDayOfMonth.
 */
package app.calendar.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.calcore.bean.QYDateBean
import com.yk.memo.whisper.calcore.listener.QYOnPagerChangeListener
import com.yk.memo.whisper.calcore.listener.QYOnSingleChooseListener
import com.yk.memo.whisper.calcore.utils.QYCalendarUtil
import com.yk.memo.whisper.calcore.view.QYCalendarUtils
import com.yk.memo.whisper.calcore.view.QYCalendarView
import com.yk.memo.whisper.ui.base.QYBaseDialog
import com.yk.memo.whisper.utils.DateUtils

/**
 * 纯日期选择
 * @param activity 活动
 */
class DateDialog(val activity: Activity, var year: Int, var month: Int, var day:Int) :
    QYBaseDialog(activity) {

    private var listener: OnDateSelectedListener? = null
    /**
     * Starts below any page index, so the first reported page counts as a forward move.
     */
    private var pagerPosition = -1
    /**
     * Today's [year, month, day], read once when the dialog is built; checkPage compares pages
     * against it, so a dialog left open past midnight still treats the earlier day as today.
     */
    private var currentDate: IntArray? = QYCalendarUtil.getCurrentDate()

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int {
        return R.layout.menu_choose_date_three
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    /**
     * Every lookup here uses ids from menu_choose_date_three, so this relies on that layout being
     * the content view.
     */
    override fun init() {
        // Tapping outside or pressing back dismisses without calling the listener; only the
        // confirm button reports a date.
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // 默认选中传入的日期
        updateDate(year, month, day)
        // The calendar takes "year.month" for the start page and "year.month.day" for the selected
        // day. Both are set before init() so the first render shows the passed date.
        findViewById<QYCalendarView>(R.id.QYCalendarView).setInitDate("$year.$month").setSingleDate("$year.$month.$day").init()

        //单次（日）选择监听
        findViewById<QYCalendarView>(R.id.QYCalendarView).setOnSingleChooseListener(object :
            QYOnSingleChooseListener {
            // The calendar has already redrawn with the tapped day marked. toSpecifyDate redraws
            // again on the tapped month, and updateDate then stores the date. bean.solar is [year,
            // month, day], and the `!!` throws if it is null.
            override fun onSingleChoose(view: View, bean: QYDateBean) {
                findViewById<QYCalendarView>(R.id.QYCalendarView)
                    .toSpecifyDate(bean.solar!![0], bean.solar[1], bean.solar[2])
                updateDate(bean.solar!![0], bean.solar[1], bean.solar[2])
            }
        })
        // QYCalendarView reports position as year * 12 + month - 1 plus the step. From March 2024,
        // nextMonth reports 24291 (April) and lastMonth reports 24289 (February). Because
        // pagerPosition starts at -1, even a first lastMonth takes the future branch and selects
        // day 1, unless it lands on today's month.
        findViewById<QYCalendarView>(R.id.QYCalendarView).setOnPagerChangeListener(object :
            QYOnPagerChangeListener {
            override fun onPagerChanged(position: Int, solar: IntArray) {
                // A lower page position is an earlier month and selects that month's last day; a
                // higher one selects day 1. An equal position changes nothing.
                if (position < pagerPosition) {
                    // 向右
                    checkPage(solar[0], solar[1], "past")
                } else if (position > pagerPosition) {
                    // 向左
                    checkPage(solar[0], solar[1], "future")
                }
                // Saved after the comparison, so the next callback compares against this page.
                pagerPosition = position
            }
        })

        //取消按钮
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

        //左侧选择年月按钮
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            // lastMonth and nextMonth redraw the grid and then fire onPagerChanged, and that
            // callback is what moves the selection and updates the labels.
            findViewById<QYCalendarView>(R.id.QYCalendarView).lastMonth()
        }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            findViewById<QYCalendarView>(R.id.QYCalendarView).nextMonth()
        }

        //确认按钮
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With no listener set, confirm does nothing and the dialog stays open.
            listener?.let {
                // Reports the fields last written by updateDate, then closes the dialog.
                it.onDateSelected(year,month,day)
                dismiss()
            }
        }
    }

    /**
     * 判断当前页面是否是今天
     */
    private fun checkPage(year: Int, month: Int, hand: String) {
        // Landing on the current month selects today instead of the month's first or last day. The
        // `!!` throws if the current date was null.
        if (currentDate!![0] == year) {
            // 同年
            if (currentDate!![1] == month) {
                // today() moves the calendar to the current date and marks that cell; updateDate
                // then writes the stored currentDate into the fields and labels.
                findViewById<QYCalendarView>(R.id.QYCalendarView).today()
                updateDate(currentDate!![0], currentDate!![1], currentDate!![2])
            } else {
                // Same year but another month. For example, paging back from March 2024 to
                // February selects February 29, the value getLastDayOfMonth returns for that leap
                // month.
                when {
                    "past" == hand -> {
                        findViewById<QYCalendarView>(R.id.QYCalendarView).toSpecifyDate(
                            year,
                            month,
                            QYCalendarUtils.getLastDayOfMonth(year, month)
                        )
                        updateDate(year, month, QYCalendarUtils.getLastDayOfMonth(year, month))
                    }

                    "future" == hand -> {
                        findViewById<QYCalendarView>(R.id.QYCalendarView).toSpecifyDate(year, month, 1)
                        updateDate(year, month, 1)
                    }
                }
            }
        } else {
            // In any other year no page can be the current month, so only the past or future
            // choice applies.
            when {
                "past" == hand -> {
                    findViewById<QYCalendarView>(R.id.QYCalendarView).toSpecifyDate(
                        year,
                        month,
                        QYCalendarUtils.getLastDayOfMonth(year, month)
                    )
                    updateDate(year, month, QYCalendarUtils.getLastDayOfMonth(year, month))
                }

                "future" == hand -> {
                    findViewById<QYCalendarView>(R.id.QYCalendarView).toSpecifyDate(year, month, 1)
                    updateDate(year, month, 1)
                }
            }
        }
    }

    /**
     * 修改外面年月日的标签
     */
    private fun updateDate(year: Int, month: Int,day:Int) {
        // Every selection path ends here, so these fields always hold the date that confirm
        // reports.
        this.year = year
        this.month = month
        this.day = day
        findViewById<TextView>(R.id.tv_year).text = "$year"+"年"
        var strWeek = DateUtils.getWeek(year,month,day)
        // The weekday text from DateUtils.getWeek is appended directly after the day with no
        // separator.
        findViewById<TextView>(R.id.tv_date).text = "$month"+"月"+"$day"+"日"+strWeek
        findViewById<TextView>(R.id.tv_solar).text = "$year.$month"
    }

    /**
     * Confirm callback; month is 1-based, as are all months in this dialog.
     */
    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int,day:Int)
    }
}
