/*
 * Renders one of three Compose layouts picked by the constructor's mode, all driven by three
 * shared MutableState slots whose meaning depends on that mode. Mode 0 reads a GroupTarget from
 * primaryState and wires two tappable cards and a dismiss button to actions that receive the same
 * states. Mode 1 binds the three slots as String values to editable fields, with the third slot
 * shared between a voice dropdown and a free-text field. Any other mode hands all three slots to a
 * lazily built list section. Callers must put values of the type each mode casts to into the slots
 * before it is composed.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import catalog.VoiceCatalog
import com.cylaria.R
import com.cylaria.terminal.ui.ScreenStateAction
import com.cylaria.ui.common.displays.ChatDisplayCallback
import com.cylaria.ui.features.settings.screens.SettingsFieldSlots
import com.cylaria.ui.features.settings.screens.StateValueSetter

// Shared content for three screens: 0 = manage-group card, 1 = SiliconFlow speech settings, else = padded list.
class AttachmentDelegate(
    val context: Context,
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val tertiaryState: MutableState<Any?>,
    val mode: Int,
) {
    /**
     * Leaves out the mode and defaults it to 1, so instances built this way always show the speech
     * settings form.
     */
    constructor(
        context: Context,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>,
        tertiaryState: MutableState<Any?>,
    ) : this(context, primaryState, secondaryState, tertiaryState, 1)

    /**
     * Only the fallback branch reads scope, casting it to PaddingValues; modes 0 and 1 ignore it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any?) {
        // Mode is fixed at construction, so a given instance always takes the same branch on every
        // recomposition.
        when (mode) {
            0 -> {
                Column(
                    modifier = Modifier.padding(vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.manage_group),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // This branch expects primaryState to hold a non-null GroupTarget while it is
                    // shown; a null value ends in a NullPointerException on the next line.
                    val target = primaryState.value as GroupTarget?
                    Text(
                        text = target!!.name,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(16.dp))
                    // Clip comes before semantics and clickable, so the click ripple is confined
                    // to the medium shape. The unkeyed remember keeps the first ScreenStateAction
                    // for the life of this composition, bound to primaryState, secondaryState and
                    // code 3.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                            .clip(MaterialTheme.shapes.medium)
                            .semantics(
                                mergeDescendants = false,
                                properties = remember(context) { ChatDisplayCallback(context, 1) },
                            )
                            .clickable(onClick = remember { ScreenStateAction(primaryState, secondaryState, 3) }),
                        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                        content = ChatComponentSlots.manageGroupPrimaryAction,
                    )
                    // Same layout as the card above, but tinted with errorContainer and wired to
                    // tertiaryState with code 4 instead of secondaryState with code 3.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                            .clip(MaterialTheme.shapes.medium)
                            .semantics(
                                mergeDescendants = false,
                                properties = remember(context) { ChatDisplayCallback(context, 2) },
                            )
                            .clickable(onClick = remember { ScreenStateAction(primaryState, tertiaryState, 4) }),
                        color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f),
                        content = ChatComponentSlots.manageGroupDestructiveAction,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Aligned to the column's end, unlike the centred cards; its remembered action
                    // only receives primaryState.
                    TextButton(
                        onClick = remember { ChatStateAction(primaryState, 4) },
                        modifier = Modifier.align(Alignment.End).padding(horizontal = 16.dp),
                        content = ChatComponentSlots.manageGroupDismissLabel,
                    )
                }
            }
            // Three sections (config, model, voice), each a heading, an 8dp gap and its control,
            // with 16dp between sections.
            1 -> {
                Column(modifier = Modifier.padding(top = 16.dp)) {
                    Text(
                        text = stringResource(R.string.speech_services_siliconflow_config),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    // The cast needs a non-null String in primaryState; the setter is keyed on the
                    // state object, so it is rebuilt only if a different MutableState is passed
                    // in.
                    OutlinedTextField(
                        value = primaryState.value as String,
                        onValueChange = remember(primaryState) { StateValueSetter(primaryState, 16) },
                        modifier = Modifier.fillMaxWidth(),
                        label = SettingsFieldSlots.configFieldLabel,
                        placeholder = SettingsFieldSlots.configFieldPlaceholder,
                        singleLine = true,
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.speech_services_siliconflow_model_settings),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = secondaryState.value as String,
                        onValueChange = remember(secondaryState) { StateValueSetter(secondaryState, 17) },
                        modifier = Modifier.fillMaxWidth(),
                        label = SettingsFieldSlots.modelFieldLabel,
                        placeholder = SettingsFieldSlots.modelFieldPlaceholder,
                        supportingText = SettingsFieldSlots.modelFieldSupportingText,
                        singleLine = true,
                    )
                    Spacer(Modifier.height(16.dp))
                    // Open or closed flag local to this composition; without a key it survives
                    // recomposition but starts closed each time the form enters composition.
                    val expandedState = remember { mutableStateOf(false) }
                    // The preset list is fetched once per Context rather than on each
                    // recomposition.
                    val voices = remember(context) { VoiceCatalog.siliconFlowVoices(context) }
                    // Falls back to the "custom" label when the entered voice is not a preset
                    val selectedVoiceName = remember(tertiaryState.value as String?) {
                        // The label is recomputed only when the voice text changes, so typing an
                        // id such as one from the preset list into the field below switches the
                        // dropdown label to that preset's name.
                        voices.firstOrNull { it.id == tertiaryState.value as String? }?.name
                            ?: context.getString(R.string.speech_services_siliconflow_voice_custom)
                    }
                    Text(
                        text = stringResource(R.string.speech_services_siliconflow_voice_settings),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Expanded state flows one way from expandedState, and changes requested by
                    // the box go back through the setter with code 18.
                    ExposedDropdownMenuBox(
                        expanded = expandedState.value,
                        onExpandedChange = remember { StateValueSetter(expandedState, 18) },
                    ) {
                        // Gets the same tertiaryState as the text field below, so the dropdown and
                        // the field always show one shared voice value.
                        VoiceDropdownContent(selectedVoiceName, expandedState, voices, tertiaryState)
                    }
                    Spacer(Modifier.height(8.dp))
                    // Cast as non-null String here, while the label lookup above casts the same
                    // value as String?.
                    OutlinedTextField(
                        value = tertiaryState.value as String,
                        onValueChange = remember(tertiaryState) { StateValueSetter(tertiaryState, 19) },
                        modifier = Modifier.fillMaxWidth(),
                        label = SettingsFieldSlots.voiceFieldLabel,
                        placeholder = SettingsFieldSlots.voiceFieldPlaceholder,
                        supportingText = SettingsFieldSlots.voiceFieldSupportingText,
                        singleLine = true,
                    )
                }
            }
            else -> {
                // Here scope must be PaddingValues; any other value throws ClassCastException.
                val paddingValues = scope as PaddingValues
                // The outer padding from scope is applied to the list's bounds first, then 16dp
                // sides and 8dp top and bottom inside the scrolling content, with 12dp between
                // items.
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = remember(context) {
                        // Only context is the remember key, so the section keeps the state objects
                        // from its first composition even if new ones are passed later.
                        LazyListSection(context, primaryState, secondaryState, tertiaryState, 3)
                    },
                )
            }
        }
    }
}
