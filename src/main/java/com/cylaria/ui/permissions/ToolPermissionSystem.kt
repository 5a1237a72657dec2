package com.cylaria.ui.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.data.model.AITool
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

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

    /** The window that asks the user when no screen can (see [requestPermission]). */
    val overlay: PermissionRequestOverlay by lazy { PermissionRequestOverlay(context) }

    /** Receives the answer of the request the overlay shows; null when none is waiting. */
    @Volatile
    var resultHandler: ((PermissionDecision) -> Unit)? = null

    /** Lets one request at a time own [resultHandler] and the overlay. */
    private val requestLock = Mutex()

    /**
     * Asks the user about [tool] through [overlay]. Without the overlay permission, this opens
     * the permission settings screen and answers DENY straight away; granting it later does not
     * revisit this request. ALWAYS_ALLOW also sets the tool's own level to ALLOW.
     */
    suspend fun requestPermission(tool: AITool, operationDescription: String): PermissionDecision {
        val decision = requestLock.withLock { suspendCancellableCoroutine<PermissionDecision> { continuation ->
            resultHandler = { answer ->
                resultHandler = null
                if (continuation.isActive) continuation.resume(answer)
            }
            // A caller that stops waiting takes its window and handler down with it.
            continuation.invokeOnCancellation { resultHandler = null; Handler(Looper.getMainLooper()).post { overlay.dismiss() } }
            if (!Settings.canDrawOverlays(context)) {
                AppLog.info("ToolPermissionSystem", "No overlay permission, requesting...")
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLog.error("PermissionRequestOverlay", "Error requesting overlay permission", e)
                }
                resultHandler?.invoke(PermissionDecision.DENY)
            } else {
                Handler(Looper.getMainLooper()).post {
                    overlay.show(tool, operationDescription) { answer -> resultHandler?.invoke(answer) }
                }
            }
        } }
        if (decision == PermissionDecision.ALWAYS_ALLOW) saveToolPermission(tool.name, PermissionState.ALLOW)
        return decision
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
