/*
 * Fixes the start-up order for activities: the layout from setLayoutId becomes the content view,
 * then initView runs, then initData, so both hooks can find views.
 */
package com.yk.memo.whisper.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * 基础Activity：设置布局后依次调用 initView 和 initData
 */
abstract class QYBaseActivity : FragmentActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
