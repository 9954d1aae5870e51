/*
 * Renders a snapshot into RemoteViews for one of three tiers, with amounts held as integer cents.
 * Every tier starts from base and shows today's spending. Standard and large add the period,
 * budget progress and hint. Large also adds a bar chart and up to three recent records. Small
 * minimum sizes hide the add text or the recent list.
 */
package com.lorbelio.app.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.RemoteViews
import com.lorbelio.app.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 按档位把快照画成 RemoteViews，金额单位为分。
 */
object BillWidgetRenderer {

    /**
     * Ids for each recent row in the order row, icon, title, amount; build destructures them by
     * position.
     */
    private val RECENT_ROWS = arrayOf(
        intArrayOf(R.id.w_r1_row, R.id.w_r1_icon, R.id.w_r1_title, R.id.w_r1_amount),
        intArrayOf(R.id.w_r2_row, R.id.w_r2_icon, R.id.w_r2_title, R.id.w_r2_amount),
        intArrayOf(R.id.w_r3_row, R.id.w_r3_icon, R.id.w_r3_title, R.id.w_r3_amount),
    )

    /** 快照为 null 时按空快照画，并提示未同步。 */
    fun build(context: Context, snapshot: Snapshot?, tier: WidgetTier, minW: Int, minH: Int): RemoteViews = base(context, tier).apply {
        // A missing snapshot becomes an empty one, so later steps run unchanged. The original null
        // still selects the not-synced texts.
        val s = snapshot ?: Snapshot(0L, emptyList(), emptyList(), "", 0L, 0L, 0L, 0L, "¥")
        val todayKey = dayKey(System.currentTimeMillis())
        val today = s.days.find { it.key == todayKey }
        val spent = money(s, today?.expense ?: 0L)
        if (tier == WidgetTier.COMPACT) {
            setTextViewText(R.id.wc_label, context.getString(if (snapshot == null) R.string.widget_not_synced_short else R.string.widget_today))
            setTextViewText(R.id.wc_amount, spent)
            // Under a minimum width of 180, the add text is hidden.
            setViewVisibility(R.id.wc_add_text, if (minW < 180) View.GONE else View.VISIBLE)
            return@apply
        }
        setTextViewText(R.id.w_today, spent)
        setTextViewText(R.id.w_today_sub, when {
            snapshot == null -> context.getString(R.string.widget_not_synced)
            today == null || today.expense == 0L -> context.getString(R.string.widget_today_none)
            else -> context.getString(R.string.widget_today_short, today.count)
        })
        setTextViewText(R.id.w_period_label, s.periodLabel.ifBlank { context.getString(R.string.widget_period) })
        setTextViewText(R.id.w_period_amount, money(s, s.periodExpense))
        // Percent of budget used, truncated and capped at 100. For example, 50000 of 200000 gives
        // 25, and 50000 of 10000 gives 500, shown as 100. With no budget the bar is empty.
        setProgressBar(R.id.w_progress, 100, if (s.budget > 0) minOf(100L, s.periodExpense * 100 / s.budget).toInt() else 0, false)
        setTextViewText(R.id.w_budget_hint, if (s.budget > 0) {
            context.getString(R.string.widget_budget_desc, money(s, s.budget - s.periodExpense), money(s, s.budget))
        } else {
            context.getString(R.string.widget_no_budget)
        })
        if (tier == WidgetTier.LARGE) {
            setImageViewBitmap(R.id.w_chart, chart(context, s, todayKey, minW))
            setViewVisibility(R.id.w_chart, View.VISIBLE)
            setViewVisibility(R.id.w_recent, if (minH < 180) View.GONE else View.VISIBLE)
            RECENT_ROWS.forEachIndexed { i, (rowId, iconId, titleId, amountId) ->
                val r = s.recent.getOrNull(i)
                // The first row stays visible with no records so it can show the empty text. Rows
                // two and three are hidden when missing.
                setViewVisibility(rowId, if (r == null && i > 0) View.GONE else View.VISIBLE)
                setTextViewText(iconId, r?.icon ?: "")
                setTextViewText(titleId, r?.run { if (dayLabel.isBlank()) title else "$title · $dayLabel" } ?: context.getString(R.string.widget_empty))
                setTextViewText(amountId, r?.let { money(s, it.amount) } ?: "")
            }
        }
    }

