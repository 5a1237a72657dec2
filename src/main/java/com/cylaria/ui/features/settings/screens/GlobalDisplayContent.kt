package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.cylaria.R
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** Where the status indicator of a running agent is drawn. */
enum class StatusIndicatorStyle { FULLSCREEN_RAINBOW, TOP_BAR }

/** Keep-screen-on lives in the API settings store, UI accessibility mode in the user preferences. */
val KEEP_SCREEN_ON = booleanPreferencesKey("keep_screen_on")
val UI_ACCESSIBILITY_MODE = booleanPreferencesKey("ui_accessibility_mode")

/** The SharedPreferences file the status indicator style is kept in. */
const val DISPLAY_SETTINGS_PREFS = "display_settings"

/** Bitrates offered for the virtual screen, in bits per second. */
val VIRTUAL_SCREEN_BITRATES = listOf(2_000_000, 4_000_000, 8_000_000, 16_000_000)

fun keepScreenOnFlow(preferences: ApiPreferences): Flow<Boolean> = preferences.dataStore.data.map { it[KEEP_SCREEN_ON] ?: false }

fun uiAccessibilityModeFlow(preferences: PreferencesManager): Flow<Boolean> = preferences.dataStore.data.map { it[UI_ACCESSIBILITY_MODE] ?: false }

/** The stored status indicator style; an unknown or missing value reads as the full-screen rainbow. */
fun readStatusIndicatorStyle(context: Context): StatusIndicatorStyle {
    val stored = context.getSharedPreferences(DISPLAY_SETTINGS_PREFS, Context.MODE_PRIVATE).getString("status_indicator_style", null)
    return StatusIndicatorStyle.entries.firstOrNull { it.name == stored } ?: StatusIndicatorStyle.FULLSCREEN_RAINBOW
}

/**
 * The global display page: collects the display options and draws [DisplaySettingsScreen] with them.
 */
@Composable
fun globalDisplayContent(onGoBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val store = remember { DisplayPreferencesManager.getInstance(context) }
    val apiPreferences = remember { ApiPreferences.getInstance(context) }
    val preferencesManager = remember { PreferencesManager.getInstance(context) }
    val sharedPreferences = remember { context.getSharedPreferences(DISPLAY_SETTINGS_PREFS, Context.MODE_PRIVATE) }
    val showSavedMessage = remember { mutableStateOf(false) }
    val userName = store.userName.collectAsState(initial = "")
    val userNameText = remember { mutableStateOf("") }
    val userNameInput = remember { mutableStateOf("") }
    LaunchedEffect(userName.value) {
        userNameText.value = userName.value
        userNameInput.value = userName.value
    }
    val statusIndicatorStyle = remember { mutableStateOf(readStatusIndicatorStyle(context)) }
    Scaffold { padding ->
        DisplaySettingsScreen(
            scrollState = rememberScrollState(),
            scope = scope,
            settingsStore = store,
            backgroundColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
            backupPreferences = apiPreferences,
            displayPreferences = preferencesManager,
            showModelProvider = store.showModelProvider.collectAsState(initial = false),
            showSavedMessage = showSavedMessage,
            showModelName = store.showModelName.collectAsState(initial = false),
            showRoleName = store.showRoleName.collectAsState(initial = false),
            showUserName = store.showUserName.collectAsState(initial = false),
            userNameText = userNameText,
            userNameInput = userNameInput,
            showFpsCounter = store.showFpsCounter.collectAsState(initial = false),
            enableReplyNotification = store.enableReplyNotification.collectAsState(initial = true),
            keepScreenOn = remember { keepScreenOnFlow(apiPreferences) }.collectAsState(initial = false),
            uiAccessibilityMode = remember { uiAccessibilityModeFlow(preferencesManager) }.collectAsState(initial = false),
            experimentalVirtualDisplay = store.experimentalVirtualDisplay.collectAsState(initial = false),
            virtualScreenBitrate = store.virtualScreenBitrate.collectAsState(initial = DisplayPreferencesManager.DEFAULT_VIRTUAL_SCREEN_BITRATE),
            preferences = sharedPreferences,
            statusIndicatorStyle = statusIndicatorStyle,
            imageQuality = store.screenshotQuality.collectAsState(initial = 90),
            resolutionScale = store.screenshotScale.collectAsState(initial = 100),
            imageFormat = store.screenshotFormat.collectAsState(initial = "PNG"),
        )(padding)
    }
}

/**
 * A display option's switch. Kinds: 0 model name, 1 role name, 2 user name, 3 FPS counter,
 * 4 reply notification, 5 model provider, 6 experimental virtual display.
 */
