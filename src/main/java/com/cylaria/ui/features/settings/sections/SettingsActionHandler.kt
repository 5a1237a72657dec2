/*
 * Wraps three settings actions in one callback object, and kind picks the action. Kind 0 takes an
 * ActivityResult and, when it carries a file URI, launches importBatchKeys in scope. Kind 1 stores
 * a Boolean in enabled. Any other kind removes an ApiKeyEntry from the list held in enabled. Kinds
 * 1 and up then call refreshApiSettings with the same collaborators. Every call returns Unit.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsActionHandler(
    val enabled: MutableState<Any?>,
    val scope: CoroutineScope,
    val preferences: ConfigManager,
    val repository: ModelConfig,
    val onChanged: (Any?) -> Any?,
    val context: Context,
    val pendingKeys: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Takes its parameters in a different order and always builds the kind 0 handler.
     */
    constructor(
        context: Context,
        enabled: MutableState<Any?>,
        pendingKeys: MutableState<Any?>,
        repository: ModelConfig,
        preferences: ConfigManager,
        scope: CoroutineScope,
        onChanged: (Any?) -> Any?,
    ) : this(enabled, scope, preferences, repository, onChanged, context, pendingKeys, 0)

    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val activityResult = p1 as ActivityResult
            val intent = activityResult.data

            // A result with no intent, or an intent with no URI, launches nothing; the import runs
            // inside scope, so cancelling scope cancels it too.
            intent?.data?.let { fileUri ->
                scope.launch {
                    importBatchKeys(
                        context = context,
                        fileUri = fileUri,
                        onChanged = onChanged,
                        enabled = enabled,
                        scope = scope,
                        preferences = preferences,
                        repository = repository,
                        pendingKeys = pendingKeys,
                    )
                }
            }
        } else if (kind == 1) {
            // The cast needs a Boolean argument, so this kind suits a switch or checkbox callback.
            val toggleState = p1 as Boolean
            enabled.value = toggleState
            refreshApiSettings(
                context = context,
                enabled = enabled,
                pendingKeys = pendingKeys,
                repository = repository,
                preferences = preferences,
                scope = scope,
                onChanged = onChanged,
            )
        } else {
            val removedEntry = p1 as ApiKeyEntry
            // Matches on id, not equality, so every entry sharing the removed id is dropped;
            // enabled must already hold a List of ApiKeyEntry.
            enabled.value = (enabled.value as List<*>).filterNot { (it as ApiKeyEntry).id == removedEntry.id }

            // The two states are passed crossed here: pendingKeys goes in as enabled and enabled
            // as pendingKeys, unlike the kind 1 call.
            refreshApiSettings(
                context = context,
                enabled = pendingKeys,
                pendingKeys = enabled,
                repository = repository,
                preferences = preferences,
                scope = scope,
                onChanged = onChanged,
            )
        }
        // Unit is returned for every kind so the object fits the (Any?) -> Any? type.
        return Unit
    }
}
