/*
 * Only setNewInstance replaces the rows; a null argument becomes an empty list, and every
 * replacement redraws all rows rather than animating changes. Subclasses supply convert, which
 * receives the inflated root view and must cast it to whatever the item layout's root is.
 */
package com.yk.memo.whisper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 简单列表适配器：一种条目布局，convert 绑定数据，点击回调 (adapter, view, position)
 */
abstract class QYBaseAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<QYBaseAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The caller's list is stored as given, not copied, so later changes to it show up only after
     * the adapter is notified.
     */
    var data: MutableList<T> = mutableListOf()
        private set
    private var listener: ((adapter: RecyclerView.Adapter<*>, view: View, position: Int) -> Unit)? = null

    fun setNewInstance(list: MutableList<T>?) {
        data = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (adapter: RecyclerView.Adapter<*>, view: View, position: Int) -> Unit) {
        this.listener = listener
    }

    abstract fun convert(view: View, item: T)

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        convert(holder.itemView, data[position])
        // The listener is read at click time, so one set after binding still applies.
        // adapterPosition is read at click time too and can be RecyclerView.NO_POSITION (-1) while
        // a row is being removed.
        holder.itemView.setOnClickListener { listener?.invoke(this, it, holder.adapterPosition) }
    }
}
