package com.cylaria.core.tools.agent

import com.cylaria.data.skill.SkillRepository
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/** The installed skills by name. */
class SkillRegistryView(private val repository: SkillRepository) {
    fun skills(): Map<String, InstalledSkill> = repository.listSkills().associateBy { it.name }
}

fun SkillRepository.registry(): SkillRegistryView = SkillRegistryView(this)

/**
 * The skills shown to the user. The per-skill visibility setting (SkillVisibilityPreferences)
 * is not in the build, so every installed skill counts as visible.
 */
fun SkillRepository.visibleSkills(): Map<String, InstalledSkill> = registry().skills()
