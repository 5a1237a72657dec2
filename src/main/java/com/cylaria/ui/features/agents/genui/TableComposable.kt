/*
 * A composable two-argument callback that renders either a striped table or a titled section,
 * fixed by kind at construction. The table constructor sets kind 0 and keeps the rows and column
 * pairs. The section constructor sets kind 1 and hands the title and content to
 * ChatComponents.renderTitledSection. Because data and content are stored as Any?, invoke casts
 * them back, so they must match the kind.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.chat.components.ChatComponents

/**
 * Two-argument callback whose [kind] selects what it renders: 0 is a table of the rows in [data]
 * under a header row built from the column pairs in [content]; any other kind is a titled section.
 */
class TableComposable(
    private val kind: Int,
    private val data: Any?,
    private val content: Any?,
    private val padding: Float,
) : @Composable (Any?, Any?) -> Any? {
    /** Table of [rows]; each column pair holds the header label and the key read from each row. */
    constructor(
        padding: Float,
        rows: List<Map<String, Any>>,
        columns: ArrayList<Pair<String, String>>,
    ) : this(0, rows, columns, padding)

    /**
     * Sets kind 1; the trailing Int is not stored.
     */
    constructor(
        padding: Float,
        title: String,
        content: () -> Unit,
        @Suppress("UNUSED_PARAMETER") dummy: Int,
    ) : this(1, title, content, padding)

    /**
     * Both call arguments are ignored; only the constructor state drives rendering.
     */
    @Composable
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Only the List and ArrayList shapes are checked here; element types are erased.
                val rows = data as List<Map<String, Any>>; val columns = content as ArrayList<Pair<String, String>>
                Column {
                    // The header stripe uses 0.5 alpha, darker than the 0.2 odd-row stripe.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f), RectangleShape)
                            .padding(horizontal = padding.dp, vertical = padding.dp),
                    ) {
                        // Weight 1f on every header and body cell gives equal column widths, so
                        // cells line up.
                        columns.forEach { (label, _) ->
                            Text(
                                text = label,
                                modifier = Modifier.weight(1f),
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                    // For three rows, indexes 0 and 2 stay transparent and index 1 is striped.
                    rows.forEachIndexed { index, row ->
                        // Even rows stay transparent, odd rows get a faint stripe.
                        val rowColor = if (index % 2 == 0) {
                            Color.Transparent
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.2f)
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .background(rowColor, RectangleShape)
                                .padding(horizontal = padding.dp, vertical = padding.dp),
                        ) {
                            // A missing key or null value shows as an empty cell.
                            columns.forEach { (_, key) ->
                                Text(
                                    text = row[key]?.toString() ?: "",
                                    modifier = Modifier.weight(1f),
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                }
            }

            else -> ChatComponents.renderTitledSection(padding, data as String, content as () -> Unit)
        }
        // Both kinds return Unit.
        return Unit
    }
}
