/*
 * Shows the about screen: a title bar padded for the status bar, a back button and the app
 * version.
 */
package com.yk.memo.whisper.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseActivity
import com.yk.memo.whisper.utils.AppUtils
import com.yk.memo.whisper.utils.StatusBarUtil

/**
 * 关于我们
 * */
class AboutUsActivityShuQY : QYBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version name gets a V prefix, so a version name of 1.2.0 displays as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getAppVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back arrow only closes this screen; nothing is returned to the caller.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
