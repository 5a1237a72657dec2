/*
 * A suspend function object that loads the installed skills off the main thread into a state map,
 * raising a loading flag for the duration.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.skill.SkillRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.cylaria.data.skill.SkillRepository.InstalledSkill

class SkillLoader(
    private val isLoading: MutableState<Boolean>,
    private val skillRepository: SkillRepository,
    private val skills: MutableState<Map<String, InstalledSkill>>
) : suspend () -> Unit {
    override suspend fun invoke() {
        isLoading.value = true
        try {
            // The repository call runs on the IO dispatcher, and the result is assigned only after
            // it returns.
            val loaded = withContext(Dispatchers.IO) {
                skillRepository.getSkillManager().getSkills()
            }
            skills.value = loaded
        } finally {
            isLoading.value = false
        }
    }
}
