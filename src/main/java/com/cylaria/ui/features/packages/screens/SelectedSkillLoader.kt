/*
 * Reads one skill's text by name from the repository on the IO dispatcher and stores it in the
 * given Compose state once the read finishes.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.skill.SkillRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectedSkillLoader(private val skillRepository: SkillRepository, private val name: String, private val selectedSkillContent: MutableState<String>) {

    suspend operator fun invoke() {
        val skillContent = withContext(Dispatchers.IO) {
            skillRepository.readSkillContent(name)
        }
        // A null result sets the state to an empty string; this assignment runs after withContext
        // returns, back on the caller's dispatcher.
        selectedSkillContent.value = skillContent ?: ""
    }
}
