/*
 * Loads the package list, then looks up the name. An unknown name gives null, and a known one
 * gives whatever loadDetails returns.
 */
package com.cylaria.ui.features.packages.dialogs

import com.cylaria.core.tools.ToolPackage
import packagemanager.ChatSession

suspend fun PackageDetailsFetcher(
    packageManager: ChatSession,
    packageName: String
): ToolPackage? {
    packageManager.ensurePackagesLoaded()
    val found = packageManager.packages.get(packageName) ?: return null
    return packageManager.loadDetails(found)
}
