package com.yk.memo.whisper.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.account.QYAccountFragmentQY
import com.yk.memo.whisper.ui.base.QYBaseActivity
import com.yk.memo.whisper.ui.mine.AboutUsActivityShuQY

/**
 * 首页：笔记列表和账本两个标签
 */
class MainActivityQY : QYBaseActivity() {

    override fun setLayoutId() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_account, QYAccountFragmentQY()).commitNow()
        }
        findViewById<TextView>(R.id.tv_tab_note).setOnClickListener { showTab(false) }
        findViewById<TextView>(R.id.tv_tab_account).setOnClickListener { showTab(true) }
        findViewById<TextView>(R.id.tv_about).setOnClickListener {
            startActivity(Intent(this, AboutUsActivityShuQY::class.java))
        }
    }

    override fun initData() {
    }

    private fun showTab(account: Boolean) {
        findViewById<View>(R.id.ll_notes).visibility = if (account) View.GONE else View.VISIBLE
        findViewById<View>(R.id.fl_account).visibility = if (account) View.VISIBLE else View.GONE
    }
}
