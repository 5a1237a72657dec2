/*
 * Renders a token-usage card: a legend row, then a 200 dp chart whose bars come from
 * EntryBarChartDrawer, or a placeholder message when there are no entries. The same three colors
 * go to both the legend and the drawer, so the swatches match the bars. The largest per-entry
 * total is computed once and passed to the drawer as its scale.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import usage.UsageEntry
import java.text.SimpleDateFormat

@Composable
fun ColumnScope.UsageChartCard(entries: List<UsageEntry>, cachedColor: Color, outputColor: Color, inputColor: Color, dateFormat: SimpleDateFormat) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LegendItem(inputColor, "Input")
            LegendItem(outputColor, "Output")
            // The Cached swatch appears only when at least one entry has a positive cachedTokens.
            if (entries.isNotEmpty() && entries.any { it.cachedTokens > 0 }) {
                LegendItem(cachedColor, "Cached")
            }
        }

        // largest total per entry, never below 1
        val maxTokens = remember(entries) {
            // Totals of 120 and 300 give 300f; an empty list makes maxOfOrNull return null, so the
            // value is max(1, 0) = 1f.
            maxOf(1, entries.maxOfOrNull { it.inputTokens + it.outputTokens + it.cachedTokens } ?: 0).toFloat()
        }

        if (entries.isNotEmpty()) {
            // The drawer is rebuilt only when the entries, the scale, a color or the date format
            // changes; otherwise the same onDraw lambda is reused across recompositions.
            val drawBars = remember(entries, maxTokens, cachedColor, outputColor, inputColor, dateFormat) {
                EntryBarChartDrawer(entries, maxTokens, cachedColor, outputColor, inputColor, dateFormat)
            }
            Canvas(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                onDraw = drawBars
            )
        } else {
            // The placeholder keeps the chart's 200 dp height, so the card's size stays the same
            // between empty and filled periods.
            Box(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "No data for this period",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/** A legend entry of the usage chart: the segment's color and its name. */
@Composable
private fun LegendItem(color: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A 10 dp square swatch, then a 4 dp gap, then the label.
        Box(modifier = Modifier.size(10.dp).background(color))
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = label, style = MaterialTheme.typography.bodySmall)
    }
}
