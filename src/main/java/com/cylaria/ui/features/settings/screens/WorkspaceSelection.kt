package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.cylaria.data.preferences.IntervalPreferences
import com.cylaria.data.repository.WorkspaceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Selects every workspace. */
class WorkspaceSelectionCallbacks(
    private val workspaces: List<Any?>,
    private val selection: MutableState<Set<Any?>>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        selection.value = workspaces.toSet()
    }
}

/** Kind 10 clears the selection; kind 11 asks to confirm the deletion. */
@Suppress("UNCHECKED_CAST")
class SettingsStateCallbacks(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 10) {
            (state as MutableState<Set<Any?>>).value = emptySet()
        } else {
            (state as MutableState<Boolean>).value = true
        }
    }
}

/** One checkable row a workspace; a click toggles it in the selection. */
class WorkspaceListContent(
    private val workspaces: List<Any?>,
    private val selection: MutableState<Set<Any?>>,
    private val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(workspaces) { workspace ->
            val toggle = { on: Boolean ->
                selection.value = if (on) selection.value + workspace else selection.value - workspace
            }
            Row(
                modifier = Modifier.fillMaxWidth().clickable { toggle(workspace !in selection.value) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(checked = workspace in selection.value, onCheckedChange = toggle)
                Text(text = (workspace as? UnboundWorkspaceInfo)?.let { "${it.name} (${it.location})" } ?: workspace.toString())
            }
        }
    }
}

/** Binds or unbinds a workspace through [repository]. */
class WorkspaceBindingAction(
    private val context: Context,
    private val repository: WorkspaceRepository,
    private val completion: Any?
) : (Any?) -> Unit {
    override fun invoke(workspace: Any?) = repository.toggle(workspace)
}

/** The bound workspaces, then the unbound ones; a click on either binds or unbinds it. */
@Composable
fun WorkspaceBindingsSection(bound: List<Any?>, unbound: List<Any?>, onToggle: (Any?) -> Unit) {
    Column {
        (bound + unbound).forEach { workspace ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onToggle(workspace) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(checked = workspace in bound, onCheckedChange = { onToggle(workspace) })
                Text(text = (workspace as? UnboundWorkspaceInfo)?.name ?: workspace.toString())
            }
        }
    }
}

/** Chip [index] (1 to 5) stores its interval in milliseconds. */
@Suppress("UNCHECKED_CAST")
class IntervalOptionCallbacks(
    private val scope: CoroutineScope,
    private val preferences: IntervalPreferences,
    private val intervalState: MutableState<*>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val ms = listOf(1500, 3000, 5000, 10000, 20000)[index - 1]
        (intervalState as MutableState<Any?>).value = ms
        scope.launch { preferences.setIntervalMs(ms) }
    }
}

@Composable
fun SettingsSectionHeader(title: String, subtitle: String, icon: ImageVector) =
    com.cylaria.ui.features.settings.components.SettingsSectionHeader(title, subtitle, icon)
