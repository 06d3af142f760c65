/*
 * Creates or edits one note or checklist, held in the shared QYNote; itemType 1 shows the note
 * editor and itemType 2 shows the checklist editor. actionStart stores the bean and a callback in
 * the companion object before it launches the screen. initData then copies the bean's fields into
 * the select* fields, and the dialogs, the pin toggle and the list adapter change those fields
 * while the screen is open. On save, toAdd writes the select* values and the editor text back into
 * QYNote, calls NoteUtils.insertNote, sends "add_note" to the callback and closes the screen.
 * Delete follows the same path with deleteNoteList and "delete_note".
 */
package com.yk.memo.whisper.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yk.memo.whisper.R
import com.yk.memo.whisper.ui.base.QYBaseActivity
import com.yk.memo.whisper.ui.home.QYNoteDaoBean.QDBean
import com.yk.memo.whisper.utils.KeyboardUtils
import com.yk.memo.whisper.utils.ObjectUtils
import com.yk.memo.whisper.utils.RxUtils
import com.yk.memo.whisper.utils.StatusBarUtil
import com.yk.memo.whisper.utils.ToastUtils
import memoapp.widget.view.view.dialog.ColorDialog
import memoapp.widget.view.view.dialog.DeleteDialog
import memoapp.widget.view.view.dialog.ExitDialog
import memoapp.widget.view.view.dialog.LabelDialog
import memoapp.widget.view.view.dialog.RemindDialog
import memoapp.widget.view.view.view.adapter.QDAdapter
import memoapp.widget.view.view.view.adapter.SwipeCallback
import java.text.SimpleDateFormat
import java.util.Collections

class AddNoteOrListActivityQY:QYBaseActivity() {
    /**
     * Pin state; the pin icon flips it, initZD shows it, and toAdd writes it into QYNote.isZD.
     */
    private var selectZD = false    //是否置顶
    /**
     * For a new entry initData sets this to one more than the largest stored id; for an edit it
     * keeps the bean's id.
     */
    private var selectId = 0     //id
    /**
     * Set together with selectTime by the RemindDialog callback, and saved into QYNote.days.
     */
    private var selectDays = 0 //时间天数
    private var selectTime = 0L    //定制时间
    private var selectCreateTime = 0L    //创建时间
    private var selectLabel = "全部"    //选择的标签
    private var selectQYColorBean: QYColorBean?=null        //选择颜色
    private var selectQYIconBean: QYIconBean?=null      //选择的Icon
    /**
     * Working copy of the checklist items that the adapter shows; toAdd hands this same list to
     * QYNote.qd.
     */
    private var qdList: MutableList<QDBean?>? = mutableListOf()     //清单的集合
    /**
     * Source items loaded in initData; for a list they are copied one by one into qdList, so edits
     * touch new QDBean objects rather than these.
     */
    private var selectQD:List<QDBean?>?=null
    private var QYAddQDAdapter:QDAdapter?=null

    companion object{
        /**
         * Static and lateinit, so actionStart must run before this activity starts; initData reads
         * it straight away and would throw if it were never set.
         */
        lateinit var QYNote:QYNoteDaoBean    //跳转过来的数据
        /**
         * Gets "add_note" after a save and "delete_note" after a delete; a null value skips both
         * notifications.
         */
        var QYEditNoteInterface:QYEditNoteInterface?=null  //接口
        //开始跳转
        fun actionStart(activity: Activity,bean: QYNoteDaoBean,qyeni: QYEditNoteInterface?){
            // The bean and callback go through the companion rather than the Intent, so the screen
            // works on the caller's own object.
            QYNote = bean
            QYEditNoteInterface = qyeni
            activity.startActivity(Intent(activity,AddNoteOrListActivityQY::class.java))
        }
    }

