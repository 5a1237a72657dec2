/*
 * Builds two nearly identical rows of action buttons, each returned as a lambda for the caller to
 * compose later. In both rows the first button launches handleUseDynamicImage on the caller's
 * scope. It is enabled only while the background image is off and both URI inputs are non-blank,
 * and its label switches between the active and activate text based on the same flag. The second
 * button sets the selection state to an empty string; in the second row it is enabled only when
 * options exist.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action buttons row: an apply button, enabled only while both URIs are filled in,
 * and a secondary button.
 */
internal fun ThemeSettingsContent(
    scope: CoroutineScope,
    backgroundImageUriInput: MutableState<String>,
    videoBackgroundUriInput: MutableState<String>,
    context: Context,
    useBackgroundImageInput: MutableState<Boolean>,
    statusInput: MutableState<String?>,
    selectionInput: MutableState<*>,
    onSelectionChanged: MutableState<String>
): @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = {
                scope.launch {
                    // Passes selectionInput in the slot where BackgroundSettingsContent passes
                    // backgroundOptions; the state objects go in rather than their values, so the
                    // handler sees whatever they hold when the coroutine runs.
                    handleUseDynamicImage(
                        useBackgroundImageInput,
                        statusInput,
                        backgroundImageUriInput,
                        videoBackgroundUriInput,
                        selectionInput,
                        context
                    )
                }
            },
            enabled = !useBackgroundImageInput.value && !videoBackgroundUriInput.value.isBlank() && !backgroundImageUriInput.value.isBlank()
        ) {
            // The button is disabled whenever the flag is true, so the active label only ever
            // appears on a disabled button.
            Text(
                stringResource(if (useBackgroundImageInput.value) R.string.settings_active else R.string.settings_activate),
                maxLines = 1
            )
        }
        // Always enabled; setting onSelectionChanged to an empty string is its only effect.
        IconButton(
            onClick = { onSelectionChanged.value = "" },
            enabled = true
        ) { Text(stringResource(R.string.settings), maxLines = 1) }
    }
}

/**
 * Action buttons row for the background image: an apply button, enabled only while both
 * URIs are filled in, and a second button enabled only when there are background options.
 */
internal fun BackgroundSettingsContent(
    scope: CoroutineScope,
    context: Context,
    backgroundImageUriInput: MutableState<String>,
    videoBackgroundUriInput: MutableState<String>,
    useBackgroundImageInput: MutableState<Boolean>,
    statusInput: MutableState<String?>,
    backgroundOptions: MutableState<List<*>>,
    onSelectionChanged: MutableState<String>
): @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Uses the same enabled rule as the first row: a blank URI or an image that is already in
        // use disables this button.
        IconButton(
            onClick = {
                scope.launch {
                    handleUseDynamicImage(
                        useBackgroundImageInput,
                        statusInput,
                        backgroundImageUriInput,
                        videoBackgroundUriInput,
                        backgroundOptions,
                        context
                    )
                }
            },
            enabled = !useBackgroundImageInput.value && !videoBackgroundUriInput.value.isBlank() && !backgroundImageUriInput.value.isBlank()
        ) {
            Text(
                stringResource(if (useBackgroundImageInput.value) R.string.settings_active else R.string.settings_activate),
                maxLines = 1
            )
        }
        // Enabled only while backgroundOptions has entries; a click only clears onSelectionChanged
        // and does not touch the options list itself.
        IconButton(
            onClick = { onSelectionChanged.value = "" },
            enabled = backgroundOptions.value.isNotEmpty()
        ) {
            Text(
                stringResource(R.string.restore_factory_background_image),
                maxLines = 1
            )
        }
    }
}
