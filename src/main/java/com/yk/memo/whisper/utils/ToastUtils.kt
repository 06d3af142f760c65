/*
 * Shows short or long toasts through the application context, so callers need no activity.
 */
package com.yk.memo.whisper.utils

import android.widget.Toast
import com.yk.memo.whisper.app.QYApplication

object ToastUtils {

    fun showShort(msg: String) {
        Toast.makeText(QYApplication.context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLong(msg: String) {
        Toast.makeText(QYApplication.context, msg, Toast.LENGTH_LONG).show()
    }
}
