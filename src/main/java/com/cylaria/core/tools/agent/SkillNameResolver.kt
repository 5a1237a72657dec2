package com.cylaria.core.tools.agent

import android.content.Context
import skills.SkillRegistry

/**
 * Resolves a skill name through the skill registry.
 */
suspend fun resolveSkillName(context: Context, skillName: String): String {
    // The shared registry instance is obtained with the application context, not the caller's
    // context.
    val registry = SkillRegistry.getInstance(context.applicationContext)
    return registry.resolve(skillName)
}
