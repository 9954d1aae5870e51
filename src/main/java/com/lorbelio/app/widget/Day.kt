package com.lorbelio.app.widget

/**
 * 小组件快照中的单日数据。
 */

data class Day(
    val key: String,   // "YYYY-MM-DD"
    val expense: Long, // 当日支出
    val count: Int,    // 笔数
)
