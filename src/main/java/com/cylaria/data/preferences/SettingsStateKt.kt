/*
 * Applies an optional batch of thinking settings to mutable preferences, where a null argument
 * keeps the stored value and mode and guidance never both end up true.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** Thinking mode and thinking guidance are never stored as enabled at the same time. */
class SettingsStateKt(private val enableThinkingMode: Boolean?, private val enableThinkingGuidance: Boolean?, private val thinkingQualityLevel: Int?) {

      /** Batch update thinking-related settings. */
      suspend operator fun invoke(prefs: MutablePreferences) {
            var modeEnabled = prefs[ApiPreferences.ENABLE_THINKING_MODE] ?: false
            var guidanceEnabled = prefs[ApiPreferences.ENABLE_THINKING_GUIDANCE] ?: false
            if (enableThinkingMode != null) modeEnabled = enableThinkingMode
            if (enableThinkingGuidance != null) guidanceEnabled = enableThinkingGuidance
            // An explicit true for mode wins. For example, mode=true with guidance=true stores
            // mode true and guidance false, and a stored both-true state with no request keeps
            // mode.
            if (enableThinkingMode == true) guidanceEnabled = false
            else if (enableThinkingGuidance == true) modeEnabled = false
            else if (modeEnabled && guidanceEnabled) guidanceEnabled = false
            prefs[ApiPreferences.ENABLE_THINKING_MODE] = modeEnabled
            prefs[ApiPreferences.ENABLE_THINKING_GUIDANCE] = guidanceEnabled
            // The quality level is clamped to 1..3, so 5 stores 3 and 0 stores 1.
            if (thinkingQualityLevel != null) prefs[ApiPreferences.THINKING_QUALITY_LEVEL] = thinkingQualityLevel.coerceIn(1, 3)
      }
}
