/*
 * A callable dismiss handler: when invoked, it launches ModelPricingSaveAction on the given scope
 * with the URI, picked-URI and error maps, the preferences and the background and theme inputs,
 * and then hides the dialog.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.preferences.ApiPreferences
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed directly wherever a no-argument callback is
 * expected.
 */
internal class DismissDialogAction(
    private val backgroundImageUriInput: MutableState<String?>,
    private val videoBackgroundUriInput: MutableState<String?>,
    private val useBackgroundImageInput: MutableState<Boolean>,
    private val videoBackgroundMutedInput: MutableState<Boolean>,
    private val themeInput: MutableState<String>,
    private val backgroundOptions: MutableState<List<File>>,
    private val showDialogInput: MutableState<Boolean>,
    private val uriState: SnapshotStateMap<String, Any?>,
    private val pickedUriState: SnapshotStateMap<String, Any?>,
    private val errorState: SnapshotStateMap<String, Any?>,
    private val preferencesManager: ApiPreferences,
    private val scope: CoroutineScope
) : () -> Unit {
    override operator fun invoke() {
        scope.launch {
            ModelPricingSaveAction(
                uriState,
                preferencesManager,
                pickedUriState,
                errorState,
                backgroundImageUriInput,
                videoBackgroundUriInput,
                useBackgroundImageInput,
                videoBackgroundMutedInput,
                themeInput,
                backgroundOptions
            )
        }
        // This runs as soon as launch returns, so the dialog closes without waiting for the save
        // to finish, and a save that fails does not keep it open.
        showDialogInput.value = false
    }
}
