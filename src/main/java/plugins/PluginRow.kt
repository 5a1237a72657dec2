package plugins

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylaria.data.mcp.PluginMetadata

/**
 * One plugin under [label] (drawn in [color]): its name and description, and a switch showing
 * whether it is [enabled]. The settings' SettingsRowLambda replays it.
 */
@JvmName("PluginRow")
@Composable
fun PluginRow(plugin: PluginMetadata, enabled: Boolean, label: String, modifier: Modifier, color: Color) {
    Row(modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, color = color, style = MaterialTheme.typography.labelMedium)
            Text(plugin.name, style = MaterialTheme.typography.bodyLarge)
            if (plugin.description.isNotBlank()) Text(plugin.description, style = MaterialTheme.typography.bodySmall, maxLines = 2)
        }
        Switch(checked = enabled, onCheckedChange = null)
    }
}
