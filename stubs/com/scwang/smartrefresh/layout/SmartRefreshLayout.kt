// Stand-in for SmartRefreshLayout (pull-to-refresh library): a FrameLayout around one content view. A pull down
// while the content is at its top calls onRefresh, a pull up while it is at its bottom calls onLoadMore.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), RefreshLayout {

    fun interface OnLoadMoreListener {
        fun onLoadMore(refreshLayout: RefreshLayout)
    }

    private var listener: OnRefreshLoadMoreListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    // 触发所需的拉动距离（dp）
    private var refreshHeight = 100f
    private var loadMoreHeight = 100f
    // 上拉即加载，不必拉够距离
    private var autoLoadMore = true
    private var refreshing = false
    private var loading = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    // 1 下拉，-1 上拉，0 未拉动
    private var pull = 0

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) { this.listener = listener }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) { loadMoreListener = listener }

    /**
     * Only clears the flag; the library's finishRefresh also animates its header closed, but here
     * the content already snapped back on release.
     */
    fun finishRefresh() { refreshing = false }

    fun finishLoadMore() { loading = false }

    fun setEnableRefresh(enable: Boolean) { enableRefresh = enable }

    fun setEnableLoadMore(enable: Boolean) { enableLoadMore = enable }

    fun setHeaderHeight(dp: Float) { refreshHeight = dp }

    fun setFooterHeight(dp: Float) { loadMoreHeight = dp }

    /**
     * Here auto load means a pull-up of any length past the touch slop loads on release, while in
     * the library it loads on reaching the list's end without a pull.
     */
    fun setEnableAutoLoadMore(enable: Boolean) { autoLoadMore = enable }

    override fun onInterceptTouchEvent(ev: MotionEvent) = track(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        track(ev)
        return true
    }

    private fun track(ev: MotionEvent): Boolean {
        val content = getChildAt(0)
        val dy = ev.y - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pull = 0
            }
            MotionEvent.ACTION_MOVE -> if (pull != 0) {
                content.translationY = dy / 2
            } else if (!refreshing && !loading) {
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) pull = 1
                if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) pull = -1
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                content.translationY = 0f
                val density = resources.displayMetrics.density
                if (ev.actionMasked == MotionEvent.ACTION_UP) {
                    if (pull == 1 && dy >= refreshHeight * density) {
                        refreshing = true
                        listener?.onRefresh(this)
                    }
                    if (pull == -1 && (autoLoadMore || -dy >= loadMoreHeight * density)) {
                        loading = true
                        // A separately set load-more listener always wins here, whereas in the
                        // library the last listener set wins.
                        if (loadMoreListener != null) loadMoreListener!!.onLoadMore(this) else listener?.onLoadMore(this)
                    }
                }
                pull = 0
            }
        }
        return pull != 0
    }
}
