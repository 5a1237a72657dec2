/*
 * Passes the repository URL to the skill repository's fetch and returns its text.
 */
package com.cylaria.core.tools.agent

import com.cylaria.data.skill.SkillRepository

suspend fun LoadRepoSkillsCoroutine(skillRepository: SkillRepository, repoUrl: String): String {
    return skillRepository.fetch(repoUrl)
}
