package app.services

import java.security.MessageDigest

/** Shared helpers the preference stores use to name their keys. */
object AppServiceLocator {
    /** The preference key of a skill's visibility: a hash of its trimmed name, so any name gives a valid key. */
    fun hashSkillKey(skillName: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(skillName.trim().toByteArray(Charsets.UTF_8))
        return "skill_visible_h_" + digest.joinToString("") { "%02x".format(it) }.take(32)
    }
}
