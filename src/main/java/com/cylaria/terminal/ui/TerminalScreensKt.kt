/*
 * Compose screens for a terminal app: the terminal screen, a settings screen, and the dialogs and
 * rows they share. TerminalScreen shows the session tabs, an emulator view for the current
 * session, a one-line input box and an optional key toolbar, and passes what the user types or
 * taps to the TerminalEnvironment as text. CTRL and ALT are two MutableState flags that the
 * toolbar toggles and that sendInput clears after each send, so a modifier applies to one input.
 * MainScreen reads its values from two view models and FontConfigManager, and each edit dialog
 * writes a new value to its store first and then to the local state that the rows display.
 */
@file:JvmName("TerminalScreensKt")

package com.cylaria.terminal.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.utils.FontConfigManager
import com.cylaria.terminal.utils.InputAction
import com.cylaria.terminal.utils.KeyEntry
import com.cylaria.terminal.utils.KeyLayout
import com.cylaria.terminal.utils.KeyLayoutStore
import gesture.GestureState
import kotlinx.coroutines.launch
import session.HostInfo
import terminal.data.PackageManagerType
import terminal.data.TerminalSessionData
import terminalview.TerminalOutput
import terminalview.TerminalView

/**
 * Dialog that asks for two lines of text for the given package manager type and hands both to
 * onSelect on OK. OK stays disabled until the first field holds non-blank text, and the second
 * field may stay empty. Cancel and dismissing both call onBack. Nothing here closes the dialog
 * after OK, so the caller must hide it inside onSelect, as SessionPanel does.
 */
@Composable
fun TerminalOptionsPanel(
    context: android.content.Context,
    type: PackageManagerType,
    onBack: () -> Unit,
    onSelect: (String, String) -> Unit
) {
    // The texts start empty each time the panel enters composition, because these states are
    // remembered inside it.
    val sessionText = remember { mutableStateOf("") }
    val errorText = remember { mutableStateOf("") }
    // Despite its name, this is the OK button's enabled flag, recomputed on every edit of the
    // first field: "  " disables OK and "a" enables it.
    val dialogOpen = remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(
                onClick = { onSelect(sessionText.value, errorText.value) },
                enabled = dialogOpen.value
            ) {
                Text(text = context.getString(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onBack) {
                Text(text = context.getString(android.R.string.cancel))
            }
        },
        title = {
            Text(text = type.name, color = SettingsTextPrimary)
        },
        text = {
            Column {
                // This field's value is the first argument to onSelect and the next field's value
                // is the second; SessionPanel receives them as a name and a URL.
                OutlinedTextField(
                    value = sessionText.value,
                    onValueChange = {
                        sessionText.value = it
                        dialogOpen.value = it.isNotBlank()
                    },
                    singleLine = true
                )
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = errorText.value,
                    onValueChange = { errorText.value = it },
                    singleLine = true
                )
            }
        },
        containerColor = SettingsDialogBackground
    )
}

/**
 * A rounded key for the toolbar. A tap runs icon first and then onClick with subtitle, so one
 * button can either toggle a modifier (CTRL and ALT pass their toggle as icon and a no-op onClick)
 * or send text (layout keys pass a no-op icon and onKey with the key's text). enabled only chooses
 * between the active and the normal key colour; the Surface stays clickable either way.
 */
@Composable
fun ActionButton(
    title: String,
    subtitle: String,
    fontSize: TextUnit,
    size: Dp,
    onClick: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    icon: () -> Unit
) {
    Surface(
        modifier = modifier.clickable {
            icon()
            onClick(subtitle)
        },
        shape = RoundedCornerShape(8.dp),
        color = if (enabled) TerminalKeyActive else TerminalKey
    ) {
        // TextLabel receives the bare number of the Dp size, for example 4.0 for 4.dp, not a Dp.
        TextLabel(size.value, enabled, title, fontSize)
    }
}

/**
 * One tab in the session strip: it shows the session title, takes the accent colour while
 * selected, and a tap anywhere on the tab outside the delete mark calls onClick.
 */
@Composable
fun SessionItem(
    session: TerminalSessionData,
    selected: Boolean,
    onClick: () -> Unit,
    onDelete: (() -> Unit)?
) {
    Surface(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(20.dp),
        color = if (selected) TerminalAccent else TerminalToolbar
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = session.title, color = TerminalInputText, fontSize = 13.sp)
            // The delete mark has its own clickable, so a tap on it removes the session instead of
            // selecting it. Without a close action there is no mark.
            if (onDelete != null) {
                Text(
                    text = "\u00D7",
                    color = TerminalInputText,
                    fontSize = 13.sp,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable(onClick = onDelete)
                )
            }
        }
    }
}

/**
 * Horizontally scrolling strip of session tabs followed by a "+" button that calls onNew. Tabs are
 * matched by id: a tab is highlighted when its id equals selectedId, and onSelect and onDelete
 * receive that tab's id.
 */
@Composable
fun SessionList(
    items: List<TerminalSessionData>,
    selectedId: String,
    onSelect: (String) -> Unit,
    onNew: () -> Unit,
    onDelete: (String) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = TerminalSurface,
        shadowElevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A delete mark is offered only while more than one session exists, so the last
            // session can't be removed from the strip. With two sessions both tabs show the mark;
            // with one, neither does.
            items.forEach { item ->
                SessionItem(
                    session = item,
                    selected = item.id == selectedId,
                    onClick = { onSelect(item.id) },
                    onDelete = if (items.size > 1) { { onDelete(item.id) } } else null
                )
            }
            TextButton(onClick = onNew) {
                Text(text = "+", color = TerminalInputText)
            }
        }
    }
}

