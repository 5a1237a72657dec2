/*
 * Adds the package screen's sections to a lazy list when invoked with a LazyListScope, one item
 * per section, in a fixed top-to-bottom order. Each section is a separate callable wrapped in
 * ComposableLambda, so the state it needs comes in through the constructor and is passed on. The
 * list ends with either one row per item or a single empty-list placeholder.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.a_2
import androidx.compose.runtime.z2_2
import com.cylaria.auth.ScreenContentLambda
import com.cylaria.data.api.GitHubIssue
import com.cylaria.terminal.ui.TerminalSection
import com.cylaria.ui.features.agents.genui.GenUiLambda2
import com.cylaria.ui.features.chat.components.ListItemDispatcher
import com.cylaria.ui.features.chat.components.part.ListItemRenderer
import com.cylaria.ui.features.chat.webview.workspace.process.SelectorLambda
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import composable.ComposableLambda
import kotlinx.coroutines.CoroutineScope
import app.model.skill.PageState
import text.StringUtils

class PackageListContent(private val pageState: PageState, private val items: List<Any>, private val plugin: GitHubIssue, private val viewModel: SkillViewModel, private val query: String, private val showHeader: Boolean, private val showFooter: Boolean, private val context: Context, private val expandedState: z2_2<*>, private val scope: CoroutineScope, private val selectedIds: z2_2<*>) : (Any?) -> Any? {

    override fun invoke(scopeArg: Any?): Any {
        // The argument must be a LazyListScope or the cast throws ClassCastException; rows appear
        // in the order the item calls below are made.
        val lazyListScope = scopeArg as LazyListScope
        val screenContent = ScreenContentLambda(plugin, pageState, viewModel, 10)
        lazyListScope.item(content = ComposableLambda(screenContent, true, 1600681636))
        val packageSkill = PackageSkillComposable(plugin, query, showHeader, showFooter, context, viewModel)
        lazyListScope.item(content = ComposableLambda(packageSkill, true, 138793165))
        // An empty or whitespace-only errorMessage adds no error row.
        if (!StringUtils.isBlank(pageState.errorMessage)) {
            val genUi = GenUiLambda2(10, pageState)
            lazyListScope.item(content = ComposableLambda(genUi, true, 858140969))
        }
        val skillCard = SkillCardContent(plugin, pageState, showFooter, viewModel)
        lazyListScope.item(content = ComposableLambda(skillCard, true, -1240992148))
        val screenContent2 = ScreenContentLambda(plugin, viewModel, expandedState, 11)
        lazyListScope.item(content = ComposableLambda(screenContent2, true, 1674189835))
        lazyListScope.item(content = SkillScreenContent.sectionHeaderItem)
        val terminal = TerminalSection(items, plugin, scope, viewModel, selectedIds)
        lazyListScope.item(content = ComposableLambda(terminal, true, -1085380791))
        // Rows are shown when there are items or when plugin.name is in the selected set;
        // selectedIds.value must hold a Set or the cast throws. With no items but the name
        // selected, items is called with a count of 0, so neither rows nor the empty placeholder
        // appear.
        if (!items.isEmpty() || (selectedIds.value as Set<*>).contains(plugin.name)) {
             val selectorLambda = SelectorLambda(15)
             // The dispatcher fills the key slot of LazyListScope.items, so the keys it yields
             // must be unique across the list.
             lazyListScope.items(items.size, ListItemDispatcher(7, selectorLambda, items), a_2(items, 28), ComposableLambda(ListItemRenderer(items, 4), true, -632812321))
        } else {
            lazyListScope.item(content = SkillScreenContent.emptyListItem)
        }
        return Unit
    }
}
