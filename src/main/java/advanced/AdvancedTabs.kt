package advanced

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R

/** One tool of the Advanced hub: [route] names the panel it opens, [titleRes] its label. */
data class AdvancedTab(val route: String, val titleRes: Int, val descriptionRes: Int)

/** The Advanced hub's tools, in the order the hub lists them. */
val advancedTabs: List<AdvancedTab> = listOf(
    AdvancedTab("token_config", R.string.nav_token_config, R.string.advanced_token_config_desc),
    AdvancedTab("agent_clis", R.string.agent_clis_title, R.string.advanced_agent_clis_desc),
    AdvancedTab("terminal", R.string.nav_terminal, R.string.advanced_terminal_desc),
    AdvancedTab("packages", R.string.nav_packages, R.string.advanced_packages_desc),
    AdvancedTab("memory_base", R.string.nav_memory_base, R.string.advanced_memory_base_desc),
)

/**
 * The hub's own part: with no panel open ([activeRoute] null) the list of tools, each opening its
 * panel through [onNavigate]; with a panel open a title row whose back arrow calls [onBack].
 */
@Composable
fun renderContent(activeRoute: String?, onNavigate: (String?) -> Unit, onBack: () -> Unit) {
    val active = advancedTabs.firstOrNull { it.route == activeRoute }
    if (active == null) {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(
                text = stringResource(R.string.nav_advanced),
                style = MaterialTheme.typography.headlineSmall,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            advancedTabs.forEach { tab ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onNavigate(tab.route) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(text = stringResource(tab.titleRes), style = MaterialTheme.typography.titleMedium)
                    Text(text = stringResource(tab.descriptionRes), style = MaterialTheme.typography.bodySmall)
                }
                HorizontalDivider()
            }
        }
    } else {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.app_content_navigate_back))
            }
            Text(text = stringResource(active.titleRes), style = MaterialTheme.typography.titleMedium)
        }
    }
}
