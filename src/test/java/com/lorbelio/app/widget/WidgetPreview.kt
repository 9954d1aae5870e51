/*
 * Prints what the three widget tiers show for a snapshot file read from the snapshot system
 * property or a default path. The file is saved through WidgetStore, whose result is printed. Each
 * tier is then placed and flattened with shown.
 */
package com.lorbelio.app.widget

import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorbelio.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The start: saves -Dsnapshot as the app does, places the three widgets, prints what they show. */
@RunWith(RobolectricTestRunner::class)
class WidgetPreview {
    @Test
    fun preview() {
        val json = File(System.getProperty("snapshot", "stubs/snapshot.json")).readText()
        println("WidgetStore.save: " + WidgetStore.save(RuntimeEnvironment.getApplication(), json))
        for (provider in listOf(BillWidgetCompactProvider::class.java, BillWidgetStandardProvider::class.java, BillWidgetLargeProvider::class.java)) {
            println("${provider.simpleName}: ${shown(place(provider))}")
        }
    }
}

fun place(provider: Class<out BillWidgetProvider>): View {
    val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
    val layout = if (provider == BillWidgetCompactProvider::class.java) R.layout.widget_bill_compact else R.layout.widget_bill
    // Creates a widget with the layout matching its tier and returns its view, which later redraws
    // update.
    return widgets.getViewFor(widgets.createWidget(provider, layout))
}

/**
 * Flattens a view tree depth first into visible texts joined by |, skipping hidden or empty views
 * and writing the chart as [chart].
 */
fun shown(view: View): String = when {
    view.visibility != View.VISIBLE -> ""
    view is TextView -> view.text.toString()
    view.id == R.id.w_chart -> "[chart]"
    view is ViewGroup -> (0 until view.childCount).map { shown(view.getChildAt(it)) }.filter { it != "" }.joinToString("|")
    else -> ""
}
