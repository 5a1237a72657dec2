package com.cylaria.data.preferences

import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * A null result means the DataStore read failed. The error is logged and not rethrown.
 */
class ChatSession(private val repo: PermissionPreferences) {

    /** Reads the first permission level from DataStore; returns null if the read fails. */
      suspend operator fun invoke(scope: CoroutineScope): PermissionLevel? = try { repo.permissionLevelFlow.first() } catch (e: Exception) { AppLog.errorWithThrowable("AndroidPermissionPrefs", "DataStore read failed, falling back to SharedPreferences", e); null }
}
