/*
 * Holds one day's income and expenditure totals, kept as strings, plus that day's bills.
 */
package com.yk.memo.whisper.ui.account.bean

/**
 * 一天的账单，id 就是这天的日期 yyyy-MM-dd
 */
class QYDailyBillDetailBean {
    var id: String = ""
    var incomeAmount: String = "0"
    var expenditureAmount: String = "0"
    var userAccountBooks: MutableList<QYUserAccountBookBean>? = mutableListOf()
}
