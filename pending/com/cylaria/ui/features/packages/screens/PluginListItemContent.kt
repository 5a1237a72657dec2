package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.cylaria.core.bots.Bot
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.preferences.SkillVisibilityPreferences
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.tasks.BotPanel
import com.cylaria.ui.features.tasks.SetBotStateAction
import com.cylaria.ui.features.tasks.TriggerBotLauncher
import kotlinx.coroutines.CoroutineScope
import pg.SkillEntry

/**
 * Renders one MCP plugin row of a lazy list. items must hold plugin IDs as Strings.
 */
class PluginListItemContent(
    private val items: List<Any?>,
    private val source: McpRepository,
    private val target: McpLocalServer,
    private val selectedState: Map<String, List<Any?>>,
    private val callback: (Any?) -> Unit,
    private val scope: CoroutineScope
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
                val composerImpl = composer as androidx.compose.runtime.q_2
                // Skip the item when neither the item scope nor the index changed
                var dirty = changed
                // Bits under mask 6 carry the caller's flag for itemScope and bits under 0x30 the
                // flag for index. When a pair is zero, the flag is computed here as 4 or 2, and
                // 0x20 or 0x10.
                if ((changed and 6) == 0) {
                    dirty = dirty or if (composerImpl.g(itemScope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composerImpl.e(index)) 0x20 else 0x10
                }
                // Skipping needs dirty & 0x93 == 0x92: the 2 and 0x10 bits plus 0x80 set, and bit
                // 0 clear.
                if ((dirty and 0x93) == 0x92 && composerImpl.F()) {
                    composerImpl.S()
                } else {
                    // Any non-String entry throws ClassCastException here.
                    val mcpOnlyPlugin = items[index] as String
                    composerImpl.Y(-1858896621)
                    val plugin = source.getPlugin(mcpOnlyPlugin)
                    // A plugin missing from the repository is treated as local.
                    val isRemote = (plugin?.type) == "remote"
                    val isDisabled = target.isServerDisabled(mcpOnlyPlugin)
                    // A server with no entry in serviceStates counts as off.
                    val isServiceOn = target.serviceStates.value[mcpOnlyPlugin]?.active == true

                    // A plugin with no selection gets an empty list, never null.
                    val selectedItems = selectedState[mcpOnlyPlugin] ?: emptyList<String>()
                    val cardModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                    // An active service tints the card with one theme color and an inactive one
                    // with another. Both use alpha 0.3.
                    val containerColor = if (isServiceOn) {
                        composerImpl.Y(-891231020)
                        val color = y0.w_2.c(
                            (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).c,
                            0.3f
                        )
                        composerImpl.r(false)
                        color
                    } else {
                        composerImpl.Y(-891227244)
                        val color = y0.w_2.c(
                            (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).r,
                            0.3f
                        )
                        composerImpl.r(false)
                        color
                    }
                    androidx.compose.material3.x_2.b(
                        cardModifier,
                        null,
                        androidx.compose.material3.x_2.A(containerColor, composerImpl, 0),
                        null,
                        null,
                        q0.c_2.c(
                            -41638096,
                            composerImpl,
                            PackageCardContent2(plugin, callback, isDisabled, scope, target, mcpOnlyPlugin, isRemote, selectedItems)
                        ),
                        composerImpl,
                        196614,
                        26
                    )
                    composerImpl.r(false)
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
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as androidx.compose.runtime.q_2
        // Skip the item when neither the item scope nor the index changed
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composerImpl.g(itemScope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.e(index)) 0x20 else 0x10
        }
        if ((dirty and 0x93) == 0x92 && composerImpl.F()) {
            composerImpl.S()
        } else {
            // items must hold SkillEntry values, otherwise the cast throws.
            val skill = items[index] as SkillEntry
            composerImpl.Y(-563639227)
            // The click handler is rebuilt only when skill, scope or repository changes, or no
            // handler has been stored yet. A new primaryState or secondaryState alone keeps the
            // old handler.
            val invalid = composerImpl.i(skill) or composerImpl.i(scope) or composerImpl.i(repository)
            var onClick = composerImpl.O()
            if (invalid || onClick === androidx.compose.runtime.l_2.a) {
                onClick = SkillItemClickAction(skill, scope, primaryState, secondaryState, repository, 0)
                composerImpl.i0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            SkillItem(skill, preferences, onClick as () -> Unit, composerImpl, 0)
            composerImpl.r(false)
        }
    }
}

class BotListItemContent(
    private val items: List<Any?>,
    private val callback: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as androidx.compose.runtime.q_2
        // Skip the item when neither the item scope nor the index changed
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composerImpl.g(itemScope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composerImpl.e(index)) 0x20 else 0x10
        }
        if ((dirty and 0x93) == 0x92 && composerImpl.F()) {
            composerImpl.S()
        } else {
            // items must hold Bot values, otherwise the cast throws.
            val bot = items[index] as Bot
            composerImpl.Y(-38405628)
            val callbackChanged = composerImpl.g(callback)
            // The trigger handler depends on callback, scope, context and bot. A change to any of
            // them rebuilds it.
            val invalid = callbackChanged or composerImpl.i(scope) or composerImpl.i(context) or composerImpl.g(bot)
            var onTrigger = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (invalid || onTrigger === empty) {
                onTrigger = TriggerBotLauncher(callback, scope, context, bot)
                composerImpl.i0(onTrigger)
            }
            val triggerAction = onTrigger as () -> Unit
            // The primary and secondary handlers depend only on bot. Both are SetBotStateAction,
            // distinguished by 0 and 1 and by the state they write.
            val botChangedForPrimary = composerImpl.g(bot)
            var onPrimary = composerImpl.O()
            if (botChangedForPrimary || onPrimary === empty) {
                onPrimary = SetBotStateAction(bot, primaryState, 0)
                composerImpl.i0(onPrimary)
            }
            val primaryAction = onPrimary as () -> Unit
            val botChangedForSecondary = composerImpl.g(bot)
            var onSecondary = composerImpl.O()
            if (botChangedForSecondary || onSecondary === empty) {
                onSecondary = SetBotStateAction(bot, secondaryState, 1)
                composerImpl.i0(onSecondary)
            }
            BotPanel(bot, triggerAction, primaryAction, onSecondary as () -> Unit, composerImpl, 0)
            composerImpl.r(false)
        }
    }
}
