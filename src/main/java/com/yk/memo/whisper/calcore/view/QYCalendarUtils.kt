/*
 * Returns the number of days in a 1-based month, for example 29 for February 2024.
 */
package com.yk.memo.whisper.calcore.view

import java.util.Calendar

object QYCalendarUtils {

    /**
     * 某月的天数，月份从1开始
     */
    fun getLastDayOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
