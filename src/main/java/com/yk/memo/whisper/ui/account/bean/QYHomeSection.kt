/*
 * Wraps either a day or a single bill, so that one list can mix both kinds of row.
 */
package com.yk.memo.whisper.ui.account.bean

/**
 * 月账单列表的一行：日账单标题，或某一笔账单
 */
class QYHomeSection private constructor(
    val isHeader: Boolean,
    val dailyBillDetail: QYDailyBillDetailBean?,
    val userAccountBook: QYUserAccountBookBean?
) {
    constructor(isHeader: Boolean, day: QYDailyBillDetailBean) : this(isHeader, day, null)

    /**
     * Bill rows are never headers.
     */
    constructor(bill: QYUserAccountBookBean) : this(false, null, bill)
}
