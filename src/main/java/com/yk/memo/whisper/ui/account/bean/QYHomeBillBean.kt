/*
 * Groups a month's income and expenditure totals, neighbouring month labels and its per-day bill
 * details.
 */
package com.yk.memo.whisper.ui.account.bean

/**
 * 一个月的账单：总收支和每天的账单
 */
class QYHomeBillBean {
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    var lastMonth: String = ""
    var nextMonth: String = ""
    var dailyBillDetailList: MutableList<QYDailyBillDetailBean>? = mutableListOf()
}
