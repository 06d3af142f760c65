/*
 * Removes emoji from anything typed or pasted into this field through one input filter that
 * rebuilds each inserted span without emoji code points and shows a toast whenever something was
 * dropped.
 */
package com.yk.memo.whisper.ui.account.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText
import com.yk.memo.whisper.utils.ToastUtils

/**
 * 不能输入表情的输入框
 */
class ContainsEmojiEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {

    init {
        filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            val text = source.subSequence(start, end).toString()
            val kept = StringBuilder()
            text.codePoints().forEach {
                if (!isEmoji(it)) kept.appendCodePoint(it)
            }
            // Lengths count UTF-16 units: typing "a😀" gives text length 3 but kept length 1, so
            // the toast shows and only "a" goes in; returning null keeps the input as typed.
            if (kept.length == text.length) {
                null
            } else {
                ToastUtils.showShort("不支持输入表情")
                kept
            }
        })
    }

    /** 表情符号及其变体选择符、连接符 */
    private fun isEmoji(codePoint: Int) = codePoint in 0x1F000..0x1FAFF || codePoint == 0xFE0F || codePoint == 0x200D ||
            Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt()
}
