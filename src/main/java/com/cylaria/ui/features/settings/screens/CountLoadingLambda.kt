/*
 * Fills four Compose counters (chat sessions, skill folders, MCP servers and memories of the
 * active profile) from their stores on the IO dispatcher. The steps run in order inside a single
 * try, so a failure keeps the counters already set and leaves the rest untouched.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.data.db.AppDatabase
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

private suspend fun loadCounts(
    context: Context,
    chatCount: androidx.compose.runtime.MutableIntState,
    skillCount: androidx.compose.runtime.MutableIntState,
    mcpCount: androidx.compose.runtime.MutableIntState,
    memoryCount: androidx.compose.runtime.MutableLongState
) {
    withContext(Dispatchers.IO) {
        try {
            // Load chat sessions count
            val database = AppDatabase.getDatabase(context)
            chatCount.intValue = database.chatDao().getChatCount()
            
            // Load skills count (one directory per skill)
            val repository = com.cylaria.data.skill.SkillRepository.getInstance(context)
            val skillsDir = java.io.File(repository.getSkillsDirectoryPath())
            // Only subfolders count; a missing folder gives a null listing and so 0.
            skillCount.intValue = skillsDir.listFiles()?.count { it.isDirectory } ?: 0
            
            // Load MCP servers count
            val mcpManager = com.cylaria.data.mcp.McpLocalServer.getInstance(context)
            // Reads the flow's current snapshot, not a fresh load of the server configuration.
            mcpCount.intValue = mcpManager.configStateFlow.value.mcpServers.size
            
            // Load memories count for the current profile
            val prefs = com.cylaria.data.preferences.PreferencesManager.getInstance(context)
            // Suspends until the preference flow emits its first profile id.
            val profileId = prefs.activeProfileIdFlow.first()
            val memoryRepository = com.cylaria.data.repository.MemoryRepository(context, profileId)
            val box = memoryRepository.getMemoryBox()
            val query = box.query(com.cylaria.data.model.Memory_.uuid.notNull()).build()
            // use closes the query once counted, even if counting throws.
            memoryCount.longValue = query.use { it.count() }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("UnifiedExportImport", "Failed to load counts", e)
        }
    }
}
