/*
 * Sets up the window of a plain dialog in onCreate with no title, the subclass layout, a
 * transparent background and a width scaled from the screen width, then calls init once views
 * exist.
 */
package com.yk.memo.whisper.ui.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * 基础弹窗：宽度为屏幕宽度乘以 setWidthScale，内容设置后调用 init
 */
abstract class QYBaseDialog(activity: Activity) : Dialog(activity) {

    abstract fun getContentViewId(): Int

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): Int?

    abstract fun setExitAnim(): Int?

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView, because a window rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // For example, a scale of 0.8 on a 1080-pixel-wide screen gives a width of 864 pixels.
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            val enter = setEnterAnim()
            val exit = setExitAnim()
            // A window animation is applied only when both hooks return non-null, and the enter
            // value is the one passed in.
            if (enter != null && exit != null) {
                it.setWindowAnimations(enter)
            }
            it.attributes = params
        }
        init()
    }
}
