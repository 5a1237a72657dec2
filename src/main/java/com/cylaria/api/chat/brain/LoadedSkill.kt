package com.cylaria.api.chat.brain

import java.io.File
import pg.SkillRegistry

/** A skill that TwSkillsManager.findSkill loaded: its metadata, its tools and its full text. */
data class LoadedSkill(
    val name: String,
    val displayName: String,
    val description: String,
    val category: String,
    val toolNames: List<String>,
    val code: String
) {
    /** A skill is picked by its name. */
    val id: String get() = name

    /** The skill's folder under the skills directory. */
    val path: String get() = File(SkillRegistry.skillsDir(), name).path
}
