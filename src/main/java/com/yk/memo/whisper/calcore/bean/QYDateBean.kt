package com.yk.memo.whisper.calcore.bean

/**
 * 日历上的一天，solar 为 [年, 月, 日]
 */
class QYDateBean(val solar: IntArray?)
