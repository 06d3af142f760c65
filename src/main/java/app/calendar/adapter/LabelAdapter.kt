/*
 * Shows label beans as rows of text and highlights the row whose text equals the label passed in,
 * using color_1 for it and text_dark for every other row.
 */
package app.calendar.adapter

import android.view.View
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.adapter.QYBaseAdapter
import com.yk.memo.whisper.ui.home.QYLabelBean

//标签，当前标签标出
class LabelAdapter(private val label: String) : QYBaseAdapter<QYLabelBean>(R.layout.item_qy_label) {
    override fun convert(view: View, item: QYLabelBean) {
        val tv = view as TextView
        tv.text = item.strLabel
        tv.setTextColor(tv.context.getColor(if (item.strLabel == label) R.color.color_1 else R.color.text_dark))
    }
}
