/*
 * Handles the alarm broadcast: finds the note whose id is in the intent and shows
 * QYNoteRemindDialogQY over the current foreground activity.
 */
package com.yk.memo.whisper.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.yk.memo.whisper.ui.home.NoteUtils
import com.yk.memo.whisper.utils.ActivityUtil

/**
 * 闹钟到点：在当前页面弹出笔记提醒
 */
class QYAlarmReceiver : BroadcastReceiver() {

    companion object {
        const val NOTE_ID = "note_id"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(NOTE_ID, -1)
        // A missing extra gives -1. If no note matches, or the current activity is not a
        // FragmentActivity, the alarm is dropped with nothing shown.
        val note = NoteUtils.getNoteList().firstOrNull { it.id == id } ?: return
        val activity = ActivityUtil.getInstance().currentActivity() as? FragmentActivity ?: return
        QYNoteRemindDialogQY(activity, note).showDialog(activity.supportFragmentManager)
    }
}