/**
 * One settings row with the label over the hint on the left and an icon at the end; the whole row
 * is the tap target for onClick. Rows that only display a value pass an empty lambda, so a tap on
 * them does nothing.
 */
@Composable
fun LabeledRow(
    label: String,
    hint: String,
    onClick: () -> Unit,
    icon: ImageVector
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the text column all the width the icon leaves, which keeps the icon at
        // the row's end however long the hint is.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, color = SettingsTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = hint, color = SettingsTextSecondary, fontSize = 14.sp)
        }
        Icon(imageVector = icon, contentDescription = null, tint = SettingsIconTint)
    }
}

/**
 * The settings screen. It collects status flows from TerminalSettingsViewModel and
 * SettingsViewModel, reads terminal preferences once from FontConfigManager into local states, and
 * lists all of them as rows. Each editable row only sets a show flag; the matching dialog after
 * the Scaffold is composed while that flag is true and, on OK, writes the value to its store and
 * then to the local state so the row updates. Mirror rows set editingType instead, which opens
 * SessionPanel for that package manager type.
 */
@Composable
fun MainScreen(
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // The lambda builds the view model with the context on first use; later recompositions get the
    // same instance back from the view-model store.
    val viewModel: TerminalSettingsViewModel = viewModel { TerminalSettingsViewModel(context) }
    val sourceViewModel: SettingsViewModel = viewModel()
    // The cache size flow also serves as the hint text of the Reset row further down.
    val environmentMessage by sourceViewModel.cacheSizeFlow.collectAsState()
    val environmentStatus by viewModel.environmentStatus.collectAsState()
    val storageSize by viewModel.storageSize.collectAsState()
    val packageCount by viewModel.packageCount.collectAsState()
    val installState by viewModel.installState.collectAsState()
    val installProgress by viewModel.installProgress.collectAsState()
    val installedShells by viewModel.installedShells.collectAsState()
    val defaultShell by viewModel.defaultShell.collectAsState()
    val mirrors by viewModel.mirrors.collectAsState()
    val editingType = remember { mutableStateOf<PackageManagerType?>(null) }
    val keyLayout by viewModel.keyLayout.collectAsState()
    val showLayoutEditor = remember { mutableStateOf(false) }
    val fontConfig = remember { FontConfigManager.getInstance(context) }
    // The font size is read straight from the preferences under "font_size", with 42 when it is
    // absent, but its dialog writes it through setFontSize.
    val fontSize = remember { mutableStateOf(fontConfig.prefs.getFloat("font_size", 42.0f)) }
    // Null store values become empty strings, so the rows and dialogs get text in every case.
    val shellPath = remember { mutableStateOf(fontConfig.getShellPath() ?: "") }
    val startupCommand = remember { mutableStateOf(fontConfig.getStartupCommand() ?: "") }
    val scrollback = remember { mutableStateOf(fontConfig.getScrollbackLines()) }
    val fontPath = remember { mutableStateOf(fontConfig.fontPath() ?: "") }
    val fontName = remember { mutableStateOf(fontConfig.fontName() ?: "") }
    val showFontSizeDialog = remember { mutableStateOf(false) }
    val showFontPathDialog = remember { mutableStateOf(false) }
    val showFontNameDialog = remember { mutableStateOf(false) }
    val showShellDialog = remember { mutableStateOf(false) }
    val showStartupDialog = remember { mutableStateOf(false) }
    val showScrollbackDialog = remember { mutableStateOf(false) }
    val showResetDialog = remember { mutableStateOf(false) }
    val showClearDialog = remember { mutableStateOf(false) }
    // Rebuilt only when keyLayout changes: the labels joined with " | ", so keys labelled A and B
    // give "A | B" and an empty layout gives an empty hint.
    val layoutSummary = remember(keyLayout) { keyLayout.keys.joinToString(" | ") { it.label } }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextButton(onClick = onBack) {
                    Text(text = "<", color = SettingsTextPrimary)
                }
            }
        },
        containerColor = SettingsBackground
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            // Read-only status rows: their values are shown through string interpolation and their
            // click lambda does nothing.
            LabeledRow("Environment", "$environmentStatus \u00B7 $installState \u00B7 $installProgress", {}, Icons.Filled.Info)
            LabeledRow("Storage", "$storageSize", {}, Icons.Filled.Info)
            LabeledRow("Packages", "$packageCount", {}, Icons.Filled.Info)
            LabeledRow("Shells", "$installedShells \u00B7 $defaultShell", {}, Icons.Filled.Info)
            LabeledRow("Font size", fontSize.value.toInt().toString(), { showFontSizeDialog.value = true }, Icons.Filled.Edit)
            // An empty font path or name shows as "not set".
            LabeledRow(context.getString(R.string.font_path_title), fontPath.value.ifEmpty { context.getString(R.string.font_not_set) }, { showFontPathDialog.value = true }, Icons.Filled.Edit)
            LabeledRow(context.getString(R.string.font_name_title), fontName.value.ifEmpty { context.getString(R.string.font_not_set) }, { showFontNameDialog.value = true }, Icons.Filled.Edit)
            LabeledRow("Scrollback", scrollback.value.toString(), { showScrollbackDialog.value = true }, Icons.Filled.Edit)
            LabeledRow("Shell", shellPath.value, { showShellDialog.value = true }, Icons.Filled.Edit)
            LabeledRow("Startup command", startupCommand.value, { showStartupDialog.value = true }, Icons.Filled.Edit)
            LabeledRow("Extra keys", layoutSummary, { showLayoutEditor.value = true }, Icons.Filled.Edit)
            // One editable row per entry of the mirrors map, showing the entry's selected host; a
            // tap records the type, which opens SessionPanel below.
            mirrors.forEach { (type, host) ->
                LabeledRow(type.name, host.selected, { editingType.value = type }, Icons.Filled.Edit)
            }
            // Its Reset button and local-data link don't act themselves; they only raise the
            // confirmation dialogs composed further down in this screen.
            EnvironmentServices(context, sourceViewModel, onReset = { showResetDialog.value = true }, onDeleteData = { showClearDialog.value = true })
            // A second way into the same reset confirmation, with the cache size as its hint.
            LabeledRow("Reset", environmentMessage, { showResetDialog.value = true }, Icons.Filled.Refresh)
        }
    }

    // Dialogs are composed after the Scaffold so they draw over it, each one only while its flag
    // is true.
    if (showFontSizeDialog.value) {
        // Remembered inside the if, so the text is rebuilt from the current size each time the
        // dialog opens, and edits from a cancelled attempt are dropped.
        val fontSizeText = remember { mutableStateOf(fontSize.value.toInt().toString()) }
        AlertDialog(
            onDismissRequest = { showFontSizeDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    fontSizeText.value.toFloatOrNull()?.let {
                        // Text that doesn't parse as a Float, such as "12pt", leaves the size
                        // unchanged, yet the dialog still closes. "16" is stored as 16.0 and shown
                        // as "16"; 16.5 is stored as is but shown as "16" because the row
                        // truncates to Int.
                        fontConfig.setFontSize(it)
                        fontSize.value = it
                    }
                    showFontSizeDialog.value = false
                }) {
                    Text(text = context.getString(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showFontSizeDialog.value = false }) {
                    Text(text = context.getString(android.R.string.cancel))
                }
            },
            title = { Text(text = "Font size", color = SettingsTextPrimary) },
            text = {
                OutlinedTextField(
                    value = fontSizeText.value,
                    onValueChange = { fontSizeText.value = it },
                    singleLine = true
                )
            },
            containerColor = SettingsDialogBackground
        )
    }

    // The font path and name are trimmed before saving, so " a.ttf " is stored as "a.ttf"; an
    // empty result shows as "not set" in its row.
    if (showFontPathDialog.value) {
        TextSettingDialog(context, context.getString(R.string.font_path_title), fontPath.value, { showFontPathDialog.value = false }) {
            fontConfig.setFontPath(it.trim())
            fontPath.value = it.trim()
        }
    }

    if (showFontNameDialog.value) {
        TextSettingDialog(context, context.getString(R.string.font_name_title), fontName.value, { showFontNameDialog.value = false }) {
            fontConfig.setFontName(it.trim())
            fontName.value = it.trim()
        }
    }

    // Same pattern as the font size: text that parses as an Int, such as "2000", is stored and
    // shown, while text like "2k" is dropped and the dialog still closes.
    if (showScrollbackDialog.value) {
        val scrollbackText = remember { mutableStateOf(scrollback.value.toString()) }
        AlertDialog(
            onDismissRequest = { showScrollbackDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    scrollbackText.value.toIntOrNull()?.let {
                        fontConfig.setScrollbackLines(it)
                        scrollback.value = it
                    }
                    showScrollbackDialog.value = false
                }) {
                    Text(text = context.getString(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showScrollbackDialog.value = false }) {
                    Text(text = context.getString(android.R.string.cancel))
                }
            },
            title = { Text(text = "Scrollback", color = SettingsTextPrimary) },
            text = {
                OutlinedTextField(
                    value = scrollbackText.value,
                    onValueChange = { scrollbackText.value = it },
                    singleLine = true
                )
            },
            containerColor = SettingsDialogBackground
        )
    }

    // The shell path and startup command are saved exactly as typed, without trimming, and an
    // empty field is saved as an empty string.
    if (showShellDialog.value) {
        TextSettingDialog(context, "Shell", shellPath.value, { showShellDialog.value = false }) {
            fontConfig.setShellPath(it)
            shellPath.value = it
        }
    }

    if (showStartupDialog.value) {
        TextSettingDialog(context, "Startup command", startupCommand.value, { showStartupDialog.value = false }) {
            fontConfig.setStartupCommand(it)
            startupCommand.value = it
        }
    }

    // Confirmation for deleting local data. The OK handler is built by LaunchAndClearFlag from the
    // view model, this dialog's show flag and the number 1, and is remembered per sourceViewModel
    // so it isn't rebuilt on each recomposition.
    if (showClearDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearDialog.value = false },
            confirmButton = {
                TextButton(onClick = remember(sourceViewModel) { LaunchAndClearFlag(sourceViewModel, showClearDialog, 1) }) {
                    Text(text = context.getString(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showClearDialog.value = false }) {
                    Text(text = context.getString(android.R.string.cancel))
                }
            },
            title = { Text(text = context.getString(R.string.local_first_data_deletion), color = SettingsTextPrimary) },
            text = { Text(text = context.getString(R.string.local_first_data_deletion_confirm), color = SettingsTextSecondary) },
            containerColor = SettingsDialogBackground
        )
    }

    // Reset confirmation, built the same way with this dialog's flag and the number 0; both the
    // Reset row and the Reset button in EnvironmentServices open it.
    if (showResetDialog.value) {
        AlertDialog(
            onDismissRequest = { showResetDialog.value = false },
            confirmButton = {
                TextButton(onClick = remember(sourceViewModel) { LaunchAndClearFlag(sourceViewModel, showResetDialog, 0) }) {
                    Text(text = context.getString(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showResetDialog.value = false }) {
                    Text(text = context.getString(android.R.string.cancel))
                }
            },
            title = { Text(text = context.getString(R.string.reset_environment), color = SettingsTextPrimary) },
            text = { Text(text = context.getString(R.string.reset_confirm), color = SettingsTextSecondary) },
            containerColor = SettingsDialogBackground
        )
    }

    // The editor starts from the collected layout. OK hands the edited layout to the view model
    // and closes the editor; Cancel or dismissing discards the edits.
    if (showLayoutEditor.value) {
        LayoutEditorDialog(
            initialLayout = keyLayout,
            onDismiss = { showLayoutEditor.value = false },
            onConfirm = {
                viewModel.saveKeyLayout(it)
                showLayoutEditor.value = false
            }
        )
    }

    // Copied into a local val so the smart cast to non-null holds inside the lambdas below.
    val editing = editingType.value
    if (editing != null) {
        // If the type has no entry in mirrors, nothing is shown, and editingType stays set.
        val host = mirrors[editing]
        if (host != null) {
            // Choosing a host updates both view models and then closes the panel, while adding or
            // removing a host leaves the panel open.
            SessionPanel(
                context = context,
                type = editing,
                host = host,
                onBack = { editingType.value = null },
                onSelect = {
                    sourceViewModel.applyPackageSource(editing, it)
                    viewModel.selectMirror(editing, it)
                    editingType.value = null
                },
                onNew = { name, url -> viewModel.addMirror(editing, name, url) },
                onDelete = { viewModel.removeMirror(editing, it) }
            )
        }
    }
}

