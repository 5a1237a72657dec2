/*
 * Draws a plugin card row with a weighted column on the left, followed by an action icon button
 * and an enable switch. The column shows the name, a Remote or Local label and an optional tool
 * count. The name falls back to fallbackName when item or its name is null. The button passes the
 * item to onAction only when the item is non-null. The switch sends its changes to a
 * LoadStateMapping built from the scope, store and fallbackName.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.PluginMetadata
import kotlinx.coroutines.CoroutineScope

class PackageCardContent2(
    private val item: PluginMetadata?,
    private val onAction: (Any?) -> Unit,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val store: McpLocalServer,
    private val fallbackName: String,
    private val remote: Boolean,
    private val tools: List<*>,
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(
        cardScope: Any?,
    ) {
            val rowModifier = Modifier.fillMaxWidth().padding(12.dp)
            // Row node
            Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // Column node taking the remaining width
            Column(Modifier.weight(1.0f)) {
            val item = this@PackageCardContent2.item
            val name = item?.name ?: fallbackName
            Text(name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            val sourceLabel = if (remote) "Remote" else "Local"
            Text(sourceLabel, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            if (tools.isNotEmpty()) {
                // This text is shown only for a non-empty list, so a list with three entries reads
                // "3 tools".
                Text("${tools.size} tools", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
            }
            }

            val action = onAction
            // onClick is rebuilt only when item or onAction changes; a null item skips the callback.
            val onClick = remember(item, action) { { if (item != null) action(item) } }
            IconButton(onClick) { SkillScreenContent.openPluginIcon() }

            val coroutineScope = this@PackageCardContent2.scope
            val localServer = this@PackageCardContent2.store
            // The handler is keyed on the same three values it is built from, so it is rebuilt
            // only when the scope, the store or the fallback name changes.
            val onCheckedChange = remember(coroutineScope, localServer, fallbackName) {
                LoadStateMapping(coroutineScope, localServer, fallbackName, 0)
            }
            // The switch position comes only from enabled, so it moves only when the caller
            // supplies a new value after the handler has run.
            Switch(checked = enabled, onCheckedChange = onCheckedChange)
            }
    }
}
