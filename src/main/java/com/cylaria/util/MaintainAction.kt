package com.cylaria.util

import com.cylaria.data.model.BackupRecord
import com.cylaria.data.preferences.ChatSettingsFlow
import com.cylaria.data.preferences.CustomEmojiStore
import com.cylaria.data.repository.ConversationRepository
import kotlinx.coroutines.flow.first

class MaintainAction(
    private val repo: ConversationRepository,
    private val emotion: String,
) {
    // Returns full file path if available
    suspend operator fun invoke(): String? {
        // 1. Read the stored emojis once and keep those of the requested category
        val emojiKeys = repo.emojiKeys
        // Reads the store belonging to the repository's emoji key context.
        val data = CustomEmojiStore.getCustomEmojiDataStore2(emojiKeys.context).data
        // Only the first emission is taken, so this is a one-time snapshot; a wrong element type
        // fails later, when a record is used.
        @Suppress("UNCHECKED_CAST")
        val matchedEmojis = ChatSettingsFlow(ChatSettingsFlow(data, emojiKeys, 2), emotion, 3).first() as List<BackupRecord>

        // An empty list means no emoji for this emotion, which leads to null.
        if (matchedEmojis.isNotEmpty()) {
            // 2. Pick one of the matches at random
            val selectedEmoji = matchedEmojis.random()
            // Only the randomly chosen record is checked, so a missing file returns null even if
            // other matches exist.
            val file = repo.getRecordFile(selectedEmoji)

            // 3. Validate: Check if the file actually exists on storage
            if (file.exists()) {
                AppLog.debug("WaifuMessageProcessor", "usingcustom: ${file.absolutePath}")
                return file.absolutePath // Success: return the file path
            }
        }

        // 4. Fallback: Return null if no matches or if file was missing
        return null
    }
}
