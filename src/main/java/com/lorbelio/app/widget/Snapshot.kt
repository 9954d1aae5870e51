package com.lorbelio.app.widget

/**
 * Missing period or budget objects leave those fields at 0. The symbol falls back to ¥.
 */
data class Snapshot(
    val at: Long,                // 快照时间戳
    val days: List<Day>,         // 按 key 升序的日数据
    val recent: List<Recent>,    // 最近 N 条
    val periodLabel: String,     // 周期标签
    val periodStart: Long,       // 周期起始时间戳
    val periodEnd: Long,         // 周期结束时间戳
    val periodExpense: Long,     // 周期总支出
    val budget: Long,            // 预算金额
    val symbol: String,          // 货币符号
)
