/*
 * Shows color beans as TextView swatches: each bean's drawable becomes the background, and the
 * selected bean shows a check mark while the others show empty text.
 */
package app.calendar.ui.widget.adapter

import android.view.View
import android.widget.TextView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.adapter.QYBaseAdapter
import com.yk.memo.whisper.ui.home.QYColorBean

//背景色，选中的打勾
class ColorAdapter : QYBaseAdapter<QYColorBean>(R.layout.item_qy_color) {
    override fun convert(view: View, item: QYColorBean) {
        val tv = view as TextView
        tv.setBackgroundResource(item.drawable)
        tv.text = if (item.selector) "✓" else ""
    }
}
