/*
 * Returns today's date in the default time zone, with January as 1, not the 0 that Calendar uses.
 */
package com.yk.memo.whisper.calcore.utils

import java.util.Calendar

object QYCalendarUtil {

    /**
     * 今天 [年, 月, 日]
     */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
