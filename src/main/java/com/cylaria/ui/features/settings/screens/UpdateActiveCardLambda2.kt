/*
 * Suspend block that reads activeCard once and, when it is non-null, runs SaveActiveCardLambda on
 * Dispatchers.IO to store a copy with img set to newValue. When the active card is null, nothing
 * is saved, and a card set after that one read is not the card that gets saved.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class UpdateActiveCardLambda2(
    private val activeCard: MutableState<CharacterCard?>,
    private val characterCardManager: CharacterCardManager,
    private val newValue: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val active = activeCard.value
        if (active != null) {
            withContext(
                Dispatchers.IO,
                SaveActiveCardLambda(
                    characterCardManager,
                    active,
                    newValue
                )
            )
        }
    }
}
