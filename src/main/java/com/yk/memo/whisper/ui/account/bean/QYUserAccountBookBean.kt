/*
 * Describes one bill; every field has a non-null default, and the amount and date are kept as
 * strings rather than numbers.
 */
package com.yk.memo.whisper.ui.account.bean

/**
 * 一笔账，billTypeName 为 "收入" 或 "支出"，billType 为分类的位置
 */
class QYUserAccountBookBean {
    var id: String = ""
    var dailyBillId: String = ""
    var billTypeName: String = ""
    var billName: String = ""
    var billType: Int = 0
    var billAmount: String = "0"
    var billDate: String = ""
    var remarks: String = ""
}
