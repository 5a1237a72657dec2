package com.cylaria.ui.features.packages.dialogs

import androidx.compose.runtime.ProduceStateScope as s1_2
import androidx.compose.runtime.MutableState as t1_2
import com.cylaria.core.tools.ToolPackage
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import packagemanager.ChatSession

/**
 * Publishes toolPackage at once, then swaps in the detailed package fetched off the main thread.
 * On an exception or a null result, the first value stays.
 */
suspend fun PackageDetailsLoader(
    scope: s1_2<ToolPackage?>,
    toolPackage: ToolPackage,
    packageManager: ChatSession,
    packageName: String
) {
    val state = scope as t1_2<ToolPackage?>
    state.value = toolPackage
    var detailed: ToolPackage? = null
    try {
        detailed = withContext(Dispatchers.IO) {
            PackageDetailsFetcher(packageManager, packageName)
        }
    } catch (e: Exception) {
        AppLog.errorWithThrowable("PackageDetailsDialog", "Failed to load package details", e)
    }
    if (detailed != null) {
        state.value = detailed
    }
}
