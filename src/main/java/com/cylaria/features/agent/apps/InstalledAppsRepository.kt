/*
 * Loads the device's launchable apps as InstalledApp entries sorted by lowercase label, and keeps
 * the list for later calls. loadInstalledApps checks the stored list, then takes a mutex and
 * checks again before querying PackageManager on the IO dispatcher, so concurrent first callers
 * share one query.
 */
package com.cylaria.features.agent.apps

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class InstalledAppsRepository(
    context: Context,
) {
    private val packageManager = context.applicationContext.packageManager
    private val loadMutex = Mutex()
    /**
     * Label order, with the known agent apps' order breaking ties.
     */
    private val appCache = compareBy<InstalledApp> { it.label.lowercase() }.thenBy { agentAppOrder(it.packageName) }

    /**
     * Volatile so the unlocked fast-path read sees a list written from another coroutine's thread.
     */
    @Volatile
    private var cachedApps: List<InstalledApp>? = null

    // Known agent apps keep their listed order; all other apps sort after them.
    internal fun agentAppOrder(packageName: String): Int =
        KnownAgentApps.agentApps.indexOfFirst { it.packageName == packageName }
            .takeIf { it != -1 } ?: Int.MAX_VALUE

    suspend fun loadInstalledApps(): List<InstalledApp> {
        cachedApps?.let { return it }

        return loadMutex.withLock {
            // A caller that waited on the lock returns the list the first holder stored instead of
            // querying again.
            cachedApps?.let { return@withLock it }

            withContext(Dispatchers.IO) {
                // Only packages with a launch intent are kept; each label and icon is a separate
                // PackageManager call.
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    .filter { applicationInfo ->
                        packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null
                    }
                    .map { applicationInfo ->
                        InstalledApp(
                            packageName = applicationInfo.packageName,
                            label = packageManager.getApplicationLabel(applicationInfo).toString(),
                            icon = runCatching {
                                // An icon that fails to load or convert leaves icon null rather
                                // than failing the whole load.
                                packageManager.getApplicationIcon(applicationInfo).toBitmap()
                                    .asImageBitmap()
                            }.getOrNull(),
                            isAgentEnabled = applicationInfo.packageName in KnownAgentApps.appsByPackageName,
                        )
                    }
                    .sortedWith(appCache)
            }.also { apps ->
                cachedApps = apps
            }
        }
    }
}
