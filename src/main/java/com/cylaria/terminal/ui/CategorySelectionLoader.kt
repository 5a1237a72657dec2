/*
 * Checks, for the current terminal session, whether each package in every category is installed
 * and records the outcome in shared snapshot maps. All packages are first marked CHECKING, then
 * one coroutine per package is launched in the given scope. Each coroutine writes its package's
 * status, preselects it if it is installed, and then recomputes its category's select-all flag
 * once no package in that category is still CHECKING. Nothing happens while no session id is set.
 */
package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategorySelectionLoader(
    private val checkSessionId: MutableState<String?>,
    private val packageCategories: State<List<PackageCategory>>,
    private val packageStatus: SnapshotStateMap<String, PackageStatus>,
    private val terminalManager: TerminalManager,
    private val selectedPackages: SnapshotStateMap<String, Boolean>,
    private val categorySelectAll: SnapshotStateMap<String, Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val sessionId = checkSessionId.value ?: return
        // Packages from all categories are combined into one list, so a package listed in two
        // categories gets two checks.
        val allPackages = packageCategories.value.flatMap { it.packages }

        // Every package is marked as being checked before the checks run concurrently.
        allPackages.forEach { pkg ->
            packageStatus[pkg.id] = PackageStatus.CHECKING
        }

        // launch returns at once, so invoke finishes after starting the checks rather than after
        // they end; the maps fill in as each coroutine completes.
        allPackages.forEach { pkg ->
            scope.launch {
                val isInstalled = com.cylaria.terminal.ui.isPackageInstalled(terminalManager, sessionId, pkg, this)
                if (isInstalled) {
                    packageStatus[pkg.id] = PackageStatus.INSTALLED
                    // A package found missing is not deselected and keeps whatever selection it
                    // already had.
                    selectedPackages[pkg.id] = true
                } else {
                    packageStatus[pkg.id] = PackageStatus.NOT_INSTALLED
                }

                // The select-all state of a category is only set once none of its packages is still being checked.
                val category = packageCategories.value.find { cat -> cat.packages.any { it.id == pkg.id } }
                if (category != null) {
                    val stillChecking = category.packages.any { packageStatus[it.id] == PackageStatus.CHECKING }
                    if (!stillChecking) {
                        // For a category with packages a and b: if a finishes first while b is
                        // still CHECKING, nothing is set; when b finishes, the flag is true only
                        // if both are selected, e.g. a installed and b missing and unselected
                        // gives false.
                        categorySelectAll[category.id] = category.packages.all { selectedPackages[it.id] == true }
                    }
                }
            }
        }
    }
}
