/*
 * Fetches the pet list from a lazily created shared PetdexService and publishes the outcome into
 * three Compose states.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.api.petdex.PetdexService
import kotlinx.coroutines.CoroutineScope

internal class LoadPetsTask(private val pets: MutableState<List<Any>?>, private val isLoading: MutableState<Boolean>, private val error: MutableState<String>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Shared service instance, created once under the lock.
        val service = PetdexService.instance ?: synchronized(PetdexService.lock) {
            PetdexService.instance ?: PetdexService().also { PetdexService.instance = it }
        }
        // Exactly one handler runs, and both clear isLoading, so loading ends false either way; a
        // failure with no message stores the fallback text.
        val result = service.fetchPets()

        result.onSuccess {
            pets.value = it
            isLoading.value = false
        }
        result.onFailure {
            error.value = it.message ?: "Failed to load pets"
            isLoading.value = false
        }
    }
}
