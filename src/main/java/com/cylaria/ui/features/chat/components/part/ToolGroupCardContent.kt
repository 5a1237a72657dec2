/*
 * Lays out the body of a tool-group card. A header row holds a colored dot, the group's name and
 * description, and an edit button. Below it comes one list row per tool, or a message when the
 * group has none. The edit button only sets the shared dialogVisible state to true, and the dialog
 * appears wherever that state is observed. A tap on a tool row calls onToolClick with that tool's
 * name.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.ToolListItem

/** Card content for a tool group: color dot, name, description and the group's tools */
class ToolGroupCardContent(
    private val tools: Set<String>,
    private val color: Color,
    private val name: String,
    private val description: String,
    private val dialogVisible: MutableState<Boolean>,
    private val onToolClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 12 dp circle filled with the group color marks the group; the same color tints
                // the edit icon.
                Box(modifier = Modifier.size(12.dp).background(color, CircleShape))
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) lets the name and description take the row's remaining width, which
                // keeps the edit button at the far end.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = name,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        text = description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                IconButton(onClick = { dialogVisible.value = true }) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = null,
                        tint = color,
                    )
                }
            }
            // A fixed 12 dp gap separates the header row from the tool rows or the empty-group
            // message.
            Spacer(modifier = Modifier.height(12.dp))
            // An empty set shows the no_tools_in_group string instead of an empty area.
            if (tools.isNotEmpty()) {
                for (tool in tools) {
                    // Rows follow the set's iteration order, and each row's click passes its own
                    // tool name, captured per loop pass, to onToolClick.
                    ToolListItem(tool) { onToolClick(tool) }
                }
            } else {
                Text(
                    text = stringResource(R.string.no_tools_in_group),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
