/*
 * Wipes the app's local state in a fixed sequence: chat repository, ObjectBox stores, DataStore
 * preferences, auth session and local MCP server, then on-disk caches and files. Before each stage
 * a progress label goes to the optional callback on the main dispatcher. Any exception from an
 * unguarded stage is logged and rethrown, so callers still see the failure.
 */
package com.cylaria.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.ChatRepository
import com.cylaria.util.AppLog
import app.database.ObjectBoxStores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocalDataCleaner {
    suspend fun clearAllLocalData(context: Context, onProgress: ((String) -> Unit)?) {
        try {
            if (onProgress != null) withContext(Dispatchers.Main) { onProgress("Clearing chats...") }
            ChatRepository.getInstance(context).clearAll()

            if (onProgress != null) withContext(Dispatchers.Main) { onProgress("Clearing memory...") }
            // Stores are closed before the default store and the per-directory stores are deleted,
            // so deletion does not act on stores this process still holds open.
            ObjectBoxStores.closeAll()
            ObjectBoxStores.deleteStore(context, "default")
            StorageCleaner.clearObjectBoxStores(context)

            if (onProgress != null) withContext(Dispatchers.Main) { onProgress("Clearing preferences...") }
            val preferencesManager = PreferencesManager.getInstance(context)
            preferencesManager.dataStore.edit { preferences ->
                preferences.clear()
            }

            if (onProgress != null) withContext(Dispatchers.Main) { onProgress("Clearing tokens...") }
            // Logout and the server stop are each wrapped on their own, so a failure in either
            // does not abort the remaining cleanup.
            runCatching { AuthPreferences.getInstance(context).logout() }
            runCatching {
                val mcpServer = McpLocalServer.getInstance(context)
                withContext(Dispatchers.IO) {
                    mcpServer.stopIfLargeHeap()
                }
            }

            if (onProgress != null) withContext(Dispatchers.Main) { onProgress("Clearing files...") }
            StorageCleaner.clearLocalCaches(context)

            if (onProgress != null) withContext(Dispatchers.Main) { onProgress("Resetting terminal state...") }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("LocalDataManager", "clearAllLocalData failed", e)
            throw e
        }
    }
}
