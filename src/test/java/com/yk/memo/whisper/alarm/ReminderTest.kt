/*
 * Robolectric tests of the reminder flow. Each test starts the main activity, saves a note through
 * NoteUtils, checks the one alarm that is scheduled, fires it through the shadow AlarmManager and
 * inspects the dialog that appears. The tests cover the text shown for both item types, marking a
 * note complete, choosing a delay, and restoring the dialogs after the activity is recreated.
 */
package com.yk.memo.whisper.alarm

import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.app.QYApplication
import com.yk.memo.whisper.ui.MainActivityQY
import com.yk.memo.whisper.ui.home.NoteUtils
import com.yk.memo.whisper.ui.home.QYNoteDaoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * A getter, so each use shadows the current alarm service.
     */
    private val alarms get() = shadowOf(QYApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val hour = 3600_000L

    private lateinit var main: ActivityController<MainActivityQY>

    @Before
    fun start() {
        main = Robolectric.buildActivity(MainActivityQY::class.java).setup()
    }

    /**
     * Type 1 fills noteContent and type 2 fills a two-item checklist whose first item is the given
     * text; either way, the note is due one hour from now.
     */
    private fun note(id: Int, type: Int, text: String) = QYNoteDaoBean(id, type, 0, System.currentTimeMillis() + hour,
        System.currentTimeMillis(), if (type == 1) text else null, null, false, null, null,
        if (type == 2) mutableListOf(QYNoteDaoBean.QDBean(text, false), QYNoteDaoBean.QDBean("第二项", false)) else null, false)

    private fun assertAlarmIn(ms: Long) {
        // single() also fails the test when no alarm, or more than one, is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        // Five seconds of slack covers the time between scheduling and checking, plus the rounding
        // down to whole seconds in insertNote.
        assertTrue(abs(alarm.triggerAtTime - System.currentTimeMillis() - ms) < 5000)
    }

    private fun fire(): Dialog {
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Idling the main looper runs whatever the alarm posted, so the dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.click(id: Int) {
        findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savedNoteGetsAlarmAndFiringShowsReminder() {
        for ((type, label, text) in listOf(Triple(1, "你的笔记", "买牛奶"), Triple(2, "你的清单", "交房租"))) {
            // The type doubles as the id, so the two passes store different notes.
            val n = note(type, type, text)
            NoteUtils.insertNote(n)
            assertAlarmIn(hour)
            val dialog = fire()
            assertEquals(label, dialog.text(R.id.tv_type))
            assertEquals(text, dialog.text(R.id.tv_note_title))
            assertEquals(SimpleDateFormat("yyyy年MM月dd日").format(n.time), dialog.text(R.id.tv_note_time))
        }
    }

    @Test
    fun iKnowMarksNoteCompleteAndCloses() {
        NoteUtils.insertNote(note(7, 1, "开会"))
        val dialog = fire()
        dialog.click(R.id.dialog_schedule_remind_i_know)
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to five seconds, so the completion flag is still seen if it is
        // written after the click returns.
        while (!NoteUtils.getNoteList().single().complate && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(NoteUtils.getNoteList().single().complate)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun laterSchedulesChosenDelayAndShowsAgain() {
        NoteUtils.insertNote(note(3, 2, "取快递"))
        val dialog = fire()
        dialog.click(R.id.dialog_schedule_remind_ten_late)
        val delay = ShadowDialog.getLatestDialog()
        val choices = delay.findViewById<ViewGroup>(R.id.ll_remind_delay)
        // The second delay choice must read "15 分钟"; choosing it must close both dialogs and
        // schedule an alarm 15 minutes out.
        assertEquals("15 分钟", (choices.getChildAt(1) as TextView).text)
        choices.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(delay.isShowing)
        assertFalse(dialog.isShowing)
        assertAlarmIn(15 * 60_000L)
        assertEquals("取快递", fire().text(R.id.tv_note_title))
    }

    @Test
    fun reminderAndDelayOutliveRotation() {
        NoteUtils.insertNote(note(5, 1, "浇花"))
        fire().click(R.id.dialog_schedule_remind_ten_late)
        // After recreation, both dialogs are looked up by their fragment tags, so the fragment
        // manager must have restored them.
        main.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fm = main.get().supportFragmentManager
        val dialog = (fm.findFragmentByTag("QYNoteRemindDialogQY") as QYNoteRemindDialogQY).requireDialog()
        assertEquals("浇花", dialog.text(R.id.tv_note_title))
        val delay = (fm.findFragmentByTag("QYNoteRemindDelayDilalog") as QYNoteRemindDelayDilalog).requireDialog()
        // The first delay choice must give a five-minute alarm and close the restored reminder
        // dialog as well.
        delay.findViewById<ViewGroup>(R.id.ll_remind_delay).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertAlarmIn(5 * 60_000L)
    }
}
