/*
 * Renders a screen body by taking the list stored under the current request's id in mapState. It
 * builds the list content from that list and the screen's state holders, then passes it as the
 * content of a full-size HeaderItem with 20 dp spacing between entries.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import components.HeaderItem
import kotlinx.coroutines.CoroutineScope
import app.model.skill.PageState

@Composable
fun ScreenBodyContent(
    request: GitHubIssue,
    navigator: PageState,
    viewModel: SkillViewModel,
    screenTitle: String,
    isEnabled: Boolean,
    isLoading: Boolean,
    appContext: Context,
    itemsByKeyState: MutableState<Map<String, List<Any?>>>,
    selectedKeyState: MutableState<Any?>,
    coroutineScope: CoroutineScope,
    mapState: State<Map<String, List<Any?>>>,
    paddingValues: PaddingValues
) {
    // A request id with no entry in the map yields an empty list rather than null, so the list
    // content always receives a list.
    val items = mapState.value[request.id] ?: emptyList<Any?>()
    // The content is rebuilt only when one of these keys changes. mapState is not a key itself,
    // but a change to this id's list still triggers a rebuild because items is a key.
    val requestToLambda = remember(
        request,
        navigator,
        viewModel,
        screenTitle,
        isEnabled,
        isLoading,
        appContext,
        itemsByKeyState,
        items,
        selectedKeyState,
        coroutineScope
    ) {
        PackageListContent(
            navigator = navigator,
            items = items,
            request = request,
            viewModel = viewModel,
            screenTitle = screenTitle,
            isEnabled = isEnabled,
            isLoading = isLoading,
            appContext = appContext,
            itemsByKeyState = itemsByKeyState,
            selectedKeyState = selectedKeyState,
            coroutineScope = coroutineScope
        )
    }
    // The caller's paddingValues go on the modifier, while the fixed 16 dp horizontal and 24 dp
    // vertical values are passed separately as contentPadding.
    HeaderItem(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        content = requestToLambda
    )
}
