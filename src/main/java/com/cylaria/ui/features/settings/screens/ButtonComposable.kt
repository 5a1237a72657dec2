package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cylaria.data.model.CharacterCard

/**
 * Draws the card name. Both kinds make the same call, so kind only tells the creation sites apart.
 */
class ButtonComposable(@JvmField val card: CharacterCard, @JvmField val kind: Int) {

    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> Text(this.card.name)
            else -> Text(this.card.name)
        }
    }
}
