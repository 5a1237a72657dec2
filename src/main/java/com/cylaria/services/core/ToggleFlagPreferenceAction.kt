package com.cylaria.services.core

import com.cylaria.data.preferences.ApiPreferences

class ToggleFlagPreferenceAction(
    private val stateHolder: ChatStateHolder,
) {
    /**
     * Only the stored flags are written. isCompact itself is not assigned here, unlike the search
     * toggle.
     */
    suspend operator fun invoke() {
        val next = !stateHolder.isCompact.value
        // Turning this flag on switches the other one off; turning it off leaves the other unchanged.
        ApiPreferences.updateFlags(
            stateHolder.chatPreferences,
            if (next) false else null,
            next,
        )
    }
}
