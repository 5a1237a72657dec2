package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun SyncTtsCleanerRegexes(
    ttsCleanerRegexsState: SnapshotStateList<String>,
    ttsCleanerRegexs: State<List<String>>
) {
    // Replacing only on a content difference avoids a needless clear and refill.
    if (ttsCleanerRegexs.value != ttsCleanerRegexsState.toList()) {
        ttsCleanerRegexsState.clear()
        ttsCleanerRegexsState.addAll(ttsCleanerRegexs.value)
    }
}

/** A text-to-speech cleaner pattern: a regular expression, kept as its text. */
typealias TtsCleanerRegex = String
