/*
 * Enters a new bill or edits an existing one. The screen combines a category grid, a keypad that
 * builds a plus/minus expression in tv_amount, a date picked through DateDialog, and a finish
 * button handled by FinishClickListener. Launch extras set the mode and starting values, and the
 * fields carry them into the save. Saving reads the month list stored under "billInfoList",
 * changes month and day beans in place through appendMonthBillDate, then writes the whole list
 * back. A new bill just finishes; an edit returns the saved values to the caller with result code
 * 100.
 */
package com.yk.memo.whisper.ui.account

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.calendar.dialog.DateDialog
import com.umeng.analytics.MobclickAgent
import com.yk.memo.whisper.R
import com.yk.memo.whisper.app.loadGGInter
import com.yk.memo.whisper.ui.account.bean.QYDailyBillDetailBean
import com.yk.memo.whisper.ui.account.bean.QYHomeBillBean
import com.yk.memo.whisper.ui.account.bean.QYLocalBillInfo
import com.yk.memo.whisper.ui.account.bean.QYSingleBillBean
import com.yk.memo.whisper.ui.account.bean.QYUserAccountBookBean
import com.yk.memo.whisper.ui.account.util.QYSharedPreUtils
import com.yk.memo.whisper.ui.account.view.ContainsEmojiEditText
import com.yk.memo.whisper.ui.base.QYBaseActivity
import com.yk.memo.whisper.utils.ToastUtils
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * 记一笔；从账单详情打开时（isAppend 为 0）修改这笔账
 */
class QYAppendBillActivityQY : QYBaseActivity() {

    /** 1 新增，0 修改 */
    var isAppend = 1
    /**
     * The code splits this on "-" for the picker and cuts its first seven characters for the month
     * key, so it must be in yyyy-MM-dd form. The whole string is also the day id.
     */
    var billDate: String? = null
    /**
     * The date the bill had when the screen opened; an edit compares it with billDate to choose
     * between updating in place and moving the bill.
     */
    var billOldDate: String? = null
    /**
     * Always taken from names() for the current type, at index billType.
     */
    var billName: String? = null
    /**
     * Index of the chosen category within names(); reset to 0 whenever the income/expense choice
     * changes, because the two arrays differ.
     */
    var billType = 0
    /**
     * Only "收入" means income anywhere in this class; any other text is treated as expense.
     */
    var billTypeName = "支出"
    /**
     * Null for a new bill, so appendMonthBillDate generates a random UUID. An edit keeps the
     * stored id.
     */
    var billId: String? = null
    /**
     * Id of the day holding the bill being edited, which is that day's yyyy-MM-dd date.
     */
    var dailyBillId: String? = null
    /**
     * Month key of the bill being edited; it locates that bill's month entry in the stored list.
     */
    var chooseMonth: String? = null

