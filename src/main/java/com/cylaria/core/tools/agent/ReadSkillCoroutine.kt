/*
 * Passes the skill name to the skill repository's fetch and returns its text.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.skill.SkillRepository

suspend fun ReadSkillCoroutine(skillRepository: SkillRepository, skillName: String): String {
    return skillRepository.fetch(skillName)
}