/** A one-line text setting's dialog (shell, startup command, font file and name); OK saves the text and closes. */
@Composable
private fun TextSettingDialog(context: Context, title: String, initial: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Starts from initial each time the dialog enters composition; edits stay local until OK, and
    // Cancel or dismissing drops them.
    val text = remember { mutableStateOf(initial) }
    // OK calls onSave before onDismiss, so the caller stores and displays the value before its
    // flag hides the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onSave(text.value)
                onDismiss()
            }) {
                Text(text = context.getString(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = context.getString(android.R.string.cancel))
            }
        },
        title = { Text(text = title, color = SettingsTextPrimary) },
        text = {
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                singleLine = true
            )
        },
        containerColor = SettingsDialogBackground
    )
}

/**
 * The environment's services on the settings screen: the FTP server over the Linux files, the
 * environment's storage (size, reset, local data) and the shared tmp and chroot switches.
 */
@Composable
private fun EnvironmentServices(context: Context, viewModel: SettingsViewModel, onReset: () -> Unit, onDeleteData: () -> Unit) {
    val ftpStatus = viewModel.ftpStatusFlow.collectAsState()
    val ftpRunning = viewModel.ftpRunningFlow.collectAsState()
    val busy = viewModel.busyFlow.collectAsState()
    val cacheSize = viewModel.cacheSizeFlow.collectAsState()
    val deletion = viewModel.searchQueryFlow.collectAsState()
    val sharedTmp = viewModel.sharedTmpEnabledFlow.collectAsState()
    val chroot = viewModel.chrootEnabledFlow.collectAsState()
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = context.getString(R.string.ftp_server_title), color = SettingsTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // The status text takes the icon tint while the server runs and the secondary colour while
        // it is stopped.
        Text(text = ftpStatus.value, color = if (ftpRunning.value) SettingsIconTint else SettingsTextSecondary, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(12.dp))
        // Only one FTP button exists at a time, chosen by the running flag. Both are disabled
        // while busy is true, and each click handler is built by ScreenActionHandler2 with its own
        // number and remembered per view model.
        if (ftpRunning.value) {
            Button(
                onClick = remember(viewModel) { ScreenActionHandler2(viewModel, 2) },
                enabled = !busy.value,
                colors = ButtonDefaults.buttonColors(containerColor = SettingsDanger),
                content = buttonContent(context, busy, 2)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = context.getString(R.string.ftp_server_tip), color = SettingsIconTint, fontSize = 12.sp)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = context.getString(R.string.ftp_server_suggestion), color = SettingsIconTint, fontSize = 12.sp)
        } else {
            Button(
                onClick = remember(viewModel) { ScreenActionHandler2(viewModel, 3) },
                enabled = !busy.value,
                colors = ButtonDefaults.buttonColors(containerColor = SettingsIconTint),
                content = buttonContent(context, busy, 3)
            )
        }
    }
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = context.getString(R.string.storage_management_title), color = SettingsTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // The size line is a formatted string resource with the cache size as its argument.
        Text(text = context.getString(R.string.ubuntu_environment_size, cacheSize.value), color = SettingsTextSecondary, fontSize = 14.sp)
        // The text from the search query flow appears under the size only when it isn't empty.
        if (deletion.value.isNotEmpty()) Text(text = deletion.value, color = SettingsTextSecondary, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The button beside this one only calls onReset, which in MainScreen opens a
            // confirmation dialog instead of acting at once.
            OutlinedButton(
                onClick = remember(viewModel) { ScreenActionHandler2(viewModel, 1) },
                enabled = !busy.value,
                content = buttonContent(context, busy, 1)
            )
            Button(onClick = onReset, colors = ButtonDefaults.buttonColors(containerColor = SettingsDanger)) {
                Text(text = context.getString(R.string.reset_environment))
            }
        }
        TextButton(onClick = onDeleteData) { Text(text = context.getString(R.string.local_first_data_deletion), color = SettingsDanger) }
    }
    // Two TerminalSettingsCard entries, one bound to the shared tmp state and one to the chroot
    // state.
    Column {
        TerminalSettingsCard(context, viewModel, sharedTmp, 0)
        TerminalSettingsCard(context, viewModel, chroot, 1)
    }
}

