/*
 * Builds LazyColumn row content for three lists: MCP servers, installed skills and bots. Each row
 * content class is a composable function object taking the item scope and an index, and it casts
 * items[index] to its expected type. The server row looks up metadata and live state and wraps
 * PackageCardContent2 in a tinted Card. The skill and bot rows use remember to keep their click
 * actions across recompositions. The top-level overloads, chosen by parameter types, build these
 * objects, and the LazyItemScope extension renders a single server by wrapping its id in a
 * one-item list.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cylaria.core.bots.Bot
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.preferences.SkillVisibilityPreferences
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.tasks.BotPanel
import com.cylaria.ui.features.tasks.SetBotStateAction
import com.cylaria.ui.features.tasks.TriggerBotLauncher
import kotlinx.coroutines.CoroutineScope
import com.cylaria.data.skill.SkillRepository.InstalledSkill
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * items must hold server id strings, and selectedState is keyed by those ids.
 */
class PluginListItemContent(
    private val items: List<Any?>,
    private val source: McpRepository,
    private val target: McpLocalServer,
    private val selectedState: Map<String, List<Any?>>,
    private val callback: (Any?) -> Unit,
    private val scope: CoroutineScope
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
                    // The cast throws if the entry is not a String.
                    val mcpOnlyPlugin = items[index] as String
                    // getPlugin may give null, in which case isRemote is false and a null plugin
                    // is passed on to PackageCardContent2.
                    val plugin = source.getPlugin(mcpOnlyPlugin)
                    val isRemote = (plugin?.type) == "remote"
                    val isDisabled = target.isServerDisabled(mcpOnlyPlugin)
                    // A missing state entry counts as off.
                    val isServiceOn = target.serviceStates.value[mcpOnlyPlugin]?.active == true

                    // A server with no entry gets an empty list rather than null.
                    val selectedItems = selectedState[mcpOnlyPlugin] ?: emptyList<String>()
                    val cardModifier = Modifier.fillMaxWidth()
                    // Active servers are tinted with primaryContainer and others with
                    // surfaceVariant, both at 30 percent alpha.
                    val containerColor = if (isServiceOn) {
                        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                    }
                    Card(
                        cardModifier,
                        colors = CardDefaults.cardColors(containerColor = containerColor),
                    ) {
                            // PackageCardContent2 builds a content function that is invoked at
                            // once with the Card's ColumnScope receiver.
                            PackageCardContent2(plugin, callback, isDisabled, scope, target, mcpOnlyPlugin, isRemote, selectedItems)(this)
                    }
    }
}

class SkillListItemContent(
    private val items: List<Any?>,
    private val preferences: SkillVisibilityPreferences,
    private val scope: CoroutineScope,
    private val repository: SkillRepository,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
            // items must hold InstalledSkill values, otherwise the cast throws.
            val skill = items[index] as InstalledSkill
            // The keys are skill, scope and repository, so a change to any of them builds a new
            // action; the two MutableStates are not keys.
            val onClick = remember(skill, scope, repository) {
                SkillItemClickAction(skill, scope, primaryState, secondaryState, repository, 0)
            }
            SkillItem(skill, preferences, onClick)
    }
}

class BotListItemContent(
    private val items: List<Any?>,
    private val callback: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
            // The cast throws if items does not hold a Bot at this index.
            val bot = items[index] as Bot
            // The trigger action is rebuilt when the callback, scope, context or bot changes.
            val triggerAction = remember(callback, scope, context, bot) { TriggerBotLauncher(callback, scope, context, bot) }
            // The two state actions differ only in the state they get and the 0 or 1 passed with
            // it, and both are keyed on the bot alone.
            val onPrimary = remember(bot) { SetBotStateAction(bot, primaryState, 0) }
            val onSecondary = remember(bot) { SetBotStateAction(bot, secondaryState, 1) }
            // The wrapping lambdas are new on every composition, while the actions they call stay
            // remembered.
            BotPanel(bot, triggerAction, { onPrimary.invoke() }, { onSecondary.invoke() })
    }
}

/** The skill list's row content, under the name MemoryScreenCallbacks builds it by. */
fun PluginListItemContent(
    items: List<Any?>,
    preferences: SkillVisibilityPreferences,
    scope: CoroutineScope,
    repository: SkillRepository,
    primaryState: MutableState<*>,
    secondaryState: MutableState<*>
): SkillListItemContent = SkillListItemContent(items, preferences, scope, repository, primaryState, secondaryState)

/** The bot list's row content, under the name MemoryScreenCallbacks builds it by. */
fun PluginListItemContent(
    items: List<Any?>,
    callback: (Any?) -> Any?,
    scope: CoroutineScope,
    context: Context,
    primaryState: MutableState<*>,
    secondaryState: MutableState<*>
): BotListItemContent = BotListItemContent(items, { callback(it) }, scope, context, primaryState, secondaryState)

/**
 * The per-server list McpServerListContent keeps under each server id (its sessions map) and
 * hands on as PluginListItemContent's selectedState entries.
 */
typealias SshSession = List<Any?>

/** One MCP server row under the names McpServerListContent passes. */
@Composable
fun LazyItemScope.PluginListItemContent(
    plugin: PluginMetadata,
    repository: McpRepository,
    localServer: McpLocalServer,
    sessions: Map<String, SshSession>,
    onServerClick: (String) -> Unit,
    backgroundScope: CoroutineScope,
) = PluginListItemContent(listOf(plugin.id), repository, localServer, sessions, { onServerClick(it as String) }, backgroundScope)(this, 0)
