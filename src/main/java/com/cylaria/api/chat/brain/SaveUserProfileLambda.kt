/*
 * Writes the profile twice into the store's base directory: first as JSON in user_data.json, then
 * as a Markdown summary in USER.md, overwriting either file. Any exception is logged and
 * swallowed, so the caller gets Unit on success and otherwise the logging call's result. If the
 * Markdown write fails, the JSON file has already been updated.
 */
package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import kotlinx.serialization.encodeToString
import java.io.File

/** Saves the user profile to user_data.json and USER.md. */
class SaveUserProfileLambda(
    private val store: TwMemoryManager,
    private val profile: UserProfile,
) {
    suspend operator fun invoke(): Any {
        return try {
            val jsonFile = File(store.baseDir(), "user_data.json")
            jsonFile.writeText(TwMemoryManager.json.encodeToString(TwUserProfile.serializer(), profile))

            // Generate and save USER.md alongside
            val md = buildString {
                appendLine("# User Profile")
                appendLine()
                // Each section is written only when its field is non-empty, so an empty profile
                // yields just the heading line and a blank line.
                if (profile.name.isNotEmpty()) {
                    appendLine("## ${profile.name}")
                    appendLine()
                }
                if (profile.bio.isNotEmpty()) {
                    appendLine(profile.bio)
                    appendLine()
                }
                if (profile.preferences.isNotEmpty()) {
                    appendLine("## Preferences")
                    appendLine()
                    // Preferences become one bullet per entry; for example, key theme with value
                    // dark gives "- theme: dark".
                    profile.preferences.forEach { (k, v) -> appendLine("- $k: $v") }
                    appendLine()
                }
                if (profile.ongoingProjects.isNotEmpty()) {
                    appendLine("## Ongoing Projects")
                    appendLine()
                    profile.ongoingProjects.forEach { appendLine("- $it") }
                    appendLine()
                }
                if (profile.notes.isNotEmpty()) {
                    appendLine("## Notes")
                    appendLine()
                    appendLine(profile.notes)
                }
            }
            val mdFile = File(store.baseDir(), "USER.md")
            mdFile.writeText(md)
            Unit
        } catch (e: Exception) {
            AppLog.errorWithThrowable("TwMemoryManager", "Failed to save user profile", e)
        }
    }
}