/**
 * Dialog for choosing one host of a package manager type. The host text starts from host.selected
 * and can be edited freely. OK passes the current text to onSelect, the "×" button passes it to
 * onDelete, and "+" opens TerminalOptionsPanel on top so a new entry can be added through onNew.
 * Cancel and dismissing call onBack.
 */
@Composable
fun SessionPanel(
    context: android.content.Context,
    type: PackageManagerType,
    host: HostInfo,
    onBack: () -> Unit,
    onSelect: (String) -> Unit,
    onNew: (String, String) -> Unit,
    onDelete: (String) -> Unit
) {
    // Remembered without a key, so later changes to host don't reset text already in the field.
    val selectedHost = remember { mutableStateOf(host.selected) }
    val showAddDialog = remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = { onSelect(selectedHost.value) }) {
                Text(text = context.getString(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onBack) {
                Text(text = context.getString(android.R.string.cancel))
            }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = type.name, color = SettingsTextPrimary, modifier = Modifier.weight(1f))
                TextButton(onClick = { showAddDialog.value = true }) {
                    Text(text = "+")
                }
            }
        },
        text = {
            Column {
                OutlinedTextField(
                    value = selectedHost.value,
                    onValueChange = { selectedHost.value = it },
                    singleLine = true
                )
                // Deletes by whatever text is currently in the field, which need not match an
                // existing host.
                TextButton(onClick = { onDelete(selectedHost.value) }) {
                    Text(text = "\u00D7")
                }
            }
        },
        containerColor = SettingsDialogBackground
    )

    // The add dialog is composed after the main one so it draws above it, and it closes itself
    // after calling onNew.
    if (showAddDialog.value) {
        TerminalOptionsPanel(
            context = context,
            type = type,
            onBack = { showAddDialog.value = false },
            onSelect = { name, url ->
                onNew(name, url)
                showAddDialog.value = false
            }
        )
    }
}

