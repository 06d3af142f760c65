package com.yk.memo.whisper.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import base.ui.dialog.fragment.BaseDialogFragment
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.home.NoteUtils
import com.yk.memo.whisper.ui.home.QYNoteDaoBean
import com.yk.memo.whisper.utils.ActivityUtil
import com.yk.memo.whisper.utils.ObjectUtils
import com.yk.memo.whisper.utils.RxUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 清单日程提醒 弹窗
 */
class QYNoteRemindDialogQY() : BaseDialogFragment() {
    lateinit var mcontext: Context
    lateinit var QYNote: QYNoteDaoBean

    /**
     * Sets the note directly; arguments keep only its id, since the note object is not stored in
     * the Bundle.
     */
    constructor(mcontext: Context, QYNote: QYNoteDaoBean) : this() {
        this.mcontext = mcontext
        this.QYNote = QYNote
        // 系统重建弹窗（如旋转屏幕）时按 id 重新取出笔记
        arguments = Bundle().apply { putInt(QYAlarmReceiver.NOTE_ID, QYNote.id) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only true when the system rebuilt the fragment through the no-arg constructor. first
        // throws NoSuchElementException if no note in the list has the saved id.
        if (!::QYNote.isInitialized) {
            mcontext = context
            QYNote = NoteUtils.getNoteList().first { it.id == requireArguments().getInt(QYAlarmReceiver.NOTE_ID) }
        }
    }

    lateinit var mSGScheduleRemindDelayDilalogQY: QYNoteRemindDelayDilalog

    override fun getLayoutId(): Int {
        return R.layout.dialog_qy_note_remind;
    }

    override fun setWidthScale(): Float {
        return 0.8f;
    }

    private fun initView() {

        // itemType 1 is a note; any other value is treated as a checklist, whose title is the
        // first entry's content. An empty note or list leaves the layout's own title text.
        if (QYNote.itemType == 1) {
            val tvNoteTitle: TextView = requireView().findViewById(R.id.tv_type);
            tvNoteTitle.text = "你的笔记"
            if (!ObjectUtils.isEmpty(QYNote.noteContent)) {
                val tvSNoteTitle: TextView = requireView().findViewById(R.id.tv_note_title);
                tvSNoteTitle.text = QYNote.noteContent
            }
        } else {
            val tvNoteTitle: TextView = requireView().findViewById(R.id.tv_type);
            tvNoteTitle.text = "你的清单"
            if (!QYNote.qd.isNullOrEmpty()) {
                val tvSNoteTitle: TextView = requireView().findViewById(R.id.tv_note_title);
                tvSNoteTitle.text = QYNote.qd!![0]!!.qdContent

            }
        }

        val tvNoteTime: TextView = requireView().findViewById(R.id.tv_note_time);
        // SimpleDateFormat.format accepts a Date or a Number such as epoch milliseconds for
        // QYNote.time.
        val format = SimpleDateFormat("yyyy年MM月dd日")
        tvNoteTime.text = format.format(QYNote.time)

        val tvTenlate: TextView = requireView().findViewById(R.id.dialog_schedule_remind_ten_late)
        // A chosen delay reschedules the alarm first, then closes this reminder.
        val delayListener = object : QYNoteRemindDelayDilalog.ScheduleDelayListener {
            override fun scheduleDelay(i: Int) {
                toDelay(i)
                dismiss()
            }
        }
        // 重建后仍在显示的延期弹窗重新接上监听
        (parentFragmentManager.findFragmentByTag(QYNoteRemindDelayDilalog::class.java.simpleName) as? QYNoteRemindDelayDilalog)
            ?.setScheduleDelayListener(delayListener)
        RxUtils.doubleClick(tvTenlate, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The delay dialog is shown on the current activity's manager, and the cast throws
                // if that activity is not a FragmentActivity.
                mSGScheduleRemindDelayDilalogQY = QYNoteRemindDelayDilalog(mcontext)
                mSGScheduleRemindDelayDilalogQY.setScheduleDelayListener(delayListener);
                mSGScheduleRemindDelayDilalogQY.showDialog((ActivityUtil.getInstance().currentActivity() as FragmentActivity).supportFragmentManager)
            }
        })

        val tvIknow: TextView = requireView().findViewById(R.id.dialog_schedule_remind_i_know)
        RxUtils.doubleClick(tvIknow, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // dismiss runs right away without waiting for the update, and any exception from
                // setting complete or saving is swallowed.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        QYNote.complate = true
                        NoteUtils.updateNote(QYNote)
                    } catch (e: Exception) {
                    }
                }
                dismiss()
            }
        })
    }

    //延期提醒
    internal fun toDelay(i: Int) {
        // Maps delay options to setupNoteClock amounts: option 1 passes 5 * 60 = 300 and option 6
        // passes 5 * 60 * 60 = 18000. Any value outside 1 to 6 schedules nothing.
        when (i) {
            1 -> {
                QYAlarmConfig.setupNoteClock(QYNote, 5 * 60)
            }
            2 -> {
                QYAlarmConfig.setupNoteClock(QYNote, 15 * 60)
            }
            3 -> {
                QYAlarmConfig.setupNoteClock(QYNote, 30 * 60)
            }
            4 -> {
                QYAlarmConfig.setupNoteClock(QYNote, 60 * 60)
            }
            5 -> {
                QYAlarmConfig.setupNoteClock(QYNote, 3 * 60 * 60)
            }
            6 -> {
                QYAlarmConfig.setupNoteClock(QYNote, 5 * 60 * 60)
            }
        }
    }

    /**
     * Runs once the layout exists, so requireView inside initView finds the views.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
}
