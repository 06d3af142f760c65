/*
 * Supplies a default answer for every QYBaseDialogFragment hook, so a subclass overrides only what
 * it changes, such as the layout id and the width scale.
 */
package base.ui.dialog.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.yk.memo.whisper.ui.base.QYBaseDialogFragment

/**
 * Every hook returns a fixed value: layout id 0, full width, centered, no offset, no animations,
 * no title and not cancelable.
 */
open class BaseDialogFragment : QYBaseDialogFragment() {
    override fun getLayoutId(): Int {
        return 0
    }

    override fun setWidthScale(): Float {
        return 1f
    }

    /**
     * Does nothing, so a subclass that needs to set up its views must override this.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {

    }

    /**
     * Calling dismissDialog has no effect unless a subclass overrides it.
     */
    override fun dismissDialog() {
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getX(): Int {
        return 0
    }

    override fun getY(): Int {
        return 0
    }

    override fun animIn(): Int {
        return 0
    }

    override fun animOut(): Int {
        return 0
    }

    override fun dimAmountIsZero(): Boolean {
        return false
    }


    override fun hasTitle(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }


}
