/*
 * Builds the chat feature's screens in Compose: a first-run form that takes an API key, and the
 * main chat screen. The chat screen gets a ChatViewModel and reads its StateFlows, plus display
 * settings from PreferencesManager, as Compose state. It passes these values and setter lambdas to
 * ChatInputBottomBar and ChatScreenContent, so the parts share one set of state that lives here.
 * Over the Scaffold it stacks a loading overlay, a mention popup, a workspace panel and a terminal
 * panel. A group of local flags moves a workspace file from the export-type menu through an export
 * dialog and a progress dialog to a result dialog.
 */
package com.cylaria.ui.features.chat.screens

import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.chat.components.ArchiveExportDialog
import com.cylaria.ui.features.chat.components.ChatStyle
import com.cylaria.ui.features.chat.components.ExportProgressDialog
import com.cylaria.ui.features.chat.components.ExportResultDialog
import com.cylaria.ui.features.chat.components.ExportTypeDialog
import com.cylaria.ui.features.chat.components.FontSettingsDialog
import com.cylaria.ui.features.chat.components.PackageExportDialog
import com.cylaria.ui.features.chat.components.RenameChatDialog
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceExporter
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceScreen
import com.cylaria.ui.main.LocalSystemBarColorHandler
import com.cylaria.ui.main.SharedContentHolder
import com.cylaria.ui.main.components.LocalIsDarkTheme
import com.cylaria.ui.main.components.LocalTopBarColor
import dialogs.ErrorDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prompts.DefaultKeyConfirmDialog
import toolkit.RuntimeFlags
import toolkit.TerminalPanel
import toolkit.obtainSkillManager
import toolkit.registerBuiltinTools
import toolkit.registerSkillTools
import java.io.File

/**
 * Asks for an API key and either saves it or confirms use of the default key. The typed text is
 * local state, and nothing leaves this composable until the main button or the skip button is
 * pressed.
 */
@Composable
fun ApiSettingsContent(
    apiEndpoint: String,
    apiKey: String,
    modelName: String,
    onApiEndpointChange: (String) -> Unit,
    onApiKeyChange: (String) -> Unit,
    onModelNameChange: (String) -> Unit,
    onApiProviderTypeChange: (String) -> Unit,
    onSaveConfig: () -> Unit,
    onError: (String) -> Unit,
    coroutineScope: CoroutineScope,
    onOpenSettings: (() -> Unit)?,
    useDefaultApiKey: Boolean,
    onUseDefaultApiKey: (() -> Unit)?,
    onConfirmDefaultApiKey: (() -> Unit)?,
    onOpenModelConfig: (() -> Unit)?,
    onSkipConfig: (() -> Unit)?,
) {
    val context = LocalContext.current
    // This remember has no key, so later changes to apiKey or useDefaultApiKey do not reset what
    // the user has typed. When the default key is in use the field starts empty rather than
    // showing a stored key. For example, useDefaultApiKey = true with apiKey "k" starts the field
    // at "".
    var apiKeyInput by remember { mutableStateOf(if (useDefaultApiKey) "" else apiKey) }
    // Set by the main button when no custom key was typed. Cleared by both buttons of
    // DefaultKeyConfirmDialog.
    var showDefaultKeyDialog by remember { mutableStateOf(false) }
    // Derived default-key flag; its value is not read in this layout
    val isDefaultKeyInput = remember(apiKeyInput) {
        derivedStateOf { useDefaultApiKey && apiKeyInput.isBlank() }
    }
    // Worked out again on every recomposition from the current input. A blank field counts as not
    // custom, and so does a field holding exactly the default key. In both cases the button opens
    // the confirmation dialog instead of saving.
    val hasCustomApiKey = apiKeyInput.isNotBlank() && apiKeyInput != ApiPreferences.getDefaultApiKey()

    // Runs on first composition and again whenever the flag changes, but calls back only when the
    // flag is true. A null callback is skipped.
    LaunchedEffect(useDefaultApiKey) {
        if (useDefaultApiKey) onUseDefaultApiKey?.invoke()
    }

    // Both actions close the dialog. Confirm clears the flag first and then calls
    // onConfirmDefaultApiKey, if one was given.
    if (showDefaultKeyDialog) {
        DefaultKeyConfirmDialog(
            onDismiss = { showDefaultKeyDialog = false },
            onConfirm = {
                showDefaultKeyDialog = false
                onConfirmDefaultApiKey?.invoke()
            },
        )
    }

    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The vertical scroll lets the whole form be reached when the space is smaller than the
        // content, for example while the soft keyboard takes part of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.config_title),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.config_description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The password transformation only changes how the text is drawn. apiKeyInput still
            // holds the plain text, and that is what gets saved.
            OutlinedTextField(
                value = apiKeyInput,
                onValueChange = { apiKeyInput = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                label = { Text(stringResource(R.string.api_key)) },
                placeholder = { Text(stringResource(R.string.api_key_hint)) },
                leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                shape = RoundedCornerShape(6.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.7f),
                ),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The click, the colour and the label all test hasCustomApiKey, so the button's look
            // and its action stay matched. A custom key is saved directly; any other input goes
            // through the confirmation dialog.
            Button(
                onClick = {
                    if (hasCustomApiKey) {
                        // onApiKeyChange runs before onSaveConfig, so the save callback is called
                        // only after the typed key has been passed on.
                        onApiKeyChange(apiKeyInput)
                        onSaveConfig()
                    } else {
                        showDefaultKeyDialog = true
                    }
                },
                modifier = Modifier.fillMaxWidth().height(40.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (hasCustomApiKey) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                ),
            ) {
                Text(
                    stringResource(if (hasCustomApiKey) R.string.save_config else R.string.use_default_config),
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // With a null onSkipConfig the button does nothing when pressed.
                TextButton(onClick = { onSkipConfig?.invoke() }) {
                    Text(stringResource(R.string.config_skip))
                }
            }
        }
    }
}

