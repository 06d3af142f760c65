/*
 * Adds the status bar height, looked up as an Android dimen resource, to a view's top padding, or
 * adds nothing if the lookup fails; each call adds it again.
 */
package com.yk.memo.whisper.utils

import android.content.Context
import android.view.View

object StatusBarUtil {

    /**
     * 给控件顶部加上状态栏高度的内边距
     */
    fun setPaddingSmart(context: Context, view: View) {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