/**
 * The terminal screen for env. A session strip sits on top. In fullscreen only the emulator view
 * and the key toolbar follow. Otherwise the screen shows either the interactive TerminalView
 * (direct input) or TerminalOutput, whose tap focuses the input line, followed by an action bar,
 * the input line and an optional key toolbar. Colours and the key layout come from
 * FontConfigManager and KeyLayoutStore, and text reaches env through four lambdas, built once per
 * env, that share the ctrlActive and altActive flags.
 */
@Composable
fun TerminalScreen(
    env: TerminalEnvironment,
    onNavigateToSetup: () -> Unit,
    onNavigateToSettings: () -> Unit
) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val view = LocalView.current
    val fontConfig = remember { FontConfigManager.getInstance(context) }
    val layoutStore = remember { KeyLayoutStore.getInstance(context) }
    // Colours and layout are read when the screen first composes; the effects below refresh them.
    val colors = remember { mutableStateOf(fontConfig.getColors()) }
    val keyLayout = remember { mutableStateOf(layoutStore.load()) }

    // Colours are read once more after the first composition, on top of the initial value.
    LaunchedEffect(Unit) {
        colors.value = fontConfig.getColors()
    }
    // Follow color changes written to the preferences while the screen is shown
    DisposableEffect(Unit) {
        // Any preference change, whatever its key, reloads the whole colour set.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            colors.value = fontConfig.getColors()
        }
        fontConfig.prefs.registerOnSharedPreferenceChangeListener(listener)
        // Unregistering when the screen leaves composition stops the preferences from writing into
        // a state that is no longer shown.
        onDispose { fontConfig.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    // Reloads the layout when the effect starts and again whenever context or layoutStore changes;
    // there is nothing to release on dispose.
    DisposableEffect(context, layoutStore) {
        keyLayout.value = layoutStore.load()
        onDispose { }
    }
    rememberLazyListState()
    rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val keyboardRequested = remember { mutableStateOf(false) }
    // Keyed on the flag: setting it to true runs the body, which focuses the Android view, asks
    // the InputMethodManager to show the soft keyboard and then resets the flag, so the next
    // request is again a change of key. The re-run caused by the reset does nothing.
    LaunchedEffect(keyboardRequested.value) {
        if (keyboardRequested.value) {
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
            keyboardRequested.value = false
        }
    }
    remember { GestureState() }
    // scale stays 1.0 in this screen, so text is 14sp and spacing 8dp; toolbar keys get 70 percent
    // (9.8sp and 4dp) and the action bar 80 percent (11.2sp).
    val scale = remember { mutableStateOf(1.0f) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val sessionToDelete = remember { mutableStateOf<String?>(null) }
    val showKeyToolbar = remember { mutableStateOf(false) }
    val directInput = remember { mutableStateOf(false) }
    val ctrlActive = remember { mutableStateOf(false) }
    val altActive = remember { mutableStateOf(false) }
    // The input line's send action, the key toolbar's keys (their escapes turned into characters)
    // and the interactive view's typed text, each honouring a pending CTRL/ALT once.
    val sendLine = remember(env) { ItemHeaderContent(env, ctrlActive, altActive, 0) }
    // The key toolbar uses sendKey outside fullscreen and sendFullscreenKey in fullscreen, both
    // views use sendTyped, and the input line uses sendLine.
    val sendKey = remember(env) { ItemHeaderContent(env, ctrlActive, altActive, 1) }
    val sendFullscreenKey = remember(env) { ItemHeaderContent(env, ctrlActive, altActive, 3) }
    val sendTyped = remember(env) { ItemHeaderContent(env, ctrlActive, altActive, 2) }

    val density = LocalDensity.current
    // 14sp is turned into pixels, scaled and turned back, so at scale 1.0 the result is 14sp
    // again.
    val fontSize = with(density) { (scale.value * 14.sp.toPx()).toSp() }
    val spacing = 8.dp * scale.value
    // The current session's pty, found by id and recomputed when the id or the session list
    // changes; it is null when no session has that id.
    val pty = remember(env.currentSessionId, env.sessions.value) {
        env.sessions.value.find { it.id == env.currentSessionId }?.pty
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TerminalBackground)
    ) {
        // Deleting a tab only records its id and opens a confirmation; the session is closed from
        // that dialog.
        SessionList(
            items = env.sessions.value,
            selectedId = env.currentSessionId,
            onSelect = env::onSwitchSession,
            onNew = env::onNewSession,
            onDelete = { id ->
                sessionToDelete.value = id
                showDeleteDialog.value = true
            }
        )
        // Fullscreen drops the action bar and the input line and shows the key toolbar at all
        // times, which then sends through its own lambda.
        if (env.isFullscreen.value) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
            ) {
                // Typed text goes through sendTyped, size changes go to env.resize and title
                // changes to env.updateTitle.
                TerminalView(
                    env.emulator.value,
                    Modifier.weight(1f),
                    colors.value,
                    pty,
                    sendTyped,
                    null,
                    env.currentSessionId,
                    { columns: Int, rows: Int -> env.resize(columns, rows) },
                    { title: String -> env.updateTitle(title) }
                )
                KeyToolbar(
                    onKey = sendFullscreenKey,
                    onCtrl = { ctrlActive.value = !ctrlActive.value },
                    onAlt = { altActive.value = !altActive.value },
                    ctrl = isCtrlActive(ctrlActive),
                    alt = isAltActive(altActive),
                    items = keyLayout.value.keys,
                    fontSize = fontSize * 0.7f,
                    spacing = spacing * 0.5f
                )
            }
        } else {
            // imePadding keeps the bottom controls above the keyboard, and outside fullscreen
            // navigationBarsPadding also keeps them above the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .navigationBarsPadding()
            ) {
                // Direct input replaces the output with the interactive view, which takes typed
                // text itself; the input line is hidden in this mode.
                if (directInput.value) {
                    TerminalView(
                        env.emulator.value,
                        Modifier.weight(1f),
                        colors.value,
                        pty,
                        sendTyped,
                        null,
                        env.currentSessionId,
                        { columns: Int, rows: Int -> env.resize(columns, rows) },
                        { title: String -> env.updateTitle(title) }
                    )
                } else {
                    TerminalOutput(
                        env.emulator.value,
                        Modifier.weight(1f),
                        colors.value,
                        pty,
                        {
                            // Focus goes to the input line's text field, which is composed exactly
                            // when TerminalOutput is shown, and the flag then asks the effect
                            // above to show the keyboard.
                            focusRequester.requestFocus()
                            keyboardRequested.value = true
                        },
                        env.currentSessionId,
                        { columns: Int, rows: Int -> env.resize(columns, rows) },
                        { title: String -> env.updateTitle(title) }
                    )
                }
                // The action bar: Ctrl+C and Enter (or, in direct input, the key toolbar and input
                // mode keys), environment setup and the settings icon.
                Surface(modifier = Modifier.fillMaxWidth(), color = TerminalToolbar, shadowElevation = 0.dp) {
                    // The interrupt is launched in env.runtime.scope rather than in a scope tied
                    // to this screen, and Enter sends a bare "\r" with no newline added.
                    SettingsActionsContent(
                        spacing.value,
                        directInput.value,
                        { env.runtime.scope.launch { env.runtime.sendInterrupt() } },
                        { env.sendText("\r", false) },
                        onNavigateToSetup,
                        { showKeyToolbar.value = !showKeyToolbar.value },
                        showKeyToolbar.value,
                        { toggleInputMode(env, keyboard, directInput, showKeyToolbar) },
                        context,
                        onNavigateToSettings,
                        fontSize * 0.8f,
                    ).Content()
                }
                if (!directInput.value) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Surface(
                            modifier = Modifier.padding(end = spacing),
                            shape = RoundedCornerShape(20.dp),
                            color = TerminalButton
                        ) {
                            // The shell's prompt, its tail when long.
                            TerminalHintContent(env, spacing, fontSize).Content()
                        }
                        // The line's text lives in env.input and every edit goes through
                        // env.setInput; the keyboard's Send action calls sendLine with null.
                        BasicTextField(
                            value = env.input.value,
                            onValueChange = env::setInput,
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequester),
                            enabled = true,
                            readOnly = false,
                            textStyle = TextStyle(
                                color = TerminalInputText,
                                fontSize = fontSize,
                                fontFamily = FontFamily.Monospace
                            ),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                            keyboardActions = KeyboardActions(onSend = { sendLine(null) }),
                            singleLine = true,
                            cursorBrush = SolidColor(TerminalAccent)
                        )
                        // "Keys" shows or hides the key toolbar and takes the accent colour while
                        // the toolbar is visible.
                        Surface(
                            modifier = Modifier
                                .padding(start = spacing * 0.5f)
                                .clickable { showKeyToolbar.value = !showKeyToolbar.value },
                            shape = RoundedCornerShape(20.dp),
                            color = if (showKeyToolbar.value) TerminalAccent else TerminalButton
                        ) {
                            Text(
                                text = "Keys",
                                color = TerminalInputText,
                                fontSize = fontSize,
                                modifier = Modifier.padding(spacing)
                            )
                        }
                        // "Type" switches to direct input, which also removes this whole row.
                        Surface(
                            modifier = Modifier
                                .padding(start = spacing * 0.5f)
                                .clickable { toggleInputMode(env, keyboard, directInput, showKeyToolbar) },
                            shape = RoundedCornerShape(20.dp),
                            color = if (directInput.value) TerminalAccent else TerminalButton
                        ) {
                            Text(
                                text = "Type",
                                color = TerminalInputText,
                                fontSize = fontSize,
                                modifier = Modifier.padding(spacing)
                            )
                        }
                    }
                }
                // Outside fullscreen the toolbar sends through sendKey; CTRL and ALT show the
                // active colour while their flags are set.
                if (showKeyToolbar.value) {
                    KeyToolbar(
                        onKey = sendKey,
                        onCtrl = { ctrlActive.value = !ctrlActive.value },
                        onAlt = { altActive.value = !altActive.value },
                        ctrl = isCtrlActive(ctrlActive),
                        alt = isAltActive(altActive),
                        items = keyLayout.value.keys,
                        fontSize = fontSize * 0.7f,
                        spacing = spacing * 0.5f
                    )
                }
            }
        }
    }

    // Shown only while the flag is set and an id is recorded, so clearing either one hides it.
    if (showDeleteDialog.value && sessionToDelete.value != null) {
        val dialogContext = LocalContext.current
        // If the session is gone by now, the unknown-session string stands in for its title.
        val sessionName = env.sessions.value.find { it.id == sessionToDelete.value }?.title
            ?: dialogContext.getString(R.string.unknown_session)
        // OK and Cancel both reset the flag and the id; OK first closes the session.
        AlertDialog(
            onDismissRequest = {
                showDeleteDialog.value = false
                sessionToDelete.value = null
            },
            confirmButton = {
                TextButton(onClick = {
                    sessionToDelete.value?.let { env.closeSession(it) }
                    showDeleteDialog.value = false
                    sessionToDelete.value = null
                }) {
                    Text(text = dialogContext.getString(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    sessionToDelete.value = null
                }) {
                    Text(text = dialogContext.getString(android.R.string.cancel))
                }
            },
            title = { Text(text = dialogContext.getString(android.R.string.dialog_alert_title)) },
            text = { Text(text = sessionName) },
            containerColor = TerminalSurface,
            titleContentColor = TerminalDialogTitle,
            textContentColor = TerminalDialogText
        )
    }
}

