/*
 * RecyclerView adapter for checklist items that never changes the list itself. Taps on the done
 * mark, finished edits, live typing, loss of focus and drags all become Callback calls carrying
 * the adapter position, and the owner updates the data. Each holder keeps the TextWatcher it last
 * attached, so binding again can swap it out.
 */
package memoapp.widget.view.view.view.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.home.QYColorBean
import com.yk.memo.whisper.ui.home.QYNoteDaoBean.QDBean

/**
 * 清单条目：完成标记 + 可编辑内容
 */
class QDAdapter(private val context: Context) : RecyclerView.Adapter<QDAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivDui: ImageView = view.findViewById(R.id.iv_dui)
        val etQd: EditText = view.findViewById(R.id.et_qd)
        var watcher: TextWatcher? = null
    }

    interface Callback {
        fun onCancel()
        fun onComplete(i: Int)
        fun onEdit(i: Int, content: String, num: Int)
        fun onMove(i: Int, i1: Int)
    }

    init {
        //拖动时整表刷新，条目仍跟着自己的数据
        setHasStableIds(true)
    }

    private var list: MutableList<QDBean?>? = null
    private var colorBean: QYColorBean? = null
    var callback: Callback? = null
        private set

    fun setList(list: MutableList<QDBean?>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setColor(bean: QYColorBean?) {
        colorBean = bean
        notifyDataSetChanged()
    }

    fun setOnCallback(callback: Callback) {
        this.callback = callback
    }

    override fun getItemCount() = list?.size ?: 0

    /**
     * Ids come from each item object's identity, not its text, so two items with the same text get
     * different ids, and a moved item keeps its id.
     */
    override fun getItemId(position: Int) = System.identityHashCode(list!![position]).toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(context).inflate(R.layout.item_qy_qd, parent, false))
        // Listeners are attached once per holder and read adapterPosition when fired, so a
        // recycled holder reports its current position.
        holder.ivDui.setOnClickListener { callback?.onComplete(holder.adapterPosition) }
        holder.etQd.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) callback?.onCancel() }
        // onEdit gets 1 as its last argument for the done key here, and 0 from the text watcher.
        holder.etQd.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) callback?.onEdit(holder.adapterPosition, v.text.toString(), 1)
            // Only the done action is consumed; any other action falls back to default handling.
            actionId == EditorInfo.IME_ACTION_DONE
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Binding requires both the list and the item at this position to be non-null.
        val bean = list!![position]!!
        holder.ivDui.setImageResource(if (bean.isDui) R.drawable.shape_qd_done else R.drawable.shape_qd_undone)
        //有背景色时白字
        holder.etQd.setTextColor(context.getColor(if (colorBean == null) R.color.text_dark else R.color.white))
        // The old watcher is removed before setText, so filling in text for a newly bound position
        // is not reported as an edit.
        holder.etQd.removeTextChangedListener(holder.watcher)
        holder.etQd.setText(bean.qdContent)
        holder.watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                callback?.onEdit(holder.adapterPosition, s.toString(), 0)
            }
        }
        holder.etQd.addTextChangedListener(holder.watcher)
    }
}
