/*
 * Confirmation dialog for leaving, on the shared confirm layout: confirm calls the optional
 * listener and then closes, and cancel only closes.
 */
package memoapp.widget.view.view.dialog

import android.app.Activity
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseDialog

/**
 * 退出编辑确认，退出不保存
 */
class ExitDialog(activity: Activity) : QYBaseDialog(activity) {
    /**
     * Stays null until setOnOutListener is called, which the confirm button allows for.
     */
    private var listener: OnOutListener? = null

    fun setOnOutListener(listener: OnOutListener) {
        this.listener = listener
    }

    override fun getContentViewId() = R.layout.dialog_qy_confirm

    override fun setWidthScale() = 0.8f

    /**
     * Returning null from both hooks means the base dialog applies no window animation.
     */
    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_confirm_msg).text = "确定退出吗？未保存的内容将丢失"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.out()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    interface OnOutListener {
        fun out()
    }
}
