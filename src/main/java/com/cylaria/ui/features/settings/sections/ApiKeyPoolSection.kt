/*
 * Renders the API key pool settings as two views chosen by kind: a card with a toggle for pool
 * mode and, nested inside it while the toggle is on, a body that lists keys with test, import,
 * export and cleanup controls. The card builds a second instance of this class with kind 0 and the
 * two generic states swapped, so both views share the same switch and key list states under
 * opposite roles. Toggling, removing and filtering keys go through updatePool, which writes the
 * states, persists a copy of settingsStore through preferences and hands the same copy to
 * onKeyAction. Dialog flags, the key being edited and the import and export launchers belong to
 * the caller; this code only sets those flags or launches them.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.ApiKeyPoolAvailabilityTester
import com.cylaria.api.chat.llmprovider.ApiKeyPoolTestState
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ApiKeyStatus
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// For kind 0 the primary state holds the key list and the secondary one the pool switch;
// for any other kind the two are the other way round.
class ApiKeyPoolSection(
    val primaryState: MutableState<*>,
    val scope: CoroutineScope,
    val preferences: ConfigManager,
    val settingsStore: ModelConfig,
    val secondaryState: MutableState<*>,
    val onKeyAction: (ModelConfig) -> Unit,
    val context: Context,
    val onImportAction: ActivityResultLauncher<Array<String>>,
    val onExportAction: ActivityResultLauncher<String>,
    val editingKeyState: MutableState<ApiKeyEntry?>,
    val testState: State<ApiKeyPoolTestState>,
    val availabilityTester: ApiKeyPoolAvailabilityTester,
    val showKeyDialogState: MutableState<Boolean>,
    val showClearConfirmState: MutableState<Boolean>,
    val kind: Int,
) {
    /**
     * Picks the view by kind: 0 draws the key list body, and any other value draws the toggle card
     * that wraps it.
     */
    @Composable
    fun AnimatedContent(scope: Any) {
        when (kind) {
            0 -> ContentBody()
            else -> ApiKeyCard()
        }
    }

    // Applies a new key list and switch value, persists the config and reports it.
    private fun updatePool(
        keysState: MutableState<List<ApiKeyEntry>>,
        enabledState: MutableState<Boolean>,
        keys: List<ApiKeyEntry>,
        enabled: Boolean,
    ) {
        // The states are written before anything is persisted, so the UI shows the change at once
        // while the config write runs in the coroutine.
        keysState.value = keys
        enabledState.value = enabled
        // The copy starts from settingsStore as given at construction, so only the pool and switch
        // differ from it, and every call builds from that same base rather than from the previous
        // update.
        val updated = settingsStore.copy(apiKeyPool = keys, useMultipleApiKeys = enabled)
        // The write is launched on scope and not awaited, so onKeyAction below runs before the
        // write is known to have finished.
        scope.launch {
            preferences.updateModelConfig(updated)
        }
        onKeyAction(updated)
    }

    @Composable
    private fun ApiKeyCard() {
        // In the card, primaryState is the switch and secondaryState the key list; the casts are
        // unchecked, so a state holding another type only fails when it is read or written as the
        // wrong type.
        @Suppress("UNCHECKED_CAST")
        val enabledState = primaryState as MutableState<Boolean>
        @Suppress("UNCHECKED_CAST")
        val keysState = secondaryState as MutableState<List<ApiKeyEntry>>
        Column(modifier = Modifier.padding(16.dp)) {
            Row(modifier = Modifier.padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.advanced_settings),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .clickable {
                        // Tapping anywhere on the row flips the switch and keeps the current key
                        // list, which matches what the Switch itself does.
                        updatePool(keysState, enabledState, keysState.value, !enabledState.value)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.use_api_key_pool),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        text = stringResource(R.string.api_key_pool_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The Switch passes its new checked value, and like the row click it persists
                // through updatePool.
                Switch(
                    checked = enabledState.value,
                    onCheckedChange = { checked ->
                        updatePool(keysState, enabledState, keysState.value, checked)
                    },
                )
            }
            // The body is shown only while pool mode is on; turning it off collapses the body but
            // keeps the key list in state and in the saved config, because updatePool is given
            // keysState.value unchanged.
            AnimatedVisibility(
                visible = enabledState.value,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                // Swapping primaryState and secondaryState here makes primaryState the key list
                // and secondaryState the switch again under kind 0; every other collaborator is
                // passed through unchanged.
                ApiKeyPoolSection(
                    secondaryState,
                    scope,
                    preferences,
                    settingsStore,
                    primaryState,
                    onKeyAction,
                    context,
                    onImportAction,
                    onExportAction,
                    editingKeyState,
                    testState,
                    availabilityTester,
                    showKeyDialogState,
                    showClearConfirmState,
                    0,
                ).AnimatedContent(this)
            }
        }
    }

    @Composable
    fun ContentBody() {
        // The body reverses the card's casts: primaryState is the key list and secondaryState the
        // switch.
        @Suppress("UNCHECKED_CAST")
        val keysState = primaryState as MutableState<List<ApiKeyEntry>>
        @Suppress("UNCHECKED_CAST")
        val enabledState = secondaryState as MutableState<Boolean>
        // This snapshot drives layout for one composition, while the click lambdas below read
        // keysState.value again at click time.
        val keys = keysState.value
        Column(modifier = Modifier) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
            // More than 20 keys counts as large: with 21 keys the per-key rows and the add button
            // are hidden and the clear button appears, while exactly 20 still lists every row.
            val isLarge = keys.size > 20
            if (keys.isEmpty()) {
                Text(
                    text = stringResource(R.string.api_key_pool_empty),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else if (isLarge) {
                // Large list — show summary stats only, not individual rows
                Text(
                    text = stringResource(R.string.api_key_pool_keys_count, keys.size),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = stringResource(R.string.api_key_pool_large_hint, 20),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                Column {
                    // Editing a row puts that entry into editingKeyState; removing subtracts it
                    // from the current list, and List minus an element drops only its first equal
                    // occurrence, while the switch value is kept.
                    keys.forEach { entry ->
                        ApiKeyItemRow(
                            entry,
                            { editingKeyState.value = it },
                            { removed ->
                                updatePool(keysState, enabledState, keysState.value - removed, enabledState.value)
                            },
                        )
                    }
                }
            }

            // Stats, test controls and the remove-unavailable action appear only when at least one
            // key exists.
            if (keys.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                // Each status is counted separately; for example 3 available, 1 unavailable and 2
                // untested keys fill the progress string with 3, 1 and 2.
                val available = keys.count { it.status == ApiKeyStatus.AVAILABLE }
                val unavailable = keys.count { it.status == ApiKeyStatus.UNAVAILABLE }
                val untested = keys.count { it.status == ApiKeyStatus.UNTESTED }

                Text(
                    text = stringResource(R.string.api_key_pool_test_progress, available, unavailable, untested),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )

                val state = testState.value
                // Run progress is shown only once the tester reports a positive total, so an idle
                // state with totalToTest 0 adds no line.
                if (state.totalToTest > 0) {
                    Text(
                        text = stringResource(
                            R.string.api_key_pool_test_run_progress,
                            state.tested, state.totalToTest
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // Test error only shown when present
                val lastError = testState.value.lastError
                // isNullOrBlank also hides an error made only of whitespace.
                if (!lastError.isNullOrBlank()) {
                    Text(
                        text = stringResource(R.string.api_key_pool_test_failed, lastError),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The button is disabled while testState reports a run, so a second run cannot
                    // be started from here until the first stops.
                    Button(
                        onClick = {
                            scope.launch {
                                // The tester's updated lists go straight into keysState, without
                                // updatePool. It reads keysState.value when the coroutine runs,
                                // not when the button was pressed.
                                ApiKeyPoolTestLambda(context, availabilityTester, settingsStore, enabledState, keysState)
                            }
                        },
                        enabled = !testState.value.running,
                        modifier = Modifier.weight(1f),
                    ) {
                        // While a total is known the label shows progress, for example "3/10"
                        // after three of ten keys, and otherwise the plain test label.
                        val current = testState.value
                        Text(
                            if (current.totalToTest > 0) {
                                "${current.tested}/${current.totalToTest}"
                            } else {
                                stringResource(R.string.api_key_pool_test)
                            }
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // Stop is enabled only during a run and calls pause on the tester; the button
                    // states follow whatever testState reports afterwards.
                    OutlinedButton(
                        onClick = {
                            availabilityTester.pause()
                        },
                        enabled = testState.value.running,
                        modifier = Modifier.weight(1f),
                    ) { Text(stringResource(R.string.api_key_pool_stop)) }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Drops every key whose status is UNAVAILABLE and keeps available and untested
                // ones, so 5 keys with 2 unavailable leave 3, persisted through updatePool.
                OutlinedButton(
                    onClick = {
                        updatePool(
                            keysState,
                            enabledState,
                            keysState.value.filter { it.status != ApiKeyStatus.UNAVAILABLE },
                            enabledState.value,
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.api_key_pool_remove_unavailable)) }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Adding is hidden for large pools; editingKeyState is reset to null before the dialog
            // flag is set, unlike a row edit, which sets it to an entry.
            if (!isLarge) {
                Button(
                    onClick = {
                        editingKeyState.value = null
                        showKeyDialogState.value = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.api_key_pool_add)) }
                Spacer(modifier = Modifier.height(8.dp))
            }
            OutlinedButton(
                onClick = { onImportAction.launch(arrayOf("*/*")) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.api_key_pool_import)) }
            // The export launcher gets api_keys.txt as its launch input.
            OutlinedButton(
                onClick = { onExportAction.launch("api_keys.txt") },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.api_key_pool_export)) }
            // Clearing is offered only for large pools, and this button only raises
            // showClearConfirmState; it removes no keys itself.
            if (keysState.value.isNotEmpty() && isLarge) {
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedButton(
                    onClick = { showClearConfirmState.value = true },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                ) { Text(stringResource(R.string.api_key_pool_clear)) }
            }
            Text(
                text = stringResource(R.string.import_format_desc),
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
