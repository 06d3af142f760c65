/*
 * While the soft keyboard is up, this shrinks the activity's first content child to the visible
 * window height, and restores full height otherwise, checking again on every global layout pass.
 */
package com.yk.memo.whisper.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

object KeyboardUtils {

    /**
     * 软键盘弹出时缩短内容高度，使底部不被键盘挡住
     */
    fun assistActivity(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val child: View = content.getChildAt(0) ?: return
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            child.getWindowVisibleDisplayFrame(rect)
            val fullHeight = child.rootView.height
            val keyboardHeight = fullHeight - rect.bottom
            val params = child.layoutParams
            // A gap larger than a quarter of the root height counts as a keyboard: with a
            // 2000-pixel root and a visible bottom of 1200, 800 > 500, so the visible frame height
            // is used.
            val height = if (keyboardHeight > fullHeight / 4) rect.bottom - rect.top else FrameLayout.LayoutParams.MATCH_PARENT
            if (params.height != height) {
                params.height = height
                child.requestLayout()
            }
        }
    }
}