    /**
     * 展示置顶
     */
    private fun initZD() {
        // Only the icon changes here; the flag reaches storage only when toAdd runs on save.
        if (selectZD){
            findViewById<ImageView>(R.id.iv_zd).setImageResource(R.mipmap.ic_zd_on)
        }else{
            findViewById<ImageView>(R.id.iv_zd).setImageResource(R.mipmap.ic_zd_off)
        }
    }

    /**
     * 添加
     */
    private fun toAdd() {
        //保存数据
        QYNote.apply {
            // The same insert call runs for new and edited entries; for an edit, selectId still
            // holds the existing id.
            this.id = selectId
            this.days = selectDays
            this.time = selectTime
            // The note text is read from et_content at save time; for a checklist, that field is
            // still read and stored.
            this.noteContent = this@AddNoteOrListActivityQY.findViewById<EditText>(R.id.et_content).text.toString()
            this.noteLabel = selectLabel
            this.isZD = selectZD
            this.qYIconBean = this@AddNoteOrListActivityQY.selectQYIconBean
            this.qYColorBean = this@AddNoteOrListActivityQY.selectQYColorBean
            // The bean receives the same qdList object, including any pending input that the save
            // handler appended just before.
            this.qd = this@AddNoteOrListActivityQY.qdList
            this.createTime = selectCreateTime
        }
        //数据库操作
        NoteUtils.insertNote(QYNote)
        //通知列表刷新数据
        QYEditNoteInterface?.edit("add_note")
        // Finishing after the callback lets the caller refresh its list before this screen goes
        // away.
        finish()
    }

