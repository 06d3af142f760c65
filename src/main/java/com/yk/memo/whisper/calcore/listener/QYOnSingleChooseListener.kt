/*
 * Callback for one tapped day, passing the cell and date.
 */
package com.yk.memo.whisper.calcore.listener

import android.view.View
import com.yk.memo.whisper.calcore.bean.QYDateBean

interface QYOnSingleChooseListener {
    fun onSingleChoose(view: View, bean: QYDateBean)
}
