/*
 * Pairs a month key with that month's bill data for local storage.
 */
package com.yk.memo.whisper.ui.account.bean

/**
 * 本地保存的一个月账单，date 为 yyyy-MM
 */
class QYLocalBillInfo {
    var date: String = ""
    var jzHomeBillBean: QYHomeBillBean? = null
}
