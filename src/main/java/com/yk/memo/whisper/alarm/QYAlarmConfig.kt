/*
 * Schedules a one-shot wake-up alarm that, after the given number of seconds, broadcasts the
 * note's id to QYAlarmReceiver.
 */
package com.yk.memo.whisper.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.yk.memo.whisper.app.QYApplication
import com.yk.memo.whisper.ui.home.QYNoteDaoBean

/**
 * 笔记提醒闹钟：每条笔记只保留一个
 */
object QYAlarmConfig {

    fun setupNoteClock(note: QYNoteDaoBean, seconds: Int) {
        val context = QYApplication.context
        val intent = Intent(context, QYAlarmReceiver::class.java).putExtra(QYAlarmReceiver.NOTE_ID, note.id)
        // The note id is the request code, so a second call for the same note matches the same
        // PendingIntent. FLAG_UPDATE_CURRENT updates it, and AlarmManager replaces the earlier
        // alarm rather than adding another.
        val pendingIntent = PendingIntent.getBroadcast(context, note.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The 1000L widens the value to Long before multiplying, so long delays do not overflow
        // Int.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent)
    }
}
