/*
 * Lays out a plugin dialog as a header, an optional tab row, a body that switches between a text
 * field and a title view, and an action bar drawn over the bottom edge. The tab row and the text
 * field appear only when enabled is true. tabIndex, title and inputText are MutableStates owned by
 * the caller, so picking a tab or typing writes straight back into the caller's state and triggers
 * recomposition here. onConfirm and onCancel pass unchanged to the action bar.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.ui.features.packages.components.dialogs.header.HeaderDialog
import shared.TabRow
import views.PluginTextField
import views.PluginTitle

@Suppress("LongParameterList")
@Composable
fun PluginDialogContent(
    plugin: PluginMetadata,
    onAction: () -> Unit,
    enabled: Boolean,
    tabIndex: MutableState<Int>,
    spacing: Float,
    label: String,
    onClick: () -> Unit,
    title: MutableState<String>,
    inputText: MutableState<String>,
    onConfirm: (String) -> Unit,
    onCancel: (String) -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            HeaderDialog(plugin, onAction)
            if (enabled) {
                // remember with no keys keeps the first lambda across recompositions, so TabRow
                // receives the same callback instance each time.
                TabRow(selectedTabIndex = tabIndex.value, onTabSelected = remember { { index: Int -> tabIndex.value = index } })
            }
            // Leaves room for the action bar pinned at the bottom
            Box(modifier = Modifier.fillMaxWidth().imePadding().padding(bottom = 56.dp)) {
                // Tab 0 and the disabled state both show the title. For example, enabled with
                // tabIndex 2 shows the text field, and enabled false shows the title whatever
                // tabIndex holds.
                if (enabled && tabIndex.value != 0) {
                    PluginTextField(
                        value = inputText.value,
                        onValueChange = remember { { text: String -> inputText.value = text } },
                        label = label,
                        onClick = onClick,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    // The float spacing is converted to sp here, so callers pass a plain number
                    // such as 1.5f.
                    PluginTitle(
                        plugin = plugin,
                        enabled = enabled,
                        text = title.value,
                        modifier = Modifier.fillMaxSize(),
                        spacing = spacing.sp
                    )
                }
            }
        }
        // Declared after the Column inside the same Box, so it draws on top of the body and sticks
        // to the bottom centre.
        Surface(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            tonalElevation = 3.dp,
            shadowElevation = 4.dp
        ) {
            PackageDialogAction(
                plugin = plugin, enabled = enabled, onConfirm = onConfirm, onCancel = onCancel
            )
        }
    }
}
