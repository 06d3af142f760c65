/*
 * Exercises the account tab of the main screen against bill data written straight into
 * QYSharedPreUtils under "billInfoList". Each test seeds month records built by monthOf, opens the
 * tab, and reads back the shown year-month, the income and expense totals and the flattened text
 * of the list rows. Gestures are replayed as raw touch events on the refresh layout. Each gesture
 * is followed by settle, so swipe menus and month changes have taken effect before any assertion.
 * Deletions are checked both on screen and in the stored data.
 */
package com.yk.memo.whisper.ui.account

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.x.R as SwipeR
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.MainActivityQY
import com.yk.memo.whisper.ui.account.bean.QYDailyBillDetailBean
import com.yk.memo.whisper.ui.account.bean.QYHomeBillBean
import com.yk.memo.whisper.ui.account.bean.QYLocalBillInfo
import com.yk.memo.whisper.ui.account.bean.QYUserAccountBookBean
import com.yk.memo.whisper.ui.account.util.QYSharedPreUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class AccountTest {
    private val cur = month(0)

    /**
     * Calendar.add(MONTH) clamps the day to the target month's length, so on the 31st an offset of
     * -1 still lands in the previous month and the yyyy-MM output is right.
     */
    private fun month(offset: Int): String =
        SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { add(Calendar.MONTH, offset) }.time)

    /**
     * dailyBillId and billDate both take the day string, which monthOf also uses as the day
     * record's id, so each bill points at its day group.
     */
    private fun bill(id: String, date: String, type: String, name: String, amount: String, remarks: String = "") =
        QYUserAccountBookBean().apply {
            this.id = id; dailyBillId = date; billTypeName = type; billName = name
            billAmount = amount; billDate = date; this.remarks = remarks
        }

    /**
     * BigDecimal keeps each amount's scale. Income 5000 sums to "5000", expenses 12.50 and 30 sum
     * to "42.50", and a type with no bills folds to "0", matching the strings the list header
     * shows.
     */
    private fun sum(bills: List<QYUserAccountBookBean>, type: String) =
        bills.filter { it.billTypeName == type }.fold(BigDecimal.ZERO) { s, b -> s.add(BigDecimal(b.billAmount)) }.toString()

    // 按日分组并算好日、月收支
    private fun monthOf(date: String, vararg bills: QYUserAccountBookBean) = QYLocalBillInfo().apply {
        this.date = date
        jzHomeBillBean = QYHomeBillBean().apply {
            // groupBy keeps first-seen order, so days appear in the order their bills are passed.
            // The !! relies on a new QYHomeBillBean having a non-null dailyBillDetailList.
            bills.groupBy { it.billDate }.forEach { (day, list) ->
                dailyBillDetailList!!.add(QYDailyBillDetailBean().apply {
                    id = day; userAccountBooks = list.toMutableList()
                    incomeAmount = sum(list, "收入"); expenditureAmount = sum(list, "支出")
                })
            }
            totalIncomeAmount = sum(bills.toList(), "收入"); totalExpenditureAmount = sum(bills.toList(), "支出")
        }
    }

    /**
     * Replaces the whole stored list. Calling open() after a reseed shows the new data, which the
     * first test relies on.
     */
    private fun seed(vararg months: QYLocalBillInfo) =
        QYSharedPreUtils.getInstance().setDataList("billInfoList", months.toMutableList())

    /**
     * single fails unless exactly one stored month has that date, so it also catches duplicate
     * month records.
     */
    private fun stored(date: String) = QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")!!
        .single { it.date == date }.jzHomeBillBean!!

    /**
     * The current month's fixture has income 5000 and expenses 12.50 + 30 = 42.50, spread over the
     * 3rd and the 10th.
     */
    private val curBills = arrayOf(
        bill("b1", "$cur-03", "收入", "工资", "5000", "三月"), bill("b2", "$cur-03", "支出", "午饭", "12.50", "面"),
        bill("b3", "$cur-10", "支出", "打车", "30")
    )

    /**
     * Builds the main screen, switches to the account tab and settles, so rows are laid out before
     * the caller reads them.
     */
    private fun open(): MainActivityQY {
        val main = Robolectric.buildActivity(MainActivityQY::class.java).setup().get()
        main.findViewById<TextView>(R.id.tv_tab_account).performClick()
        settle(main)
        return main
    }

    // 走完布局；Robolectric 不画帧：列表的滑入动画在这里按当前时间走到结束，再画一帧，让侧滑菜单的开合走完
    private fun settle(a: Activity) {
        // idleFor advances the paused looper's clock by a second and runs everything due in that
        // time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rv(a).animation?.getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation())
        // The bitmap needs a nonzero width and height, which the w360dp-h720dp qualifier and the
        // earlier layout pass provide.
        a.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        // The draw pass can post follow-up work, so the looper is idled once more.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * This is compared with month()'s yyyy-MM string, so tv_month must show a zero-padded month.
     */
    private fun shown(a: Activity) = text(a, R.id.tv_year) + "-" + text(a, R.id.tv_month)

    /**
     * Flattens a view tree to its leaf texts, joined by single spaces. Any leaf that is not a
     * TextView throws ClassCastException. An empty remark still adds a separator, which is why a
     * bill with no remark reads "打车  -30" with two spaces.
     */
    private fun texts(v: View): String =
        if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) } else (v as TextView).text.toString()

    private fun rv(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_month_bill)

    // 每行只取内容，不含滑出的菜单
    private fun rows(a: Activity) = rv(a).let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it).findViewById(SwipeR.id.swipe_content)) } }

    /**
     * Depth-first search that returns matches in layout order, parent before children. The month
     * picker test relies on this to get the year wheel first and the month wheel second.
     */
    private fun <T : View> find(v: View, type: Class<T>): List<T> = (if (type.isInstance(v)) listOf(type.cast(v)!!) else listOf()) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it), type) } else listOf()

    // 在刷新布局上按下、分十步移动、抬起
    private fun drag(a: Activity, x1: Float, y1: Float, x2: Float, y2: Float) {
        val v = a.findViewById<View>(R.id.refresh)
        // Every event shares down time t, and the moves are spaced 10 ms apart, so the gesture
        // reads as a 110 ms drag.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0))
        for (i in 1..10) v.dispatchTouchEvent(
            MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0)
        )
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x2, y2, 0))
        settle(a)
    }

    /**
     * Pulling down goes from 20 px below the top to 200 px past the bottom. Pulling up goes from
     * 20 px above the bottom to 200 px above the top. Either way the drag spans the layout height
     * plus 180 px.
     */
    private fun pull(a: Activity, down: Boolean) = a.findViewById<View>(R.id.refresh).height.let {
        if (down) drag(a, 100f, 20f, 100f, it + 200f) else drag(a, 100f, it - 20f, 100f, -200f)
    }

    /**
     * Vertical midpoint of the i-th attached row, taken from its top and bottom.
     */
    private fun rowY(a: Activity, i: Int) = rv(a).getChildAt(i).let { (it.top + it.bottom) / 2f }

    /**
     * A tap is a drag of zero distance: a down, ten moves on the same spot, then an up.
     */
    private fun tap(a: Activity, i: Int) = drag(a, 100f, rowY(a, i), 100f, rowY(a, i))

    // 左滑露出删除按钮，再点按钮；上次删掉的行若还开着菜单，第一次滑动只是把它关上，要再滑一次
    private fun swipeDelete(a: Activity, i: Int) {
        val w = rv(a).width.toFloat()
        val y = rowY(a, i)
        drag(a, w - 20, y, 20f, y)
        if (rv(a).getChildAt(i).scrollX == 0) drag(a, w - 20, y, 20f, y)
        // A touch 10 px from the right edge lands on the delete button revealed at the row's end.
        drag(a, w - 10, y, w - 10, y)
    }

    /**
     * Gives the weekday name under Locale.CHINA, in the form 星期一, which is how the day header
     * prints it.
     */
    private fun week(day: String) = SimpleDateFormat("EEEE", Locale.CHINA).format(SimpleDateFormat("yyyy-MM-dd").parse(day)!!)

    @Test
    fun opensOnCurrentMonthWithTotalsDaysAndBills() {
        // Only the previous month is stored, so the current month shows zero totals and the empty
        // view in place of the list.
        seed(monthOf(month(-1), bill("p1", "${month(-1)}-15", "支出", "房租", "1000")))
        val empty = open()
        assertEquals(cur, shown(empty))
        assertEquals("0 0", text(empty, R.id.tv_income) + " " + text(empty, R.id.tv_expend))
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.ll_month_no_bill).visibility)
        assertEquals(View.GONE, rv(empty).visibility)

        seed(monthOf(month(-1), bill("p1", "${month(-1)}-15", "支出", "房租", "1000")), monthOf(cur, *curBills))
        val main = open()
        assertEquals(cur, shown(main))
        assertEquals("5000 42.50", text(main, R.id.tv_income) + " " + text(main, R.id.tv_expend))
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_month_no_bill).visibility)
        // Each day header comes before its bills. The 10th shows 收入:0 because sum folds no income
        // bills to "0".
        assertEquals(
            listOf(
                "$cur-03 ${week("$cur-03")} 收入:5000  支出:12.50", "工资 三月 +5000", "午饭 面 -12.50",
                "$cur-10 ${week("$cur-10")} 收入:0  支出:30", "打车  -30"
            ), rows(main)
        )
    }

    @Test
    fun monthPickerShowsChosenMonth() {
        seed(monthOf(month(-1), bill("p1", "${month(-1)}-15", "支出", "房租", "1000")), monthOf(cur, *curBills))
        val main = open()
        // The month dialog's wheels are NumberPickers. find returns them in layout order, year
        // first, then month.
        main.findViewById<View>(R.id.ll_month_choose).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val wheels = find(dialog.window!!.decorView, NumberPicker::class.java)
        val (y, m) = month(-1).split("-")
        wheels[0].value = y.toInt()
        // The month wheel holds 1 to 12, so the parsed month number is set directly.
        wheels[1].value = m.toInt()
        // single fails if the dialog has no 确定 label, or more than one.
        find(dialog.window!!.decorView, TextView::class.java).single { it.text == "确定" }.performClick()
        settle(main)
        assertEquals(month(-1), shown(main))
        assertEquals("0 1000", text(main, R.id.tv_income) + " " + text(main, R.id.tv_expend))
        // drop(1) skips the day header, leaving the one bill with an empty remark.
        assertEquals(listOf("房租  -1000"), rows(main).drop(1))
    }

    @Test
    fun pullDownGoesLaterAndPullUpEarlier() {
        val old = month(-2)
        val next = month(1)
        seed(monthOf(old, bill("o", "$old-01", "支出", "书", "8")), monthOf(cur, *curBills), monthOf(next, bill("n", "$next-01", "收入", "奖金", "9")))
        val main = open()
        // Pulling down moves one stored month later. A second pull at the latest stored month
        // stays there.
        pull(main, true)
        assertEquals(next, shown(main))
        assertEquals("9 0", text(main, R.id.tv_income) + " " + text(main, R.id.tv_expend))
        pull(main, true)
        assertEquals(next, shown(main))
        pull(main, false)
        assertEquals(cur, shown(main))
        // month(-1) has no record, yet one pull up goes from cur straight to old, so pulls step
        // through stored months rather than calendar months.
        pull(main, false)
        assertEquals(old, shown(main))
        assertEquals(listOf("书  -8"), rows(main).drop(1))
        // A pull up at the earliest stored month leaves the month unchanged.
        pull(main, false)
        assertEquals(old, shown(main))
    }

    @Test
    fun swipeDeletesBillsAndDays() {
        seed(monthOf(cur, *curBills))
        val main = open()
        // The rows are the header of the 3rd, 工资, 午饭, the header of the 10th, then 打车, so index 2
        // deletes 午饭.
        swipeDelete(main, 2)
        var bean = stored(cur)
        // Stored sums are rewritten with two decimals: the 3rd's expense becomes 0.00 and the
        // month's becomes 30.00.
        assertEquals("0.00 30.00", bean.dailyBillDetailList!![0].expenditureAmount + " " + bean.totalExpenditureAmount)
        assertEquals(listOf("b1"), bean.dailyBillDetailList!![0].userAccountBooks!!.map { it.id })
        assertEquals("30.00", text(main, R.id.tv_expend))
        assertEquals(4, rows(main).size)

        // Row 3 is now 打车, the only bill of the 10th, so deleting it also drops that day record.
        swipeDelete(main, 3)
        bean = stored(cur)
        assertEquals(listOf("$cur-03"), bean.dailyBillDetailList!!.map { it.id })
        assertEquals("0", text(main, R.id.tv_expend))
        assertEquals(listOf("工资 三月 +5000"), rows(main).drop(1))

        // Only the 3rd's header and 工资 remain. Swiping index 0, the header, removes the day and
        // its bill, leaving no days.
        swipeDelete(main, 0)
        bean = stored(cur)
        assertEquals(0, bean.dailyBillDetailList!!.size)
        assertEquals("0 0", text(main, R.id.tv_income) + " " + text(main, R.id.tv_expend))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_month_no_bill).visibility)
    }

    @Test
    fun tapOpensDetailsAndAddReloads() {
        seed(monthOf(cur, *curBills))
        val main = open()
        // Row 1 is the 工资 bill. Tapping it starts the details screen for a result, passing the
        // bill's fields as string extras.
        tap(main, 1)
        val details = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(BillDetailsActivityQY::class.java.name, details.component!!.className)
        assertEquals(
            "工资 5000 $cur-03 三月",
            listOf("billName", "billAmount", "billDate", "remarks").joinToString(" ") { details.getStringExtra(it)!! }
        )

        main.findViewById<View>(R.id.iv_append_bill).performClick()
        val add = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(QYAppendBillActivityQY::class.java.name, add.component!!.className)
        // The store is changed before the add screen returns. Even a cancelled result makes the
        // tab reload, so 42.50 + 20 = 62.50 appears.
        seed(monthOf(cur, *curBills, bill("b4", "$cur-10", "支出", "咖啡", "20")))
        shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null)
        settle(main)
        assertEquals("62.50", text(main, R.id.tv_expend))
        // The new 咖啡 bill falls under the 10th, so it is the last row.
        assertEquals("咖啡  -20", rows(main).last())
    }
}
