package com.cylaria.ui.features.packages.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import packagemanager.ChatSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the list of packages after a deletion action.
 *
 * @property availablePackages      Mutable state for available-packages map.
 * @property importedPackages       Mutable state for the full imported list.
 * @property visibleImportedPackages Mutable state for the filtered imported list.
 * @property snackbarHostState      Snackbar used for user feedback.
 * @property isLoading              Loading-flag state for the screen.
 * @property packageManager         Logic class that exposes package data.
 */
class PackageDeletedRefresher(
    private val availablePackages: MutableState<*>,
    private val importedPackages: MutableState<*>,
    private val visibleImportedPackages: MutableState<*>,
    private val snackbarHostState: SnackbarHostState,
    private val isLoading: MutableState<Boolean>,
    private val packageManager: ChatSession
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppLog.debug("PackageManagerScreen", "onPackageDeleted callback triggered. Refreshing package lists.")
        // The flag is raised before the background load, so the screen shows loading while lists
        // are rebuilt.
        isLoading.value = true
        try {
        // Both package loads run on the IO dispatcher. This coroutine waits for them, then assigns
        // the states back here.
        val (available, imported) = withContext(Dispatchers.IO, PackageListLoader(packageManager))
        // The visible list is reset to a fresh copy of the whole imported list, so any earlier
        // filtering is dropped.
        @Suppress("UNCHECKED_CAST")
        (availablePackages as MutableState<Map<Any?, Any?>?>).value = available as Map<Any?, Any?>?
        @Suppress("UNCHECKED_CAST")
        (importedPackages as MutableState<List<Any?>?>).value = imported as List<Any?>?
        @Suppress("UNCHECKED_CAST")
        (visibleImportedPackages as MutableState<List<Any?>?>).value = (importedPackages.value as Iterable<*>).toList()
        AppLog.debug("PackageManagerScreen", "Lists refreshed. Available: ${(availablePackages.value as Map<*, *>).keys}, Imported: ${importedPackages.value}")
        // Loading is cleared before the snackbar, because showSnackbar suspends until the snackbar
        // is dismissed.
        } finally {
            isLoading.value = false
        }
        snackbarHostState.showSnackbar("Package deleted successfully.")
    }

    /**
     * Reloads the packages and reads the available map and the imported list.
     * @property packageManager Source object.
     */
    class PackageListLoader(private val packageManager: ChatSession) : suspend (CoroutineScope) -> Pair<Map<*, *>, List<*>> {
        /**
         * Both loads finish before either result is read, so the pair reflects the same refresh.
         */
        override suspend fun invoke(scope: CoroutineScope): Pair<Map<*, *>, List<*>> {
            packageManager.loadAvailable()
            packageManager.loadImported()
            return packageManager.availablePackages to packageManager.importedList()
        }
    }
}
