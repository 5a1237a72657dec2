/*
 * Renders one of several text layouts for a nullable primary string and a required secondary
 * string, and the integer kind fixed at construction picks the layout. Calling invoke inside a
 * composition dispatches on kind. Some kinds hand both strings to GenUiRendererHelpers or to
 * settings and task composables, while kinds 5, 7, 8 and 9 build Text directly. Any kind outside 0
 * to 11, negative values included, falls through to SectionHeader. The class keeps no state beyond
 * its three constructor values.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.settings.components.ShowQuestionAnswer
import com.cylaria.ui.features.settings.screens.SettingsInfoRow
import com.cylaria.ui.features.tasks.SectionHeader

/**
 * Composable content for text primitives; [kind] selects which one is shown
 * for the [primary] and [secondary] strings.
 */
internal class TextComposable(
    private val primary: String?,
    private val secondary: String,
    private val kind: Int,
) {
    /** The [changed] flags are not used. */
    constructor(primary: String?, changed: Int, kind: Int, secondary: String) : this(
        primary = primary,
        secondary = secondary,
        kind = kind,
    )

    /** @Composable invocation entry point. */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> GenUiRendererHelpers.showLevelText(primary, secondary)
            1 -> GenUiRendererHelpers.tintedLabel(primary, secondary)
            2 -> GenUiRendererHelpers.drawHeader(primary, secondary)
            3 -> GenUiRendererHelpers.renderNotice(primary, secondary)
            4 -> GenUiRendererHelpers.showTextBlock(primary, secondary)
            5 -> {
                // Kind 5 puts an optional caption above a monospace body, with 10dp padding and
                // 4dp between them.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    val title = primary
                    // A null or empty primary leaves out the caption, so only the secondary body
                    // appears.
                    if (!title.isNullOrEmpty()) {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    Text(
                        text = secondary,
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            6 -> GenUiRendererHelpers.renderCode(primary, secondary)
            // Only a null primary falls back to secondary; an empty primary still wins and shows
            // empty text.
            7 -> Text(text = primary ?: secondary)
            // When primary is null, primary.toString() passes the text "null" into the string
            // resource.
            8 -> Text(stringResource(R.string.memory_link_nodes, primary.toString(), secondary))
            // With primary "a" and secondary "b" this shows "a b"; a null primary shows "null b".
            9 -> Text("$primary $secondary")
            10 -> ShowQuestionAnswer(
                primary,
                secondary,
            )
            11 -> SettingsInfoRow(
                primary,
                secondary,
            )
            else -> SectionHeader(primary, secondary)
        }
    }
}
