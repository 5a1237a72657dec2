/*
 * Detects the moment plugin loading finishes and bumps a refresh counter once per finish.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun pluginLoadingSync(wasPluginLoading: MutableState<Boolean>, isPluginLoading: State<Boolean>, toolRefreshTrigger: MutableState<Int>) {
    // Bump the refresh trigger once plugin loading has just finished
    if (wasPluginLoading.value && !SkillScreenContent.readState(isPluginLoading)) {
        val current = toolRefreshTrigger.value;
        toolRefreshTrigger.value = (current + 1)
    }
    // Recording the latest value limits the bump to the true-to-false edge; for example, the
    // trigger goes from 3 to 4 once and then stays there.
    wasPluginLoading.value = SkillScreenContent.readState(isPluginLoading)
}
