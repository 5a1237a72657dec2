/*
 * Draws the MCP management card. The top-level function turns the number of expanded ids into a
 * progress state, then invokes the class with variant 0. Variant 0 wraps a Card around a second
 * instance with variant 1, and that instance draws the header row. Progress and total drive both a
 * status dot's colour and an "x/y" counter, and the header button calls the supplied click action.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionsLambda

/**
 * Content of the MCP management card. Variant 0 renders the card itself inside a lazy list item,
 * any other variant renders the row shown inside the card.
 */
class PluginCardContent(
    val onClick: () -> Unit,
    val index: Int,
    val progress: MutableState<Int>,
    val enabled: Boolean,
    val variant: Int,
) : @Composable (Any) -> Unit {

    /**
     * The argument is typed Any and neither branch reads it, so any receiver can be passed, such
     * as the lazy item scope or the card's content scope.
     */
    @Composable
    override operator fun invoke(
        lazyItemScope: Any,
    ) {
        when (variant) {
            0 -> {
                Card(
                    Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)),
                ) {
                    // Builds a fresh instance with the same values but variant 1, so the card body
                    // is the header row and nesting stops after one level; the card's scope only
                    // fills the unused argument.
                    PluginCardContent(onClick, index, progress, enabled, variant = 1)(this)
                }
            }
            else -> {
                val fontWeight = FontWeight.Medium
                Row(
                    Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title takes the leftover row width, which pushes the inner row to the end.
                    Text(
                        stringResource(R.string.mcp_management),
                        Modifier.weight(1.0f),
                        fontWeight = fontWeight,
                        style = MaterialTheme.typography.titleMedium,
                    )

                    // Inner row: button, status dot and counter
                    val spacing = 8f
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick, Modifier.size(32.dp)) {
                            WorkspaceActionsLambda(enabled, 3)()
                        }

                        // Dot colour depends on the progress against the total
                        val dotColor = when {
                            // Checks run in order, so a total of 0 always gives gray even when
                            // progress is nonzero. With total 5, progress 5 gives green, 2 gives
                            // the fixed colour below, and 0 gives red.
                            index == 0 -> Color.Gray
                            progress.value == index -> Color.Green
                            progress.value > 0 -> Color(4294944000L)
                            else -> Color.Red
                        }
                        // The same value 8 sizes the dot, and 4.dp corners on an 8.dp box make it
                        // round.
                        Box(Modifier.size(spacing.dp).background(dotColor, RoundedCornerShape(4.dp)))

                        // Shows progress over total, for example "2/5".
                        val counter = "${progress.value}/$index"
                        Text(
                            counter,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = fontWeight,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The MCP management card under the names McpServerListContent passes: [layout] is the card's
 * total and the size of [expandedIds] its progress.
 */
@Composable
fun LazyItemScope.PluginCardContent(
    onHeaderAction: () -> Unit,
    layout: Int,
    expandedIds: MutableState<Set<String>>,
    hasInternet: Boolean,
) {
    // Keyed on the set itself, so each new set value rebuilds the state from its size; anything
    // written into this state is replaced on the next set change.
    val progress = remember(expandedIds.value) { mutableStateOf(expandedIds.value.size) }
    PluginCardContent(onHeaderAction, layout, progress, hasInternet, 0)(this)
}
