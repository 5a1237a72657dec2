/*
 * Renders one of many small Compose UI fragments, chosen by a fixed case index: button labels,
 * icon-plus-text rows, empty-state panels, a card, a loading spinner, a section title, a snackbar
 * or a divider. Callers build one instance per index and call it through the generic
 * three-argument function interface. invoke rebuilds a composable lambda and passes it the host's
 * composer and change flags, and Content then switches on caseIndex. Only case 24 reads the scope
 * argument; every other case ignores it.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.support.ArrayUtils
import app.support.ChatIcons
import app.support.EditIcons
import app.support.FileSupport
import app.support.PluginIcons
import com.cylaria.R
import callbacks.TernaryFunction
import ys.AppIcons

/**
 * caseIndex is fixed at construction, so each instance always draws the same fragment. Several
 * indices draw identical output, for example 2 and 16 both show "Save", and 12, 21 and 22 all show
 * the cancel string.
 */
class ScreenContentLambda3(val caseIndex: Int) : TernaryFunction<Any, Any, Any, Any> {
    /**
     * p0 is the scope handed to the fragment, p1 must be the Composer and p2 the Int change flags.
     * Any other runtime type makes the casts throw ClassCastException before anything is drawn.
     */
    override fun invoke(p0: Any, p1: Any, p2: Any): Any {
        // The lambda captures this instance, so Content reads caseIndex from the object that built
        // it.
        val content: @Composable (Any) -> Unit = { scope -> Content(scope) }
        // A composable lambda takes the composer and the change flags as trailing arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Any, Composer, Int) -> Unit).invoke(p0, p1 as Composer, p2 as Int)
        // The interface requires a return value of type Any, so Unit is returned after
        // composition.
        return Unit
    }

    @Composable
    private fun Content(scope: Any) {
        // Indices 0 to 28 each select one fragment. Any other value, including negative numbers
        // and values above 28, falls to the else branch and draws a horizontal divider with 8 dp
        // vertical padding.
        when (caseIndex) {
    // Icon, spacer and text are emitted as siblings in this order, so the enclosing layout decides
    // how they are arranged.
    0 -> { Icon(ChatIcons.addIcon(), null); Spacer(Modifier.width(4.dp)); Text("Add") }
    1 -> { Text(stringResource(R.string.mcp_clear)) }
    2 -> { Text("Save") }
    3 -> { Text("Cancel") }
    4 -> { Text(stringResource(R.string.get_mcp)) }
    // Empty-state panel with a 48 dp icon and two muted text lines, all centred horizontally.
    5 -> { Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(PluginIcons.pluginIcon(), null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.no_mcp_plugins_installed), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.browse_and_install_mcp_plugins), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        } }
    // The card background is surfaceVariant at 30 percent alpha, and its body comes entirely from
    // ScreenLambdas.cardContent.
    6 -> { Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)),
            content = ScreenLambdas.cardContent
        ) }
    7 -> { Icon(ArrayUtils.buildContentCopyIcon(), null, Modifier.size(18.dp)); Spacer(Modifier.width(8.dp)); Text("Copy") }
    8 -> { Text("Close") }
    9 -> { Text(stringResource(R.string.login_github)) }
    // A larger empty state than case 5, with 32 dp padding, a 64 dp icon and spacers between the
    // lines.
    10 -> { Column(
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(PluginIcons.pluginIcon(), null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.no_published_plugins_yet), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.click_button_publish_first_mcp_plugin), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        } }
    11 -> { Text(stringResource(R.string.confirm_delete_action)) }
    12 -> { Text(stringResource(R.string.cancel)) }
    13 -> { Icon(EditIcons.editIcon(), null, Modifier.size(16.dp)); Spacer(Modifier.width(4.dp)); Text(stringResource(R.string.edit)) }
    14 -> { Icon(FileSupport.getDeleteIcon(), null, Modifier.size(16.dp)); Spacer(Modifier.width(4.dp)); Text(stringResource(R.string.remove)) }
    15 -> { Icon(AppIcons.republishIcon(), null, Modifier.size(16.dp)); Spacer(Modifier.width(4.dp)); Text(stringResource(R.string.republish)) }
    16 -> { Text("Save") }
    17 -> { Text("Skip") }
    // The full-width Box centres a 24 dp spinner, and its 12 dp vertical padding gives it space
    // above and below.
    18 -> { Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        } }
    19 -> { Text(
            text = stringResource(R.string.installed_mcp_plugins),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(bottom = 4.dp)
        ) }
    20 -> { Icon(ArrayUtils.buildContentCopyIcon(), null, Modifier.size(18.dp)); Spacer(Modifier.width(8.dp)); Text("Copy Config") }
    21 -> { Text(stringResource(R.string.cancel)) }
    22 -> { Text(stringResource(R.string.cancel)) }
    23 -> { Text(stringResource(R.string.confirm)) }
    // This is the only case that uses the scope argument. A value that is not SnackbarData throws
    // here.
    24 -> { val data = scope as SnackbarData; Snackbar(
                data,
                modifier = Modifier.padding(16.dp),
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
            ) }
    25 -> { Text(stringResource(R.string.ok)) }
    26 -> { Text(stringResource(R.string.pkg_save)) }
    // Cases 27 and 28 delegate to the private helpers below, each of which shows a single string
    // resource.
    27 -> { PkgCancelLabel() }
    28 -> { McpPluginCancelLabel() }
    else -> { HorizontalDivider(
        modifier = Modifier.padding(vertical = 8.dp)
    ) }
        }
    }

    @Composable
    private fun PkgCancelLabel() {
        Text(stringResource(R.string.pkg_cancel))
    }

    @Composable
    private fun McpPluginCancelLabel() {
        Text(stringResource(R.string.mcp_plugin_cancel))
    }
}
