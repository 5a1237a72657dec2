/*
 * Renders one row of a lazy list by casting items[index] to the type that kind selects and passing
 * it to a matching row composable. Each row except the default one wraps onAction together with
 * its item in a callback that is remembered in the composer and rebuilt only when onAction or the
 * item changes, so the row keeps receiving the same callback object across recompositions. Every
 * branch opens and closes its own replace group with a distinct key, which keeps the groups of the
 * different branches apart.
 */
package com.cylaria.ui.features.chat.components

import agents.ui.AgentScreens
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.cylaria.api.chat.brain.LoadedSkill
import com.cylaria.core.tools.PackageTool
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.model.AgentSession
import com.cylaria.ui.features.packages.dialogs.ItemCardContent
import com.cylaria.ui.features.packages.dialogs.PackageDialogComposables
import com.cylaria.ui.features.packages.dialogs.ToolClickHandler
import com.cylaria.ui.features.packages.screens.ActionInvoker
import com.cylaria.ui.features.startup.screens.PluginInfo
import com.cylaria.ui.features.startup.screens.PluginStatus
import com.cylaria.ui.features.startup.screens.StartupPluginComponents
import app.support.CompletionComponents
import app.functions.TaggedAction
import support.ContentItem

/**
 * Item content for lazy lists; [kind] selects which list this instance renders.
 */
class LazyItemContent(
    val items: List<*>,
    val kind: Int,
    val onAction: (Any?) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Runs once per visible index. The items list must hold an element of the kind's type at that
     * index, otherwise the list access or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skips the item when neither the scope nor the index changed.
        var dirty = changed
        // Only when the caller left these low bits unset does it ask the composer whether scope
        // changed, adding 4 if it did and 2 if not; index is handled the same way below with 32
        // and 16.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs bit 128 from the caller plus the 2 and 16 results with bit 1 clear. For
        // example, changed = 128 with neither argument changed gives dirty = 128 | 2 | 16 = 146,
        // so the row is skipped if the composer is skipping. With changed = 0 the result is 18, so
        // the row is always drawn again.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Any kind outside 0 to 5, including negative values, falls to the last branch.
        when (kind) {
            0 -> {
                val skill = items[index] as LoadedSkill
                composer.startReplaceGroup(-1645827704)
                val displayName = skill.displayName
                val description = skill.category
                // The click callback is rebuilt when onAction differs by equality or the skill is
                // a different instance; otherwise the remembered one is reused.
                val invalid = composer.changed(onAction) or composer.changedInstance(skill)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = TaggedAction(8, onAction, skill)
                    composer.updateRememberedValue(onClick)
                }
                SkillItem(displayName, description, onClick as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            1 -> {
                val item = items[index] as PackageTool
                composer.startReplaceGroup(-1183149082)
                val invalid = composer.changed(onAction) or composer.changedInstance(item)
                var onTap = composer.rememberedValue()
                if (invalid || onTap === Composer.Empty) {
                    // Kinds 1 and 2 differ only in the last argument given to ToolClickHandler and
                    // in the group key. Both render the tool through the same tinted panel.
                    onTap = ToolClickHandler(onAction, item, 0)
                    composer.updateRememberedValue(onTap)
                }
                PackageDialogComposables.showTintedPanel(item, onTap as (Any?) -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            2 -> {
                val item = items[index] as PackageTool
                composer.startReplaceGroup(401182843)
                val invalid = composer.changed(onAction) or composer.changedInstance(item)
                var onTap = composer.rememberedValue()
                if (invalid || onTap === Composer.Empty) {
                    onTap = ToolClickHandler(onAction, item, 1)
                    composer.updateRememberedValue(onTap)
                }
                PackageDialogComposables.showTintedPanel(item, onTap as (Any?) -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            3 -> {
                val item = items[index] as GitHubIssue
                composer.startReplaceGroup(-66018804)
                val modifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                val invalid = composer.changed(onAction) or composer.changedInstance(item)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = ActionInvoker(onAction, item, 0)
                    composer.updateRememberedValue(onClick)
                }
                // The card receives the remembered callback as its click handler and an
                // ItemCardContent built for this issue as its content.
                androidx.compose.material3.x_2.c(
                    onClick as () -> Unit, modifier, false, null, null, null, null, null,
                    q0.c_2.c(-1835797533, composer, ItemCardContent(1, item)), composer,
                    100663344, 252,
                )
                composer.endReplaceGroup()
            }
            4 -> {
                val item = items[index] as PluginInfo
                composer.startReplaceGroup(-99532123)
                val modifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                val onRetry: Any?
                if (item.status == PluginStatus.FAILED) {
                    composer.startReplaceGroup(-99313853)
                    val invalid = composer.changed(onAction) or composer.changedInstance(item)
                    var retry = composer.rememberedValue()
                    if (invalid || retry === Composer.Empty) {
                        retry = TaggedAction(18, onAction, item)
                        composer.updateRememberedValue(retry)
                    }
                    onRetry = retry
                    composer.endReplaceGroup()
                } else {
                    // This empty group with its own key keeps the group structure parallel to the
                    // FAILED branch. A status change then replaces one group and does not misalign
                    // the remembered retry slot.
                    composer.startReplaceGroup(-99204392)
                    composer.endReplaceGroup()
                    onRetry = null
                }
                StartupPluginComponents.PluginStatusRow(item, modifier, onRetry as (() -> Unit)?, composer, 48)
                composer.endReplaceGroup()
            }
            5 -> {
                val item = items[index] as AgentSession
                composer.startReplaceGroup(1070901820)
                // Unlike the other branches, the session is compared with changed, which uses
                // equality. An equal but new session object therefore keeps the remembered
                // callback.
                val invalid = composer.changed(onAction) or composer.changed(item)
                var onItemChange = composer.rememberedValue()
                if (invalid || onItemChange === Composer.Empty) {
                    onItemChange = TaggedAction(21, onAction, item)
                    composer.updateRememberedValue(onItemChange)
                }
                AgentScreens.SettingsScreen(item, onItemChange as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                val item = items[index] as ContentItem
                composer.startReplaceGroup(-998683642)
                // The default row passes onAction straight through, with no remembered wrapper.
                CompletionComponents.drawCompletionItem(item, onAction, composer, 0)
                composer.endReplaceGroup()
            }
        }
    }
}
