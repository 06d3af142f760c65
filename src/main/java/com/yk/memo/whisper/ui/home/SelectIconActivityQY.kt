/*
 * Shows a two-column grid of twelve sticker icons and returns the tapped one to the calling
 * activity. The layout comes from setLayoutId, initView wires the grid and adapter, and a tap
 * packs the matching bean into the result intent before closing.
 */
package com.yk.memo.whisper.ui.home

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yk.memo.whisper.R
import com.yk.memo.whisper.adapter.IconAdapter
import com.yk.memo.whisper.ui.base.QYBaseActivity
import com.yk.memo.whisper.utils.StatusBarUtil

/**
 *  选择图标
 * */
class SelectIconActivityQY : QYBaseActivity() {

    /**
     * Fixed, ordered source for the grid; an item's adapter position is its index here, which the
     * click handler relies on.
     */
    val iconList = arrayListOf(
        QYIconBean(R.mipmap.sticker_1),
        QYIconBean(R.mipmap.sticker_2),
        QYIconBean(R.mipmap.sticker_3),
        QYIconBean(R.mipmap.sticker_4),
        QYIconBean(R.mipmap.sticker_5),
        QYIconBean(R.mipmap.sticker_6),
        QYIconBean(R.mipmap.sticker_7),
        QYIconBean(R.mipmap.sticker_8),
        QYIconBean(R.mipmap.sticker_9),
        QYIconBean(R.mipmap.sticker_10),
        QYIconBean(R.mipmap.sticker_11),
        QYIconBean(R.mipmap.sticker_12)
    )

    override fun setLayoutId(): Int {
        return R.layout.activity_select_icon
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "贴图相册"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Two columns scrolling vertically, so the twelve icons fill six rows.
        findViewById<RecyclerView>(R.id.rcv_icon).layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)


        val adapter = IconAdapter()
        findViewById<RecyclerView>(R.id.rcv_icon).adapter = adapter

        // The same list instance is handed to the adapter, keeping adapter positions aligned with
        // iconList.
        adapter.setNewInstance(iconList)
        // Return the chosen icon to the caller
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("iconBean", iconList[position])
            // Callers must match result code 1001 to read the iconBean extra; leaving through the
            // back arrow finishes without setting any result.
            setResult(1001, intent)
            finish()
        }

    }
}
