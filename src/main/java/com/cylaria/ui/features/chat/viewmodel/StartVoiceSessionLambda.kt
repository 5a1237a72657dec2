package com.cylaria.ui.features.chat.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Start the voice session if a voice service is available.
 */
internal fun ChatViewModel.startVoiceSession() {
    viewModelScope.launch {
        // When voiceService is null, nothing starts and nothing is reported.
        voiceService?.start()
    }
}
