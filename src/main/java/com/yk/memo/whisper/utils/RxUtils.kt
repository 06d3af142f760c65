/*
 * Throttles clicks per view: each doubleClick call installs a listener with its own last-click
 * time, so a second tap within 500 ms of an accepted one is dropped.
 */
package com.yk.memo.whisper.utils

import android.os.SystemClock
import android.view.View

object RxUtils {

    /** 同一控件两次点击的最小间隔 */
    private const val INTERVAL = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /**
     * 防止重复点击：同一控件在间隔内的第二次点击被忽略
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var lastTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastTime == 0L || now - lastTime >= INTERVAL) {
                lastTime = now
                onEvent.onEventClick()
            }
        }
    }
}
