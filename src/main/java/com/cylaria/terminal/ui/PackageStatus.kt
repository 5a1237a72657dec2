package com.cylaria.terminal.ui

/** Whether a setup package is installed in the environment, or still being checked. */
enum class PackageStatus {
    CHECKING,
    INSTALLED,
    NOT_INSTALLED
}

/** The setup screen's package catalogue, by category. */
@Suppress("UNCHECKED_CAST")
fun getPackageCategories(context: android.content.Context): List<PackageCategory> =
    TerminalActions(context, 0).invoke() as List<PackageCategory>
