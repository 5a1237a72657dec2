/*
 * Packs many small UI and serialization actions into one invokable object. The constructor
 * captures a case number and two values. Each call casts those values to the types that case
 * expects and runs the matching branch. Most branches cause a side effect and return Unit. Cases
 * 21, 23 and 26 and the fallback return a computed value instead. A value of the wrong type for
 * its case fails at the cast with ClassCastException, so whoever builds the object must pair each
 * case number with matching arguments.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.content.ContentItem
import app.core.DescriptorFactory
import app.core.NavItemKeys
import app.nav.NavDestination
import app.nav.NavItem
import app.nav.SettingsItem
import app.text.PatternRegistry
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.media.MediaCategory
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.mnn.MnnModel
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.model.AgentCategory
import com.cylaria.data.model.AssistantTheme
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ProviderType
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.screens.BoolPrefEmitContinuation
import com.cylaria.ui.features.settings.screens.PresetTagBilingual
import com.cylaria.ui.features.settings.screens.PromptPreset
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel
import com.cylaria.ui.features.tasks.DatePickerMode
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

/**
 * Runs one of several small actions, selected by [caseId], on the captured [first] and [second] values.
 */
class DispatchingAction(
    val caseId: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        // Any caseId not listed below, including a negative one, falls through to the else branch
        // rather than failing.
        return when (caseId) {
            0 -> {
                val scope = first as CoroutineScope
                val viewModel = second as SkillViewModel
                // launch returns at once, so refreshSkills runs after this call has already
                // returned Unit.
                scope.launch { viewModel.refreshSkills() }
                Unit
            }
            1 -> {
                val callback = first as (Map<Any?, Any?>) -> Unit
                // associate keeps the last value for a repeated key, so the pairs (a,1),(a,2) give
                // {a=2}; an empty list gives an empty map.
                val map = (second as SnapshotStateList<Pair<Any?, Any?>>).associate { pair ->
                    pair.first to pair.second
                }
                callback.invoke(map)
                Unit
            }
            2 -> {
                (first as (Any?) -> Unit).invoke((second as CharacterCard).id)
                Unit
            }
            3 -> {
                (first as (Any?) -> Unit).invoke((second as AssistantTheme).id)
                Unit
            }
            4 -> {
                (first as (Any?) -> Unit).invoke(second as CharacterCardChatStats)
                Unit
            }
            5 -> {
                val viewModel = first as CustomEmojiViewModel
                val isVisible = second as MutableState<Boolean>
                // The reset is only launched, so the visibility flag below is cleared straight
                // away, before the reset has finished.
                viewModel.viewModelScope.launch { viewModel.resetCustomEmojis() }
                isVisible.value = false
                Unit
            }
            6 -> {
                (second as MutableState<Any?>).value = first as PromptPreset
                Unit
            }
            7 -> {
                (second as MutableState<Any?>).value = first as MediaCategory
                Unit
            }
            8 -> {
                val downloadManager = first as ModelDownloadManager
                val modelName = (second as MnnModel).name
                // The flag is keyed by name, so models that share a name share one flag; it is set
                // to true here and never cleared.
                downloadManager.modelFlags[modelName] = true
                Unit
            }
            9 -> {
                (first as (Any?) -> Unit).invoke(second as PresetTagBilingual)
                Unit
            }
            10 -> {
                (first as (Any?) -> Unit).invoke(second as BoolPrefEmitContinuation)
                Unit
            }
            11 -> {
                (first as (Any?) -> Unit).invoke(second as PermissionState)
                Unit
            }
            12 -> {
                (first as (Any?) -> Unit).invoke(second as ProviderType)
                Unit
            }
            13 -> {
                val custom = first as ModelParameter
                val target = second as MutableState<Any?>
                // Non-custom parameters leave target untouched. For custom ones the draft keeps
                // the default and current values as strings and the type and category by their
                // names, and a missing min or max stays null.
                if (custom.isCustom) {
                    target.value = CharacterDraft(
                        custom.id,
                        custom.name,
                        custom.apiName,
                        custom.description,
                        custom.defaultValue.toString(),
                        custom.currentValue.toString(),
                        custom.isEnabled,
                        custom.valueType.name,
                        custom.minValue?.toString(),
                        custom.maxValue?.toString(),
                        custom.category.name
                    )
                }
                Unit
            }
            14 -> {
                (first as (Any?) -> Unit).invoke(second as DatePickerMode)
                Unit
            }
            15 -> {
                (first as (Any?) -> Unit).invoke(second as ApprovalRequest)
                Unit
            }
            16 -> {
                (first as (Any?) -> Unit).invoke(second as WatchDefinition)
                Unit
            }
            17 -> {
                (first as (Any?) -> Unit).invoke(second as AgentRun)
                Unit
            }
            18 -> {
                val callback = first as (Any?, Any?) -> Any?
                val item = second as NavItem
                // The key from NavItemKeys.keyOf goes first and the item second; the callback's
                // return value is dropped.
                callback.invoke(NavItemKeys.keyOf(item), item)
                Unit
            }
            19 -> {
                (second as MutableState<Any?>).value = first as AgentCategory
                Unit
            }
            20 -> {
                (first as (Any?) -> Unit).invoke(second as ContentItem)
                Unit
            }
            21 -> {
                val descriptor = first as tl.f_2
                val json = second as wl.c_2
                // An insertion-ordered map from every alternative name to the element index that
                // declares it.
                val indices = LinkedHashMap<String, Int>()
                json.a
                kotlinx.serialization.json.internal.m.o(descriptor, json)
                val count = descriptor.e()
                for (index in 0 until count) {
                    val annotations = descriptor.h(index)
                    val jsonNamesList = ArrayList<Any?>()
                    for (annotation in annotations) {
                        // Only annotations of type wl.u_2 are kept, and their names supply the
                        // alternative names.
                        if (annotation is wl.u_2) {
                            jsonNamesList.add(annotation)
                        }
                    }
                    // A null result here means the element adds no names and is skipped.
                    val jsonNames = kotlin.collections.p_2.i0(jsonNamesList) as wl.u_2?
                    if (jsonNames != null) {
                        val alternativeNames = jsonNames.names
                        if (alternativeNames != null) {
                            for (name in alternativeNames) {
                                val entityName = if (descriptor.f() == tl.i_2.c) "enum value" else "property"
                                // A name claimed twice is rejected: if element 0 adds "id" and
                                // element 2 later adds "id", this throws and names both elements.
                                // The message says "enum value" when f() equals tl.i_2.c and
                                // "property" otherwise.
                                if (indices.containsKey(name)) {
                                    throw kotlinx.serialization.json.internal.l_2(
                                        "The suggested name '" + name + "' for " + entityName + " " + descriptor.g(index)
                                            + " is already one of the names for " + entityName + " "
                                            + descriptor.g((kotlin.collections.d0.e(name, indices) as Number).toInt())
                                            + " in " + descriptor
                                    )
                                }
                                indices[name] = index
                            }
                        }
                    }
                }
                // When no names were found, a shared empty map is returned instead of the empty
                // LinkedHashMap.
                if (indices.isEmpty()) emptyMap<String, Int>() else indices
            }
            22 -> {
                val plugin = first as PluginMetadata
                val context = second as Context
                try {
                    val uri = Uri.parse(plugin.repositoryUrl)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
                    // A bad URL or a missing handler is caught below and logged, and the action
                    // still returns Unit.
                    val intent = Intent("android.intent.action.VIEW", uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("MCPServerDetailsDialog", "openrepositorylinkfailed", e)
                }
                Unit
            }
            // This case returns the Boolean from matches rather than Unit, so the caller reads the
            // result as a predicate.
            23 -> (first as PatternRegistry).matches(second as CharSequence)
            24 -> {
                (first as (Any?) -> Unit).invoke((second as kotlin.jvm.internal.c0).a)
                Unit
            }
            25 -> {
                val executor = first as Executor
                val task = second as j3.j
                // The task is only scheduled on the executor; this call does not wait for it to
                // run.
                executor.execute(p3.b_2(task, 7))
                Unit
            }
            26 -> {
                val serialName = first as String
                val serializer = second as rl.e_2
                val typeParameters = arrayOf<tl.f_2>()
                val builder = rl.d_2(serializer, 0)
                // The build uses no type parameters, and its result is returned to the caller.
                DescriptorFactory.build(serialName, tl.c_2.c, typeParameters, builder)
            }
            27 -> {
                val taskExecutor = first as t3.c_2
                val owner = second as j3.q_2
                // The work is handed to the executor returned by e(), and this call does not wait
                // for it.
                taskExecutor.e().execute(aa.b_2(27, taskExecutor, owner))
                Unit
            }
            28 -> {
                val onSettings = first as (Any?) -> Unit
                val onSkin = second as (Any?) -> Unit
                // The settings item is sent before the skin destination, so the two callbacks fire
                // in that order.
                onSettings.invoke(SettingsItem.SETTINGS)
                onSkin.invoke(NavDestination.SKIN)
                Unit
            }
            else -> {
                // Fallback for every other caseId: it creates an object with vl.t_2 sized to the
                // number of values in serializer.a. It then adds each value's name in array order,
                // with false as the second argument, and returns that object.
                val serializer = first as vl.u_2
                val serialName = second as String
                val enumValues = serializer.a
                val enumDescriptor: vl.r0_2 = vl.t_2(serialName, enumValues.size)
                for (enumValue in enumValues) {
                    enumDescriptor.k(enumValue.name, false)
                }
                enumDescriptor
            }
        }
    }
}
