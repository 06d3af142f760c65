/*
 * Reads this app's version name from the package manager and returns an empty string when none is
 * set.
 */
package com.yk.memo.whisper.utils

import com.yk.memo.whisper.app.QYApplication

object AppUtils {

    fun getAppVersionName(): String {
        val context = QYApplication.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
