package com.cylaria.core.tools.agent

import com.cylaria.data.skill.SkillRepository
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/**
 * Loads the skill list. When onlyVisible is "true" (any case), only visible skills are returned.
 */
suspend fun loadSkillList(onlyVisible: String?, skillRepository: SkillRepository): Map<String, InstalledSkill> {
    // A null onlyVisible makes equals return false, so it falls back to the full registry.
    return if (onlyVisible.equals("true", ignoreCase = true)) {
        skillRepository.visibleSkills()
    } else {
        skillRepository.registry().skills()
    }
}
