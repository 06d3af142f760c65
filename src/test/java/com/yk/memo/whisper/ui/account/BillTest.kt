/*
 * Drives QYAppendBillActivityQY through its on-screen keypad, category choices and date dialog. It
 * then checks the bill records written to QYSharedPreUtils under "billInfoList". The store is
 * cleared before each test, so stored() is null until a bill is saved. Amounts are entered by
 * clicking keys whose text matches each character; tv_finish first evaluates a pending expression
 * and saves on the next click. The details screen's edit flow is replayed by passing result
 * intents back by hand.
 */
package com.yk.memo.whisper.ui.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.account.bean.QYLocalBillInfo
import com.yk.memo.whisper.ui.account.util.QYSharedPreUtils
import com.yk.memo.whisper.ui.account.view.ContainsEmojiEditText
import com.yk.memo.whisper.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BillTest {

    /**
     * Gives this month moved by add as a yyyy-MM string; for example, 1 gives the month after
     * today's.
     */
    private fun month(add: Int) = SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, add) }.time)

    private fun stored() = QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")

    @Before
    fun clear() {
        // Empties the store through its sp, so each test starts with no bill list;
        // zeroOrNegativeRefused's null check depends on this.
        QYSharedPreUtils.getInstance().sp.edit().clear().commit()
    }

    /** 点界面上第一个文字为 text 且可点的控件 */
    private fun tap(v: View, text: String): Boolean = if (v is ViewGroup) (0 until v.childCount).any { tap(v.getChildAt(it), text) }
    else (v as? TextView)?.text.toString() == text && v.performClick()

    /**
     * Each character is one key: "12+3.5" clicks 1, 2, +, 3, . and 5 in turn.
     */
    private fun keys(a: Activity, keys: String) = keys.forEach { tap(a.window.decorView, it.toString()) }

    /**
     * A null intent opens a new bill. The edit flow passes in the intent the details screen
     * started.
     */
    private fun open(intent: Intent? = null) = Robolectric.buildActivity(QYAppendBillActivityQY::class.java, intent).setup().get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun dialog(a: Activity): Dialog {
        a.findViewById<View>(R.id.tv_date).performClick()
        return ShadowDialog.getLatestDialog()
    }

    /** 日期弹窗里翻到下个月（1号）并确定 */
    private fun nextMonth(a: Activity) {
        val d = dialog(a)
        d.findViewById<View>(R.id.iv_right).performClick()
        d.findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun addBill() {
        val a = open()
        tap(a.window.decorView, "交通")
        keys(a, "12+3.5")
        // While an operator is pending, the finish key reads =. The first click evaluates 12 + 3.5
        // = 15.5, and the second saves and finishes.
        assertEquals("=", text(a, R.id.tv_finish))
        a.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals("15.5", text(a, R.id.tv_amount))
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.tv_finish).performClick()
        assertTrue(a.isFinishing)

        val b = open()
        tap(b.window.decorView, "收入")
        tap(b.window.decorView, "奖金")
        keys(b, "8")
        // The stored remark ends up as 年终, without the emoji, per the check below.
        b.findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText("年终😀")
        b.findViewById<View>(R.id.tv_finish).performClick()

        // Both bills fall on today, so there is one month with one day holding both, the expense
        // first.
        val info = stored()!!.single()
        assertEquals(month(0), info.date)
        val bean = info.jzHomeBillBean!!
        val day = bean.dailyBillDetailList!!.single()
        // Totals keep the typed form, 15.5 and 8, with no added decimals.
        assertEquals(listOf("15.5", "8", "15.5", "8"), listOf(bean.totalExpenditureAmount, bean.totalIncomeAmount, day.expenditureAmount, day.incomeAmount))
        val (out, income) = day.userAccountBooks!!
        // billType is 2 for the expense and 1 for the income. billDate is the screen's date, and
        // dailyBillId equals the day record's id.
        assertEquals(listOf("支出", "交通", "2", "15.5", a.billDate, day.id), with(out) { listOf(billTypeName, billName, "$billType", billAmount, billDate, dailyBillId) })
        assertEquals(listOf("收入", "奖金", "1", "8", "年终"), with(income) { listOf(billTypeName, billName, "$billType", billAmount, remarks) })
    }

    @Test
    fun laterMonthFirst() {
        val a = open()
        // The bill dated the 1st of next month is saved first, yet stored months come back in date
        // order, current month before next.
        nextMonth(a)
        assertEquals(month(1) + "-01", text(a, R.id.tv_date))
        keys(a, "5")
        a.findViewById<View>(R.id.tv_finish).performClick()
        val b = open()
        keys(b, "6")
        b.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals(listOf(month(0), month(1)), stored()!!.map { it.date })
    }

    @Test
    fun zeroOrNegativeRefused() {
        val a = open()
        val finish = a.findViewById<View>(R.id.tv_finish)
        // Keys accumulate: no keys shows 0, then . makes 0., then 00 makes 0.00. Each finish click
        // is refused with a toast.
        for ((k, shown) in listOf("" to "0", "." to "0.", "00" to "0.00")) {
            keys(a, k)
            assertEquals(shown, text(a, R.id.tv_amount))
            finish.performClick()
        }
        // Four deletes clear 0.00 before 3-5 is typed.
        repeat(4) { tap(a.window.decorView, "删除") }
        keys(a, "3-5")
        // The first click evaluates 3 - 5 = -2. The second tries to save it and raises the fourth
        // toast.
        finish.performClick()
        assertEquals("-2", text(a, R.id.tv_amount))
        finish.performClick()
        assertEquals(4, ShadowToast.shownToastCount())
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
        assertNull(stored())
        assertFalse(a.isFinishing)
    }

    @Test
    fun editFromDetails() {
        val a = open()
        keys(a, "15.5")
        a.findViewById<View>(R.id.tv_finish).performClick()
        // 像账单列表那样打开详情
        val bill = stored()!![0].jzHomeBillBean!!.dailyBillDetailList!![0].userAccountBooks!![0]
        // These are the extras the account list's tap sends, as AccountTest checks.
        val details = Robolectric.buildActivity(BillDetailsActivityQY::class.java, Intent().putExtra("billId", bill.id)
            .putExtra("dailyBillId", bill.dailyBillId).putExtra("billTypeName", bill.billTypeName).putExtra("billName", bill.billName)
            .putExtra("billAmount", bill.billAmount).putExtra("billDate", bill.billDate).putExtra("remarks", bill.remarks)
            .putExtra("chooseMonth", month(0))).setup().get()
        // A new bill defaults to 支出 and 餐饮 when no category is tapped.
        assertEquals(listOf("支出", "餐饮", "15.5", a.billDate), listOf(R.id.tv_type, R.id.tv_name, R.id.tv_amount, R.id.tv_date).map { text(details, it) })

        // Replays the round trip: tv_edit starts the add screen for a result, and the change is
        // made and saved. The add screen's result code 100 and result intent are then handed back
        // to details so it refreshes.
        fun edit(change: (QYAppendBillActivityQY) -> Unit) {
            details.findViewById<View>(R.id.tv_edit).performClick()
            val started = shadowOf(details).nextStartedActivityForResult
            val e = open(started.intent)
            change(e)
            e.findViewById<View>(R.id.tv_finish).performClick()
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
            assertEquals(100, shadowOf(e).resultCode)
            shadowOf(details).receiveResult(started.intent, 100, shadowOf(e).resultIntent)
        }
        edit {
            // Four deletes empty 15.5 before 20 is typed.
            repeat(4) { _ -> tap(it.window.decorView, "删除") }
            keys(it, "20")
        }
        var bean = stored()!!.single().jzHomeBillBean!!
        // After this edit the stored sums read 20.0, while tv_amount on details shows 20.
        assertEquals(listOf("20.0", "20.0"), listOf(bean.totalExpenditureAmount, bean.dailyBillDetailList!!.single().expenditureAmount))
        assertEquals("20", text(details, R.id.tv_amount))

        // Moving the date to next month moves the bill. The current month's record disappears,
        // leaving one month whose only day is the 1st, still holding the same bill id.
        edit { nextMonth(it) }
        val info = stored()!!.single()
        assertEquals(month(1), info.date)
        bean = info.jzHomeBillBean!!
        val day = bean.dailyBillDetailList!!.single()
        assertEquals(listOf("20", "20", "${month(1)}-01", bill.id), listOf(bean.totalExpenditureAmount, day.expenditureAmount, day.id, day.userAccountBooks!!.single().id))
        assertEquals("${month(1)}-01", text(details, R.id.tv_date))
    }

    @Test
    fun dateDialog() {
        val a = open()
        val today = a.billDate
        val d = dialog(a)
        // The year label followed by tv_date, in the same form expect builds.
        fun header() = d.findViewById<TextView>(R.id.tv_year).text.toString() + d.findViewById<TextView>(R.id.tv_date).text
        fun expect(add: Int, day: Int): String {
            val (y, m) = month(add).split("-").map { it.toInt() }
            // A negative day stands for the month's last day, taken from getActualMaximum.
            val dd = if (day < 0) Calendar.getInstance().apply { set(y, m - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH) else day
            return "${y}年${m}月${dd}日" + DateUtils.getWeek(y, m, dd)
        }
        tap(d.window!!.decorView, "16")
        assertEquals(expect(0, 16), header())
        // The right arrow moves to the next month and selects day 1.
        d.findViewById<View>(R.id.iv_right).performClick()
        assertEquals(expect(1, 1), header())
        // Going back restores today's day rather than 16. Today's day is read from billDate's last
        // two characters (yyyy-MM-dd).
        d.findViewById<View>(R.id.iv_left).performClick()
        assertEquals(expect(0, today!!.substring(8).toInt()), header())
        // One more step back lands on the previous month's last day.
        d.findViewById<View>(R.id.iv_left).performClick()
        assertEquals(expect(-1, -1), header())
        d.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(d.isShowing)
        // Builds yyyy-MM-dd from the expected header's day number, to compare with billDate after
        // confirming.
        val last = "${month(-1)}-${expect(-1, -1).substringAfter("月").substringBefore("日")}"
        assertEquals(last, a.billDate)

        val d2 = dialog(a)
        d2.findViewById<View>(R.id.iv_right).performClick()
        // Cancelling after moving a month leaves the confirmed date unchanged.
        d2.findViewById<View>(R.id.tv_cancle).performClick()
        assertFalse(d2.isShowing)
        assertEquals(last, text(a, R.id.tv_date))
    }
}
