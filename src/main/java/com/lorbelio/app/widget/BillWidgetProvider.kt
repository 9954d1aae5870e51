/*
 * Routes widget broadcasts to BillWidgetUpdater: placing or resizing redraws only the affected ids
 * at this provider's tier, while the refresh action redraws every tier.
 */
package com.lorbelio.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 放置、改尺寸按本档位重画；「刷新」重画全部档位。
 */
abstract class BillWidgetProvider(private val tier: WidgetTier) : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) =
        BillWidgetUpdater.update(context, manager, ids, tier)

    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, id: Int, options: Bundle) =
        BillWidgetUpdater.update(context, manager, intArrayOf(id), tier)

    override fun onReceive(context: Context, intent: Intent) {
        // Refresh is handled before super so it redraws every tier; other actions go to super,
        // which calls the two overrides above.
        if (intent.action == ACTION_REFRESH) BillWidgetUpdater.updateAll(context) else super.onReceive(context, intent)
    }

    companion object {
        const val ACTION_REFRESH = "com.lorbelio.app.widget.REFRESH"
    }
}

/**
 * Each subclass fixes one tier with a no-argument constructor, which the platform needs to create
 * a receiver.
 */
class BillWidgetCompactProvider : BillWidgetProvider(WidgetTier.COMPACT)

class BillWidgetStandardProvider : BillWidgetProvider(WidgetTier.STANDARD)

class BillWidgetLargeProvider : BillWidgetProvider(WidgetTier.LARGE)
