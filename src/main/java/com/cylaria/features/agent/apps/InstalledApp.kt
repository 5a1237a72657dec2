package com.cylaria.features.agent.apps

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Label "My App" gives token "myapp". Because mentionToken is declared in the body, equals ignores
 * it.
 */
data class InstalledApp(
    val packageName: String,
    val label: String,
    val icon: ImageBitmap?,
    val isAgentEnabled: Boolean,
) {
    // Known agent apps use their fixed token; other apps use the label without whitespace.
    val mentionToken: String =
        KnownAgentApps.appsByPackageName[packageName]?.mentionToken
            ?: label.filterNot { it.isWhitespace() }.lowercase()

    /** The label lowercased, keeping letters, digits and dots: "My App 2" gives "myapp2". */
    val normalizedName: String = label.lowercase().filter { it.isLetterOrDigit() || it == '.' }
}
