/*
 * Passes MCPMarketViewModel's market owner and repo constants, the issue number and "closed" to
 * the repository's fetchRaw, then reflects the outcome in viewModel2's shared state. On success it
 * logs, shows a toast naming the title and marks the matching entry in issues as closed. On a
 * failed result or a thrown exception it logs and sets errorMessage. isBusy is set to true before
 * the request and reset to false in finally, whatever the outcome.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import android.widget.Toast
import com.cylaria.R
import com.cylaria.util.AppLog

internal class CloseIssueAction(
    internal val viewModel2: McpViewModel2,
    internal val issueNumber: Int,
    internal val title: String
) {
    suspend fun invoke() {
        // A logged-out user only gets the login message, and isBusy is never set.
        if (!viewModel2.authPreferences.isLoggedIn()) {
            viewModel2.errorMessage.value = viewModel2.context.getString(R.string.mcp_market_github_login_required)
            return
        }
        viewModel2.isBusy.value = true
        viewModel2.errorMessage.value = null
        try {
            val result = viewModel2.dataRepository.fetchRaw(MCPMarketViewModel.MARKET_OWNER, MCPMarketViewModel.MARKET_REPO, issueNumber, "closed")
            if (result.isSuccess) {
                AppLog.debug("MCPMarketViewModel", "Successfully closed issue #$issueNumber")
                Toast.makeText(viewModel2.context, viewModel2.context.getString(R.string.mcp_market_plugin_removed_from_market, title), Toast.LENGTH_SHORT).show()
                // Edits a copy and assigns it back only when an entry matches. For a number not in
                // the list, indexOfFirst gives -1 and issues stays untouched.
                val currentList = viewModel2.issues.value.toMutableList()
                val index = currentList.indexOfFirst { it.number == issueNumber }
                if (index != -1) {
                    currentList[index] = currentList[index].copy(state = "closed")
                    viewModel2.issues.value = currentList
                }
            } else {
                val throwable = result.exceptionOrNull()
                AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to close issue #$issueNumber", throwable ?: IllegalStateException("no cause"))
                viewModel2.errorMessage.value = viewModel2.context.getString(R.string.delete_failed, throwable?.message ?: "")
            }
        } catch (e: Exception) {
            viewModel2.errorMessage.value = viewModel2.context.getString(R.string.delete_failed, e.message ?: "")
            AppLog.errorWithThrowable("MCPMarketViewModel", "Failed to delete published plugin", e)
        } finally {
            viewModel2.isBusy.value = false
        }
    }
}
