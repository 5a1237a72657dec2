package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.skill.SkillRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/**
 * Tapping a skill row (SkillListItemContent): [selectedState] takes the skill's name and
 * [contentState] its SKILL.md, read by SelectedSkillLoader, as the skills page does.
 */
@Suppress("UNCHECKED_CAST")
class SkillItemClickAction(
    private val skill: InstalledSkill,
    private val scope: CoroutineScope,
    private val selectedState: MutableState<*>,
    private val contentState: MutableState<*>,
    private val repository: SkillRepository,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        (selectedState as MutableState<Any?>).value = skill.name
        scope.launch { SelectedSkillLoader(repository, skill.name, contentState as MutableState<String>)() }
    }
}
