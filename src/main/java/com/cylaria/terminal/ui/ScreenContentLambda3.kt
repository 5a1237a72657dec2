/*
 * Renders one of seventeen small Compose UI fragments, chosen by an integer case index, and uses
 * this one class to carry the values each fragment needs. Each instance stores four untyped
 * captured values plus the index. Calling invoke with one argument dispatches on the index to a
 * private render method, which casts the captured values back to the types it expects and
 * sometimes casts the argument as well. Click and change handlers are built as separate callback
 * objects and cached with remember, keyed on the inputs they capture. The order and types of the
 * captured values must match what the selected method reads, or a cast fails at render time.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.DesktopWindows
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FolderOff
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.cylaria.ui.features.settings.screens.N0
import com.cylaria.ui.features.settings.screens.Z
import com.cylaria.ui.features.chat.webview.workspace.lineCount
import com.cylaria.core.bots.trigger
import com.cylaria.core.bots.expression
import com.cylaria.core.bots.source
import com.cylaria.core.bots.event
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.R
import com.cylaria.auth.AuthActionCallbacks
import com.cylaria.auth.CombinedCallbacks
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotTriggerEvent
import com.cylaria.core.bots.BotTriggerFileWatch
import com.cylaria.core.bots.BotTriggerManual
import com.cylaria.core.bots.BotTriggerSchedule
import com.cylaria.data.api.ApiRepository
import com.cylaria.data.mcp.plugins.McpPluginListContent
import com.cylaria.data.model.ModelSelection
import com.cylaria.data.preferences.AppPreferences
import com.cylaria.data.preferences.IntervalPreferences
import com.cylaria.data.preferences.PreferenceKeys
import com.cylaria.data.repository.RepositoryCallbacks
import com.cylaria.data.repository.WorkspaceRepository
import com.cylaria.ui.features.about.screens.AboutScreenCallbacks
import com.cylaria.ui.features.agents.genui.GenUiController
import com.cylaria.ui.features.chat.components.ChatComponentCallbacks
import com.cylaria.ui.features.chat.components.ChatMenuCallbacks
import com.cylaria.ui.features.chat.components.ExportPlatformOption
import com.cylaria.ui.features.chat.components.MessageRevertMode
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceChangeType
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceFileChange
import com.cylaria.ui.features.memory.screens.MemoryScreenCallbacks
import com.cylaria.ui.features.packages.screens.PackageScreenCallbacks
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import com.cylaria.ui.features.settings.screens.IntervalOptionCallbacks
import com.cylaria.ui.features.settings.screens.PaddingSliderSetting
import com.cylaria.ui.features.settings.screens.SettingsSectionHeader
import com.cylaria.ui.features.settings.screens.SettingsStateCallbacks
import com.cylaria.ui.features.settings.screens.WorkspaceBindingAction
import com.cylaria.ui.features.settings.screens.WorkspaceBindingsSection
import com.cylaria.ui.features.settings.screens.WorkspaceListContent
import com.cylaria.ui.features.settings.screens.WorkspaceSelectionCallbacks
import com.cylaria.ui.features.settings.sections.SectionDismissCallbacks
import com.cylaria.ui.features.settings.sections.SectionValueCallbacks
import com.cylaria.ui.features.settings.sections.modelDisplayName
import com.cylaria.ui.features.tasks.BotStatusBadge
import kotlinx.coroutines.CoroutineScope

/**
 * captured1 to captured4 are stored as Any? and only the render method selected by caseIndex gives
 * them meaning, so the same slot holds different things per case. An unchecked cast of a generic
 * type such as List<String> checks only the raw class, so a wrong element type shows up later,
 * when an element is used. Any caseIndex outside 0 to 15 falls through to the bot card.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
class ScreenContentLambda3(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val caseIndex: Int
) {
    /**
     * Reorders its arguments so that scope lands in captured1, the two padding states in captured2
     * and captured3, and preferences in captured4. That is the layout renderPaddingSliders reads
     * for case 12, where the MutableState values are read only as State<Float>.
     */
    constructor(
        buttonEndPadding: MutableState<Float>,
        horizontalPadding: MutableState<Float>,
        preferences: PreferenceKeys,
        scope: CoroutineScope
    ) : this(scope, buttonEndPadding, horizontalPadding, preferences, 12)

    /**
     * Puts context first, then api, pluginSource and viewModel, which is the order
     * renderMcpPluginList casts for case 6.
     */
    constructor(
        api: ApiRepository,
        pluginSource: qh.d_2,
        viewModel: McpViewModel,
        context: Context
    ) : this(context, api, pluginSource, viewModel, 6)

    /**
     * Stores scope, interval, preferences and intervalState in that order with case 11, the layout
     * renderIntervalChips expects; interval is read there only to compare against each chip's
     * value.
     */
    constructor(
        scope: CoroutineScope,
        preferences: IntervalPreferences,
        interval: State<Int>,
        intervalState: MutableState<*>
    ) : this(scope, interval, preferences, intervalState, 11)

    /**
     * Moves context ahead of scope, preferences and visible so that the casts in renderLazyItem
     * for case 10 line up.
     */
    constructor(
        scope: CoroutineScope,
        preferences: AppPreferences,
        context: Context,
        visible: MutableState<Boolean>
    ) : this(context, scope, preferences, visible, 10)

    /**
     * Case 0: a card with a project address title, a label, the current project name, and edit and
     * confirm buttons; it ignores its argument. The name text is accent-coloured while isValid is
     * true and secondary otherwise. The confirm button's container colour follows the same flag,
     * muted when invalid and accent when valid.
     */
    @Composable
    private fun renderProjectAddressCard(state: Any?) {
        val context = captured1 as Context
        val projectName = captured2 as State<String>
        val isValid = captured3 as State<Boolean>
        val viewModel = captured4 as ProjectAddressViewModel
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = context.getString(R.string.project_address_title),
                color = TerminalColors.TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.N0
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = context.getString(R.string.project_name),
                color = TerminalColors.TextSecondary,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Reading projectName.value and isValid.value inside this composable subscribes it to
            // both states, so a change to either recomposes the card.
            Text(
                text = projectName.value,
                color = if (isValid.value) TerminalColors.Accent else TerminalColors.TextSecondary,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The edit handler is cached per viewModel, while the confirm handler below is
                // rebuilt when isValid or viewModel changes. Both buttons take weight 1f, so they
                // split the row evenly after the 8 dp gap.
                OutlinedButton(
                    onClick = remember(viewModel) { TerminalClickHandlers(viewModel, 0) },
                    modifier = Modifier.weight(1f),
                    enabled = true,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = TerminalColors.Accent),
                    border = BorderStroke(1.dp, TerminalColors.Accent)
                ) {
                    Text(text = context.getString(R.string.edit))
                }
                Button(
                    onClick = remember(isValid, viewModel) { RepositoryCallbacks(4, viewModel, isValid) },
                    modifier = Modifier.weight(1f),
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (!isValid.value) TerminalColors.Muted else TerminalColors.Accent
                    )
                ) {
                    Text(text = context.getString(R.string.confirm))
                }
            }
        }
    }

    /**
     * Case 1: emits one dropdown item per pair in options, showing the second element and passing
     * the first to the click handler together with key, controller and the expanded flag. An empty
     * iterable emits nothing. It ignores its argument.
     */
    @Composable
    private fun renderGenUiOptions(state: Any?) {
        val options = captured1 as Iterable<Pair<String, String>>
        val key = captured2 as String
        val controller = captured3 as GenUiController
        val expanded = captured4 as MutableState<Boolean>
        // Destructuring takes value from the first element and label from the second, so callers
        // must build pairs in that order; for example, the pair ("dark", "Dark theme") shows "Dark
        // theme".
        for ((value, label) in options) {
            DropdownMenuItem(
                text = { Text(text = label) },
                onClick = remember(key, controller, value) {
                    AuthActionCallbacks(key, controller, value, expanded, 3)
                }
            )
        }
    }

    /**
     * Case 2: a centred picker with Android and Windows options and a cancel button; it ignores
     * its argument. Each platform option gets a CombinedCallbacks built from its own action and
     * onDismiss, while cancel calls onDismiss directly. SpaceEvenly spreads the two options with
     * equal gaps on either side of each.
     */
    @Composable
    private fun renderExportPlatformPicker(state: Any?) {
        val context = captured1 as Context
        val onDismiss = captured2 as () -> Unit
        val onAndroid = captured3 as () -> Unit
        val onWindows = captured4 as () -> Unit
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = context.getString(R.string.select_export_platform),
                fontWeight = FontWeight.N0,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                ExportPlatformOption(
                    Icons.Filled.Android,
                    "Android",
                    remember(onAndroid, onDismiss) { CombinedCallbacks(onAndroid, onDismiss, 1) }
                )
                ExportPlatformOption(
                    Icons.Filled.DesktopWindows,
                    "Windows",
                    remember(onWindows, onDismiss) { CombinedCallbacks(onWindows, onDismiss, 2) }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text(text = context.getString(R.string.cancel))
            }
        }
    }

    /**
     * Case 3: a round down-arrow button whose handler receives scope, onScroll, scrollState and
     * buttonState. The handler is cached while scope, scrollState and onScroll stay the same.
     * RoundedCornerShape(50) means 50 percent corners, which gives a pill or circle drawn over
     * surfaceVariant at 75 percent opacity. With contentDescription null, accessibility services
     * get no label for the icon.
     */
    @Composable
    private fun renderScrollToBottomButton(state: Any?) {
        val scope = captured1 as CoroutineScope
        val scrollState = captured2 as ScrollState
        val onScroll = captured3 as (Any?) -> Unit
        val buttonState = captured4 as MutableState<*>
        IconButton(
            onClick = remember(scope, scrollState, onScroll) {
                AuthActionCallbacks(scope, onScroll, scrollState, buttonState, 8)
            },
            modifier = Modifier.background(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.75f),
                RoundedCornerShape(50)
            )
        ) {
            Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
    }

    /**
     * Case 4: the body of a confirmation dialog for rolling back, or editing and resending, a
     * message, with an optional list of affected workspace files; it ignores its argument. The
     * title and the message both come from the same mode. Neither when has an else, so a new
     * MessageRevertMode constant needs a branch in each. Cancel calls onDismiss, and confirm calls
     * onConfirm on an error-coloured button.
     */
    @Composable
    private fun renderRollbackDialog(state: Any?) {
        val mode = captured1 as MessageRevertMode
        val changes = captured2 as List<WorkspaceFileChange>
        val onDismiss = captured3 as () -> Unit
        val onConfirm = captured4 as () -> Unit
        Column(modifier = Modifier.padding(20.dp).fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.error
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = when (mode) {
                        MessageRevertMode.ROLLBACK -> stringResource(R.string.confirm_rollback_title)
                        MessageRevertMode.EDIT_AND_RESEND -> stringResource(R.string.confirm_edit_and_resend_title)
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.N0,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = when (mode) {
                    MessageRevertMode.ROLLBACK -> stringResource(R.string.confirm_rollback_message)
                    MessageRevertMode.EDIT_AND_RESEND -> stringResource(R.string.confirm_edit_and_resend_message)
                },
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            // The preview header and the file list appear only when there is at least one change;
            // with an empty list, the message is followed directly by the buttons.
            if (changes.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.workspace_changes_preview_title),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The box height is clamped to between 80 and 260 dp, and longer lists scroll
                // inside it through the inner verticalScroll, so the dialog does not grow past
                // that.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 80.dp, max = 260.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                ) {
                    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                        changes.forEach { change ->
                            val (badge, badgeColor) = when (change.type) {
                                WorkspaceChangeType.ADDED -> "A" to MaterialTheme.colorScheme.primary
                                WorkspaceChangeType.DELETED -> "D" to MaterialTheme.colorScheme.error
                                WorkspaceChangeType.MODIFIED -> "M" to MaterialTheme.colorScheme.tertiary
                            }
                            // Splits the path at its last slash. "src/app/Main.kt" gives the file
                            // "Main.kt" and the directory "src/app". "README.md" has no slash, so
                            // the file is the whole path, and the empty directory becomes null,
                            // which hides the second text line. "/x" also yields a null directory.
                            val fileName = change.path.substringAfterLast('/', change.path)
                            val directory = change.path.substringBeforeLast('/', "").takeIf { it.isNotEmpty() }
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Description,
                                    contentDescription = fileName,
                                    modifier = Modifier.size(18.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // Weight 1f lets the name column take the leftover width, so the
                                // badge and line count stay at the right edge.
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = fileName,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                    if (directory != null) {
                                        Text(
                                            text = directory,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            style = MaterialTheme.typography.labelSmall
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.width(8.dp))
                                // The badge background is its own colour at 15 percent opacity
                                // behind full-colour text.
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(badgeColor.copy(alpha = 0.15f))
                                        .padding(horizontal = 6.dp, vertical = 2.dp)
                                ) {
                                    Text(
                                        text = badge,
                                        color = badgeColor,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                                Spacer(modifier = Modifier.width(8.dp))
                                // For MODIFIED, the count uses onSurfaceVariant rather than the
                                // badge's tertiary colour; the other two types reuse their badge
                                // colours.
                                val countColor = when (change.type) {
                                    WorkspaceChangeType.ADDED -> MaterialTheme.colorScheme.primary
                                    WorkspaceChangeType.DELETED -> MaterialTheme.colorScheme.error
                                    WorkspaceChangeType.MODIFIED -> MaterialTheme.colorScheme.onSurfaceVariant
                                }
                                // Prefixes the line count with a sign by type: an added file with
                                // lineCount 12 shows "+12", a deleted one shows "-12" and a
                                // modified one shows "±12".
                                val sign = when (change.type) {
                                    WorkspaceChangeType.ADDED -> "+"
                                    WorkspaceChangeType.DELETED -> "-"
                                    WorkspaceChangeType.MODIFIED -> "\u00b1"
                                }
                                Text(
                                    text = "$sign${change.lineCount}",
                                    color = countColor,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(R.string.cancel))
                }
                Spacer(modifier = Modifier.width(8.dp))
                Button(
                    onClick = onConfirm,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                ) {
                    Text(text = stringResource(R.string.confirm))
                }
            }
        }
    }

    /**
     * Case 5: one dropdown item per key, in list order, labelled from the map and falling back to
     * the key itself when the map has no entry; for example, key "temp" with no label shows
     * "temp". Each handler is cached per onSelect and key and also receives expanded. It ignores
     * its argument.
     */
    @Composable
    private fun renderLabeledOptions(state: Any?) {
        val keys = captured1 as List<String>
        val labels = captured2 as Map<String, String>
        val onSelect = captured3 as (String) -> Unit
        val expanded = captured4 as MutableState<Boolean>
        for (key in keys) {
            val label = labels[key] ?: key
            DropdownMenuItem(
                text = { Text(text = label) },
                onClick = remember(onSelect, key) { MemoryScreenCallbacks(1, expanded, key, onSelect) }
            )
        }
    }

    /**
     * Case 6: the argument must be PaddingValues, and it is applied to the list before the list's
     * own 16 dp side and 24 dp top and bottom content padding. Items are spaced 20 dp apart. The
     * list content is a McpPluginListContent built from the captured source, api, view model and
     * context, rebuilt only when one of those four changes.
     */
    @Composable
    private fun renderMcpPluginList(state: Any?) {
        val paddingValues = state as PaddingValues
        val context = captured1 as Context
        val api = captured2 as ApiRepository
        val pluginSource = captured3 as qh.d_2
        val viewModel = captured4 as McpViewModel
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            content = remember(api, pluginSource, viewModel, context) {
                McpPluginListContent(pluginSource, api, viewModel, context, 15)
            }
        )
    }

    /**
     * Case 7: a full-size editor with a title row, a close icon, a text field bound to
     * editableName, and cancel and save buttons; it ignores its argument. Close and cancel both
     * call onClose. The text field takes weight 1f, so it stretches to fill the height left
     * between the header and the button row.
     */
    @Composable
    private fun renderEditableNameCard(state: Any?) {
        val title = captured1 as String
        val onClose = captured2 as () -> Unit
        val editableName = captured3 as MutableState<String>
        val onSave = captured4 as (String) -> Unit
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.N0,
                    style = MaterialTheme.typography.titleLarge
                )
                IconButton(onClick = onClose) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedTextField(
                value = editableName.value,
                onValueChange = remember { PackageScreenCallbacks(editableName, 21) },
                modifier = Modifier.fillMaxWidth().weight(1f),
                placeholder = { Text(text = title) },
                shape = RoundedCornerShape(8.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedButton(onClick = onClose, modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.cancel))
                }
                Button(
                    onClick = remember(onSave) { TerminalStateCallbacks(onSave, editableName, 7) },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = stringResource(R.string.save))
                }
            }
        }
    }

    /**
     * Case 8: a panel for choosing unbound workspaces; it ignores its argument. An empty list
     * shows only the header and an empty-state message. Otherwise it shows a count string
     * formatted with the selection size and the list size (for example, 2 and 5), select-all and
     * clear buttons, a list capped at 320 dp, and a delete button.
     */
    @Composable
    private fun renderWorkspaceSelection(state: Any?) {
        val contextRef = captured1 as Context
        val workspaces = captured2 as List<Any?>
        val selection = captured3 as MutableState<Set<Any?>>
        val showConfirm = captured4 as MutableState<Boolean>
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            val title = contextRef.getString(R.string.unbound_workspaces_title)
            val subtitle = contextRef.getString(R.string.unbound_workspaces_subtitle)
            SettingsSectionHeader(title, subtitle, Icons.Filled.FolderOff)
            if (workspaces.isEmpty()) {
                Text(
                    text = contextRef.getString(R.string.no_unbound_workspaces),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = contextRef.getString(
                            R.string.selected_workspaces_count,
                            selection.value.size,
                            workspaces.size
                        ),
                        fontWeight = FontWeight.Z,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The select-all handler receives the workspace list and the selection
                        // state and is rebuilt when the list changes.
                        TextButton(
                            onClick = remember(workspaces) { WorkspaceSelectionCallbacks(workspaces, selection, 1) },
                            enabled = workspaces.isNotEmpty()
                        ) {
                            Text(text = contextRef.getString(R.string.select_all))
                        }
                        // Clear is enabled only while something is selected, and its handler is
                        // created once with no keys.
                        TextButton(
                            onClick = remember { SettingsStateCallbacks(selection, 10) },
                            enabled = selection.value.isNotEmpty()
                        ) {
                            Text(text = contextRef.getString(R.string.clear_selection))
                        }
                    }
                }
                // Rows come from WorkspaceListContent built on the same selection state as the
                // count and buttons, so toggling a row updates the header count and the delete
                // label.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 320.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)),
                    content = remember(workspaces) { WorkspaceListContent(workspaces, selection, 1) }
                )
                // Delete is disabled while the selection is empty. Its handler receives
                // showConfirm rather than the selection, and its label is formatted with the
                // selected count (for example, 3).
                Button(
                    onClick = remember { SettingsStateCallbacks(showConfirm, 11) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selection.value.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError
                    )
                ) {
                    Text(text = contextRef.getString(R.string.delete_selected, selection.value.size))
                }
            }
        }
    }

    /**
     * Case 9: passes the current bound and unbound lists to WorkspaceBindingsSection, together
     * with an action built from context, repository and a null third argument. Reading both .value
     * properties here makes this recompose when either list changes. It ignores its argument.
     */
    @Composable
    private fun renderWorkspaceBindings(state: Any?) {
        val context = captured1 as Context
        val repository = captured2 as WorkspaceRepository
        val boundWorkspaces = captured3 as State<List<Any?>>
        val unboundWorkspaces = captured4 as State<List<Any?>>
        WorkspaceBindingsSection(
            boundWorkspaces.value,
            unboundWorkspaces.value,
            remember(context, repository) { WorkspaceBindingAction(context, repository, null) }
        )
    }

    /**
     * Case 10: an outlined apply button, followed by a "done" text that fades and expands in while
     * visible is true and fades and shrinks out when it becomes false. The click handler receives
     * scope, preferences, context and visible, and it is cached while the first three stay the
     * same. It ignores its argument.
     */
    @Composable
    private fun renderLazyItem(state: Any?) {
        val context = captured1 as Context
        val scope = captured2 as CoroutineScope
        val preferences = captured3 as AppPreferences
        val visible = captured4 as MutableState<Boolean>
        OutlinedButton(
            onClick = remember(scope, preferences, context) {
                AuthActionCallbacks(scope, preferences, context, visible, 19)
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
        ) {
            Text(text = stringResource(R.string.apply))
        }
        AnimatedVisibility(
            visible = visible.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Text(
                text = stringResource(R.string.done),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Case 11: five filter chips for preset intervals. A chip is selected only when the state
     * equals its value exactly. The values match the labels in milliseconds, for example 1500 for
     * "1.5s" and 20000 for "20s", so a value such as 2000 selects no chip. It ignores its
     * argument.
     */
    @Composable
    private fun renderIntervalChips(state: Any?) {
        val scope = captured1 as CoroutineScope
        val sliderSeconds = captured2 as State<Int>
        val preferences = captured3 as IntervalPreferences
        val intervalState = captured4 as MutableState<*>
        FilterChip(
            selected = sliderSeconds.value == 1500,
            onClick = remember(scope, preferences) { IntervalOptionCallbacks(scope, preferences, intervalState, 1) },
            label = { Text(text = "1.5s") }
        )
        FilterChip(
            selected = sliderSeconds.value == 3000,
            onClick = remember(scope, preferences) { IntervalOptionCallbacks(scope, preferences, intervalState, 2) },
            label = { Text(text = "3s") }
        )
        FilterChip(
            selected = sliderSeconds.value == 5000,
            onClick = remember(scope, preferences) { IntervalOptionCallbacks(scope, preferences, intervalState, 3) },
            label = { Text(text = "5s") }
        )
        FilterChip(
            selected = sliderSeconds.value == 10000,
            onClick = remember(scope, preferences) { IntervalOptionCallbacks(scope, preferences, intervalState, 4) },
            label = { Text(text = "10s") }
        )
        FilterChip(
            selected = sliderSeconds.value == 20000,
            onClick = remember(scope, preferences) { IntervalOptionCallbacks(scope, preferences, intervalState, 5) },
            label = { Text(text = "20s") }
        )
    }

    /**
     * Case 12: the argument must be PaddingValues. It is applied first, then 16 dp horizontal and
     * 8 dp vertical padding, inside a vertically scrolling column. Each of the two slider settings
     * shows its current value read from state, and each gets its own AboutScreenCallbacks built
     * from scope and prefs.
     */
    @Composable
    private fun renderPaddingSliders(state: Any?) {
        val paddingValues = state as PaddingValues
        val scope = captured1 as CoroutineScope
        val buttonEndPadding = captured2 as State<Float>
        val horizontalPadding = captured3 as State<Float>
        val prefs = captured4 as PreferenceKeys
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .verticalScroll(rememberScrollState())
        ) {
            PaddingSliderSetting(
                stringResource(R.string.chat_settings_button_end_padding),
                stringResource(R.string.chat_settings_button_end_padding_desc),
                buttonEndPadding.value,
                remember(scope, prefs) { AboutScreenCallbacks(scope, prefs, 16) },
                2.0f
            )
            Spacer(modifier = Modifier.height(16.dp))
            PaddingSliderSetting(
                stringResource(R.string.chat_area_horizontal_padding),
                stringResource(R.string.chat_area_horizontal_padding_desc),
                horizontalPadding.value,
                remember(scope, prefs) { AboutScreenCallbacks(scope, prefs, 17) },
                16.0f
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    /**
     * Case 13: one dropdown item per profile id, named from profileNames, or from a fallback
     * string when the id has no entry. The selected profile is bold, primary-coloured and marked
     * with a check icon, while the others have no leading icon. Handlers are keyed only on
     * profileId. It ignores its argument.
     */
    @Composable
    private fun renderDropdownItems(state: Any?) {
        val stateValues = captured1 as List<String>
        val profileNames = captured2 as SnapshotStateMap<String, String>
        val selectedProfile = captured3 as MutableState<String>
        val expanded = captured4 as MutableState<Boolean>
        for (profileId in stateValues) {
            val name = profileNames[profileId] ?: stringResource(R.string.unnamed_profile)
            val isSelected = profileId == selectedProfile.value
            DropdownMenuItem(
                text = {
                    Text(
                        text = name,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                },
                onClick = remember(profileId) {
                    ChatComponentCallbacks(profileId, selectedProfile, expanded, 4)
                },
                modifier = Modifier.padding(horizontal = 4.dp),
                leadingIcon = if (isSelected) {
                    { Icon(imageVector = Icons.Filled.Check, contentDescription = null) }
                } else {
                    null
                },
                colors = MenuDefaults.itemColors(
                    textColor = if (isSelected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
            )
            // A thin divider follows every item except those whose id equals the last id, so the
            // list ends without a trailing divider. Because the comparison is by value, ["a", "b",
            // "a"] also gets no divider after the first "a".
            if (profileId != stateValues.last()) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    thickness = 0.5.dp
                )
            }
        }
    }

    /**
     * Case 14: rename, duplicate and delete items. Each handler is built from its own action plus
     * the shared expanded flag and is cached per action. It ignores its argument.
     */
    @Composable
    private fun renderDropdownOptions(state: Any?) {
        val onRename = captured1 as () -> Unit
        val onDuplicate = captured2 as () -> Unit
        val onDelete = captured3 as () -> Unit
        val expanded = captured4 as MutableState<Boolean>
        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.rename)) },
            onClick = remember(onRename) { ChatMenuCallbacks(onRename, expanded, 14) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) }
        )
        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.duplicate)) },
            onClick = remember(onDuplicate) { ChatMenuCallbacks(onDuplicate, expanded, 15) },
            leadingIcon = { Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null) }
        )
        DropdownMenuItem(
            text = { Text(text = stringResource(R.string.delete)) },
            onClick = remember(onDelete) { ChatMenuCallbacks(onDelete, expanded, 16) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }
        )
    }

    /**
     * Case 15: the argument must be the ExposedDropdownMenuBoxScope, because menuAnchor and
     * ExposedDropdownMenu exist only in that scope. The field shows modelDisplayName for the
     * current selection. The menu lists every ModelSelection entry in declaration order, and
     * picking one sets modelSelection and then closes the menu.
     */
    @Composable
    private fun renderExposedDropdown(state: Any?) {
        val modelSelection = captured1 as MutableState<ModelSelection>
        val label = captured2 as String
        val expanded = captured3 as MutableState<Boolean>
        with(state as ExposedDropdownMenuBoxScope) {
            OutlinedTextField(
                value = modelDisplayName(modelSelection.value),
                onValueChange = remember { SectionValueCallbacks(2) },
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = { Text(text = label) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
            )
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember { SectionDismissCallbacks(expanded, 3) }
            ) {
                ModelSelection.entries.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(text = modelDisplayName(option)) },
                        onClick = {
                            modelSelection.value = option
                            expanded.value = false
                        }
                    )
                }
            }
        }
    }

    /**
     * The default case, reached for index 16 and for any value outside 0 to 15: a bot card with
     * the name, a trigger summary, a status badge, a truncated prompt, the creator and a short id,
     * plus run, edit and delete buttons that call the captured actions directly. It ignores its
     * argument.
     */
    @Composable
    private fun renderBotCard(state: Any?) {
        val bot = captured1 as Bot
        val onRun = captured2 as () -> Unit
        val onEdit = captured3 as () -> Unit
        val onDelete = captured4 as () -> Unit
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = bot.name,
                        fontWeight = FontWeight.Z,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    val triggerName = bot.triggerType.name
                    // The when is used as a value and has no else, so each new trigger subtype
                    // needs a branch here. Only the manual trigger gives a blank detail, since
                    // every other branch adds fixed text such as "path=" or "/".
                    val detail = when (val trigger = bot.trigger) {
                        is BotTriggerManual -> ""
                        is BotTriggerSchedule -> "${trigger.expression} (${trigger.timezone})"
                        is BotTriggerFileWatch -> "path=${trigger.path}"
                        is BotTriggerEvent -> "${trigger.source}/${trigger.event}"
                    }
                    // A schedule trigger gives "agent=chat · trigger=<type> · <expression>
                    // (<timezone>)", while a manual one gives just "agent=chat · trigger=<type>".
                    val summary = "agent=chat \u00b7 " + if (detail.isBlank()) {
                        "trigger=$triggerName"
                    } else {
                        "trigger=$triggerName \u00b7 $detail"
                    }
                    Text(
                        text = summary,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                BotStatusBadge(bot.status)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // A prompt longer than 180 characters is cut to 180 and gets an ellipsis, so a
            // 250-character prompt shows 181 characters; shorter prompts are shown whole. maxLines
            // 3 can clip the text further.
            Text(
                text = bot.prompt.take(180) + if (bot.prompt.length > 180) "\u2026" else "",
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the first 8 characters of the id are shown, and an id shorter than that is
                // shown whole.
                Text(
                    text = "createdBy=${bot.createdBy.name}  id=${bot.id.take(8)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                Row {
                    // All three icons use the bot name as their contentDescription, so they differ
                    // only by icon.
                    IconButton(onClick = onRun) {
                        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = bot.name)
                    }
                    IconButton(onClick = onEdit) {
                        Icon(imageVector = Icons.Filled.Edit, contentDescription = bot.name)
                    }
                    IconButton(onClick = onDelete) {
                        Icon(imageVector = Icons.Filled.Delete, contentDescription = bot.name)
                    }
                }
            }
        }
    }

    /**
     * Dispatches on caseIndex to the matching render method and passes p1 through. Only cases 6,
     * 12 and 15 read p1; the rest ignore it. caseIndex is a val, so a given instance always
     * renders the same fragment.
     */
    @Composable
    operator fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> renderProjectAddressCard(p1)
            1 -> renderGenUiOptions(p1)
            2 -> renderExportPlatformPicker(p1)
            3 -> renderScrollToBottomButton(p1)
            4 -> renderRollbackDialog(p1)
            5 -> renderLabeledOptions(p1)
            6 -> renderMcpPluginList(p1)
            7 -> renderEditableNameCard(p1)
            8 -> renderWorkspaceSelection(p1)
            9 -> renderWorkspaceBindings(p1)
            10 -> renderLazyItem(p1)
            11 -> renderIntervalChips(p1)
            12 -> renderPaddingSliders(p1)
            13 -> renderDropdownItems(p1)
            14 -> renderDropdownOptions(p1)
            15 -> renderExposedDropdown(p1)
            else -> renderBotCard(p1)
        }
    }
}