/**
 * The main chat screen. It turns view-model and preference flows into state, owns the UI-only
 * flags (dialogs, edit target, scroll and toolbar offsets, panel and export state), and passes
 * both down through parameters and setter lambdas.
 */
@Composable
fun AIChatScreen(
    paddingValues: PaddingValues,
    onNavigateToRoute: ((String) -> Unit)?,
    onNavigate: (String) -> Unit,
    isFloatingMode: Boolean,
    onNavigateToSettings: () -> Unit,
    onNavigateToModelConfig: () -> Unit,
    onNavigateToCharacterCards: () -> Unit,
    onNavigateToUserPreferences: () -> Unit,
    onNavigateToTokenConfig: () -> Unit,
    onToolbarHiddenChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val colorScheme = MaterialTheme.colorScheme
    val focusManager = LocalFocusManager.current
    // The factory lambda runs only when the current ViewModelStoreOwner has no ChatViewModel yet.
    // Later recompositions get the same instance back.
    val viewModel: ChatViewModel = viewModel { ChatViewModel(context) }

    // Runs on first composition and again after each theme change, so the view model always has
    // the scheme currently in use.
    LaunchedEffect(colorScheme) {
        viewModel.updateColorScheme(colorScheme)
    }

    // The State objects themselves are kept, not only their values, so the handlers given to
    // LaunchedEffect can read the newest list when they run. Because the effect key is the current
    // value, each new list cancels and restarts the matching handler.
    val sharedFilesState = SharedContentHolder.sharedFiles.collectAsState()
    val sharedTextsState = SharedContentHolder.sharedTexts.collectAsState()
    val sharedFiles by sharedFilesState
    val sharedTexts by sharedTextsState
    // A null or empty list is skipped by the handlers, so clearing the shared content does not start an empty import.
    LaunchedEffect(sharedFiles, block = SharedFilesHandler(sharedFilesState, viewModel))
    LaunchedEffect(sharedTexts, block = SharedLinksHandler(sharedTextsState, viewModel))

    rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // One PreferencesManager is looked up per composition lifetime. Each collectAsState below
    // shows its initial value until the flow first emits; for example, the model indicator starts
    // visible and the font size starts at 16.
    val preferencesManager = remember { PreferencesManager.getInstance(context) }
    val useBackgroundImage by preferencesManager.useBackgroundImage.collectAsState(initial = false)
    val backgroundImageUri by preferencesManager.backgroundImageUri.collectAsState(initial = null)
    val compactMode by preferencesManager.compactMode.collectAsState(initial = false)
    val transparentTopBar by preferencesManager.transparentTopBar.collectAsState(initial = false)
    val userAvatarUri by preferencesManager.userAvatarUri.collectAsState(initial = null)
    val aiAvatarUri by preferencesManager.aiAvatarUri.collectAsState(initial = null)
    val showAvatars by preferencesManager.showAvatars.collectAsState(initial = false)
    val showModelIndicator by preferencesManager.showModelIndicator.collectAsState(initial = true)
    // Needs both the switch and a URI. A switch that is on but has a null URI counts as no
    // background, which gives the opaque overlay colour further down.
    val hasBackgroundImage = useBackgroundImage && backgroundImageUri != null
    val useBackgroundVideo by preferencesManager.useBackgroundVideo.collectAsState(initial = false)
    val backgroundVideoUri by preferencesManager.backgroundVideoUri.collectAsState(initial = null)
    preferencesManager.backgroundMediaOpacity.collectAsState(initial = 0.3f)
    val hasBackgroundVideo = useBackgroundVideo && backgroundVideoUri != null
    val chatStyleName by preferencesManager.chatStyle.collectAsState(initial = "cursor")
    // Only the exact name "bubble" gives BUBBLE. Any other name, including the initial "cursor"
    // and unknown values, falls back to CURSOR. The mapping is redone only when the stored name
    // changes.
    val chatStyle = remember(chatStyleName) {
        if (chatStyleName == "bubble") ChatStyle.BUBBLE else ChatStyle.CURSOR
    }
    val fontSize by preferencesManager.fontSize.collectAsState(initial = 16.0f)
    val useCustomFont by preferencesManager.useCustomFont.collectAsState(initial = false)
    val customFontPath by preferencesManager.customFontPath.collectAsState(initial = null)
    val customFontName by preferencesManager.customFontName.collectAsState(initial = null)
    preferencesManager.customFontFamily.collectAsState(initial = null)

    var showFontDialog by remember { mutableStateOf(false) }
    // A null index means no message is being edited. ChatScreenContent changes both values through
    // the lambdas passed to it.
    var editingMessageIndex by remember { mutableStateOf<Int?>(null) }
    var editingMessageText by remember { mutableStateOf("") }

    val apiKey by viewModel.apiKey.collectAsState()
    val apiEndpoint by viewModel.apiEndpoint.collectAsState()
    val modelName by viewModel.modelName.collectAsState()
    viewModel.apiProviderType.collectAsState()
    viewModel.isConfigured.collectAsState()
    val chatHistory by viewModel.chatHistory.collectAsState()
    val userMessage by viewModel.userMessage.collectAsState()

    // Slash commands are suggested while the input starts with "/"
    var showCommandSuggestions by remember(userMessage.text) {
        // Keyed on the text, so the flag is worked out again on every edit. For example, "/he"
        // gives true and "he" gives false.
        mutableStateOf(userMessage.text.startsWith("/"))
    }
    // When suggestions are shown, the view model is asked for commands matching the whole input.
    // Otherwise the list is empty, so stale matches disappear as soon as the text stops starting
    // with "/".
    var matchedCommands by remember(userMessage.text, showCommandSuggestions) {
        mutableStateOf(
            if (showCommandSuggestions) viewModel.getMatchingCommands(userMessage.text) else emptyList()
        )
    }
    // The bottom bar gets plain (command, description) pairs rather than the command objects.
    var commandSuggestions by remember(matchedCommands) {
        mutableStateOf(matchedCommands.map { it.command to it.description })
    }
    // When the flag turns on, the matches are fetched again and both lists are overwritten.
    // Turning it off changes nothing here; the keyed remembers above handle that on the next text
    // change.
    LaunchedEffect(showCommandSuggestions) {
        if (showCommandSuggestions) {
            matchedCommands = viewModel.getMatchingCommands(userMessage.text)
            commandSuggestions = matchedCommands.map { it.command to it.description }
        }
    }

    val enableThinkingMode by viewModel.enableThinkingMode.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val pendingAttachments by viewModel.pendingAttachments.collectAsState()
    val showChatHistorySelector by viewModel.showChatHistorySelector.collectAsState()
    val enableAiPlanning by viewModel.enableAiPlanning.collectAsState()
    val planItems by viewModel.planItems.collectAsState()
    val showThinking by viewModel.showThinking.collectAsState()
    val enableMemory by viewModel.enableMemory.collectAsState()
    val enableTools by viewModel.enableTools.collectAsState()
    val currentWindowSize by viewModel.currentWindowSize.collectAsState()
    val contextLength by viewModel.contextLength.collectAsState()
    val summaryTokenThreshold by viewModel.summaryTokenThreshold.collectAsState()
    val toolProgress by viewModel.toolProgress.collectAsState()
    val attachments by viewModel.attachments.collectAsState()
    val chatHistories by viewModel.chatHistories.collectAsState()
    val currentChatId by viewModel.currentChatId.collectAsState()
    val popupMessage by viewModel.popupMessage.collectAsState()
    val inputTokenCount by viewModel.inputTokenCount.collectAsState()

    // Worked out during composition, and again only when the chat id changes. For a non-null chat
    // it takes the shared ToolHandler, gets that chat's skill manager, attaches the handler,
    // registers built-in and skill tools, and returns the manager's loadedSkills flow. Any
    // exception is logged and gives null, the same result as having no chat.
    val loadedSkillsFlow = remember(currentChatId) {
        val chatId = currentChatId
        if (chatId != null) {
            try {
                val toolHandler = ToolHandler.getInstance(context)
                val skillManager = obtainSkillManager(context, toolHandler, chatId)
                skillManager.attachToolHandler(toolHandler)
                registerBuiltinTools(context, toolHandler)
                registerSkillTools(context, toolHandler)
                skillManager.loadedSkills
            } catch (e: Exception) {
                Log.e("AIChatScreen", "Failed to get loaded skills flow", e)
                null
            }
        } else {
            null
        }
    }
    // With no flow, a remembered empty list stands in, so the bottom bar always gets a list and
    // never null.
    val loadedSkills by (
        loadedSkillsFlow?.collectAsState(initial = emptyList())
            ?: remember { mutableStateOf(emptyList()) }
        )

    val canSend by viewModel.canSend.collectAsState()
    val scrollToBottomEvent = viewModel.scrollToBottomEvent
    val enableCompactInput by viewModel.enableCompactInput.collectAsState()
    val voiceInputState by viewModel.voiceInputState.collectAsState()
    val isProcessing by viewModel.isProcessing.collectAsState()
    var showModelNoticeDialog by remember { mutableStateOf(false) }
    var showRenameDialog by remember { mutableStateOf(false) }

    // Keyed on the name, so a blank name opens the notice at first composition and again each time
    // the name becomes blank. OK also asks the view model to reset the name; Cancel only closes
    // the dialog.
    LaunchedEffect(modelName) {
        if (modelName.isBlank()) showModelNoticeDialog = true
    }
    if (showModelNoticeDialog) {
        AlertDialog(
            onDismissRequest = { showModelNoticeDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showModelNoticeDialog = false
                    viewModel.resetModelName()
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showModelNoticeDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.model_notice_title)) },
            text = { Text(stringResource(R.string.model_notice_message)) },
        )
    }

    viewModel.chatStatistics.collectAsState()
    val autoReadEnabled by viewModel.autoReadEnabled.collectAsState()
    val floatingModeRequested by viewModel.floatingModeRequested.collectAsState()
    // The overlay permission is read once when first composed. After that it changes only through
    // the floating-mode effects, because nothing here watches the system setting.
    val canDrawOverlaysState = remember { mutableStateOf(Settings.canDrawOverlays(context)) }
    var canDrawOverlays by canDrawOverlaysState
    // Each time the screen enters or leaves floating mode the permission is read again, and a
    // missing one is reported while floating.
    val isFloatingModeState = rememberUpdatedState(isFloatingMode)
    // The handler is built and run inside the effect's own coroutine scope, so it is cancelled and
    // started again whenever isFloatingMode changes.
    LaunchedEffect(isFloatingMode) {
        OverlayPermissionEffect(canDrawOverlaysState, context, viewModel, isFloatingModeState)(this)
    }
    val scrollState = rememberScrollState()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val characterCardManager = remember { CharacterCardManager.getInstance(context) }

    // Only whether a key is set is logged, never the key itself.
    LaunchedEffect(apiKey) {
        Log.d("AIChatScreen", "API key configured: ${apiKey.isNotBlank()}")
    }

    if (!hasBackgroundImage && !hasBackgroundVideo) MaterialTheme.colorScheme else Color.Transparent

    val secondaryContainerColor = MaterialTheme.colorScheme.secondaryContainer
    val onSecondaryContainerColor = MaterialTheme.colorScheme.onSecondaryContainer
    val primaryContainerColor = MaterialTheme.colorScheme.primaryContainer
    val onPrimaryContainerColor = MaterialTheme.colorScheme.onPrimaryContainer
    val tertiaryColor = MaterialTheme.colorScheme.tertiary
    val inversePrimaryColor = MaterialTheme.colorScheme.inversePrimary
    val tertiaryTranslucentColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.7f)
    val accentTextColor = MaterialTheme.colorScheme.inversePrimary

    // Shared by the content, which switches it through onAutoScrollChange, and by the two scroll
    // effects below. While it is false, new content and scroll events leave the position alone.
    var autoScrollEnabled by remember { mutableStateOf(true) }
    val onAutoScrollChange: (Boolean) -> Unit = { autoScrollEnabled = it }
    // Collects the view model's scroll events for as long as the screen is composed. Each event
    // animates to the bottom only if auto-scroll is on when the event arrives.
    LaunchedEffect(Unit) {
        scrollToBottomEvent.collect {
            if (autoScrollEnabled) scrollState.animateScrollTo(scrollState.maxValue)
        }
    }
    // Restarts when a message is added or the scrollable height changes, and jumps to the end
    // without animation. For example, a message that grows and raises maxValue from 900 to 1200
    // moves the position to 1200.
    LaunchedEffect(chatHistory.size, scrollState.maxValue) {
        if (autoScrollEnabled) scrollState.scrollTo(scrollState.maxValue)
    }

    // The snackbar host state is remembered so queued snackbars survive recomposition. It is
    // handed to the Scaffold below.
    val snackbarHostState = remember { SnackbarHostState() }

    // The dialog stays while the view model holds an error. Dismissing it clears the error there,
    // which removes the dialog on the next recomposition.
    errorMessage?.let { message ->
        ErrorDialog(message, onDismiss = { viewModel.clearError() })
    }

    val toastMessage by viewModel.toastMessage.collectAsState()
    toastMessage?.let { message -> ShowToastEffect(context, message, viewModel) }
    // A warning of the view model (e.g. how many shared files were added) is shown once as a toast.
    val warningMessage by viewModel.errorState.warning.collectAsState()
    // The effect key is the warning text itself, so setting the same text again does not show a
    // second toast. A null value shows nothing.
    LaunchedEffect(warningMessage) { warningMessage?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() } }

    DisposableEffect(Unit) {
        onDispose { }
    }

    apiKey.isBlank()
    // The compact input processing view is used only when the view model enables it and the app is
    // not in lite mode.
    val showInputProcessing = enableCompactInput && !RuntimeFlags.isLiteMode

    // These three values are written by ChatScreenContent through the setter lambdas and read back
    // by it as parameters, so toolbar hiding and the scroll and input-bar offsets stay in this
    // composable.
    var isToolbarHidden by remember { mutableStateOf(false) }
    val onToolbarHiddenChanged: (Boolean) -> Unit = { isToolbarHidden = it }
    var scrollOffset by remember { mutableStateOf(0f) }
    val onScrollOffsetChange: (Float) -> Unit = { scrollOffset = it }
    var inputBarOffset by remember { mutableStateOf(0f) }
    val onInputBarOffsetChange: (Float) -> Unit = { inputBarOffset = it }

    val showWorkspace by viewModel.showWorkspace.collectAsState()
    val showTerminal by viewModel.showTerminal.collectAsState()
    // Panels are composed only once they have been opened for the first time
    var workspaceInitialized by remember { mutableStateOf(false) }
    // Once set, the flag is never cleared. Closing the panel later only hides it (see the Layout
    // below), so its composition and state are kept between openings.
    LaunchedEffect(showWorkspace) {
        if (showWorkspace) workspaceInitialized = true
    }
    var terminalInitialized by remember { mutableStateOf(false) }
    LaunchedEffect(showTerminal) {
        if (showTerminal) terminalInitialized = true
    }

    val view = LocalView.current
    // Keyed on the workspace flag as well, so opening or closing the workspace sends the current
    // toolbar state again even when it has not changed.
    LaunchedEffect(isToolbarHidden, showWorkspace) {
        onToolbarHiddenChange(isToolbarHidden)
    }

    // The view model asks for an activity by publishing an intent, and the effect below launches
    // it. The result goes back through handleActivityResult. Since the effect is keyed on the
    // intent, the same instance published again does not launch twice.
    val pendingIntent by viewModel.activityLauncher.pendingIntent.collectAsState()
    val activityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.handleActivityResult(result)
    }
    LaunchedEffect(pendingIntent) {
        pendingIntent?.let { activityResultLauncher.launch(it) }
    }

    val systemBarColorHandler = LocalSystemBarColorHandler.current
    val topBarColor = LocalTopBarColor.current
    val isDarkTheme = LocalIsDarkTheme.current
    // The top bar colour is used only while the workspace is shown in a light theme; every other
    // case gives transparent. The terminal flag restarts the effect but does not change the
    // colour.
    LaunchedEffect(isDarkTheme, showWorkspace, showTerminal, topBarColor) {
        systemBarColorHandler(if (showWorkspace && !isDarkTheme) topBarColor else Color.Transparent)
    }

    // Export flow: the workspace callback sets exportFile and opens the type menu. The menu opens
    // the package or archive dialog. Confirming there starts an export coroutine that drives the
    // progress dialog and then the result dialog.
    var showExportMenu by remember { mutableStateOf(false) }
    var showPackageExportDialog by remember { mutableStateOf(false) }
    var showArchiveExportDialog by remember { mutableStateOf(false) }
    var showExportProgress by remember { mutableStateOf(false) }
    var showExportResult by remember { mutableStateOf(false) }
    var exportProgress by remember { mutableStateOf(0f) }
    var exportStatus by remember { mutableStateOf("") }
    var exportSuccess by remember { mutableStateOf(false) }
    var exportMessage by remember { mutableStateOf<String?>(null) }
    var exportOutputPath by remember { mutableStateOf<String?>(null) }
    var exportFile by remember { mutableStateOf<File?>(null) }
    // Height in pixels, as reported by ChatInputBottomBar. It is turned into dp before being used
    // as bottom padding for the overlays.
    var bottomBarHeight by remember { mutableStateOf(0) }

    // A transparent top bar gives the same colour at alpha 0. With no background image or video
    // the colour is opaque. With either one it is 85% opaque, so the media shows a little through
    // the overlay.
    val overlayColor = if (transparentTopBar) {
        colorScheme.onSecondaryContainer.copy(alpha = 0.0f)
    } else if (!hasBackgroundImage && !hasBackgroundVideo) {
        colorScheme.onSecondaryContainer
    } else {
        colorScheme.onSecondaryContainer.copy(alpha = 0.85f)
    }

    // Children of this Box are drawn in order: the Scaffold, then the loading overlay, the mention
    // popup, the workspace and the terminal. A later layer covers earlier ones wherever it draws.
    Box(modifier = Modifier.fillMaxSize()) {
        // The container is transparent so any background media behind the screen shows through.
        // Content insets leave out the status bar, so only the other safe-drawing edges pad the
        // content.
        Scaffold(
            bottomBar = {
                ChatInputBottomBar(
                    showInputProcessing = showInputProcessing,
                    onHeightChange = { bottomBarHeight = it },
                    showCommandSuggestions = showCommandSuggestions,
                    commandSuggestions = commandSuggestions,
                    viewModel = viewModel,
                    focusManager = focusManager,
                    hasBackgroundImage = hasBackgroundImage,
                    currentChatId = currentChatId,
                    context = context,
                    userMessage = userMessage,
                    enableThinkingMode = enableThinkingMode,
                    pendingAttachments = pendingAttachments,
                    inputTokenCount = inputTokenCount,
                    transparentTopBar = transparentTopBar,
                    canSend = canSend,
                    showModelIndicator = showModelIndicator,
                    currentWindowSize = currentWindowSize,
                    autoReadEnabled = autoReadEnabled,
                    voiceInputState = voiceInputState,
                    loadedSkills = loadedSkills,
                    autoScrollEnabled = autoScrollEnabled,
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets.safeDrawing.exclude(WindowInsets.statusBars),
        ) { innerPadding ->
            ChatScreenContent(
                innerPadding = innerPadding,
                showInputProcessing = showInputProcessing,
                viewModel = viewModel,
                coroutineScope = scope,
                onNavigateToSettings = onNavigateToSettings,
                onNavigateToModelConfig = onNavigateToModelConfig,
                onNavigateToUserPreferences = onNavigateToUserPreferences,
                apiEndpoint = apiEndpoint,
                apiKey = apiKey,
                modelName = modelName,
                secondaryContainerColor = secondaryContainerColor,
                onSecondaryContainerColor = onSecondaryContainerColor,
                primaryContainerColor = primaryContainerColor,
                onPrimaryContainerColor = onPrimaryContainerColor,
                tertiaryColor = tertiaryColor,
                inversePrimaryColor = inversePrimaryColor,
                tertiaryTranslucentColor = tertiaryTranslucentColor,
                accentTextColor = accentTextColor,
                hasBackgroundImage = hasBackgroundImage,
                editingMessageIndex = editingMessageIndex,
                onEditingMessageIndexChange = { editingMessageIndex = it },
                editingMessageText = editingMessageText,
                onEditingMessageTextChange = { editingMessageText = it },
                onToolbarHiddenChange = onToolbarHiddenChanged,
                onScrollOffsetChange = onScrollOffsetChange,
                onInputBarOffsetChange = onInputBarOffsetChange,
                scrollState = scrollState,
                onAutoScrollChange = onAutoScrollChange,
                chatStyle = chatStyle,
                listState = listState,
                characterCardManager = characterCardManager,
                onNavigateToCharacterCards = onNavigateToCharacterCards,
                onNavigateToTokenConfig = onNavigateToTokenConfig,
                attachments = attachments,
                chatHistory = chatHistory,
                showChatHistorySelector = showChatHistorySelector,
                enableThinkingMode = enableThinkingMode,
                isToolbarHidden = isToolbarHidden,
                scrollOffset = scrollOffset,
                inputBarOffset = inputBarOffset,
                autoScrollEnabled = autoScrollEnabled,
                chatHistories = chatHistories,
                currentChatId = currentChatId,
                compactMode = compactMode,
                userAvatarUri = userAvatarUri,
                aiAvatarUri = aiAvatarUri,
                showAvatars = showAvatars,
                fontSize = fontSize,
                enableAiPlanning = enableAiPlanning,
                planItems = planItems,
                showThinking = showThinking,
                enableMemory = enableMemory,
                enableTools = enableTools,
                summaryTokenThreshold = summaryTokenThreshold,
                toolProgress = toolProgress,
                currentWindowSize = currentWindowSize,
                contextLength = contextLength,
                useCustomFont = useCustomFont,
                customFontName = customFontName,
                onShowFontDialog = { showFontDialog = it },
            )
        }

        // A pixel-to-dp conversion at the current density; for example, 168 px at density 2.625
        // gives 64 dp.
        val bottomBarHeightDp = with(density) { bottomBarHeight.toDp() }
        // The overlay fades in over 180 ms and out over 150 ms while the view model reports
        // processing. Its bottom padding keeps it above the input bar.
        AnimatedVisibility(
            visible = isProcessing,
            enter = fadeIn(animationSpec = tween(durationMillis = 180)),
            exit = fadeOut(animationSpec = tween(durationMillis = 150)),
        ) {
            ChatLoadingOverlay(
                viewModel = viewModel,
                bottomPadding = bottomBarHeightDp,
                userMessage = userMessage,
                backgroundColor = overlayColor,
            )
        }

        // Typing "@" opens the file mention popup above the input bar.
        val showMentionPopup by viewModel.showMentionPopupFlow.collectAsState()
        // The State is remembered once, and its value is overwritten on every recomposition.
        // Content built once inside the popup therefore still reads the newest input through the
        // same State object.
        val mentionInputState = remember { mutableStateOf(userMessage) }
        mentionInputState.value = userMessage
        AnimatedVisibility(visible = showMentionPopup, enter = fadeIn(), exit = fadeOut()) {
            ChatInputAnimatedContent(viewModel, bottomBarHeightDp, mentionInputState, overlayColor).invoke(this)
        }

        // The workspace stays composed once initialized, but is drawn fully transparent and left
        // unplaced while closed. Closing and reopening it keeps its state instead of rebuilding
        // it.
        Layout(
            content = {
                val selectedChat = chatHistories.firstOrNull { it.id == currentChatId }
                if (workspaceInitialized && selectedChat != null) {
                    WorkspaceScreen(
                        viewModel,
                        selectedChat,
                        showWorkspace,
                        { file: File ->
                            exportFile = file
                            showExportMenu = true
                        },
                    )
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(alpha = if (showWorkspace) 1.0f else 0.0f)
                .clipToBounds(),
            measurePolicy = remember(showWorkspace) {
                // Children are measured with the full constraints every time, and the layout
                // always takes the maximum size. They are placed only while the workspace is
                // shown. The policy is keyed on the flag, so toggling it creates a new policy and
                // triggers a new layout pass.
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        if (showWorkspace) placeables.forEach { it.place(0, 0) }
                    }
                }
            },
        )

        // Follows the same keep-composed, place-only-when-shown pattern as the workspace layer,
        // here for the terminal panel after its first opening.
        Layout(
            content = {
                if (terminalInitialized) {
                    TerminalPanel()
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(alpha = if (showTerminal) 1.0f else 0.0f)
                .clipToBounds(),
            measurePolicy = remember(showTerminal) {
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        if (showTerminal) placeables.forEach { it.place(0, 0) }
                    }
                }
            },
        )

        if (showExportMenu) {
            // The lambdas are dismiss, choose package and choose archive, in that order. Each one
            // closes the menu before anything else happens.
            ExportTypeDialog(
                { showExportMenu = false },
                {
                    showExportMenu = false
                    showPackageExportDialog = true
                },
                {
                    showExportMenu = false
                    showArchiveExportDialog = true
                },
            )
        }

        // A local copy is needed because the delegated var cannot be smart-cast. The dialog
        // appears only if a workspace file was chosen.
        val packageExportFile = exportFile
        if (showPackageExportDialog && packageExportFile != null) {
            PackageExportDialog(
                packageExportFile,
                { showPackageExportDialog = false },
                { packageName: String, appName: String, versionName: String, iconUri: String? ->
                    showPackageExportDialog = false
                    // Progress is reset before the dialog appears, so values left from a previous
                    // export are not shown. exportFile is read again inside the coroutine, when it
                    // actually runs.
                    exportProgress = 0f
                    exportStatus = ""
                    showExportProgress = true
                    scope.launch {
                        val file = exportFile ?: return@launch
                        // The progress callback writes Compose state, which recomposes the
                        // progress dialog as the export advances. Once the export returns, the
                        // progress dialog is closed and the result fields are filled in before the
                        // result dialog opens.
                        val result = WorkspaceExporter.exportAsApp(
                            context,
                            file,
                            packageName,
                            appName,
                            versionName,
                            iconUri,
                        ) { progress, status ->
                            exportProgress = progress
                            exportStatus = status
                        }
                        showExportProgress = false
                        exportSuccess = result.success
                        exportMessage = result.message
                        exportOutputPath = result.outputPath
                        showExportResult = true
                    }
                },
            )
        }

        val archiveExportFile = exportFile
        if (showArchiveExportDialog && archiveExportFile != null) {
            // Follows the same steps as the package export, but passes the chosen format and
            // output name to exportAsArchive.
            ArchiveExportDialog(
                archiveExportFile,
                { showArchiveExportDialog = false },
                { format: String, outputName: String ->
                    showArchiveExportDialog = false
                    exportProgress = 0f
                    exportStatus = ""
                    showExportProgress = true
                    scope.launch {
                        val file = exportFile ?: return@launch
                        val result = WorkspaceExporter.exportAsArchive(
                            context,
                            file,
                            format,
                            outputName,
                        ) { progress, status ->
                            exportProgress = progress
                            exportStatus = status
                        }
                        showExportProgress = false
                        exportSuccess = result.success
                        exportMessage = result.message
                        exportOutputPath = result.outputPath
                        showExportResult = true
                    }
                },
            )
        }

        if (showExportProgress) {
            // Dismissing only hides the dialog. The export coroutine keeps running, and it still
            // opens the result dialog when it finishes.
            ExportProgressDialog(
                exportProgress,
                exportStatus,
                { showExportProgress = false },
            )
        }

        if (showExportResult) {
            // The last lambda gets the output path and shows it as a long toast.
            ExportResultDialog(
                exportSuccess,
                exportMessage,
                exportOutputPath,
                { showExportResult = false },
                { path: String -> Toast.makeText(context, path, Toast.LENGTH_LONG).show() },
            )
        }
    }

    // Both the outside-tap dismissal and OK clear the message in the view model, which removes the
    // dialog.
    popupMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { viewModel.clearPopupMessage() },
            confirmButton = {
                TextButton(onClick = { viewModel.clearPopupMessage() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(stringResource(R.string.popup_title)) },
            text = { Text(message) },
        )
    }

    // Runs once per composition lifetime. If floating mode was requested when this screen was
    // composed, the overlay permission is read again, and floating mode is started only if the
    // permission is granted.
    LaunchedEffect(Unit) {
        if (floatingModeRequested) {
            canDrawOverlays = Settings.canDrawOverlays(context)
            if (canDrawOverlays) viewModel.launchFloatingMode(context)
        }
    }

    // Always composed; whether it shows depends on showRenameDialog. A confirmed name goes
    // straight to the view model for the current chat.
    RenameChatDialog(
        showRenameDialog,
        { showRenameDialog = false },
        { newName: String -> viewModel.renameCurrentChat(newName) },
    )

    // Saving stores the font in a coroutine and closes the dialog at once, without waiting for the
    // write. Reset also runs in a coroutine but leaves the dialog open. The current custom font
    // path is passed in for the dialog to show.
    if (showFontDialog) {
        FontSettingsDialog(
            { showFontDialog = false },
            { fontType: String, fontPath: String?, fontName: String? ->
                scope.launch {
                    preferencesManager.saveCustomFont(fontType, fontPath, fontName)
                }
                showFontDialog = false
            },
            {
                scope.launch {
                    preferencesManager.resetCustomFont()
                }
            },
            customFontPath,
        )
    }
}

/** [ApiSettingsContent] under the name its restart lambda replays, with the same sixteen arguments. */
@Composable
fun ScreenInput(
    apiEndpoint: String,
    apiKey: String,
    modelName: String,
    onApiEndpointChange: (String) -> Unit,
    onApiKeyChange: (String) -> Unit,
    onModelNameChange: (String) -> Unit,
    onApiProviderTypeChange: (String) -> Unit,
    onSaveConfig: () -> Unit,
    onError: (String) -> Unit,
    coroutineScope: CoroutineScope,
    onOpenSettings: (() -> Unit)?,
    useDefaultApiKey: Boolean,
    onUseDefaultApiKey: (() -> Unit)?,
    onConfirmDefaultApiKey: (() -> Unit)?,
    onOpenModelConfig: (() -> Unit)?,
    onSkipConfig: (() -> Unit)?,
) = ApiSettingsContent(
    apiEndpoint, apiKey, modelName, onApiEndpointChange, onApiKeyChange, onModelNameChange, onApiProviderTypeChange,
    onSaveConfig, onError, coroutineScope, onOpenSettings, useDefaultApiKey, onUseDefaultApiKey, onConfirmDefaultApiKey,
    onOpenModelConfig, onSkipConfig,
)

/** [AIChatScreen] under the name its restart lambda replays, with the same ten arguments. */
@Composable
fun ScreenLayout(
    paddingValues: PaddingValues,
    onNavigateToRoute: ((String) -> Unit)?,
    onNavigate: (String) -> Unit,
    isFloatingMode: Boolean,
    onNavigateToSettings: () -> Unit,
    onNavigateToModelConfig: () -> Unit,
    onNavigateToCharacterCards: () -> Unit,
    onNavigateToUserPreferences: () -> Unit,
    onNavigateToTokenConfig: () -> Unit,
    onToolbarHiddenChange: (Boolean) -> Unit,
) = AIChatScreen(
    paddingValues, onNavigateToRoute, onNavigate, isFloatingMode, onNavigateToSettings, onNavigateToModelConfig,
    onNavigateToCharacterCards, onNavigateToUserPreferences, onNavigateToTokenConfig, onToolbarHiddenChange,
)