/**
 * Applies pending modifiers to text without clearing them. With CTRL, each letter becomes its
 * control code, @ and space become 0x00, [ \ ] ^ _ become 0x1B to 0x1F, and every other character
 * passes through. With ALT, the result is prefixed with ESC unless it already starts with one.
 * Example with both on: "c" gives 'C' (67) minus 64 = 0x03, then ESC followed by 0x03; "[" gives a
 * lone ESC, left without a prefix.
 */
internal fun applyControlModifier(ctrlActive: MutableState<Boolean>, altActive: MutableState<Boolean>, text: String): String {
    var result = text
    if (isCtrlActive(ctrlActive)) {
        val sb = StringBuilder()
        for (i in result.indices) {
            val ch = result[i]
            val mapped = when {
                // Ctrl+letter becomes the matching control code (Ctrl+A = 0x01)
                ch in 'a'..'z' || ch in 'A'..'Z' -> (Character.toUpperCase(ch) - 64).toString()
                ch == '@' || ch == ' ' -> "\u0000"
                ch == '[' -> "\u001B"
                ch == '\\' -> "\u001C"
                ch == ']' -> "\u001D"
                ch == '^' -> "\u001E"
                ch == '_' -> "\u001F"
                else -> null
            }
            sb.append(mapped ?: ch)
        }
        result = sb.toString()
    }

    if (isAltActive(altActive)) {
        // Prevents a double ESC, as when CTRL has already turned "[" into ESC.
        if (result.startsWith("\u001B")) {
            return result
        }
        return "\u001B$result"
    }

    return result
}

