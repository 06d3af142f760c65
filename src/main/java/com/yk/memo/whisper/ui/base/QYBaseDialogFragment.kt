/*
 * Lets subclasses describe a dialog through hooks that are applied at different stages.
 * onCreateDialog sets the title and cancel rules, onCreateView inflates the layout, and onStart,
 * once the window exists, applies width, gravity, offsets, dim and animation. Tearing down the
 * view calls the dismissDialog hook. showDialog tags the fragment with its runtime class's simple
 * name, so the fragment can be found again by that tag.
 */
package com.yk.memo.whisper.ui.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 基础DialogFragment：子类给出布局、宽度、位置、动画等，这里应用到弹窗和窗口上
 */
abstract class QYBaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun setWidthScale(): Float

    abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)

    abstract fun dismissDialog()

    abstract fun getGravity(): Int

    abstract fun getX(): Int

    abstract fun getY(): Int

    abstract fun animIn(): Int

    abstract fun animOut(): Int

    abstract fun dimAmountIsZero(): Boolean

    abstract fun hasTitle(): Boolean

    abstract override fun isCancelable(): Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (!hasTitle()) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // The back key and a touch outside both follow the same isCancelable answer.
        dialog.setCancelable(isCancelable())
        dialog.setCanceledOnTouchOutside(isCancelable())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
    }

    /**
     * Window attributes are set here and not in onCreateDialog, because the window layout is only
     * final once the dialog is starting, and this runs again on each start.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // For example, a scale of 0.9 on a 720-pixel-wide screen gives 648 pixels.
            params.width = (resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            params.gravity = getGravity()
            params.x = getX()
            params.y = getY()
            if (dimAmountIsZero()) {
                params.dimAmount = 0f
            }
            // If animIn returns zero, the window keeps its default animation.
            if (animIn() != 0) {
                it.setWindowAnimations(animIn())
            }
            it.attributes = params
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs the subclass dismissDialog hook each time the fragment's view is destroyed,
        // including when the activity is recreated.
        dismissDialog()
    }

    fun showDialog(fm: FragmentManager) {
        show(fm, javaClass.simpleName)
    }
}
