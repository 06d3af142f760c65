/*
 * Saves lists as Gson JSON in one private SharedPreferences file, reached through a single shared
 * instance.
 */
package com.yk.memo.whisper.ui.account.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yk.memo.whisper.app.QYApplication

/**
 * 以 JSON 形式把集合保存在 SharedPreferences 里
 */
class QYSharedPreUtils private constructor() {

    companion object {
        private val instance = QYSharedPreUtils()

        fun getInstance() = instance
    }

    val gson = Gson()

    val sp get() = QYApplication.context.getSharedPreferences("qy_memo", Context.MODE_PRIVATE)

    /**
     * 没有保存过时返回 null
     */
    inline fun <reified T> getDataList(key: String): MutableList<T>? {
        val json = sp.getString(key, null) ?: return null
        // The anonymous TypeToken keeps the reified element type, so Gson rebuilds real objects
        // rather than maps.
        return gson.fromJson(json, object : TypeToken<MutableList<T>>() {}.type)
    }

    fun <T> setDataList(key: String, list: MutableList<T>?) {
        // commit writes synchronously; a null list is stored as JSON null and reads back as null.
        sp.edit().putString(key, gson.toJson(list)).commit()
    }
}
