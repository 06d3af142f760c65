/*
 * Shows a cancelable dialog that lists the labels from QYLabelUtils in a vertical RecyclerView,
 * passing the current label to LabelAdapter. Tapping a row hands that label to the registered
 * OnTypeListener and then closes the dialog. If no listener is set, a tap only closes the dialog.
 */
package memoapp.widget.view.view.dialog

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.adapter.LabelAdapter
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseDialog
import com.yk.memo.whisper.ui.home.QYLabelBean
import com.yk.memo.whisper.ui.home.QYLabelUtils

class LabelDialog(activity: Activity,private var label:String) : QYBaseDialog(activity) {

    /**
     * Outside code can set this only through setOnTypeListener.
     */
    var listener: OnTypeListener? = null
        private set

    fun setOnTypeListener(listener: OnTypeListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int {
        return R.layout.menu_choose_label
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun init() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        var labels = QYLabelUtils.getLabelList()
        var adapter = LabelAdapter(label)
        findViewById<RecyclerView>(R.id.rcv_select_label).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rcv_select_label).adapter = adapter
        adapter.setNewInstance(labels)

        // The handler indexes the same labels list the adapter was given, so position selects the
        // tapped label.
        adapter.setOnItemClickListener{baseAdapter, view, position ->
            listener?.selectType(labels[position])
            dismiss()
        }
    }

    interface OnTypeListener {
        fun selectType(bean:QYLabelBean?)
    }
}
