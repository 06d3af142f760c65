/*
 * Shows one bill from the string extras of its launch intent and opens QYAppendBillActivityQY in
 * edit mode with those same extras. When the edit returns result code 100, the edited values are
 * written back into this activity's intent and the screen is redrawn from it. A second edit
 * therefore starts from the new values.
 */
package com.yk.memo.whisper.ui.account

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.account.bean.QYSingleBillBean
import com.yk.memo.whisper.ui.base.QYBaseActivity

/**
 * 账单详情，可修改这笔账
 */
class BillDetailsActivityQY : QYBaseActivity() {

    override fun setLayoutId() = R.layout.activity_bill_details

    override fun initView(savedInstanceState: Bundle?) {
        showBill()
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            // putExtras copies every extra this screen was opened with, so the editor receives the
            // ids it needs to find the stored bill; isAppend 0 selects editing.
            val edit = Intent(this, QYAppendBillActivityQY::class.java).putExtras(intent).putExtra("isAppend", 0)
            startActivityForResult(edit, 100)
        }
    }

    override fun initData() {
    }

    private fun showBill() {
        findViewById<TextView>(R.id.tv_type).text = intent.getStringExtra("billTypeName")
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("billName")
        findViewById<TextView>(R.id.tv_amount).text = intent.getStringExtra("billAmount")
        findViewById<TextView>(R.id.tv_date).text = intent.getStringExtra("billDate")
        findViewById<TextView>(R.id.tv_remarks).text = intent.getStringExtra("remarks")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is checked, not the request code; 100 is the code the editor sets after
        // a successful edit.
        if (resultCode == 100 && data != null) {
            val bean = data.getSerializableExtra("singleBillBean") as QYSingleBillBean
            // 日账单 id 就是日期，月份是日期的前七位，再次修改时用
            intent.putExtra("billName", bean.billName).putExtra("billAmount", bean.billAmount.toString())
                .putExtra("billDate", bean.billDate).putExtra("remarks", bean.remarks)
                .putExtra("dailyBillId", bean.billDate).putExtra("chooseMonth", bean.billDate!!.substring(0, 7))
            showBill()
        }
    }
}
