/*
 * Lists a month's bills as a flat sequence of sections: header sections use the day layout and all
 * others the bill layout. getItemViewType returns 1 for headers, and onCreateViewHolder inflates
 * by that value.
 */
package com.yk.memo.whisper.ui.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.account.bean.QYHomeSection
import com.yk.memo.whisper.utils.DateUtils

/**
 * 月账单列表：日标题（日期、当日收支）和账单（名称、带符号的金额、备注）
 */
class QYAccountMonthBillAapter(private val dataList: MutableList<QYHomeSection>) :
    RecyclerView.Adapter<QYAccountMonthBillAapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int) = if (dataList[position].isHeader) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 1) R.layout.item_qy_account_day else R.layout.item_qy_account_bill
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        val day = dataList[position].dailyBillDetail
        // Rows are filled by whether dailyBillDetail is set, not by isHeader. A header section
        // must therefore carry a day, and a bill section a userAccountBook, or the `!!` below
        // throws.
        if (day != null) {
            // 日账单 id 就是这天的日期
            val date = day.id
            // The id must be a yyyy-MM-dd date: 2024-03-05 splits into 2024, 3 and 5, which are
            // passed to getWeek as year, month and day.
            val ymd = date.split("-").map { it.toInt() }
            view.findViewById<TextView>(R.id.tv_day_date).text = "$date ${DateUtils.getWeek(ymd[0], ymd[1], ymd[2])}"
            view.findViewById<TextView>(R.id.tv_day_amount).text = "收入:${day.incomeAmount}  支出:${day.expenditureAmount}"
        } else {
            val bill = dataList[position].userAccountBook!!
            // Only the exact type name "收入" counts as income; any other name shows a minus sign
            // and the expense color.
            val income = bill.billTypeName == "收入"
            view.findViewById<TextView>(R.id.tv_bill_name).text = bill.billName
            view.findViewById<TextView>(R.id.tv_bill_remarks).text = bill.remarks
            val amount = view.findViewById<TextView>(R.id.tv_bill_amount)
            amount.text = (if (income) "+" else "-") + bill.billAmount
            amount.setTextColor(view.resources.getColor(if (income) R.color.qy_account_income else R.color.qy_account_expend, null))
        }
    }
}
