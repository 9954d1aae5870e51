/*
 * Stores the widget snapshot as a raw JSON string in a private preferences file and turns it back
 * into a Snapshot. save applies a size limit and a light shape check before writing. raw,
 * hasSnapshot and clear all act on the same key. parse maps short JSON keys to the data classes,
 * fills defaults for missing fields, and returns null on blank or malformed text.
 */
package com.lorbelio.app.widget

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * 负责读写小组件 SharedPreferences 中的快照 JSON。
 */
object WidgetStore {
    private const val PREFS = "jizhang_widget"
    private const val KEY_JSON = "snapshot"
    // 超过这个长度的快照不落盘
    private const val MAX_JSON = 200_000

    fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun save(context: Context, raw: String?): Boolean {
        // Null, blank or oversized input is rejected before any parsing, so nothing is written and
        // false is returned.
        if (raw == null || raw.isBlank() || raw.length > MAX_JSON) return false
        // 本地简单校验：可解析为 JSON 且含关键字段，才落盘
        try {
            val obj = JSONObject(raw)
            // A missing or zero "v" field rejects the text; only a value of 1 or more passes.
            if (obj.optInt("v", 0) < 1) return false
            if (obj.optJSONArray("days") == null) return false
        } catch (e: Exception) {
            return false
        }
        // apply writes to disk asynchronously, so a true result means the value was accepted and
        // queued, not that it is already on disk.
        prefs(context).edit().putString(KEY_JSON, raw).apply()
        return true
    }

    fun raw(context: Context): String? = prefs(context).getString(KEY_JSON, null)

    /**
     * 查询是否已有非空快照。
     */
    fun hasSnapshot(context: Context): Boolean = !raw(context).isNullOrBlank()

    fun clear(context: Context) {
        prefs(context).edit().remove(KEY_JSON).apply()
    }

    /**
     * 解析快照 JSON。解析失败返回 null。
     *
     * 字段映射说明（读取端 → 结构）：
     *  - days[].d/e/c → Day.key/expense/count
     *  - recent[].i/t/d/a → Recent.icon/title/dayLabel/amount
     *  - period.{label,start,end,expense} → Snapshot.{periodLabel,periodStart,periodEnd,periodExpense}
     *  - budget.amount → Snapshot.budget
     *  - sym → Snapshot.symbol
     */
    fun parse(text: String?): Snapshot? {
        // Blank text yields null rather than an empty Snapshot, which matches what the updater
        // passes on when reading fails.
        if (text.isNullOrBlank()) return null
        return try {
            val obj = JSONObject(text)
            val days = ArrayList<Day>(92)
            obj.optJSONArray("days")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    val key = item.optString("d", "")
                    // Non-object entries and keys that are not exactly ten characters long are
                    // skipped, so a malformed day never reaches the sorted list.
                    if (key.length != 10) continue
                    days.add(Day(key, item.optLong("e", 0L), item.optInt("c", 0)))
                }
            }
            // 按 key 升序排列
            days.sortBy { it.key }

            val recent = ArrayList<Recent>(4)
            obj.optJSONArray("recent")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    recent.add(
                        Recent(
                            icon = item.optString("i", "💰"),
                            title = item.optString("t", ""),
                            dayLabel = item.optString("d", ""),
                            amount = item.optLong("a", 0L),
                        )
                    )
                }
            }
            val period = obj.optJSONObject("period")
            val at = obj.optLong("at", 0L)
            val periodLabel = period?.optString("label", "") ?: ""
            val periodStart = period?.optLong("start", 0L) ?: 0L
            val periodEnd = period?.optLong("end", 0L) ?: 0L
            val periodExpense = period?.optLong("expense", 0L) ?: 0L
            val budget = obj.optJSONObject("budget")?.optLong("amount", 0L) ?: 0L
            // A blank or absent sym falls back to ¥, so the renderer always receives a non-empty
            // symbol.
            val symbol = obj.optString("sym", "¥").ifBlank { "¥" }
            Snapshot(at, days, recent, periodLabel, periodStart, periodEnd, periodExpense, budget, symbol)
        } catch (e: Exception) {
            null
        }
    }
}
