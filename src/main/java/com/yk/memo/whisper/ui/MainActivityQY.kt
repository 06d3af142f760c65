/*
 * Hosts two tabs on one screen: a note list and an account fragment, switched by toggling the
 * visibility of ll_notes and fl_account. The note list is filled from NoteUtils.getNoteList in
 * initData, and again whenever edit is called through QYEditNoteInterface. This activity passes
 * itself to AddNoteOrListActivityQY as that callback. New notes start with itemType 1 and new
 * lists with itemType 2, both labelled "全部".
 */
package com.yk.memo.whisper.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.adapter.QYBaseAdapter
import com.yk.memo.whisper.ui.account.QYAccountFragmentQY
import com.yk.memo.whisper.ui.base.QYBaseActivity
import com.yk.memo.whisper.ui.home.AddNoteOrListActivityQY
import com.yk.memo.whisper.ui.home.NoteUtils
import com.yk.memo.whisper.ui.home.QYEditNoteInterface
import com.yk.memo.whisper.ui.home.QYNoteDaoBean
import com.yk.memo.whisper.ui.mine.AboutUsActivityShuQY

/**
 * 首页：笔记列表和账本两个标签
 */
class MainActivityQY : QYBaseActivity(), QYEditNoteInterface {
    //笔记列表：笔记内容或清单第一项，有背景色时用圆角色块
    private val noteAdapter = object : QYBaseAdapter<QYNoteDaoBean>(R.layout.item_qy_note) {
        override fun convert(view: View, item: QYNoteDaoBean) {
            val tv = view as TextView
            // itemType 1 shows noteContent. Any other type shows the text of the first list entry,
            // or nothing when qd is null or empty.
            tv.text = if (item.itemType == 1) item.noteContent else item.qd?.firstOrNull()?.qdContent
            tv.setBackgroundResource(item.qYColorBean?.cornerDrawable ?: R.drawable.shape_qy_white_corner)
            // White text sits on a colored block, and dark text on the default white corner shape.
            tv.setTextColor(getColor(if (item.qYColorBean == null) R.color.text_dark else R.color.white))
        }
    }

    override fun setLayoutId() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        // Added only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_account, QYAccountFragmentQY()).commitNow()
        }
        findViewById<TextView>(R.id.tv_tab_note).setOnClickListener { showTab(false) }
        findViewById<TextView>(R.id.tv_tab_account).setOnClickListener { showTab(true) }
        findViewById<TextView>(R.id.tv_about).setOnClickListener {
            startActivity(Intent(this, AboutUsActivityShuQY::class.java))
        }
        findViewById<RecyclerView>(R.id.rcv_notes).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_notes).adapter = noteAdapter
        // The tapped bean is taken from the adapter's current data at click time and handed to the
        // editor along with this activity as callback.
        noteAdapter.setOnItemClickListener { _, _, position ->
            AddNoteOrListActivityQY.actionStart(this, noteAdapter.data[position], this)
        }
        findViewById<TextView>(R.id.tv_add_note).setOnClickListener {
            AddNoteOrListActivityQY.actionStart(this, QYNoteDaoBean(itemType = 1, noteLabel = "全部"), this)
        }
        findViewById<TextView>(R.id.tv_add_list).setOnClickListener {
            AddNoteOrListActivityQY.actionStart(this, QYNoteDaoBean(itemType = 2, noteLabel = "全部"), this)
        }
    }

    override fun initData() {
        edit("")
    }

    override fun edit(type: String) {
        // type is ignored; every call reloads the whole list and redraws all rows.
        noteAdapter.setNewInstance(NoteUtils.getNoteList())
    }

    private fun showTab(account: Boolean) {
        findViewById<View>(R.id.ll_notes).visibility = if (account) View.GONE else View.VISIBLE
        findViewById<View>(R.id.fl_account).visibility = if (account) View.VISIBLE else View.GONE
    }
}
