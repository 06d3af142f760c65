/*
 * Shows each icon bean as an ImageView that displays the bean's iconId resource.
 */
package com.yk.memo.whisper.adapter

import android.view.View
import android.widget.ImageView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.home.QYIconBean

//贴图
class IconAdapter : QYBaseAdapter<QYIconBean>(R.layout.item_qy_icon) {
    override fun convert(view: View, item: QYIconBean) {
        (view as ImageView).setImageResource(item.iconId)
    }
}
