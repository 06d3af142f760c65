/*
 * Plain data holders for a note or checklist and the colour, sticker and label chosen for it, plus
 * a one-method edit callback. A note keeps its text in noteContent, and a checklist keeps its
 * items in qd, each with its own done flag. time is compared with System.currentTimeMillis
 * elsewhere, so it is in milliseconds.
 */
package com.yk.memo.whisper.ui.home

import android.os.Parcel
import android.os.Parcelable

/**
 * 笔记/清单：itemType 1 笔记，2 清单
 */
class QYNoteDaoBean(
    var id: Int = 0,
    var itemType: Int = 1,
    var days: Int = 0,
    var time: Long = 0L,
    var createTime: Long = 0L,
    var noteContent: String? = null,
    var noteLabel: String? = null,
    var isZD: Boolean = false,
    var qYIconBean: QYIconBean? = null,
    var qYColorBean: QYColorBean? = null,
    var qd: MutableList<QDBean?>? = null,
    var complate: Boolean = false
) {
    //清单的一项
    class QDBean(var qdContent: String? = null, var isDui: Boolean = false)
}

/**
 * 背景色：色块、圆角背景、颜色值
 */
class QYColorBean(
    var id: Int = 0,
    var drawable: Int = 0,
    var cornerDrawable: Int = 0,
    var colorResource: Int = 0,
    var selector: Boolean = false
)

//贴图
class QYIconBean(var iconId: Int = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QYIconBean> {
            // Reads back the single int that writeToParcel wrote, so the two must change together
            // if fields are added.
            override fun createFromParcel(source: Parcel) = QYIconBean(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<QYIconBean>(size)
        }
    }
}

//标签
class QYLabelBean(var strLabel: String? = null)

interface QYEditNoteInterface {
    fun edit(type: String)
}
