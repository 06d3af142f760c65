/*
 * Runs the note and checklist flows from the main screen. Home buttons or rows open
 * AddNoteOrListActivityQY, built from the intent the main screen started. Results are checked
 * through NoteUtils' stored list, toasts and the home list. Every click is followed by idle, which
 * moves the paused main looper 600 ms ahead so posted work and dialogs settle. Screens that return
 * results, such as the sticker picker, are built by hand, and their results are passed back with
 * receiveResult.
 */
package com.yk.memo.whisper.ui.home

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.app.QYApplication
import com.yk.memo.whisper.ui.MainActivityQY
import com.yk.memo.whisper.ui.account.util.QYSharedPreUtils
import com.yk.memo.whisper.ui.home.QYNoteDaoBean.QDBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * idleFor advances fake time and runs posts due within ms; 600 ms is the default used after
     * each click.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun click(v: View) { v.performClick(); idle() }
    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)
    /**
     * Reads from the most recently shown dialog, so each call must follow the click that opened
     * it.
     */
    private fun <T : View> dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<T>(id)
    /**
     * Returns attached child i, so only rows on screen can be reached.
     */
    private fun row(rv: RecyclerView, i: Int) = rv.getChildAt(i)
    private fun stored() = NoteUtils.getNoteList()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun main() = Robolectric.buildActivity(MainActivityQY::class.java).setup().get()

    //在首页点一个按钮或一行，打开编辑页
    private fun open(main: Activity, v: View): AddNoteOrListActivityQY {
        click(v)
        val intent = shadowOf(main).nextStartedActivity
        // Robolectric records the start without creating the screen, so it is built here and then
        // idled.
        return Robolectric.buildActivity(AddNoteOrListActivityQY::class.java, intent).setup().get().also { idle() }
    }

    //QYSharedPreUtils 一直持有第一个应用的 sp，前后都清空
    @Before
    @After
    fun clear() = QYSharedPreUtils.getInstance().sp.edit().clear().commit().let { }

    /**
     * Inserts through NoteUtils before the main screen is built, so the home list shows the note
     * when it is created.
     */
    private fun seed(note: QYNoteDaoBean) = NoteUtils.insertNote(note)

    @Test
    fun addNoteWithColourStickerLabel() {
        val main = main()
        val a = open(main, main.v(R.id.tv_add_note))
        // Saving with no content is refused with a toast and stores nothing.
        click(a.v(R.id.tv_save))
        assertEquals("请输入笔记内容", toast())
        assertTrue(stored().isEmpty())
        a.v<EditText>(R.id.et_content).setText("买牛奶")
        // iv_zd sets the flag that is stored as isZD, true below.
        click(a.v(R.id.iv_zd))
        //颜色：没选就确定
        click(a.v(R.id.tv_select_color))
        click(dialogView(R.id.tv_sure))
        assertEquals("请选择背景色", toast())
        // Row 2 of the colour list is the colour with id 3, drawn as R.color.color_3.
        click(row(dialogView(R.id.rcv_color), 2))
        click(dialogView(R.id.tv_sure))
        assertEquals(a.getColor(R.color.color_3), (a.v<View>(R.id.ll_select_bg).background as ColorDrawable).color)
        //贴图
        click(a.v(R.id.tv_select_icon))
        val req = shadowOf(a).nextStartedActivityForResult
        val icon = Robolectric.buildActivity(SelectIconActivityQY::class.java, req.intent).setup().get()
        idle()
        // Row 1 of the icon list returns result 1001 carrying sticker_2.
        click(row(icon.v(R.id.rcv_icon), 1))
        assertEquals(1001, shadowOf(icon).resultCode)
        shadowOf(a).receiveResult(req.intent, 1001, shadowOf(icon).resultIntent)
        assertEquals(R.mipmap.sticker_2, shadowOf(a.v<ImageView>(R.id.iv_note_icon).drawable).createdFromResId)
        //标签：同一个标签提示，换一个保存
        click(a.v(R.id.tv_select_label))
        // Row 0 is the label the note already has, so only a toast appears; row 1, 工作, is then
        // chosen.
        click(row(dialogView(R.id.rcv_select_label), 0))
        assertEquals("已经在同一标签下，不需要移动", toast())
        click(a.v(R.id.tv_select_label))
        click(row(dialogView(R.id.rcv_select_label), 1))
        click(a.v(R.id.tv_save))
        val n = stored().single()
        // The first note gets id 1, and itemType 1 marks a plain note.
        assertEquals(listOf(1, 1, "买牛奶", true, 3, R.mipmap.sticker_2, "工作"),
            listOf(n.id, n.itemType, n.noteContent, n.isZD, n.qYColorBean?.id, n.qYIconBean?.iconId, n.noteLabel))
        assertTrue(a.isFinishing)
        idle()
        assertEquals("买牛奶", (row(main.v(R.id.rcv_notes), 0) as TextView).text.toString())
    }

    @Test
    fun addChecklist() {
        val main = main()
        val a = open(main, main.v(R.id.tv_add_list))
        val et = a.v<EditText>(R.id.et_list)
        // Adding an empty item is refused.
        click(a.v(R.id.iv_add_success))
        assertEquals("清单不能为空", toast())
        for (s in listOf("a", "b", "c")) {
            et.setText(s)
            // a and b are added with the tick button. c is still in the edit box at save time and
            // is saved as well.
            click(a.v(if (s == "c") R.id.tv_save else R.id.iv_add_success))
        }
        val n = stored().single()
        assertEquals(listOf("a", "b", "c"), n.qd!!.map { it!!.qdContent })
        // itemType 2 marks a checklist. No item is ticked, so complate is false.
        assertTrue(n.qd!!.none { it!!.isDui } && !n.complate && n.itemType == 2)
        idle()
        assertEquals("a", (row(main.v(R.id.rcv_notes), 0) as TextView).text.toString())
    }

    @Test
    fun editChecklistDoneTextAndDrag() {
        // A checklist with id 1, type 2 and three unticked items.
        seed(QYNoteDaoBean(1, 2, noteLabel = "全部", qd = mutableListOf(QDBean("a"), QDBean("b"), QDBean("c"))))
        val main = main()
        val a = open(main, row(main.v(R.id.rcv_notes), 0))
        val rv = a.v<RecyclerView>(R.id.rcv_list)
        // Each tick is stored at once, since stored() is read between clicks; complate stays false
        // until the third tick.
        for (i in 0..2) {
            assertTrue(!stored()[0].complate)
            click(row(rv, i).findViewById(R.id.iv_dui))
        }
        assertTrue(stored()[0].complate)
        val et = row(rv, 1).findViewById<EditText>(R.id.et_qd)
        et.setText("B2")
        // IME done commits row 1's edited text.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        //长按第一项拖到最后
        val r0 = row(rv, 0)
        var y = r0.top + r0.height / 2f
        fun touch(action: Int) = rv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5f, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Holding for 1 s of fake time passes the long-press timeout, so dragging starts.
        idle(1000)
        repeat(10) {
            // Ten moves of a quarter row each carry the finger 2.5 rows down, past the last of the
            // three rows.
            y += r0.height / 4f
            touch(MotionEvent.ACTION_MOVE)
            idle(50)
        }
        touch(MotionEvent.ACTION_UP)
        idle()
        click(a.v(R.id.tv_save))
        val qd = stored()[0].qd!!
        // a moves from first to last, giving B2, c, a, and the ticks move with their items.
        assertEquals(listOf("B2", "c", "a"), qd.map { it!!.qdContent })
        assertTrue(qd.all { it!!.isDui })
    }

    @Test
    fun backAsksAndDeleteRemoves() {
        seed(QYNoteDaoBean(1, 1, noteContent = "旧", noteLabel = "全部"))
        val main = main()
        var a = open(main, row(main.v(R.id.rcv_notes), 0))
        a.v<EditText>(R.id.et_content).setText("新")
        // Back with unsaved changes asks first. Confirming leaves without saving, so 旧 stays.
        click(a.v(R.id.iv_back))
        click(dialogView(R.id.tv_sure))
        assertTrue(a.isFinishing)
        assertEquals("旧", stored()[0].noteContent)
        a = open(main, row(main.v(R.id.rcv_notes), 0))
        click(a.v(R.id.iv_delete))
        // Cancelling keeps the note.
        click(dialogView(R.id.tv_cancel))
        assertEquals(1, stored().size)
        click(a.v(R.id.iv_delete))
        click(dialogView(R.id.tv_sure))
        assertTrue(stored().isEmpty() && a.isFinishing)
        // The home list's adapter is emptied as well.
        assertEquals(0, main.v<RecyclerView>(R.id.rcv_notes).adapter!!.itemCount)
    }

    @Test
    fun remindTimeSaved() {
        val main = main()
        val a = open(main, main.v(R.id.tv_add_note))
        a.v<EditText>(R.id.et_content).setText("开会")
        click(a.v(R.id.tv_select_remind))
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        // DatePicker months are 0-based, as Calendar.MONTH is.
        dialogView<DatePicker>(R.id.dp_remind).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialogView<TimePicker>(R.id.tp_remind).apply { hour = 9; minute = 30 }
        click(dialogView(R.id.tv_sure))
        click(a.v(R.id.tv_save))
        // The stored time is the chosen day at 9:30:00.000, and days counts the three days ahead.
        c.set(Calendar.HOUR_OF_DAY, 9); c.set(Calendar.MINUTE, 30); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        val n = stored().single()
        assertEquals(c.timeInMillis, n.time)
        assertEquals(3, n.days)
        val am = QYApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Saving a reminder schedules an alarm through AlarmManager.
        assertNotNull(shadowOf(am).nextScheduledAlarm)
    }
}
