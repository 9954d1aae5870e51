/*
 * Holds one recent entry, parsed from the snapshot's recent array, for the widget to display.
 */
package com.lorbelio.app.widget

data class Recent(
    val icon: String,
    val title: String,
    val dayLabel: String,
    val amount: Long,
)