/**
 * Plain reads of the flag's value, so every modifier check goes through one call.
 */
fun isCtrlActive(state: MutableState<Boolean>): Boolean = state.value
fun isAltActive(state: MutableState<Boolean>): Boolean = state.value

/**
 * Turns backslash escapes into characters in one left-to-right pass: \n, \r, \t, \e (ESC) and \\
 * (one backslash). Any other pair is kept as both characters, so "\x" stays "\x", and a lone
 * backslash at the end is copied as it is. Example: "ls\n" becomes "ls" plus a newline.
 */
internal fun unescapeSequences(text: String): String {
    val sb = StringBuilder()
    var i = 0
    while (i < text.length) {
        val ch = text[i]
        // The bound check stops a trailing backslash from reading past the end; it falls through
        // to the plain copy instead.
        if (ch == '\\' && i + 1 < text.length) {
            when (val next = text[i + 1]) {
                'n' -> sb.append('\n')
                'r' -> sb.append('\r')
                't' -> sb.append('\t')
                'e' -> sb.append('\u001B')
                '\\' -> sb.append('\\')
                else -> {
                    sb.append('\\')
                    sb.append(next)
                }
            }
            // Both characters of a pair are consumed, so the backslash produced by "\\" can't
            // start a new escape: "\\n" becomes a backslash followed by "n".
            i += 2
        } else {
            sb.append(ch)
            i++
        }
    }
    return sb.toString()
}

/**
 * Scrolling row with CTRL, then ALT, then one button per layout entry in list order. CTRL and ALT
 * only run their toggles and take the active colour from ctrl and alt, while each entry button
 * passes its text to onKey. The entries' action types aren't read here.
 */
