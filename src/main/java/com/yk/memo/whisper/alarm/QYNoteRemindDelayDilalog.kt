/*
 * Offers a group of delay choices and reports the tapped one to ScheduleDelayListener as a 1-based
 * index, then closes itself.
 */
package com.yk.memo.whisper.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.ui.dialog.fragment.BaseDialogFragment
import com.yk.memo.whisper.R

/**
 * 稍后提醒：选择延后多久（1..6 依次为 5分钟、15分钟、30分钟、1小时、3小时、5小时）
 */
class QYNoteRemindDelayDilalog(var mcontext: Context? = null) : BaseDialogFragment() {

    interface ScheduleDelayListener {
        fun scheduleDelay(i: Int)
    }

    private var listener: ScheduleDelayListener? = null

    fun setScheduleDelayListener(listener: ScheduleDelayListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_qy_note_remind_delay
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        val choices: ViewGroup = requireView().findViewById(R.id.ll_remind_delay)
        // Choices map to values by child order: child 0 reports 1 and child 5 reports 6, so the
        // children of ll_remind_delay must be in the same order as the listed delays.
        for (i in 0 until choices.childCount) {
            choices.getChildAt(i).setOnClickListener {
                // With no listener set, a tap only dismisses the dialog.
                listener?.scheduleDelay(i + 1)
                dismiss()
            }
        }
    }
}
