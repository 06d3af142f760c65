// Stand-in for SwipeRecyclerView (swipe-menu list library): a RecyclerView whose row slides left under the finger,
// showing its right menu's buttons; a tap on a button or on a row is reported.
package com.yanzhenjie.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import uc558uc54cuc54cuc5b4uc54cuc694.uc5b4uc5b4uc5b4uc5b4uc694uc54cuc558uc5b4.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc558uc54cuc54cuc5b4uc54cuc694_2
import uc558uc54cuc54cuc5b4uc54cuc694.uc5b4uc5b4uc5b4uc5b4uc694uc54cuc558uc5b4.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc558uc54cuc54cuc694uc54c_2
import kotlin.math.abs

class SwipeRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    class SwipeMenu {
        val items = mutableListOf<uc558uc54cuc54cuc694uc54c_2>()
        val width get() = items.sumOf { it.width }

        fun 았어알알어았요(item: uc558uc54cuc54cuc694uc54c_2) { items.add(item) }
    }

    inner class MenuBridge {
        fun 았어알알어았요() = closeMenu()
    }

    fun interface SwipeMenuCreator {
        fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu?, position: Int)
    }

    fun interface OnItemMenuClickListener {
        fun onItemClick(menuBridge: MenuBridge, adapterPosition: Int)
    }

    private var menuCreator: SwipeMenuCreator? = null
    private var itemClickListener: uc558uc54cuc54cuc5b4uc54cuc694_2? = null
    private var menuClickListener: OnItemMenuClickListener? = null
    // 滑开的行和它的右菜单
    private var openRow: View? = null
    private var openMenu = SwipeMenu()
    private var row: View? = null
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var moved = false
    private var swiping = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    init {
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = track(e)

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                track(e)
            }
        })
    }

    fun setSwipeMenuCreator(creator: SwipeMenuCreator) { menuCreator = creator }

    fun setOnItemClickListener(listener: uc558uc54cuc54cuc5b4uc54cuc694_2) { itemClickListener = listener }

    fun setOnItemMenuClickListener(listener: OnItemMenuClickListener) { menuClickListener = listener }

    private fun closeMenu() {
        openRow?.translationX = 0f
        openRow = null
        invalidate()
    }

    private fun track(e: MotionEvent): Boolean {
        val dx = e.x - downX
        val dy = e.y - downY
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                moved = false
                swiping = false
                row = findChildViewUnder(e.x, e.y)
                startX = row?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val view = row
                if (!moved && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    moved = true
                    swiping = view != null && abs(dx) > abs(dy) && (dx < 0 || view == openRow)
                    if (!swiping || view != openRow) closeMenu()
                    if (swiping && openRow == null) {
                        openMenu = SwipeMenu()
                        menuCreator?.onCreateMenu(SwipeMenu(), openMenu, getChildAdapterPosition(view!!))
                        openRow = view
                    }
                    if (swiping) parent.requestDisallowInterceptTouchEvent(true)
                }
                if (swiping) {
                    view!!.translationX = (startX + dx).coerceIn(-openMenu.width.toFloat(), 0f)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping) {
                val open = openRow!!
                if (open.translationX < -openMenu.width / 2f) open.translationX = -openMenu.width.toFloat() else closeMenu()
                invalidate()
            } else if (!moved && e.actionMasked == MotionEvent.ACTION_UP) {
                val open = openRow
                if (open == null) {
                    row?.let { itemClickListener?.onItemClick(it, getChildAdapterPosition(it)) }
                } else if (e.x >= open.right + open.translationX && e.y >= open.top && e.y < open.bottom) {
                    menuClickListener?.onItemClick(MenuBridge(), getChildAdapterPosition(open))
                } else {
                    closeMenu()
                }
            }
        }
        return swiping
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        val open = openRow ?: return
        // 只画出滑开露出的部分
        c.save()
        c.clipRect(open.right + open.translationX, open.top.toFloat(), open.right.toFloat(), open.bottom.toFloat())
        var left = (open.right - openMenu.width).toFloat()
        for (item in openMenu.items) {
            val height = if (item.height > 0) item.height else open.height
            paint.color = item.background
            c.drawRect(left, open.top.toFloat(), left + item.width, (open.top + height).toFloat(), paint)
            paint.color = item.titleColor
            paint.textSize = item.titleSize
            c.drawText(item.title, left + item.width / 2f, open.top + height / 2f + item.titleSize / 3, paint)
            left += item.width
        }
        c.restore()
    }
}
