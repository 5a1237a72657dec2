package com.cylaria.features.agent.apps

import ai.m
import android.content.Context
import android.content.pm.PackageManager
import graphics.drawableToBitmap
import imaging.BitmapImage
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
     * The repository passes itself so kind 0 can call agentAppOrder for tie-breaks.
     */
    private val appCache = m(16, AppComparator(0, androidx.room.util.g_2(20), this))

    @Volatile
    private var cachedApps: List<InstalledApp>? = null

    // Known agent apps keep their listed order; all other apps sort after them.
    internal fun agentAppOrder(packageName: String): Int =
        KnownAgentApps.agentApps.indexOfFirst { it.packageName == packageName }
            .takeIf { it != -1 } ?: Int.MAX_VALUE

    suspend fun loadInstalledApps(): List<InstalledApp> {
        // Lock-free fast path. @Volatile makes a list published by another thread visible here.
        cachedApps?.let { return it }

        return loadMutex.withLock {
            // Check again under the lock, since another caller may have finished loading while
            // this one waited.
            cachedApps?.let { return@withLock it }

            withContext(Dispatchers.IO) {
                // Only apps with a launch intent are kept.
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    .filter { applicationInfo ->
                        packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null
                    }
                    .map { applicationInfo ->
                        InstalledApp(
                            packageName = applicationInfo.packageName,
                            label = packageManager.getApplicationLabel(applicationInfo).toString(),
                            icon = runCatching {
                                // A failing icon conversion leaves the icon null rather than
                                // aborting the whole load.
                                BitmapImage(
                                    drawableToBitmap(packageManager.getApplicationIcon(applicationInfo)),
                                )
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
