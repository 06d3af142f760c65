package com.yk.memo.whisper.ui.account

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.calendar.dialog.DispatcherThree
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.account.bean.QYDailyBillDetailBean
import com.yk.memo.whisper.ui.account.bean.QYHomeBillBean
import com.yk.memo.whisper.ui.account.bean.QYUserAccountBookBean
import com.yk.memo.whisper.ui.account.view.ContainsEmojiEditText
import com.yk.memo.whisper.ui.base.QYBaseActivity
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
    var billDate: String? = null
    var billOldDate: String? = null
    var billName: String? = null
    var billType = 0
    var billTypeName = "支出"
    var billId: String? = null
    var dailyBillId: String? = null
    var chooseMonth: String? = null

    override fun setLayoutId() = R.layout.activity_append_bill

    override fun initView(savedInstanceState: Bundle?) {
        isAppend = intent.getIntExtra("isAppend", 1)
        billDate = intent.getStringExtra("billDate") ?: SimpleDateFormat("yyyy-MM-dd").format(Date())
        billOldDate = billDate
        billId = intent.getStringExtra("billId")
        dailyBillId = intent.getStringExtra("dailyBillId")
        chooseMonth = intent.getStringExtra("chooseMonth")
        billTypeName = intent.getStringExtra("billTypeName") ?: "支出"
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
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, checkedId ->
            billTypeName = if (checkedId == R.id.rb_income) "收入" else "支出"
            billType = 0
            billName = names()[0]
            showCategories()
        }
        showCategories()
        findViewById<TextView>(R.id.tv_date).text = billDate
        findViewById<TextView>(R.id.tv_date).setOnClickListener { chooseDate() }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(QYAppendBillActivityQYInitData20(this))
    }

    override fun initData() {
    }

    private fun names(): Array<String> = resources.getStringArray(
        if (billTypeName == "收入") R.array.addbill_income_names else R.array.addbill_expend_names
    )

    /** 分类格子，选中的高亮 */
    private fun showCategories() {
        val grid = findViewById<GridLayout>(R.id.gl_category)
        grid.removeAllViews()
        names().forEachIndexed { position, name ->
            val tv = TextView(this)
            tv.text = name
            tv.gravity = Gravity.CENTER
            tv.setPadding(0, 24, 0, 24)
            tv.setBackgroundResource(if (position == billType) R.drawable.addbill_chosen else R.drawable.addbill_plain)
            tv.setTextColor(if (position == billType) Color.WHITE else Color.DKGRAY)
            tv.setOnClickListener {
                billType = position
                billName = name
                showCategories()
            }
            val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f))
            params.width = 0
            params.setMargins(12, 12, 12, 12)
            grid.addView(tv, params)
        }
    }

    private fun chooseDate() {
        val date = billDate!!.split("-").map { it.toInt() }
        val dialog = DispatcherThree(this, date[0], date[1], date[2])
        dialog.setHandler(object : DispatcherThree.Handler {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                billDate = "%d-%02d-%02d".format(year, month, day)
                findViewById<TextView>(R.id.tv_date).text = billDate
            }
        })
        dialog.show()
    }

    /** 键盘按键（布局里 android:onClick） */
    fun onKey(view: View) {
        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        var amount = tvAmount.text.toString()
        // 正在输入的那个数
        val number = amount.split('+', '-').last()
        when (val key = (view as TextView).text.toString()) {
            "删除" -> amount = amount.dropLast(1).takeUnless { it.isEmpty() || it == "-" } ?: "0"
            "+", "-" -> amount = (if (number.isEmpty()) amount.dropLast(1) else amount) + key
            "." -> if (!number.contains(".")) amount += if (number.isEmpty()) "0." else "."
            else -> if (number == "0") {
                amount = amount.dropLast(1) + key
            } else if (number.substringAfter(".", "").length < 2) {
                amount += key
            }
        }
        tvAmount.text = amount
        // 有未计算的加减时完成键显示 "="
        findViewById<TextView>(R.id.tv_finish).text = if (Regex(".[+-]").containsMatchIn(amount)) "=" else "完成"
    }

    /** 算出 tv_amount 里的加减式 */
    fun calculateNumber() {
        val tvAmount = findViewById<TextView>(R.id.tv_amount)
        val sum = Regex("[+-]?[^+-]+").findAll(tvAmount.text).fold(BigDecimal.ZERO) { total, number -> total.add(BigDecimal(number.value)) }
        tvAmount.text = sum.stripTrailingZeros().toPlainString()
    }

    /** 把这笔账记进这个月：记到 billDate 那天（没有就新建），并加到当天和当月的收入或支出 */
    fun appendMonthBillDate(month: QYHomeBillBean) {
        val amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
        val days = month.dailyBillDetailList!!
        var day = days.find { it.id == billDate }
        if (day == null) {
            day = QYDailyBillDetailBean()
            day.id = billDate!!
            days.add(day)
            // 新的日期在前
            days.sortByDescending { it.id }
        }
        val bill = QYUserAccountBookBean()
        bill.id = billId ?: UUID.randomUUID().toString()
        bill.dailyBillId = day.id
        bill.billTypeName = billTypeName
        bill.billName = billName!!
        bill.billType = billType
        bill.billAmount = amount.toString()
        bill.billDate = billDate!!
        bill.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
        day.userAccountBooks!!.add(bill)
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
}