@Composable
private fun KeyToolbar(
    onKey: (String) -> Unit,
    onCtrl: () -> Unit,
    onAlt: () -> Unit,
    ctrl: Boolean,
    alt: Boolean,
    items: List<KeyEntry>,
    fontSize: TextUnit,
    spacing: Dp
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = TerminalToolbar,
        shadowElevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing)
        ) {
            // Empty subtitle and a no-op onClick: the toggle runs through ActionButton's icon
            // callback instead.
            ActionButton("CTRL", "", fontSize, spacing, {}, Modifier, ctrl, onCtrl)
            ActionButton("ALT", "", fontSize, spacing, {}, Modifier, alt, onAlt)
            // Each entry's label is the visible text and its text is what onKey receives on a tap.
            items.forEach { item ->
                ActionButton(item.label, item.text, fontSize, spacing, onKey, Modifier, false, {})
            }
        }
    }
}

/**
 * Edits a copy of the layout's keys; nothing reaches the caller until OK wraps the current list in
 * a new KeyLayout. Each row's label edits, value edits and action button update the entry at that
 * row's index through TerminalLineUpdater, called with a different number for each. The title
 * shows the current count of keys.
 */
@Composable
fun LayoutEditorDialog(
    initialLayout: KeyLayout,
    onDismiss: () -> Unit,
    onConfirm: (KeyLayout) -> Unit
) {
    val context = LocalContext.current
    // Keyed on initialLayout, so a new layout from the caller replaces any unsaved edits; toList
    // gives the dialog its own list.
    val items = remember(initialLayout) { mutableStateOf(initialLayout.keys.toList()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(KeyLayout(items.value)) }) {
                Text(text = context.getString(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = context.getString(android.R.string.cancel))
            }
        },
        title = {
            Text(text = "Extra keys (${items.value.size})", color = SettingsTextPrimary)
        },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Rows are numbered from 1 for display, while the updaters get the 0-based index.
                // The action button steps to the next InputAction in declaration order and wraps,
                // so with three actions ordinal 2 goes back to 0.
                items.value.forEachIndexed { index, entry ->
                    CommandHistoryItem(
                        index = index + 1,
                        entry = entry,
                        onSelect = TerminalLineUpdater(index, items, 1),
                        onDelete = TerminalLineUpdater(index, items, 2),
                        onEdit = { current ->
                            val actions = InputAction.values()
                            val next = actions[(current.action.ordinal + 1) % actions.size]
                            TerminalLineUpdater(index, items, 0).invoke(next)
                        }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        },
        containerColor = SettingsDialogBackground
    )
}

/**
 * Editor for one key entry: its number, a label field, a button showing the action name and a
 * value field. Label edits go to onSelect, value edits to onDelete, and the button passes the
 * whole entry to onEdit. The fields show the entry as given, so they change only when the caller's
 * list changes.
 */
@Composable
private fun CommandHistoryItem(
    index: Int,
    entry: KeyEntry,
    onSelect: (String) -> Unit,
    onDelete: (String) -> Unit,
    onEdit: (KeyEntry) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = index.toString(), color = SettingsTextSecondary, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlinedTextField(
                value = entry.label,
                onValueChange = onSelect,
                modifier = Modifier.weight(1f),
                label = { Text(text = "Label") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = SettingsTextPrimary,
                    unfocusedTextColor = SettingsTextPrimary,
                    focusedBorderColor = SettingsIconTint,
                    unfocusedBorderColor = SettingsTextSecondary
                )
            )
            // The fixed width keeps the label field the same size whatever action name the button
            // shows.
            OutlinedButton(
                onClick = { onEdit(entry) },
                modifier = Modifier.width(102.dp)
            ) {
                Text(text = entry.action.name)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The value field is editable only for SEND_TEXT entries; for other actions it still shows
        // the stored text but can't be changed.
        OutlinedTextField(
            value = entry.text,
            onValueChange = onDelete,
            modifier = Modifier.fillMaxWidth(),
            enabled = entry.action == InputAction.SEND_TEXT,
            label = { Text(text = "Value") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = SettingsTextPrimary,
                unfocusedTextColor = SettingsTextPrimary,
                focusedBorderColor = SettingsIconTint,
                unfocusedBorderColor = SettingsTextSecondary
            )
        )
    }
}

/**
 * Sends text to env as it is, with no newline added. If CTRL or ALT is pending, the text first
 * goes through applyControlModifier, and both flags are cleared after the send, so a modifier
 * affects exactly one input: with CTRL on, "c" is sent as 0x03 and CTRL then turns off.
 */
internal fun sendInput(
    env: TerminalEnvironment,
    ctrlActive: MutableState<Boolean>,
    altActive: MutableState<Boolean>,
    text: String
) {
    var payload = text
    if (isCtrlActive(ctrlActive) || isAltActive(altActive)) {
        payload = applyControlModifier(ctrlActive, altActive, payload)
    }
    env.sendText(payload, appendNewline = false)
    // Modifiers apply to a single input only
    if (ctrlActive.value || isAltActive(altActive)) {
        if (isCtrlActive(ctrlActive)) ctrlActive.value = false
        if (isAltActive(altActive)) altActive.value = false
    }
}

/**
 * Flips direct input. Turning it on shows the key toolbar, empties the input line and asks the
 * soft keyboard to show; turning it off hides both the toolbar and the keyboard. A null keyboard
 * controller only skips the keyboard step.
 */
private fun toggleInputMode(
    env: TerminalEnvironment,
    keyboard: SoftwareKeyboardController?,
    enabled: MutableState<Boolean>,
    toolbarVisible: MutableState<Boolean>
) {
    enabled.value = !enabled.value
    if (enabled.value) {
        toolbarVisible.value = true
        // The input line is hidden in direct input, and clearing it keeps old text from coming
        // back when the line is shown again.
        env.setInput("")
        keyboard?.show()
    } else {
        toolbarVisible.value = false
        keyboard?.hide()
    }
}
