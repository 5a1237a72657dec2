/*
 * Shows the given package at once, then fetches its full details on the IO dispatcher. The fetched
 * value replaces the first one only if it is not null.
 */
package com.cylaria.ui.features.packages.dialogs

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.ToolPackage
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import packagemanager.ChatSession

suspend fun PackageDetailsLoader(
    scope: ProduceStateScope<ToolPackage?>,
    toolPackage: ToolPackage,
    packageManager: ChatSession,
    packageName: String
) {
    // The produce-state scope is written to as a MutableState, so the caller sees both the first
    // and the updated value.
    val state = scope as MutableState<ToolPackage?>
    state.value = toolPackage
    var detailed: ToolPackage? = null
    try {
        detailed = withContext(Dispatchers.IO) {
            PackageDetailsFetcher(packageManager, packageName)
        }
    } catch (e: Exception) {
        AppLog.errorWithThrowable("PackageDetailsDialog", "Failed to load package details", e)
    }
    // A null result, from an unknown name or a caught failure, keeps the value that was set first.
    if (detailed != null) {
        state.value = detailed
    }
}
