/*
 * Sets the results list to exactly one entry when an initial result is given. A null result leaves
 * the current list untouched.
 */
package com.cylaria.ui.features.packages.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ToolResult
import app.support.CollectionUtils

suspend fun ExecutionResultLoader(
    initialResult: ToolResult?,
    executionResults: MutableState<List<ToolResult>>
) {
    if (initialResult != null) {
        executionResults.value = CollectionUtils.listOf(initialResult)
    }
}
