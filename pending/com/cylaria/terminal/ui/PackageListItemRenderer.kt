/*
 * Renders one lazy-list row, with caseIndex choosing how items[index] and the four captured values
 * are cast and which row composable receives them. Case 0 is a package category card, 1 a terminal
 * session, 2 an issue search result and 3 a language option; every other value renders a preset
 * tag. Each case builds its callbacks inside remember, keyed on the item and some captures, so the
 * same callback object is reused across recompositions until one of those keys changes.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import app.model.skill.SearchResultMapper

// caseIndex selects which list's item content is rendered; the captures mean something different in each case.
class PackageListItemRenderer(
    private val items: List<Any?>,
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val fourthCapture: Any?,
    private val caseIndex: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (caseIndex) {
            0 -> {
                // If the item or a capture does not have the type this caseIndex expects, the cast
                // fails at runtime with ClassCastException.
                val category = items[index] as PackageCategory
                val categorySelectAll = firstCapture as androidx.compose.runtime.snapshots.SnapshotStateMap<String, Boolean>
                // A category with no entry in the select-all map reads as not selected.
                val selectAll = categorySelectAll[category.id] ?: false
                // The toggle flips the stored flag, so an absent id becomes true on its first
                // call; keyed on category, the same lambda is kept while the category is
                // unchanged.
                val onToggleSelectAll = remember(category) { { categorySelectAll[category.id] = !(categorySelectAll[category.id] ?: false) } }
                // The second, third and fourth captures pass straight through as the selection,
                // status and log-expansion maps shared by all category cards.
                com.cylaria.terminal.ui.CategoryCard(
                    category = category,
                    selectAll = selectAll,
                    onToggleSelectAll = onToggleSelectAll,
                    selectedPackages = secondCapture as androidx.compose.runtime.snapshots.SnapshotStateMap<String, Boolean>,
                    packageStatus = thirdCapture as androidx.compose.runtime.snapshots.SnapshotStateMap<String, com.cylaria.terminal.ui.PackageStatus>,
                    logExpandedStates = fourthCapture as androidx.compose.runtime.snapshots.SnapshotStateMap<String, Boolean>
                )
            }
            // Here firstCapture is the current session id, secondCapture the click handler,
            // thirdCapture the session list and fourthCapture the close handler.
            1 -> {
                val session = items[index] as terminal.data.TerminalSessionData
                val currentSessionId = firstCapture as String
                val onSessionClick = secondCapture as (terminal.data.TerminalSessionData) -> Unit
                val sessions = thirdCapture as List<*>
                val onClose = fourthCapture as (terminal.data.TerminalSessionData) -> Unit
                val sess = session as terminal.data.TerminalSessionData
                val isSelected = sess.id == currentSessionId
                // The click and close callbacks are both RegexUtils objects over the same session
                // and differ only in the handler and the trailing 0 or 1.
                val onClick = remember(onSessionClick, sess) { RegexUtils(onSessionClick, sess, 0) }
                // With one session or none in the list the close callback is null, so a lone
                // session is shown without a close action.
                val closeOnClick = if (sessions.size > 1) {
                    remember(onClose, sess) { RegexUtils(onClose, sess, 1) } as (() -> Unit)?
                } else {
                    null
                }
                com.cylaria.terminal.ui.SessionItem(
                    session = sess,
                    isSelected = isSelected,
                    onClick = onClick,
                    closeOnClick = closeOnClick
                )
            }
            // Here firstCapture is the navigation handler, secondCapture the coroutine scope,
            // thirdCapture the view model and fourthCapture the selection state; the local scope
            // shadows the LazyItemScope parameter.
            2 -> {
                val issue = items[index] as com.cylaria.data.api.GitHubIssue
                val scope = secondCapture as CoroutineScope
                val mcpViewModel = thirdCapture as com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
                val onNavigateToChat = firstCapture as (Any?) -> Unit
                val selectionState = fourthCapture as androidx.compose.runtime.MutableState<String?>
                val iss = issue as com.cylaria.data.api.GitHubIssue
                // The mapped result is computed once per issue and reused until the issue changes.
                val plugin = remember(iss) { SearchResultMapper.map(iss) }
                val startChatCallback = remember(onNavigateToChat, iss) { com.cylaria.ui.features.packages.screens.ActionInvoker(onNavigateToChat, iss, 1) }
                // Keyed only on the issue, this action keeps the selectionState instance it was
                // first built with.
                val action = remember(iss) { com.cylaria.ui.features.packages.screens.SetStateAction(iss, selectionState, 0) }
                val onStartInstall = remember(scope, mcpViewModel, iss) { com.cylaria.ui.features.chat.components.DeferredAction(scope, mcpViewModel, iss, 1) }
                com.cylaria.ui.features.packages.screens.SkillResultRow(
                    issue = iss,
                    plugin = plugin,
                    startChatCallback = startChatCallback,
                    action = action,
                    onStartInstall = onStartInstall
                )
            }
            // The row is selected when its code equals currentLanguage.value, and reading that
            // state here recomposes the row when the language changes.
            3 -> {
                val language = items[index] as com.cylaria.util.LanguageSetting
                val context = firstCapture as android.content.Context
                val scope = secondCapture as CoroutineScope
                val currentLanguage = thirdCapture as androidx.compose.runtime.MutableState<String>
                val showLanguagePicker = fourthCapture as androidx.compose.runtime.MutableState<Boolean>
                val lang = language as com.cylaria.util.LanguageSetting
                val isSelected = lang.code == currentLanguage.value
                // currentLanguage and showLanguagePicker are passed in but are not remember keys,
                // so a new callback is built only when lang, context or scope changes.
                val onClick = remember(lang, context, scope) { com.cylaria.ui.features.packages.screens.PackageScreenLambda2(lang, context, scope, currentLanguage, showLanguagePicker) }
                com.cylaria.ui.features.settings.screens.languageOption(
                    language = lang,
                    isSelected = isSelected,
                    onClick = onClick
                )
            }
            else -> {
                // Any caseIndex other than 0 to 3, negative values included, reaches this branch.
                val preset = items[index] as com.cylaria.ui.features.settings.screens.PresetTagBilingual
                val context = firstCapture as android.content.Context
                val presetTags = secondCapture as androidx.compose.runtime.MutableState<List<String>>
                val selectedTag = thirdCapture as androidx.compose.runtime.MutableState<String>
                val pickerVisible = fourthCapture as androidx.compose.runtime.MutableState<Boolean>
                val p = preset as com.cylaria.ui.features.settings.screens.PresetTagBilingual
                // Only context is a key and the preset itself is not passed, so the callback
                // object depends on the context and the three shared states rather than on this
                // row's preset.
                val onClick = remember(context) { com.cylaria.ui.features.chat.components.SettingsPickerCallback(context, presetTags, selectedTag, pickerVisible) }
                com.cylaria.ui.features.settings.screens.presetTagRow(
                    preset = p,
                    context = context,
                    onClick = onClick
                )
            }
        }
    }
}
