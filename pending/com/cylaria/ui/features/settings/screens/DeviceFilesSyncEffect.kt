package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps refreshModelFiles so a composition effect can run it with this screen's context and
 * file-list states.
 */
class DeviceFilesSyncEffect(
    private val context: Context,
    private val existingFiles: MutableState<List<String>>,
    private val onDeviceFiles: MutableState<List<String>>,
) {
    suspend operator fun invoke(lifecycleScope: CoroutineScope) {
        refreshModelFiles(
            context = context,
            existingModelFiles = existingFiles,
            onDeviceModelFiles = onDeviceFiles,
        )
    }
}
