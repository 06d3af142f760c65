/*
 * Shows a dialog with a five-column grid of ten colour choices and passes the confirmed choice to
 * a listener. The colour list is built once at construction, and an entry's selector flag is set
 * when its id matches the id of the bean passed in. Selection state is kept in two places, the
 * flags in colors and the selectedBean field, and the grid's click handler updates both. The sure
 * button hands selectedBean to the listener and dismisses the dialog, or shows a toast and keeps
 * the dialog open when nothing is selected.
 */
package memoapp.widget.view.view.dialog

import android.app.Activity
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.calendar.ui.widget.adapter.ColorAdapter
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseDialog
import com.yk.memo.whisper.ui.home.QYColorBean
import com.yk.memo.whisper.utils.ToastUtils

class ColorDialog(activity: Activity, bean: QYColorBean?) : QYBaseDialog(activity) {
    private var colorAdapter: ColorAdapter? = null
    var listener: OnSelectListener? = null
        private set
    /**
     * If bean is null, or its id is outside 1 to 10, no entry starts flagged.
     */
    private val colors: ArrayList<QYColorBean> = arrayListOf(
        QYColorBean(1, R.drawable.shape_color_1, R.drawable.shape_color_1_corner, R.color.color_1, bean?.id == 1),
        QYColorBean(2, R.drawable.shape_color_2, R.drawable.shape_color_2_corner, R.color.color_2, bean?.id == 2),
        QYColorBean(3, R.drawable.shape_color_3, R.drawable.shape_color_3_corner, R.color.color_3, bean?.id == 3),
        QYColorBean(4, R.drawable.shape_color_4, R.drawable.shape_color_4_corner, R.color.color_4, bean?.id == 4),
        QYColorBean(5, R.drawable.shape_color_5, R.drawable.shape_color_5_corner, R.color.color_5, bean?.id == 5),
        QYColorBean(6, R.drawable.shape_color_6, R.drawable.shape_color_6_corner, R.color.color_6, bean?.id == 6),
        QYColorBean(7, R.drawable.shape_color_7, R.drawable.shape_color_7_corner, R.color.color_7, bean?.id == 7),
        QYColorBean(8, R.drawable.shape_color_8, R.drawable.shape_color_8_corner, R.color.color_8, bean?.id == 8),
        QYColorBean(9, R.drawable.shape_color_9, R.drawable.shape_color_9_corner, R.color.color_9, bean?.id == 9),
        QYColorBean(10, R.drawable.shape_color_10, R.drawable.shape_color_10_corner, R.color.color_10, bean?.id == 10)
    )

    /**
     * Starts as the passed bean even if its id matches none of the ten entries, so confirming
     * without tapping returns that bean unchanged.
     */
    var selectedBean: QYColorBean? = bean

    fun setOnSelectListener(lisenter: OnSelectListener) {
        listener = lisenter
    }

    override fun getContentViewId(): Int = R.layout.dialog_viewpager_background_color

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // A local copy lets the mutable property smart-cast to non-null.
            val selectedBean = selectedBean
            if (selectedBean == null) {
                ToastUtils.showShort("请选择背景色")
                return@setOnClickListener
            }
            listener?.select(selectedBean)
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rcv_color).apply {
            layoutManager =
                GridLayoutManager(this@ColorDialog.context, 5, GridLayoutManager.VERTICAL, false)
            colorAdapter = ColorAdapter()
            adapter = colorAdapter
            colorAdapter?.setNewInstance(colors)
            colorAdapter?.setOnItemClickListener { adapter, view, position ->
                colors.forEach { it.selector = it.id == colors[position].id }
                selectedBean = colors[position]
                adapter.notifyDataSetChanged()
            }
        }
    }

    interface OnSelectListener {
        fun select(bean: QYColorBean)
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f
}
