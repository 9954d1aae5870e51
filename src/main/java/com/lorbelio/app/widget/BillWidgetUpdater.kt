/*
 * Redraws home-screen widgets for three provider classes, each tied to a size tier. updateAll
 * looks up the ids for each provider and passes any non-empty set to update. update parses the
 * stored snapshot once, then builds a view for each id from its reported minimum size. If building
 * fails, it falls back to a placeholder view, and errors are logged per id so one failing widget
 * does not stop the rest.
 */
package com.lorbelio.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log

/**
 * 按档位重画小组件的工具。
 */
object BillWidgetUpdater {

    /**
     * The order here sets the order in which updateAll redraws, and each provider class maps to
     * the tier handed to the renderer.
     */
    private val PROVIDERS: List<Pair<Class<out BillWidgetProvider>, WidgetTier>> = listOf(
        BillWidgetCompactProvider::class.java to WidgetTier.COMPACT,
        BillWidgetStandardProvider::class.java to WidgetTier.STANDARD,
        BillWidgetLargeProvider::class.java to WidgetTier.LARGE,
    )

    /**
     * 按指定档位给所有 id 重画。读取最后快照（读不到或解析失败时传 null 给渲染器）。
     *
     * 每个 id 的渲染单独包在 try/catch 里，一个 id 出错不影响其它 id；
     * 失败时用 [BillWidgetRenderer.placeholder] 的占位画面兜底。
     */
    fun update(
        context: Context,
        manager: AppWidgetManager,
        ids: IntArray,
        tier: WidgetTier,
    ) {
        val app = context.applicationContext
        // 只读一次 SharedPreferences，但要容忍坏快照：出错直接给 null
        val snapshot = try { WidgetStore.parse(WidgetStore.raw(app)) } catch (e: Exception) { null }

        for (id in ids) {
            try {
                val opts = manager.getAppWidgetOptions(id)
                val minW = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250)
                // When the options bundle lacks a minimum height, the tier default is used; for
                // example, a STANDARD widget falls back to 110 dp, while width always falls back
                // to 250.
                val minH = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, defaultHeight(tier))
                manager.updateAppWidget(id, BillWidgetRenderer.build(app, snapshot, tier, minW, minH))
            } catch (e: Exception) {
                Log.w("BillWidget", "小组件重画失败，回退到占位画面", e)
                // This nested try keeps a placeholder failure from escaping the loop, so later ids
                // are still redrawn.
                try {
                    manager.updateAppWidget(id, BillWidgetRenderer.placeholder(app, tier))
                } catch (e2: Exception) {
                    Log.w("BillWidget", "连占位画面都失败", e2)
                }
            }
        }
    }

    /**
     * 各档位的默认高度 dp，仅在小组件选项里没有最小高度时作兜底。
     */
    private fun defaultHeight(tier: WidgetTier): Int = when (tier) {
        WidgetTier.COMPACT -> 40
        WidgetTier.STANDARD -> 110
        WidgetTier.LARGE -> 180
    }

    /** 遍历三类 provider 的 ids 全部重画。 */
    fun updateAll(context: Context) {
        val app = context.applicationContext
        val mgr = AppWidgetManager.getInstance(app)
        for ((cls, tier) in PROVIDERS) {
            val ids = try {
                mgr.getAppWidgetIds(ComponentName(app, cls))
            } catch (e: Exception) {
                // A provider whose ids cannot be read is skipped, and the remaining tiers still
                // update.
                continue
            }
            if (ids.isNotEmpty()) {
                update(app, mgr, ids, tier)
            }
        }
    }
}