    /**
     * 关闭输入法
     */
    private fun toHideSoft() {
        val w = window
        // The decor view's window token is used, so the keyboard hides whichever view has focus.
        val view = w.peekDecorView()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 选择了颜色
     */
    fun toSelectColor() {
        // Does nothing until a color is chosen, either from the saved bean in initData or from
        // ColorDialog.
        selectQYColorBean?.let {
            //笔记界面
            this@AddNoteOrListActivityQY.findViewById<LinearLayout>(R.id.ll_select_bg).setBackgroundColor(resources.getColor(it.colorResource))
            // Each lookup is null-safe because only one of the note or list editors is in use;
            // views from the other layout are tolerated.
            this@AddNoteOrListActivityQY.findViewById<TextView?>(R.id.tv_note_time)?.setTextColor(resources.getColor(R.color.white))
            this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_content)?.setHintTextColor(resources.getColor(R.color.white))
            this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_content)?.setTextColor(resources.getColor(R.color.white))
            //清单界面
            this@AddNoteOrListActivityQY.findViewById<TextView?>(R.id.tv_time)?.setTextColor(resources.getColor(R.color.white))
            this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.setHintTextColor(resources.getColor(R.color.white))
            this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.setTextColor(resources.getColor(R.color.white))
            // With a colored background, the texts and the add icon switch to white so they stay
            // readable.
            this@AddNoteOrListActivityQY.findViewById<ImageView?>(R.id.iv_add_success)?.setImageResource(R.mipmap.ic_add_white)
            //适配器颜色
            QYAddQDAdapter?.setColor(selectQYColorBean)
        }
    }

    /**
     * 选择了不同的Icon
     */
    private fun toSelectIcon() {
        // Does nothing when no icon is set, so the layout's default icon stays.
        selectQYIconBean?.let {
            this@AddNoteOrListActivityQY.findViewById<ImageView>(R.id.iv_note_icon).setImageResource(it.iconId)
        }
    }

    override fun setLayoutId()= R.layout.activity_add_note_or_list

    override fun initView(savedInstanceState: Bundle?) {
        //顶部
        StatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_add_top))
        //避免底部被键盘挡住
        KeyboardUtils.assistActivity(this)
        //退出页面
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            val exitDialog = ExitDialog(this)
            exitDialog.setOnOutListener(object : ExitDialog.OnOutListener{
                override fun out() {
                    finish()
                }
            })
            exitDialog.show()
        }
        //清单
        this@AddNoteOrListActivityQY.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = object : LinearLayoutManager(this){
            // Vertical scrolling is turned off, so the checklist does not scroll on its own.
            override fun canScrollVertically() = false
        }
        //删除
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<ImageView>(R.id.iv_delete), object: RxUtils.OnEvent{
            override fun onEventClick() {
                // The item type is passed so the dialog can match the kind of entry being deleted.
                val deleteDialog = DeleteDialog(this@AddNoteOrListActivityQY,QYNote.itemType)
                deleteDialog.setOnOutListener(object : DeleteDialog.OnOutListener{
                    override fun out() {
                        //删除data
                        NoteUtils.deleteNoteList(QYNote)
                        //通知列表刷新
                        QYEditNoteInterface?.edit("delete_note")
                        finish()
                    }
                })
                deleteDialog.show()
            }
        })
        //置顶
        this@AddNoteOrListActivityQY.findViewById<ImageView>(R.id.iv_zd).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Flips the local flag only; leaving without saving discards the change.
                selectZD = !selectZD
                initZD()
            }
        })
        //清单点击保存
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<ImageView>(R.id.iv_add_success), object :RxUtils.OnEvent{
            override fun onEventClick() {
                val content = this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.text.toString()
                // Newlines are turned into spaces before the emptiness check. Input of only "\n\n"
                // becomes "  ", trims to empty and is rejected, but the stored item keeps the raw
                // text with its newlines.
                val s = content.replace("\n"," ")
                if (ObjectUtils.isEmpty(s.trim())){
                    ToastUtils.showShort("清单不能为空")
                }else{
                    qdList?.add(QDBean(this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.text.toString(),false))
                    // The whole list is handed back to the adapter after each add.
                    QYAddQDAdapter?.setList(qdList)
                    this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.setText("")
                    toHideSoft()
                }


            }
        })
        //选颜色
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<TextView>(R.id.tv_select_color), object :RxUtils.OnEvent{
            override fun onEventClick() {
                // The current color is passed in, so the dialog opens on the existing choice.
                val colorDialog = ColorDialog(this@AddNoteOrListActivityQY,selectQYColorBean)
                colorDialog.setOnSelectListener(object :ColorDialog.OnSelectListener{
                    override fun select(beanQY: QYColorBean) {
                        //选取到了颜色
                        selectQYColorBean = beanQY
                        //展示颜色
                        toSelectColor()
                    }
                })
                colorDialog.show()
            }
        })
        //选Icon
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<TextView>(R.id.tv_select_icon), object :RxUtils.OnEvent{
            override fun onEventClick() {
                val intent = Intent(this@AddNoteOrListActivityQY,SelectIconActivityQY::class.java)
                // Request code 1000 is matched in onActivityResult.
                this@AddNoteOrListActivityQY.startActivityForResult(intent,1000)
            }
        })
        //提醒时间
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<TextView>(R.id.tv_select_remind), object :RxUtils.OnEvent{
            override fun onEventClick() {
                // The dialog is given the current time and day count and hands back both values
                // together.
                val remindDialog = RemindDialog(this@AddNoteOrListActivityQY,selectTime,selectDays)
                remindDialog.setOnRemindListener(object : RemindDialog.OnRemindListener{
                    override fun remindTime(l: Long, i: Int) {
                        //提醒的日期选择了
                        selectTime = l
                        selectDays = i
                    }
                })
                remindDialog.show()
            }
        })
        //标签
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<TextView>(R.id.tv_select_label), object :RxUtils.OnEvent{
            override fun onEventClick() {
                val labelDialog = LabelDialog(this@AddNoteOrListActivityQY,selectLabel)
                labelDialog.setOnTypeListener(object :LabelDialog.OnTypeListener{
                    override fun selectType(bean: QYLabelBean?) {
                        // This compares against the label currently chosen. Choosing that same
                        // label shows a toast and leaves selectLabel unchanged. A null bean or
                        // label falls back to "全部".
                        if (bean?.strLabel == selectLabel){
                            ToastUtils.showShort("已经在同一标签下，不需要移动")
                        }else{
                            selectLabel = bean?.strLabel?:"全部"
                        }
                    }
                })
                labelDialog.show()
            }
        })
        //保存按钮
        RxUtils.doubleClick(this@AddNoteOrListActivityQY.findViewById<TextView>(R.id.tv_save), object :RxUtils.OnEvent{
            override fun onEventClick() {
                // Types other than 1 and 2 skip validation and save directly.
                when(QYNote.itemType){
                    1->{
                        //笔记
                        val s = this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_content)?.text.toString().replace("\n"," ")
                        if (ObjectUtils.isEmpty(s.trim())){
                            ToastUtils.showShort("请输入笔记内容")
                            return
                        }
                    }
                    2->{
                        //清单
                        if (!qdList.isNullOrEmpty()){
                            //集合里有，输入框的内容不为空也添加
                            if (!ObjectUtils.isEmpty(this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.text.toString().replace("\n"," ").trim())){
                                qdList?.add(QDBean(this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.text.toString(),false))
                            }
                        }else{
                            //集合里没有，输入框的内容也为空不让添加
                            val s = this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.text.toString().replace("\n"," ")
                            if (ObjectUtils.isEmpty(s.trim())){
                                ToastUtils.showShort("清单不能为空")
                                return
                            }else{
                                qdList?.add(QDBean(this@AddNoteOrListActivityQY.findViewById<EditText?>(R.id.et_list)?.text.toString(),false))
                            }
                        }
                        // The input is cleared once its text has been moved into qdList.
                        findViewById<EditText?>(R.id.et_list)?.setText("")
                        toHideSoft()
                    }
                }
                //添加数据
                toAdd()
            }
        })
    }

    override fun initData() {
        // An id of 0 marks a new entry; any other id loads the bean's fields for editing.
        if (QYNote.id == 0){
            //新增
            when(QYNote.itemType){
                1->{
                    findViewById<TextView>(R.id.tv_title).text = "添加笔记"
                }
                2->{
                    findViewById<TextView>(R.id.tv_title).text = "添加清单"
                }
            }
            val allnoteList = NoteUtils.getNoteList()
            // For stored ids 3 and 7, the new id is 8; for no stored notes it is 1, and a null id
            // counts as 0.
            selectId = if (allnoteList.size==0) 1 else allnoteList.maxOf { it.id?:0 }+1
            selectDays = 0
            selectLabel = QYNote.noteLabel?:"全部"
            // For a new entry, the reminder time and creation time both start at the current
            // moment.
            selectTime = System.currentTimeMillis()
            selectQD = mutableListOf<QDBean>()
            selectCreateTime = System.currentTimeMillis()
            findViewById<ImageView>(R.id.iv_delete).visibility= View.GONE
        }else{
            //修改
            when(QYNote.itemType){
                1->{
                    findViewById<TextView>(R.id.tv_title).text = "编辑笔记"
                }
                2->{
                    findViewById<TextView>(R.id.tv_title).text = "编辑清单"
                }
            }
            selectId = QYNote.id
            selectDays = QYNote.days
            selectTime = QYNote.time
            selectLabel = QYNote.noteLabel?:"全部"
            selectQYIconBean = QYNote.qYIconBean
            selectQYColorBean = QYNote.qYColorBean
            selectZD = QYNote.isZD
            selectQD = QYNote.qd
            selectCreateTime = QYNote.createTime
            // The note text is loaded even for a checklist; it is saved back unchanged from
            // et_content.
            findViewById<EditText>(R.id.et_content).setText(QYNote.noteContent)
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        }
        when(QYNote.itemType){
            1->{
                //笔记界面
                findViewById<View?>(R.id.include_note)?.visibility = View.VISIBLE
                findViewById<View?>(R.id.include_list)?.visibility = View.GONE
                findViewById<TextView?>(R.id.tv_select_icon)?.visibility = View.VISIBLE
                //数据
                val split = SimpleDateFormat("yyyy-MM-dd HH:mm").format(selectCreateTime).split(" ")
                if (split.isNotEmpty()){
                    val split1 = split[0].split("-")
                    val split2 = split[1].split(":")
                    if (split1.isNotEmpty() && split2.isNotEmpty()){
                        findViewById<TextView>(R.id.tv_note_time).text = split1[0]+"年"+split1[1]+"月"+split1[2]+"日 "+split2[0]+":"+split2[1]
                    }

                }
            }
            2->{
                //清单
                findViewById<View?>(R.id.include_note)?.visibility = View.GONE
                findViewById<View?>(R.id.include_list)?.visibility = View.VISIBLE
                findViewById<TextView?>(R.id.tv_select_icon)?.visibility = View.GONE
                //数据
                val split = SimpleDateFormat("yyyy-MM-dd").format(selectCreateTime).split("-")
                if (split.isNotEmpty()){
                    findViewById<TextView>(R.id.tv_time).text = split[0]+"年"+split[1]+"月"+split[2]+"日"
                }
                // The adapter is created only for checklists, so for notes QYAddQDAdapter stays
                // null and its calls are skipped.
                QYAddQDAdapter = QDAdapter(this)
                findViewById<RecyclerView?>(R.id.rcv_list)?.adapter = QYAddQDAdapter
                //拖拽
                val itemTouchHelper = ItemTouchHelper(SwipeCallback(QYAddQDAdapter))
                itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView?>(R.id.rcv_list))

                if (selectQD?.isNotEmpty() == true){
                    selectQD?.forEach {
                        // Each item is copied into a new QDBean with its text and done flag, so
                        // qdList does not share objects with the bean's stored list.
                        qdList?.add(QDBean(it!!.qdContent,it.isDui))
                    }
                }
                QYAddQDAdapter?.setList(qdList)
                QYAddQDAdapter?.setOnCallback(object : QDAdapter.Callback{
                    override fun onCancel() {
                        //取消了编辑内容
                        toHideSoft()
                    }

                    // Toggles the done flag of item i and saves QYNote straight away through
                    // updateNote, without waiting for the save button.
                    override fun onComplete(i: Int) {
                        //完成操作
                        qdList!![i]!!.isDui = !qdList!![i]!!.isDui
                        QYAddQDAdapter?.notifyItemChanged(i)
                        //如果都完成了标签就完成
                        QYNote.complate = qdList?.all { it?.isDui == true } == true
                        NoteUtils.updateNote(QYNote)
                    }

                    // The text is written into qdList on every edit; the view is redrawn and the
                    // keyboard hidden only when num is 1.
                    override fun onEdit(i: Int, content: String, num: Int) {
                        //编辑内容
                        qdList!![i]!!.qdContent = content
                        if (num==1){
                            //点了完成按钮
                            QYAddQDAdapter?.notifyDataSetChanged()
                            toHideSoft()
                        }

                    }

                    // Swaps the two positions in qdList: swap(0,1) on [A,B,C] gives [B,A,C]; the
                    // whole list is then redrawn.
                    override fun onMove(i: Int, i1: Int) {
                        //移动位置
                        Collections.swap(qdList,i,i1)
                        QYAddQDAdapter?.notifyDataSetChanged()
                    }
                })


            }
        }
        // The pin state, color and icon are applied last, after the bean's values and the adapter
        // are in place, so toSelectColor also colors the list.
        initZD()
        toSelectColor()
        toSelectIcon()



    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 together with result code 1001 is handled; any other result
        // leaves the icon unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            // 在这里处理从选择图标页面返回的数据
            data?.let {
                // The icon comes back as the "iconBean" Parcelable extra and replaces the current
                // choice until the next save.
                selectQYIconBean = it.getParcelableExtra<Parcelable>("iconBean") as QYIconBean
                toSelectIcon()
            }
        }
    }

}
