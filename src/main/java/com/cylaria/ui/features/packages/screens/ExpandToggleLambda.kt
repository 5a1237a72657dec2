package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

/**
 * 加载更多的监听逻辑
 * 当用户滚动到列表底部附近时加载更多数据
 */
internal suspend fun LazyListState.ExpandToggleLambda(
    searchQuery: String,
    issues: List<GitHubIssue>,
    viewModel: SkillViewModel,
    hasMore: State<Boolean>,
    isLoadingMore: State<Boolean>
) {
    // The emitted value is the last visible item's index, so loading starts once the bottom row is
    // within 3 of the end. With 50 issues, that happens at index 47.
    snapshotFlow { layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
        .collect { lastVisibleItemIndex ->
            // 只有在没有搜索查询时才启用自动加载更多
            if (searchQuery.isNullOrEmpty()
                && lastVisibleItemIndex >= issues.size - 3
                && hasMore.value
                && !isLoadingMore.value
            ) {
                // searchQuery and issues stay fixed for this collection. hasMore and isLoadingMore
                // are read fresh on every emission.
                viewModel.loadMarket(more = true)
            }
        }
}
