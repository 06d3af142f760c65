/*
 * Treats null and empty strings, collections, maps and object arrays as empty; any other type,
 * including primitive arrays such as IntArray, counts as non-empty.
 */
package com.yk.memo.whisper.utils

object ObjectUtils {

    /**
     * null、空字符串、空集合、空Map、空数组都算空
     */
    fun isEmpty(obj: Any?): Boolean {
        return when (obj) {
            null -> true
            is CharSequence -> obj.isEmpty()
            is Collection<*> -> obj.isEmpty()
            is Map<*, *> -> obj.isEmpty()
            is Array<*> -> obj.isEmpty()
            else -> false
        }
    }
}
