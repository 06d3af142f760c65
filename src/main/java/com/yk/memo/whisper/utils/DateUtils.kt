/*
 * Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why the weekday table
 * is indexed with one subtracted.
 */
package com.yk.memo.whisper.utils

import java.util.Calendar

object DateUtils {

    private val weeks = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /**
     * 某年某月某日是星期几，月份从1开始
     */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
