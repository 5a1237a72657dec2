package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel

/**
 * A composable button. Kind 0 shows the status button and its click clears
 * statusState. Any other kind shows the error button and its click clears errorState.
 */
class SettingsButtonContent2(@JvmField val viewModel: CustomEmojiViewModel, @JvmField val kind: Int) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // A new ClearStateAction is built only when viewModel changes. Otherwise the
                // stored instance is reused.
                val clearStatus = remember(this.viewModel) { ClearStateAction(this.viewModel, 0) }
                TextButton(onClick = { clearStatus.invoke() }, content = SettingsStrings.statusButtonContent)
            }
            else -> {
                val clearError = remember(this.viewModel) { ClearStateAction(this.viewModel, 1) }
                TextButton(onClick = { clearError.invoke() }, content = SettingsStrings.errorButtonContent)
            }
        }
    }
}
