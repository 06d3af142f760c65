/*
 * Stores the application context for global use and registers ActivityUtil for activity lifecycle
 * callbacks.
 */
package com.yk.memo.whisper.app

import android.app.Application
import android.content.Context
import com.yk.memo.whisper.utils.ActivityUtil

/**
 * 应用入口：保存全局 Context，登记 Activity 生命周期
 */
class QYApplication : Application() {

    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        registerActivityLifecycleCallbacks(ActivityUtil.getInstance())
    }
}
