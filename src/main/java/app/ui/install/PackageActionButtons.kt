/*
 * Renders a full-width row of actions for one plugin: an optional button that opens the repository
 * URL through ACTION_VIEW, then either Uninstall or Install depending on isInstalled. The row
 * performs no installation itself. It passes the plugin to the caller's onInstall or onUninstall
 * callback, so the shown button changes only when the caller recomposes with a new isInstalled.
 * The JvmName gives the file's JVM class the composable's name.
 */
@file:JvmName("PackageActionButtons")

package app.ui.install

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.cylaria.data.mcp.PluginMetadata
import androidx.compose.ui.unit.dp

@Composable
fun PackageActionButtons(
    plugin: PluginMetadata,
    isInstalled: Boolean,
    onInstall: (PluginMetadata) -> Unit,
    onUninstall: (PluginMetadata) -> Unit
) {
    // Read during composition so the click lambda can start an activity later.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Link to the plugin's repository, shown only when it has one
        if (!plugin.repoUrl.isNullOrEmpty()) {
            // Equal weight with the action button splits the row in half. Without a repository
            // link, the action button fills the width.
            OutlinedButton(
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(plugin.repoUrl)))
                },
                modifier = Modifier.weight(1f),
                content = {
                    Text("Repository")
                }
            )
        }

        // Exactly one action button is shown. The uninstall one uses the theme's error colors to
        // set it apart.
        if (isInstalled) {
            // Uninstall button
            Button(
                onClick = {
                    onUninstall(plugin)
                },
                modifier = Modifier.weight(1f),
                colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError
                ),
                content = {
                    Text("Uninstall")
                }
            )
        } else {
            // Install button
            Button(
                onClick = {
                    onInstall(plugin)
                },
                modifier = Modifier.weight(1f),
                content = {
                    Text("Install")
                }
            )
        }
    }
}