    override fun setLayoutId() = R.layout.activity_append_bill

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 1 (new bill) when the extra is absent.
        isAppend = intent.getIntExtra("isAppend", 1)
        // When no date is passed, today is formatted as yyyy-MM-dd in the default time zone.
        billDate = intent.getStringExtra("billDate") ?: SimpleDateFormat("yyyy-MM-dd").format(Date())
        billOldDate = billDate
        billId = intent.getStringExtra("billId")
        dailyBillId = intent.getStringExtra("dailyBillId")
        chooseMonth = intent.getStringExtra("chooseMonth")
        billTypeName = intent.getStringExtra("billTypeName") ?: "支出"
        // names() reads billTypeName, so that must be set first. A missing or unknown name gives
        // -1 from indexOf, and coerceAtLeast turns it into 0, the first category.
        billType = names().indexOf(intent.getStringExtra("billName")).coerceAtLeast(0)
        billName = names()[billType]
        if (isAppend == 0) {
            findViewById<TextView>(R.id.tv_title).text = "修改账单"
            findViewById<TextView>(R.id.tv_amount).text = intent.getStringExtra("billAmount")
            findViewById<ContainsEmojiEditText>(R.id.et_remarks).setText(intent.getStringExtra("remarks"))
            // 修改时收支类型不变
            findViewById<RadioGroup>(R.id.rg_type).check(if (billTypeName == "收入") R.id.rb_income else R.id.rb_expend)
            findViewById<RadioButton>(R.id.rb_income).isEnabled = false
            findViewById<RadioButton>(R.id.rb_expend).isEnabled = false
        }
        // Switching type resets the category to the first entry of the other array, because the
        // same index means different things in the two arrays.
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, checkedId ->
            billTypeName = if (checkedId == R.id.rb_income) "收入" else "支出"
            billType = 0
            billName = names()[0]
            showCategories()
        }
        showCategories()
        findViewById<TextView>(R.id.tv_date).text = billDate
        findViewById<TextView>(R.id.tv_date).setOnClickListener { chooseDate() }
        // FinishClickListener reads and writes this activity's fields and views directly when it
        // runs.
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(FinishClickListener(this))
    }

    override fun initData() {
    }

    /**
     * Both billType and billName index into this array, and it changes with billTypeName.
     */
    private fun names(): Array<String> = resources.getStringArray(
        if (billTypeName == "收入") R.array.addbill_income_names else R.array.addbill_expend_names
    )

    /** 分类格子，选中的高亮 */
    private fun showCategories() {
        // Rebuilds every cell on each call, so the highlight always follows billType.
        val grid = findViewById<GridLayout>(R.id.gl_category)
        grid.removeAllViews()
        names().forEachIndexed { position, name ->
            val tv = TextView(this)
            tv.text = name
            tv.gravity = Gravity.CENTER
            // Padding and margins here are raw pixels, not dp.
            tv.setPadding(0, 24, 0, 24)
            tv.setBackgroundResource(if (position == billType) R.drawable.addbill_chosen else R.drawable.addbill_plain)
            tv.setTextColor(if (position == billType) Color.WHITE else Color.DKGRAY)
            tv.setOnClickListener {
                billType = position
                billName = name
                showCategories()
            }
            // Width 0 with column weight 1 spreads the cells evenly; the column count comes from
            // gl_category's layout.
            val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f))
            params.width = 0
            params.setMargins(12, 12, 12, 12)
            grid.addView(tv, params)
        }
    }

    private fun chooseDate() {
        // Turns yyyy-MM-dd into numbers; the month stays 1-based, as DateDialog expects.
        val date = billDate!!.split("-").map { it.toInt() }
        val dialog = DateDialog(this, date[0], date[1], date[2])
        dialog.setOnDateSelectedListener(object : DateDialog.OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                // Zero padding keeps the yyyy-MM-dd form: 2024, 3 and 5 become "2024-03-05", which
                // still cuts to "2024-03" and sorts correctly as text.
                billDate = "%d-%02d-%02d".format(year, month, day)
                findViewById<TextView>(R.id.tv_date).text = billDate
            }
        })
        dialog.show()
    }

    /** 键盘按键（布局里 android:onClick） */
    fun onKey(view: View) {
        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        // amount is a running expression such as "12+3.5"; each key edits the text, and nothing is
        // computed here.
        var amount = tvAmount.text.toString()
        // 正在输入的那个数
        val number = amount.split('+', '-').last()
        // Delete drops one character and falls back to "0" when nothing or only "-" is left. An
        // operator typed right after another replaces it, so "12+" then "-" gives "12-". A point
        // is added once per operand, as "0." right after an operator.
        when (val key = (view as TextView).text.toString()) {
            "删除" -> amount = amount.dropLast(1).takeUnless { it.isEmpty() || it == "-" } ?: "0"
            "+", "-" -> amount = (if (number.isEmpty()) amount.dropLast(1) else amount) + key
            "." -> if (!number.contains(".")) amount += if (number.isEmpty()) "0." else "."
            else -> if (number == "0") {
                // A lone 0 operand is replaced, not extended, so "12+0" then 7 gives "12+7" and no
                // leading zeros build up.
                amount = amount.dropLast(1) + key
            } else if (number.substringAfter(".", "").length < 2) {
                // A digit is taken only while the operand has fewer than two decimals: "3.4"
                // accepts another digit and "3.45" ignores it. Whole numbers have no length limit.
                amount += key
            }
        }
        // The regex needs a character before the sign, so "5-" or "5+3" counts as pending and
        // shows "=". A text that starts with a sign and has no other operator does not count.
        tvAmount.text = amount
        // 有未计算的加减时完成键显示 "="
        findViewById<TextView>(R.id.tv_finish).text = if (Regex(".[+-]").containsMatchIn(amount)) "=" else "完成"
    }

    /** 算出 tv_amount 里的加减式 */
    fun calculateNumber() {
        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        // Each match is one signed operand: "12+3.5-2" splits into 12, +3.5 and -2 and sums to
        // 13.5. A trailing operator, as in "12+", is ignored because a sign alone does not match.
        val sum = Regex("[+-]?[^+-]+").findAll(tvAmount.text).fold(BigDecimal.ZERO) { total, number -> total.add(BigDecimal(number.value)) }
        // Example: 13.50 shows as "13.5", and 100 shows as "100" rather than "1E+2".
        tvAmount.text = sum.stripTrailingZeros().toPlainString()
    }

    /** 把这笔账记进这个月：记到 billDate 那天（没有就新建），并加到当天和当月的收入或支出 */
    fun appendMonthBillDate(month: QYHomeBillBean) {
        // Expects tv_amount to hold a plain number, and BigDecimal throws NumberFormatException
        // otherwise. Finish evaluates a pending expression on an earlier tap before any save
        // reaches this.
        val amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
        // The `!!` throws if the month bean has no day list.
        val days = month.dailyBillDetailList!!
        // Day ids are yyyy-MM-dd dates, so the day is found by exact match with billDate.
        var day = days.find { it.id == billDate }
        if (day == null) {
            day = QYDailyBillDetailBean()
            day.id = billDate!!
            // Text order of yyyy-MM-dd equals date order, so a descending sort puts 2024-03-10
            // before 2024-03-02.
            days.add(day)
            // 新的日期在前
            days.sortByDescending { it.id }
        }
        val bill = QYUserAccountBookBean()
        // An edit keeps billId, so a moved bill is still found by the same id next time; a new
        // bill gets a random UUID.
        bill.id = billId ?: UUID.randomUUID().toString()
        bill.dailyBillId = day.id
        bill.billTypeName = billTypeName
        bill.billName = billName!!
        bill.billType = billType
        // The typed scale is kept: "5.50" is stored as "5.50".
        bill.billAmount = amount.toString()
        bill.billDate = billDate!!
        bill.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
        // The bill is added after the day's existing bills, and the `!!` throws if the day has no
        // bill list.
        day.userAccountBooks!!.add(bill)
        // Day and month totals are decimal strings and both change by the same amount, so the
        // month total stays the sum of its days. For example, a day income of "20" plus a 5.5 bill
        // gives "25.5".
        if (billTypeName == "收入") {
            day.incomeAmount = BigDecimal(day.incomeAmount).add(amount).toString()
            month.totalIncomeAmount = BigDecimal(month.totalIncomeAmount).add(amount).toString()
        } else {
            day.expenditureAmount = BigDecimal(day.expenditureAmount).add(amount).toString()
            month.totalExpenditureAmount = BigDecimal(month.totalExpenditureAmount).add(amount).toString()
        }
    }

    /** date1 所在月份是否早于 date2（yyyy-MM 按文字比较即可） */
    fun compareDate1(date1: String, date2: String) = date1 < date2

    /**
     * Click handler for the finish button of QYAppendBillActivityQY. It either evaluates a pending
     * expression or saves a new or edited bill into the month list stored under "billInfoList".
     */
    class FinishClickListener(private val activity: QYAppendBillActivityQY) : View.OnClickListener  {
        /**
         * Reads the activity's fields and views at tap time, so a save uses the latest keypad,
         * category, date and remarks input.
         */
        override fun onClick(v: View) {
            // A label of "=" means the amount still holds an expression. This tap only evaluates it
            // and switches the label back to "完成", so saving needs a second tap.
            if (activity.findViewById<TextView>(R.id.tv_finish).text == "=") {
                // Evaluation can give a value that the next tap rejects: "3-5" becomes "-2" and
                // "5-5" becomes "0".
                activity.calculateNumber()
                activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
                return
            }

            // The whole save, including the amount check, runs only if loadGGInter invokes this
            // callback.
            loadGGInter(activity) {
                // The "appendBill" event is logged on every save attempt, including edits and rejected
                // amounts.
                MobclickAgent.onEvent(activity, "appendBill")
                // The save is rejected when the amount text is exactly "0", "0.0", "0.00" or "0.", or
                // when it contains a minus sign.
                if (activity.findViewById<TextView>(R.id.tv_amount).text != "0" && activity.findViewById<TextView>(R.id.tv_amount).text != "0.0"
                    && activity.findViewById<TextView>(R.id.tv_amount).text != "0.00" && activity.findViewById<TextView>(R.id.tv_amount).text != "0." && !activity.findViewById<TextView>(
                        R.id.tv_amount
                    ).text.contains("-")
                ) {
                    // This is null when nothing has been stored yet; the append path then starts from
                    // an empty list.
                    var billInfoList: MutableList<QYLocalBillInfo>? =
                        QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
                    // The month key is the first seven characters of billDate, matched against
                    // QYLocalBillInfo.date. This throws if billDate is null or shorter than seven
                    // characters.
                    val date = activity.billDate!!.substring(0, 7)
                    // isAppend == 1 adds a new bill; any other value edits the bill identified by
                    // dailyBillId and billId.
                    if (activity.isAppend == 1) {
                        // Month bean that received the bill; it stays null when no stored entry
                        // has this month key.
                        var todayBill: QYHomeBillBean? = null
                        if (billInfoList != null) {
                            // There is no break here, so every entry whose date equals the month key
                            // gets appendMonthBillDate, and todayBill ends up as the last such entry.
                            for (jzLocalBillInfo in billInfoList) {
                                // date is the month key cut from billDate, for example "2024-03"
                                // from "2024-03-15".
                                if (jzLocalBillInfo.date == date) {
                                    todayBill = jzLocalBillInfo.jzHomeBillBean
                                    activity.appendMonthBillDate(todayBill!!)
                                }
                            }
                        } else {
                            // A new list, so the new month can be inserted and saved below.
                            billInfoList = ArrayList<QYLocalBillInfo>()
                        }
                        // Becomes true once an entry that sorts after the new month is found.
                        var hasMonth = false
                        // No entry exists for this month yet, so a fresh month bean receives the bill
                        // and is inserted into the list.
                        if (todayBill == null) {
                            val info = QYLocalBillInfo()
                            // The new entry gets the same seven-character key that later saves
                            // match against.
                            info.date = date
                            todayBill = QYHomeBillBean()
                            // The bill goes into the new month bean before that bean is placed in
                            // the list.
                            activity.appendMonthBillDate(todayBill)
                            info.jzHomeBillBean = todayBill
                            // The new month goes before the first entry for which compareDate1(date,
                            // entryDate) is true, and otherwise at the end. For example, with entries
                            // A, B, C and the first true result at C, location is 2 and the list
                            // becomes A, B, new, C.
                            var location = 0
                            // Example with the month keys as text: with stored 2024-01 and
                            // 2024-03, a new 2024-02 is less than 2024-03 and goes in at index 1.
                            // A new 2024-05 is never less than any entry and is appended.
                            if (billInfoList.size > 0) {
                                for (jzLocalBillInfo in billInfoList) {
                                    val date1 = jzLocalBillInfo.date
                                    if (activity.compareDate1(date, date1)) {
                                        hasMonth = true
                                        break
                                    }
                                    location++
                                }
                                if (hasMonth) {
                                    billInfoList.add(location, info)
                                } else {
                                    billInfoList.add(info)
                                }
                            } else {
                                // An empty list simply takes the new month.
                                billInfoList.add(info)
                            }
                        }
                        // The month bean was changed in place inside billInfoList, so writing the
                        // whole list back under "billInfoList" is what stores the new bill.
                        QYSharedPreUtils.getInstance().setDataList<QYLocalBillInfo>("billInfoList", billInfoList)
                        // No result is set for a new bill; the caller only sees the screen close.
                        activity.finish()
                    } else {
                        // Editing an existing bill: update it in place, or take it out of its old day when the date changed
                        if (billInfoList != null) {
                            // The list is read again from storage, replacing the copy read above, and
                            // the edit works on this fresh list.
                            billInfoList = QYSharedPreUtils.getInstance().getDataList<QYLocalBillInfo>("billInfoList")
                            // If nothing was stored, the edit branch ends here with no save and no
                            // toast, and the screen stays open.
                            if (billInfoList != null) {
                                // Set by both the in-place update and the move, so only one stored
                                // bill is ever touched per save.
                                var findOldDate = false
                                // True only when the bill was removed from its old day because its
                                // date changed; an in-place update leaves it false.
                                var changeSuccess = false
                                // Walks months, then days, then bills, matching chooseMonth,
                                // dailyBillId and billId, all read from the launch extras.
                                for (jzLocalBillInfo in billInfoList) {
                                    // chooseMonth locates the month that holds the bill as it was
                                    // stored. Once that bill is handled, findOldDate keeps every later
                                    // month, day and bill from matching.
                                    if (activity.chooseMonth.equals(jzLocalBillInfo.date) && !findOldDate) {
                                        // The `!!` throws if the matched month entry has no bean
                                        // or no day list.
                                        val todayBill = jzLocalBillInfo.jzHomeBillBean!!
                                        val detailBeanList =
                                            todayBill.dailyBillDetailList!!
                                        for (detailBean in detailBeanList) {
                                            // dailyBillId is the day's date string, the same value
                                            // the day uses as its id.
                                            if (detailBean.id == activity.dailyBillId && !findOldDate) {
                                                val dailyBooks =
                                                    detailBean.userAccountBooks!!
                                                for (userAccountBook in dailyBooks) {
                                                    if (userAccountBook.id == activity.billId && !findOldDate) {
                                                        // When the date is unchanged, the bill stays in its
                                                        // day and both totals shift by the difference. For
                                                        // example, day income 150 with this bill going from
                                                        // 50 to 80 gives 150 − 50 + 80 = 180, and the month
                                                        // total moves by the same 30.
                                                        if (activity.billOldDate.equals(activity.billDate)) {
                                                            // BigDecimal throws NumberFormatException if the
                                                            // amount text is not a plain decimal number.
                                                            val newAmount =
                                                                BigDecimal(activity.findViewById<TextView>(R.id.tv_amount).text.toString())
                                                                    .toString()

                                                            // The stored bill's billTypeName decides which
                                                            // totals change: "收入" adjusts income, and any other
                                                            // value adjusts expenditure.
                                                            if ((userAccountBook.billTypeName == "收入")) {
                                                                val tagIncomeAmount =
                                                                    BigDecimal(
                                                                        detailBean.incomeAmount
                                                                    )
                                                                val todayIncomeAmount =
                                                                    tagIncomeAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .add(BigDecimal(newAmount))
                                                                        .toString()
                                                                detailBean.incomeAmount = todayIncomeAmount
                                                                val totalTagIncomeAmount =
                                                                    BigDecimal(
                                                                        todayBill.totalIncomeAmount
                                                                    )
                                                                val totalIncomeAmount =
                                                                    totalTagIncomeAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .add(BigDecimal(newAmount))
                                                                        .toString()
                                                                todayBill.totalIncomeAmount =
                                                                    totalIncomeAmount
                                                            } else {
                                                                val tagExpAmount =
                                                                    BigDecimal(
                                                                        detailBean.expenditureAmount
                                                                    )
                                                                val todayExpAmount =
                                                                    tagExpAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .add(BigDecimal(newAmount))
                                                                        .toString()
                                                                detailBean.expenditureAmount =
                                                                    todayExpAmount
                                                                val totalTagExpAmount =
                                                                    BigDecimal(
                                                                        todayBill.totalExpenditureAmount
                                                                    )
                                                                val totalExpAmount =
                                                                    totalTagExpAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .add(BigDecimal(newAmount))
                                                                        .toString()
                                                                todayBill.totalExpenditureAmount = totalExpAmount
                                                            }
                                                            // The stored billAmount is overwritten only after
                                                            // both totals are recomputed, because those totals
                                                            // subtract the old billAmount. Moving this
                                                            // assignment earlier would subtract the new amount
                                                            // and leave the totals unchanged.
                                                            userAccountBook.billAmount =
                                                                BigDecimal(
                                                                    activity.findViewById<TextView>(R.id.tv_amount).text.toString()
                                                                )
                                                                    .toString()
                                                            // billTypeName is left as stored; edit mode disables
                                                            // the type buttons, so the stored type and the
                                                            // adjusted totals agree.
                                                            userAccountBook.billDate =
                                                                activity.billDate as String
                                                            userAccountBook.billName =
                                                                activity.billName.toString()
                                                            userAccountBook.billType =
                                                                activity.billType
                                                            userAccountBook.remarks =
                                                                activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                                                        } else {
                                                            // When the date changed, the old amount is taken off
                                                            // the old day and month totals and the bill is
                                                            // removed from that day. It is placed under its new
                                                            // month further down.
                                                            if (userAccountBook.billTypeName == "收入") {
                                                                // Example: a day income of 150 that includes this 50
                                                                // bill drops to 100, and the month income drops by
                                                                // the same 50.
                                                                val tagIncomeAmount =
                                                                    BigDecimal(
                                                                        detailBean.incomeAmount
                                                                    )
                                                                val todayIncomeAmount =
                                                                    tagIncomeAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                                detailBean.incomeAmount = todayIncomeAmount
                                                                val totalTagIncomeAmount =
                                                                    BigDecimal(
                                                                        todayBill.totalIncomeAmount
                                                                    )
                                                                val totalIncomeAmount =
                                                                    totalTagIncomeAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                                todayBill.totalIncomeAmount =
                                                                    totalIncomeAmount
                                                            } else {
                                                                val tagExpAmount =
                                                                    BigDecimal(
                                                                        detailBean.expenditureAmount
                                                                    )
                                                                val todayExpAmount =
                                                                    tagExpAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                                detailBean.expenditureAmount =
                                                                    todayExpAmount
                                                                val totalTagExpAmount =
                                                                    BigDecimal(
                                                                        todayBill.totalExpenditureAmount
                                                                    )
                                                                val totalExpAmount =
                                                                    totalTagExpAmount
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                userAccountBook.billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                                todayBill.totalExpenditureAmount = totalExpAmount
                                                            }
                                                            // The break right after this removal stops the
                                                            // for-each loop. Iterating on over the changed list
                                                            // could throw ConcurrentModificationException.
                                                            dailyBooks.remove(userAccountBook)
                                                            // Tells the code after the loops to add the bill
                                                            // again under its new date.
                                                            changeSuccess = true
                                                            // A day left with no bills is dropped from the
                                                            // month's day list.
                                                            if (dailyBooks
                                                                    .size == 0
                                                            ) {
                                                                detailBeanList.remove(detailBean)
                                                            }
                                                        }
                                                        // Both branches set findOldDate, so no other bill is
                                                        // edited or removed in the same save.
                                                        findOldDate = true
                                                        break
                                                    }
                                                }
                                                // The day list may have been modified; stop iterating it
                                                if (changeSuccess) {
                                                    findOldDate = true
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                                // The bill was taken out of its old day; add it to the month of its new date
                                if (changeSuccess) {
                                    // The re-added bill keeps billId through appendMonthBillDate.
                                    // Its name, type, amount and remarks come from the current
                                    // screen.
                                    var todayBill: QYHomeBillBean? = null
                                    for (jzLocalBillInfo in billInfoList) {
                                        if (jzLocalBillInfo.date == date) {
                                            todayBill = jzLocalBillInfo.jzHomeBillBean
                                            // This can be the month the bill just left when only
                                            // the day changed, for example 2024-03-02 to
                                            // 2024-03-09; the bill then lands in a new or existing
                                            // day of that same month.
                                            activity.appendMonthBillDate(todayBill!!)
                                        }
                                    }
                                    var hasMonth = false
                                    // This follows the same rule as for a new bill: a missing month is
                                    // created and placed by compareDate1.
                                    if (todayBill == null) {
                                        val info = QYLocalBillInfo()
                                        info.date = date
                                        todayBill = QYHomeBillBean()
                                        activity.appendMonthBillDate(todayBill)
                                        info.jzHomeBillBean = todayBill
                                        var location = 0
                                        if (billInfoList.size > 0) {
                                            for (jzLocalBillInfo in billInfoList) {
                                                val date1 = jzLocalBillInfo.date
                                                if (activity.compareDate1(date, date1)) {
                                                    hasMonth = true
                                                    break
                                                }
                                                location++
                                            }
                                            if (hasMonth) {
                                                billInfoList.add(location, info)
                                            } else {
                                                billInfoList.add(info)
                                            }
                                        } else {
                                            billInfoList.add(info)
                                        }
                                    }
                                }
                                // Drop a month that has no days left
                                for (jzLocalBillInfo in billInfoList) {
                                    // Entries without a day list are skipped; the `!!` still
                                    // throws if an entry has no month bean.
                                    if (jzLocalBillInfo.jzHomeBillBean!!.dailyBillDetailList == null) {
                                        continue
                                    }
                                    if (jzLocalBillInfo.jzHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                        // A save moves at most one bill, so at most one month can
                                        // have just become empty. The break ends the loop right
                                        // after the list changes.
                                        billInfoList.remove(jzLocalBillInfo)
                                        break
                                    }
                                }
                                // Both edit outcomes are persisted here, after the empty-month
                                // cleanup.
                                QYSharedPreUtils.getInstance()
                                    .setDataList<QYLocalBillInfo>("billInfoList", billInfoList)
                                // The caller receives the edited values under "singleBillBean" with
                                // result code 100, carried on the activity's own intent.
                                val singleBillBean = QYSingleBillBean()
                                // Here the amount is a BigDecimal, while the stored bill keeps a
                                // string; BillDetailsActivityQY turns it back into text with
                                // toString.
                                singleBillBean.billAmount = BigDecimal(
                                    activity.findViewById<TextView>(R.id.tv_amount)
                                        .text.toString()
                                )
                                // billTypeName is not included; the detail screen keeps its own,
                                // and the type cannot change during an edit.
                                singleBillBean.billDate = activity.billDate
                                singleBillBean.billName = activity.billName
                                singleBillBean.billType = activity.billType
                                singleBillBean.remarks = activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                                singleBillBean.id = activity.billId
                                ToastUtils.showLong("修改成功")
                                // The activity's own launch intent is reused as the result, so the
                                // caller also gets back every extra it sent.
                                val intent = activity.intent
                                intent.putExtra("singleBillBean", singleBillBean)
                                // BillDetailsActivityQY reads singleBillBean only when it receives
                                // this result code.
                                activity.setResult(100, intent)
                                activity.finish()
                            }
                        }
                    }
                } else {
                    // This path is reached for a zero-looking amount or one containing a minus sign;
                    // nothing is stored.
                    ToastUtils.showLong("输入金额必须大于0~")
                }

            }
        }

    }

    /**
     * A no-argument function object; invoking it has no effect.
     */
    object NoAction : () -> Unit {
        override fun invoke() {

        }
    }
}
