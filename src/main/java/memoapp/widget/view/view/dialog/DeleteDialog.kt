/*
 * Confirmation dialog on the shared confirm layout. It restyles the confirm button as a red "删除"
 * button that calls the listener and then closes, while cancel only closes. The message changes
 * when a checklist is being deleted.
 */
package memoapp.widget.view.view.dialog

import android.app.Activity
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseDialog

/**
 * 删除确认：itemType 1 笔记，2 清单
 */
class DeleteDialog(activity: Activity, private val itemType: Int) : QYBaseDialog(activity) {
    private var listener: OnOutListener? = null

    fun setOnOutListener(listener: OnOutListener) {
        this.listener = listener
    }

    override fun getContentViewId() = R.layout.dialog_qy_confirm

    override fun setWidthScale() = 0.8f

    /**
     * Returning null for both animations makes the base dialog keep the default window animation.
     */
    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_confirm_msg).text = if (itemType == 2) "确定删除这个清单吗？" else "确定删除这条笔记吗？"
        findViewById<TextView>(R.id.tv_sure).apply {
            text = "删除"
            setBackgroundColor(context.getColor(R.color.delete_red))
            setTextColor(context.getColor(R.color.white))
            setOnClickListener {
                // The listener is optional; if none is set, confirming only closes the dialog.
                listener?.out()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    interface OnOutListener {
        fun out()
    }
}
