/*
 * Refreshes two Compose state lists of model file names. invoke forwards its fields to
 * refreshModelFiles. That function hands an overload fresh, empty holders for a set of names and a
 * list of files, then copies whatever the overload leaves in them into the two lists.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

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

/** The model file lists by name: the names of the installed files, and of every file on the device. */
fun refreshModelFiles(
    context: Context,
    existingModelFiles: MutableState<List<String>>,
    onDeviceModelFiles: MutableState<List<String>>,
) {
    val names = androidx.compose.runtime.mutableStateOf(emptySet<String>())
    val files = androidx.compose.runtime.mutableStateOf(emptyList<java.io.File>())
    refreshModelFiles(context, names, files)
    // The names come from a set, so duplicates are already gone and the list follows the set's
    // iteration order. Files are reduced to their bare names, without directories.
    existingModelFiles.value = names.value.toList()
    onDeviceModelFiles.value = files.value.map { it.name }
}
