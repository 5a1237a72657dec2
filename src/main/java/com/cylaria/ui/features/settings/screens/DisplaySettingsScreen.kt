/*
 * Renders the display settings page as one vertically scrolling column, built entirely from the
 * states and stores passed to the constructor. Each control shows its value from one of those
 * states and hands changes to a separate action object, passing along showSavedMessage. That same
 * flag drives the snackbar at the end, which clears itself two seconds after it appears. The user
 * name and the two sliders are edited locally first. They reach their action only through the save
 * button or when a drag ends. Calling an instance as a composable, with the scaffold's padding,
 * draws the page.
 */
package com.cylaria.ui.features.settings.screens

import android.content.SharedPreferences
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DisplaySettings
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Holds layout only; every field is a store handed on to an action, a read-only State the controls
 * display, or a state the page edits directly. Of the State fields, only showSavedMessage,
 * userNameText, userNameInput and statusIndicatorStyle are mutable. Because they live in this
 * object rather than in the composition, their values outlive hiding the controls that show them.
 */
class DisplaySettingsScreen(
    val scrollState: ScrollState,
    val scope: CoroutineScope,
    val settingsStore: DisplayPreferencesManager,
    val backgroundColor: Color,
    val backupPreferences: ApiPreferences,
    val displayPreferences: PreferencesManager,
    val showModelProvider: State<Boolean>,
    val showSavedMessage: MutableState<Boolean>,
    val showModelName: State<Boolean>,
    val showRoleName: State<Boolean>,
    val showUserName: State<Boolean>,
    val userNameText: MutableState<String>,
    val userNameInput: MutableState<String>,
    val showFpsCounter: State<Boolean>,
    val enableReplyNotification: State<Boolean>,
    val keepScreenOn: State<Boolean>,
    val uiAccessibilityMode: State<Boolean>,
    val experimentalVirtualDisplay: State<Boolean>,
    val virtualScreenBitrate: State<Int>,
    val preferences: SharedPreferences,
    val statusIndicatorStyle: MutableState<StatusIndicatorStyle>,
    val imageQuality: State<Int>,
    val resolutionScale: State<Int>,
    val imageFormat: State<String>,
) {
    /**
     * The opt-in is for the FlowRow used in the bitrate block.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // verticalScroll comes last in the chain, so the padded content is what scrolls. The
        // ScrollState belongs to the caller, so the scroll position lasts as long as the caller
        // keeps that state.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .verticalScroll(scrollState),
        ) {
            SettingsSectionHeader(Icons.Filled.Message, stringResource(R.string.message_display_settings))
            // The four rows in this section all use ToggleSettingAction on settingsStore and
            // differ only by the integer they pass. checked reads State.value, so a row redraws
            // when its state changes. remember rebuilds the action only when scope or
            // settingsStore changes; showSavedMessage is not a key.
            showRowSection(
                title = stringResource(R.string.show_model_provider),
                description = stringResource(R.string.show_model_provider_description),
                checked = showModelProvider.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 5) },
                backgroundColor = backgroundColor,
            )
            showRowSection(
                title = stringResource(R.string.show_model_name),
                description = stringResource(R.string.show_model_name_description),
                checked = showModelName.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 0) },
                backgroundColor = backgroundColor,
            )
            showRowSection(
                title = stringResource(R.string.show_role_name),
                description = stringResource(R.string.show_role_name_description),
                checked = showRoleName.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 1) },
                backgroundColor = backgroundColor,
            )
            showRowSection(
                title = stringResource(R.string.show_user_name),
                description = stringResource(R.string.show_user_name_description),
                checked = showUserName.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 2) },
                backgroundColor = backgroundColor,
            )
            // The name field exists only while showUserName is true. Hiding it does not clear
            // userNameText, because that state is owned by this class.
            if (showUserName.value) {
                OutlinedTextField(
                    value = userNameText.value,
                    onValueChange = remember { { value: String -> userNameText.value = value } },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    label = { DisplaySettingsLambdas.userNameLabel() },
                    trailingIcon = {
                        UserNameSaveButton(scope, settingsStore, userNameText, userNameInput, showSavedMessage)
                    },
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            SettingsSectionHeader(Icons.Filled.Settings, stringResource(R.string.system_display_settings))
            showRowSection(
                title = stringResource(R.string.show_fps_counter),
                description = stringResource(R.string.show_fps_counter_description),
                checked = showFpsCounter.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 3) },
                backgroundColor = backgroundColor,
            )
            showRowSection(
                title = stringResource(R.string.enable_reply_notification),
                description = stringResource(R.string.enable_reply_notification_description),
                checked = enableReplyNotification.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 4) },
                backgroundColor = backgroundColor,
            )
            // Unlike the rows above, this row uses SettingStoreToggle on backupPreferences, and
            // its remember is keyed on that store instead of settingsStore.
            showRowSection(
                title = stringResource(R.string.keep_screen_on),
                description = stringResource(R.string.keep_screen_on_description),
                checked = keepScreenOn.value,
                onChange = remember(scope, backupPreferences) { SettingStoreToggle(scope, backupPreferences, showSavedMessage, 24) },
                backgroundColor = backgroundColor,
            )
            Spacer(modifier = Modifier.height(16.dp))
            SettingsSectionHeader(Icons.Filled.DisplaySettings, stringResource(R.string.global_display_automation_behavior))
            // This row also uses SettingStoreToggle, but on displayPreferences. So the toggle rows
            // in this file write through three different store objects.
            showRowSection(
                title = stringResource(R.string.ui_accessibility_mode),
                description = stringResource(R.string.ui_accessibility_mode_description),
                checked = uiAccessibilityMode.value,
                onChange = remember(scope, displayPreferences) { SettingStoreToggle(scope, displayPreferences, showSavedMessage, 25) },
                backgroundColor = backgroundColor,
            )
            // This row goes back to ToggleSettingAction on settingsStore, with its own integer.
            showRowSection(
                title = stringResource(R.string.experimental_virtual_display),
                description = stringResource(R.string.experimental_virtual_display_description),
                checked = experimentalVirtualDisplay.value,
                onChange = remember(scope, settingsStore) { ToggleSettingAction(scope, settingsStore, showSavedMessage, 6) },
                backgroundColor = backgroundColor,
            )
            // The blocks below repeat this modifier chain. clip comes before background so the
            // fill gets rounded corners, and the inner padding comes after so the content sits
            // inside the coloured area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(backgroundColor)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(
                    text = stringResource(R.string.global_display_virtual_screen_bitrate),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // FlowRow moves the bitrate options onto further lines when they don't fit the
                // width. VirtualScreenBitrateOptions emits them and receives the current
                // virtualScreenBitrate state and the saved-message flag.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    VirtualScreenBitrateOptions(scope, settingsStore, virtualScreenBitrate, showSavedMessage)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(backgroundColor)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(
                    text = stringResource(R.string.global_display_status_indicator_style),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Selection compares against the enum, so any style other than these two
                    // leaves both chips unselected. Each remembered action is keyed only on
                    // preferences and wrapped in a lambda that calls its invoke().
                    FilterChip(
                        selected = statusIndicatorStyle.value == StatusIndicatorStyle.FULLSCREEN_RAINBOW,
                        onClick = remember(preferences) { StatusIndicatorStyleAction(preferences, statusIndicatorStyle, showSavedMessage, 0) }.let { { it.invoke() } },
                        label = { DisplaySettingsLambdas.rainbowStyleLabel() },
                    )
                    FilterChip(
                        selected = statusIndicatorStyle.value == StatusIndicatorStyle.TOP_BAR,
                        onClick = remember(preferences) { StatusIndicatorStyleAction(preferences, statusIndicatorStyle, showSavedMessage, 1) }.let { { it.invoke() } },
                        label = { DisplaySettingsLambdas.topBarStyleLabel() },
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(backgroundColor)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Text(
                    text = stringResource(R.string.global_display_screenshot_settings),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.global_display_image_format),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The match ignores case, so a stored "png" also selects this chip.
                    FilterChip(
                        selected = imageFormat.value.equals("PNG", ignoreCase = true),
                        onClick = remember(scope, settingsStore) { PreferenceActionRunner(scope, settingsStore, showSavedMessage, 6) },
                        label = { DisplaySettingsLambdas.pngFormatLabel() },
                    )
                    // This chip accepts both spellings in any case; for example, "jpeg" selects
                    // it. A value such as "WEBP" leaves both format chips unselected. Both chips
                    // use PreferenceActionRunner, which the bottom button also uses with 0.
                    FilterChip(
                        selected = imageFormat.value.equals("JPG", ignoreCase = true) ||
                            imageFormat.value.equals("JPEG", ignoreCase = true),
                        onClick = remember(scope, settingsStore) { PreferenceActionRunner(scope, settingsStore, showSavedMessage, 7) },
                        label = { DisplaySettingsLambdas.jpgFormatLabel() },
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The slider keeps its own value while dragging and follows the stored setting.
                val qualitySliderValue = remember { mutableFloatStateOf(imageQuality.value.toFloat()) }
                // Because the effect is keyed on the stored value, it runs again whenever that
                // value changes and overwrites the local copy. This happens, for example, once a
                // committed value comes back through imageQuality. While the stored value is
                // unchanged, an ongoing drag is left alone.
                LaunchedEffect(imageQuality.value) {
                    qualitySliderValue.floatValue = imageQuality.value.toFloat()
                }
                Text(
                    text = stringResource(R.string.global_display_image_quality),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // onValueChange updates only the local float, so nothing is stored on each
                    // drag step. No steps are set, so the value is continuous, and the label
                    // rounds it: 72.6 shows as "73%". The range stops the user from dragging
                    // outside 50 to 100.
                    Slider(
                        value = qualitySliderValue.floatValue,
                        onValueChange = remember { { value: Float -> qualitySliderValue.floatValue = value } },
                        modifier = Modifier.weight(1f),
                        valueRange = 50f..100f,
                        onValueChangeFinished = remember(scope, settingsStore) {
                            // The commit action is given the state object, not its number. A
                            // number captured here would stay at the first value, since remember
                            // runs this block only when scope or settingsStore changes.
                            SliderValueCommitAction(scope, qualitySliderValue, settingsStore, showSavedMessage, 0)
                        },
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "${qualitySliderValue.floatValue.roundToInt()}%",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // This uses the same local-copy-and-resync pattern as the quality slider, for
                // resolutionScale, and commits with 1 instead of 0.
                val scaleSliderValue = remember { mutableFloatStateOf(resolutionScale.value.toFloat()) }
                LaunchedEffect(resolutionScale.value) {
                    scaleSliderValue.floatValue = resolutionScale.value.toFloat()
                }
                Text(
                    text = stringResource(R.string.global_display_resolution_scale),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = scaleSliderValue.floatValue,
                        onValueChange = remember { { value: Float -> scaleSliderValue.floatValue = value } },
                        modifier = Modifier.weight(1f),
                        valueRange = 50f..100f,
                        onValueChangeFinished = remember(scope, settingsStore) {
                            SliderValueCommitAction(scope, scaleSliderValue, settingsStore, showSavedMessage, 1)
                        },
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "${scaleSliderValue.floatValue.roundToInt()}%",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The button uses PreferenceActionRunner with 0, the same class the format chips use
            // with 6 and 7.
            Button(
                onClick = remember(scope, settingsStore) { PreferenceActionRunner(scope, settingsStore, showSavedMessage, 0) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                ),
            ) {
                // Passes the Button content's RowScope receiver on to the shared content builder.
                DisplaySettingsLambdas.actionButtonContent(this)
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The snackbar is emitted after the Column as its sibling, not inside the scroll area, so
        // where it appears depends on the layout that calls invoke.
        if (showSavedMessage.value) {
            // Keyed on Unit, this effect starts when the flag turns true and the snackbar enters
            // composition. It is cancelled if the flag goes false sooner by any path. Setting the
            // flag to true while it is already true does not restart it: a second save 1.5 s after
            // the first still hides the snackbar at the 2 s mark.
            LaunchedEffect(Unit) {
                delay(2_000)
                showSavedMessage.value = false
            }
            // The action slot receives the same flag that controls whether this snackbar is shown.
            Snackbar(
                modifier = Modifier.padding(16.dp),
                action = { SavedMessageAction(showSavedMessage) },
            ) {
                DisplaySettingsLambdas.savedMessageContent()
            }
        }
    }
}