    /** 出错时的占位画面。 */
    fun placeholder(context: Context, tier: WidgetTier): RemoteViews = base(context, tier).apply {
        val compact = tier == WidgetTier.COMPACT
        setTextViewText(if (compact) R.id.wc_amount else R.id.w_today, context.getString(R.string.widget_placeholder))
        if (!compact) {
            setViewVisibility(R.id.w_chart, View.GONE)
            setViewVisibility(R.id.w_recent, View.GONE)
        }
    }

    /** 卡片和「记一笔」打开应用，「刷新」重画全部小组件。 */
    private fun base(context: Context, tier: WidgetTier): RemoteViews {
        val compact = tier == WidgetTier.COMPACT
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        return RemoteViews(context.packageName, if (compact) R.layout.widget_bill_compact else R.layout.widget_bill).apply {
            setOnClickPendingIntent(if (compact) R.id.wc_root else R.id.w_root, open)
            setOnClickPendingIntent(if (compact) R.id.wc_btn_add else R.id.w_btn_add, open)
            if (!compact) {
                // Refresh always targets the standard provider, whatever the tier; its onReceive
                // redraws every tier. Only non-compact layouts have this button.
                val refresh = Intent(context, BillWidgetStandardProvider::class.java).setAction(BillWidgetProvider.ACTION_REFRESH)
                setOnClickPendingIntent(R.id.w_btn_refresh, PendingIntent.getBroadcast(context, 0, refresh, PendingIntent.FLAG_IMMUTABLE))
            }
        }
    }

    /** 本期每天一根柱（periodEnd 为 0 时取全部），今天用支出色。 */
    private fun chart(context: Context, s: Snapshot, todayKey: String, minW: Int): Bitmap {
        val density = context.resources.displayMetrics.density
        // Width is the minimum width in dp scaled to pixels, at least 1; height is fixed at 48 dp.
        val bitmap = Bitmap.createBitmap(maxOf(1, (minW * density).toInt()), (48 * density).toInt(), Bitmap.Config.ARGB_8888)
        // yyyy-MM-dd strings compare in date order because every field is zero-padded.
        val period = dayKey(s.periodStart)..dayKey(s.periodEnd)
        val days = if (s.periodEnd == 0L) s.days else s.days.filter { it.key in period }
        // The tallest day sets full height. The floor of 1 avoids dividing by zero when all days
        // are zero or none exist.
        val top = maxOf(1L, days.maxOfOrNull { it.expense } ?: 0L).toFloat()
        val bar = bitmap.width.toFloat() / maxOf(1, days.size)
        val h = bitmap.height.toFloat()
        val canvas = Canvas(bitmap)
        val paint = Paint()
        days.forEachIndexed { i, day ->
            paint.color = context.getColor(if (day.key == todayKey) R.color.widget_expense else R.color.widget_track)
            // Each bar fills the middle three fifths of its slot, with height proportional to
            // expense. For example, 300 px and 10 days give 30 px slots with bars from 6 to 24.
            canvas.drawRect(i * bar + bar / 5, h - h * day.expense / top, (i + 1) * bar - bar / 5, h, paint)
        }
        return bitmap
    }

    private fun dayKey(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    /**
     * valueOf(cents, 2) shifts the point two places and %,.2f adds US grouping, so 123456 becomes
     * ¥1,234.56.
     */
    private fun money(s: Snapshot, cents: Long): String = String.format(Locale.US, "%s%,.2f", s.symbol, BigDecimal.valueOf(cents, 2))
}
