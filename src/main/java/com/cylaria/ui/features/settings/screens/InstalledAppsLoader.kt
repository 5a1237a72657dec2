/*
 * Loads installed apps into the given state. Any exception from the repository is swallowed,
 * leaving the state null instead of propagating.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.features.agent.apps.InstalledAppsRepository

suspend fun loadInstalledApps(context: Context, installedApps: MutableState<List<InstalledAppInfo>?>) {
    val apps = runCatching {
        InstalledAppsRepository(context).loadInstalledApps()
    }.getOrNull()

    installedApps.value = apps
}
