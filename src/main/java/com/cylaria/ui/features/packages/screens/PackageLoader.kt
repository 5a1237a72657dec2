/*
 * Fetches package data from a ChatSession off the main thread and publishes it into Compose
 * states, with a loading flag set around the work. The nested task gathers the available packages,
 * the imported packages and the load errors on the IO dispatcher and returns them together. invoke
 * then writes all four states on the caller's context, so the states change only after the whole
 * fetch has succeeded.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import packagemanager.ChatSession

/**
 * Loads available packages, imported packages and package load errors.
 */
class PackageLoader(
    private val availablePackages: MutableState<Map<String, PackageInfo>>,
    private val importedPackages: MutableState<List<PackageInfo>>,
    private val packageLoadErrors: MutableState<Map<String, Boolean>>,
    private val visibleImportedPackages: MutableState<List<PackageInfo>>,
    private val isLoading: MutableState<Boolean>,
    private val packageManager: ChatSession
) {
    private class PackageLoadTask(private val packageManager: ChatSession) {
        fun invoke(): Triple<Map<String, PackageInfo>, List<PackageInfo>, Map<String, Boolean>> {
            packageManager.ensureInitialized()
            packageManager.refreshAvailablePackages()
            val available = packageManager.availablePackages
            val imported = packageManager.getImportedPackages()
            packageManager.ensureInitialized()
            // toMap builds a new map, so the published state is a snapshot and is not the
            // session's own errors map.
            val loadErrors = packageManager.packageLoadErrors.toMap()
            return Triple(available, imported, loadErrors)
        }
    }

    suspend operator fun invoke() {
        ErrorState.setLoadingFlag(isLoading, true)
        try {
            val result = withContext(Dispatchers.IO) { PackageLoadTask(packageManager).invoke() }
            availablePackages.value = result.first
            importedPackages.value = result.second
            packageLoadErrors.value = result.third
            // The visible list gets its own copy of the imported list, separate from
            // importedPackages.
            visibleImportedPackages.value = importedPackages.value.toList()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PackageManagerScreen", "Failed to load packages", e)
        } finally {
            ErrorState.setLoadingFlag(isLoading, false)
        }
    }
}
