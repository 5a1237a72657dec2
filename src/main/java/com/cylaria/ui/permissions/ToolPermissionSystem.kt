package com.cylaria.ui.permissions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.toolPermissionDataStore: DataStore<Preferences> by preferencesDataStore(name = "tool_permissions")

/** The store of the global permission level and the per-tool levels of [context]. */
fun permissionFlow(context: Context): DataStore<Preferences> = context.applicationContext.toolPermissionDataStore

object PermissionStore {
    fun dataStore(context: Context): DataStore<Preferences> = permissionFlow(context)
}

/** Stores [level] as the level of [toolName], or as the global level when [toolName] is null. */
class SaveLevelPreferenceLambda(
    private val level: PermissionState,
    private val toolName: String? = null
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[ToolPermissionSystem.keyFor(toolName)] = level.name
    }
}

/**
 * The tool permissions: a global level (the master switch) and a level per tool, which overrides
 * the global one. The AI service asks [isAllowed] before it runs a tool call.
 */
class ToolPermissionSystem(val context: Context) {

    /** The context whose store holds the levels. */
    val permissionStates: Context get() = context

    private val store: DataStore<Preferences> get() = permissionFlow(context)

    /** The global level; CAUTION (ask for dangerous calls only) until the user sets one. */
    val masterSwitch: Flow<PermissionState> = store.data.map { parse(it[keyFor(null)]) ?: DEFAULT_LEVEL }

    /** The level set for [toolName], or null when the tool follows the global level. */
    suspend fun getToolPermission(toolName: String): PermissionState? = parse(store.data.first()[keyFor(toolName)])

    suspend fun saveToolPermission(toolName: String, level: PermissionState) {
        store.edit(SaveLevelPreferenceLambda(level, toolName))
    }

    suspend fun saveMasterSwitch(level: PermissionState) {
        store.edit(SaveLevelPreferenceLambda(level))
    }

    /**
     * Whether a call of [toolName] may run: the tool's own level, else the global one, decides;
     * [ask] is the user's answer, requested only when the level calls for it.
     */
    suspend fun isAllowed(toolName: String, dangerous: Boolean, ask: suspend () -> Boolean): Boolean =
        when (getToolPermission(toolName) ?: masterSwitch.first()) {
            PermissionState.ALLOW -> true
            PermissionState.FORBID -> false
            PermissionState.ASK -> ask()
            PermissionState.CAUTION -> !dangerous || ask()
        }

    companion object {
        val DEFAULT_LEVEL = PermissionState.CAUTION

        @Volatile
        @JvmStatic
        var instance: ToolPermissionSystem? = null

        @JvmStatic
        fun getInstance(context: Context): ToolPermissionSystem =
            instance ?: synchronized(this) {
                instance ?: ToolPermissionSystem(context.applicationContext ?: context).also { instance = it }
            }

        internal fun keyFor(toolName: String?): Preferences.Key<String> =
            stringPreferencesKey(if (toolName == null) "global_permission_level" else "tool_permission_$toolName")

        private fun parse(value: String?): PermissionState? = PermissionState.entries.firstOrNull { it.name == value }
    }
}