class ToggleSettingAction(
    val scope: CoroutineScope,
    val store: DisplayPreferencesManager,
    val showSavedMessage: MutableState<Boolean>,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        scope.launch {
            when (kind) {
                0 -> store.updateDisplayPreferences(showModelName = checked)
                1 -> store.updateDisplayPreferences(showRoleName = checked)
                2 -> store.updateDisplayPreferences(showUserName = checked)
                3 -> store.updateDisplayPreferences(showFpsCounter = checked)
                4 -> store.updateDisplayPreferences(enableReplyNotification = checked)
                5 -> store.updateDisplayPreferences(showModelProvider = checked)
                else -> store.updateDisplayPreferences(experimentalVirtualDisplay = checked)
            }
            showSavedMessage.value = true
        }
    }
}

/** A switch kept in another store: kind 24 keep-screen-on ([ApiPreferences]), 25 UI accessibility mode ([PreferencesManager]). */
class SettingStoreToggle(
    val scope: CoroutineScope,
    val store: Any,
    val showSavedMessage: MutableState<Boolean>,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        scope.launch {
            when (kind) {
                24 -> (store as ApiPreferences).dataStore.edit { it[KEEP_SCREEN_ON] = checked }
                else -> (store as PreferencesManager).dataStore.edit { it[UI_ACCESSIBILITY_MODE] = checked }
            }
            showSavedMessage.value = true
        }
    }
}

/** Kind 0 resets every display option, 6 stores PNG as the screenshot format, 7 JPG. */
class PreferenceActionRunner(
    val scope: CoroutineScope,
    val store: DisplayPreferencesManager,
    val showSavedMessage: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            when (kind) {
                0 -> {
                    store.resetDisplayPreferences()
                    showSavedMessage.value = true
                }
                6 -> saveDisplayPreferences(store, showSavedMessage)
                else -> SaveImageFormatLambda(store, showSavedMessage)(this)
            }
        }
    }
}

/** Stores a slider's value once the drag ends: kind 0 screenshot quality, 1 resolution scale. */
class SliderValueCommitAction(
    val scope: CoroutineScope,
    val sliderValue: MutableFloatState,
    val store: DisplayPreferencesManager,
    val showSavedMessage: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val value = sliderValue.floatValue.roundToInt()
        scope.launch {
            if (kind == 0) store.updateDisplayPreferences(screenshotQuality = value)
            else store.updateDisplayPreferences(screenshotScale = value)
            showSavedMessage.value = true
        }
    }
}

/** The user-name field's save button: stores the typed name. */
@Composable
fun UserNameSaveButton(
    scope: CoroutineScope,
    store: DisplayPreferencesManager,
    userNameText: MutableState<String>,
    userNameInput: MutableState<String>,
    showSavedMessage: MutableState<Boolean>,
) {
    IconButton(onClick = {
        val name = userNameText.value.trim()
        userNameInput.value = name
        scope.launch {
            saveUserName2(store, userNameInput)
            showSavedMessage.value = true
        }
    }) {
        Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.save))
    }
}

/** One chip per offered virtual-screen bitrate; choosing one stores it. */
@Composable
fun FlowRowScope.VirtualScreenBitrateOptions(
    scope: CoroutineScope,
    store: DisplayPreferencesManager,
    virtualScreenBitrate: State<Int>,
    showSavedMessage: MutableState<Boolean>,
) {
    VIRTUAL_SCREEN_BITRATES.forEach { bitrate ->
        FilterChip(
            selected = virtualScreenBitrate.value == bitrate,
            onClick = {
                scope.launch {
                    store.updateDisplayPreferences(virtualScreenBitrate = bitrate)
                    showSavedMessage.value = true
                }
            },
            label = { Text(stringResource(R.string.global_display_bitrate_mbps, bitrate / 1_000_000)) },
        )
    }
}

/** The saved snackbar's dismiss action. */
@Composable
fun SavedMessageAction(showSavedMessage: MutableState<Boolean>) {
    TextButton(onClick = { showSavedMessage.value = false }) { Text(stringResource(android.R.string.ok)) }
}

/** Labels of the global display page. */
object DisplaySettingsLambdas {
    @Composable
    fun userNameLabel() = Text(stringResource(R.string.global_display_user_name))

    @Composable
    fun rainbowStyleLabel() = Text(stringResource(R.string.global_display_status_indicator_rainbow))

    @Composable
    fun topBarStyleLabel() = Text(stringResource(R.string.global_display_status_indicator_top_bar))

    @Composable
    fun pngFormatLabel() = Text("PNG")

    @Composable
    fun jpgFormatLabel() = Text("JPG")

    @Composable
    fun actionButtonContent(scope: RowScope) {
        Icon(Icons.Filled.Refresh, null, Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.reset_all_display_settings), style = MaterialTheme.typography.labelLarge)
    }

    @Composable
    fun savedMessageContent() = Text(stringResource(R.string.settings_saved))
}

/** A section title with its icon. */
@Composable
fun SettingsSectionHeader(icon: ImageVector, title: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.primary)
    }
}

/** A switch row with a title and a description on a rounded card. */
@Composable
fun showRowSection(
    title: String,
    description: String,
    checked: Boolean,
    onChange: (Boolean) -> Unit,
    backgroundColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
