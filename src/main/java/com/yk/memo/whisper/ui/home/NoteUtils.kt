/*
 * Keeps notes and checklists as one list in shared preferences under a single key. Each change
 * reads the whole list, edits it by id and writes it back. Inserting also sets an alarm when the
 * reminder time is still ahead. QYLabelUtils builds the label list from a string array resource.
 */
package com.yk.memo.whisper.ui.home

import com.yk.memo.whisper.R
import com.yk.memo.whisper.alarm.QYAlarmConfig
import com.yk.memo.whisper.app.QYApplication
import com.yk.memo.whisper.ui.account.util.QYSharedPreUtils

/**
 * 笔记和清单的存取
 */
object NoteUtils {
    private const val KEY = "noteList"

    fun getNoteList(): MutableList<QYNoteDaoBean> =
        QYSharedPreUtils.getInstance().getDataList<QYNoteDaoBean>(KEY) ?: mutableListOf()

    //新增，同 id 的替换；提醒时间未到就定闹钟
    fun insertNote(note: QYNoteDaoBean) {
        val list = getNoteList()
        val i = list.indexOfFirst { it.id == note.id }
        if (i >= 0) list[i] = note else list.add(note)
        QYSharedPreUtils.getInstance().setDataList(KEY, list)
        val now = System.currentTimeMillis()
        // The delay is passed in whole seconds, rounded down: a time 90,500 ms ahead gives 90.
        if (note.time > now) QYAlarmConfig.setupNoteClock(note, ((note.time - now) / 1000).toInt())
    }

    /**
     * Unlike insertNote, an id that isn't in the list is ignored, and no alarm is set either way.
     */
    fun updateNote(note: QYNoteDaoBean) {
        val list = getNoteList()
        val i = list.indexOfFirst { it.id == note.id }
        if (i >= 0) {
            list[i] = note
            QYSharedPreUtils.getInstance().setDataList(KEY, list)
        }
    }

    fun deleteNoteList(note: QYNoteDaoBean) {
        val list = getNoteList()
        // Removes every entry that shares the id, so duplicates go in one call.
        list.removeAll { it.id == note.id }
        QYSharedPreUtils.getInstance().setDataList(KEY, list)
    }
}

object QYLabelUtils {
    //标签，第一个是“全部”
    fun getLabelList(): MutableList<QYLabelBean> =
        QYApplication.context.resources.getStringArray(R.array.qy_note_labels).map { QYLabelBean(it) }.toMutableList()
}
