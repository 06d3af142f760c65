package com.yk.memo.whisper.ui.account

/**
 * A no-argument function object; invoking it has no effect.
 */
object QYAppendBillActivityQYInitData21 : () -> Unit {
    override fun invoke() {

    }
}
