/*
 * Callback for a calendar month turn with its page position.
 */
package com.yk.memo.whisper.calcore.listener

interface QYOnPagerChangeListener {
    /**
     * position 随月份递增，solar 为 [年, 月]
     */
    fun onPagerChanged(position: Int, solar: IntArray)
}
