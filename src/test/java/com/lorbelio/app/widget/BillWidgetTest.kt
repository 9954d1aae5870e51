/*
 * Robolectric tests that seed the snapshot store, place real widgets and compare their visible
 * texts as joined by shown. Each test runs WidgetStore, the providers and the renderer together.
 * Expected strings therefore include the layouts' fixed labels as well as snapshot data.
 */
package com.lorbelio.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.lorbelio.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BillWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val compact = BillWidgetCompactProvider::class.java
    private val standard = BillWidgetStandardProvider::class.java
    private val large = BillWidgetLargeProvider::class.java

    /**
     * Seeds a snapshot dated today with the given spending in cents and a count of 3. It also has
     * a period expense of 50000 and two recent records, the second without icon or day.
     */
    private fun save(spent: Long, label: String = "十二月", budget: Long = 200000) = WidgetStore.save(app, """{"v":1,
        "days":[{"d":"${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())}","e":$spent,"c":3}],"period":{"label":"$label",
        "expense":50000},"budget":{"amount":$budget},"recent":[{"i":"🍜","t":"午饭","d":"今天","a":3500},{"t":"地铁","a":400}]}""")

    /**
     * Idling the main looper lets the click's broadcast or activity start run before asserting.
     */
    private fun View.tap(id: Int) = findViewById<View>(id)!!.performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun View.progress() = findViewById<ProgressBar>(R.id.w_progress)!!.progress

    @Test
    fun compactShowsToday() {
        save(123456)
        assertEquals("💰|今日支出|¥1,234.56|记一笔", shown(place(compact)))
    }

    @Test
    fun standardShowsTodayPeriodAndBudget() {
        save(123456)
        val view = place(standard)
        // Remaining is 200000 − 50000, shown as ¥1,500.00; progress is 50000 × 100 / 200000 = 25.
        assertEquals("记账|刷新|记一笔|今日支出|¥1,234.56|3 笔|十二月|¥500.00|剩余 ¥1,500.00 / 预算 ¥2,000.00", shown(view))
        assertEquals(25, view.progress())
    }

    @Test
    fun largeShowsChartRecentAndBudgetOverrun() {
        save(0, " ", 10000)
        val view = place(large)
        // The blank label falls back to the generic period text. Spending 50000 against a budget
        // of 10000 leaves -400.00 and caps progress at 100.
        assertEquals("今日暂无支出|本期|¥500.00|剩余 ¥-400.00 / 预算 ¥100.00|[chart]|🍜|午饭 · 今天|¥35.00|💰|地铁|¥4.00",
            shown(view).substringAfter("¥0.00|"))
        assertEquals(100, view.progress())
    }

    @Test
    fun clearedOrCorruptSnapshotShowsNotSynced() {
        save(100)
        WidgetStore.clear(app)
        assertEquals("💰|未同步|¥0.00|记一笔", shown(place(compact)))
        WidgetStore.prefs(app).edit().putString("snapshot", "{").commit()
        // An unparsable stored value renders like a cleared store. Only the first recent row
        // remains, showing the empty text.
        assertEquals("¥0.00|尚未同步|本期|¥0.00|未设置预算|[chart]|暂无记录", shown(place(large)).substringAfter("出|"))
    }

    @Test
    fun updateAllRedrawsEveryTier() {
        save(100)
        val views = listOf(place(compact), place(standard), place(large))
        save(250)
        BillWidgetUpdater.updateAll(app)
        assertEquals(3, views.count { "¥2.50" in shown(it) })
    }

    @Test
    fun refreshTapRedrawsEveryTier() {
        save(100)
        val view = place(compact)
        val standardView = place(standard)
        save(250)
        // The tap reaches the standard provider, yet the compact widget is redrawn too.
        standardView.tap(R.id.w_btn_refresh)
        assertEquals("💰|今日支出|¥2.50|记一笔", shown(view))
    }

    @Test
    fun addTapOpensTheApp() {
        for ((provider, add) in listOf(compact to R.id.wc_btn_add, large to R.id.w_btn_add)) {
            place(provider).tap(add)
            assertEquals("${Intent.ACTION_MAIN} ${app.packageName}", shadowOf(app).nextStartedActivity.run { "$action ${`package`}" })
        }
    }

    @Test
    fun resizeHidesAddTextAndRecentRecords() {
        save(100)
        for ((provider, option) in listOf(compact to AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, large to AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)) {
            val view = place(provider)
            val manager = AppWidgetManager.getInstance(app)
            val id = manager.getAppWidgetIds(ComponentName(app, provider))[0]
            manager.updateAppWidgetOptions(id, Bundle().apply { putInt(option, 100) })
            // The callback is called directly, so the redraw with the new minimum of 100 happens
            // inside the test.
            shadowOf(manager).getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, manager, id, manager.getAppWidgetOptions(id))
            assertEquals(false, shown(view).endsWith("记一笔") || "午饭" in shown(view))
        }
    }

    @Test
    fun storeKeepsOnlyVersionedSnapshotsAndParsesLeniently() {
        assertEquals(true, WidgetStore.save(app, """{"v":1,"days":[]}"""))
        for (bad in listOf(null, " ", "{", """{"days":[]}""", """{"v":1}""", """{"v":1,"days":[],"x":"${"x".repeat(200_000)}"}""")) {
            // None of these rejected inputs replaces the stored document, as the raw check next
            // shows.
            assertEquals(false, WidgetStore.save(app, bad))
        }
        assertEquals("""{"v":1,"days":[]}""", WidgetStore.raw(app))
        val s = WidgetStore.parse("""{"days":[{"d":"2024-05-02"},{"d":"bad"},3,{"d":"2024-05-01"}],"recent":[{}],"sym":" "}""")!!
        // parse needs no version and skips bad keys and non-object entries. It sorts days, fills
        // the default icon and symbol, and gives null on malformed input.
        assertEquals("[2024-05-01, 2024-05-02] 💰 ¥ null", "${s.days.map { it.key }} ${s.recent[0].icon} ${s.symbol} ${WidgetStore.parse("{")}")
    }
}
