/*
 * Renders the body of a selectable card as a composable lambda that runs inside a Column, choosing
 * one of three layouts from the index. Index 0 and index 1 draw a row with a leading folder or
 * extension icon, the label filling the middle, and a trailing check mark when selected. Any other
 * index draws a centred label that shows selection only through its colour and weight. The lambda
 * is built once when the instance is constructed and captures the constructor values, so a change
 * in selection or label needs a new instance.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Folder

/**
 * All three values are fixed for the life of the instance; index picks the layout and selected
 * changes colours and marks in every layout.
 */
internal class CardContent(
    private val selected: Boolean,
    private val label: String,
    private val index: Int,
) {
    /**
     * The ColumnScope receiver means this must be invoked from a Column-style content slot; the
     * weight modifiers below come from the inner Row's scope, not from this receiver.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        when (index) {
            // Indexes 0 and 1 differ only in the leading icon; negative values and values of 2 or
            // more fall through to the centred text layout.
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The leading icon turns primary when selected and onSurfaceVariant otherwise,
                    // matching the check mark's primary tint.
                    Icon(
                        imageVector = Icons.Default.Folder,
                        contentDescription = null,
                        tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Weight 1 gives the label all width left after the icons and spacer, so the
                    // check stays at the trailing edge and a long label is squeezed rather than
                    // pushing the check out.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // When not selected the row has no trailing slot, so the label stretches to
                    // the right padding.
                    if (selected) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
            1 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Default.Extension,
                        contentDescription = null,
                        tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (selected) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
            }
            else -> {
                // Padding is applied before fillMaxWidth, so the box still spans the parent and
                // the text is inset 16dp on each side.
                Box(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Selection turns the text primary and bold; unselected text uses onSurface
                    // and normal weight.
                    Text(
                        text = label,
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
