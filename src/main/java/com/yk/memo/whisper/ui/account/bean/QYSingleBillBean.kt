/*
 * Serializable lets one edited bill travel as an object; its amount is a BigDecimal and most
 * fields may be null.
 */
package com.yk.memo.whisper.ui.account.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * 修改后的账单，返回给详情页
 */
class QYSingleBillBean : Serializable {
    var id: String? = null
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    var billType: Int = 0
    var remarks: String? = null
}
