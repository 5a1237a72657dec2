/*
 * Callback that clears a loading flag and then starts a publish or update run in the given scope.
 * It passes PublishPackageAction the context, the issue and all the status state holders that run
 * writes to.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReloadSkillAction(val context: Context, val isLoading: MutableState<Boolean>, val statusState: MutableState<Boolean>, val progressState: MutableState<String?>, val errorState: MutableState<String>, val resultState: MutableState<String>, val detailState: MutableState<String>, val retryState: MutableState<String>, val dismissState: MutableState<Boolean>, val issue: GitHubIssue?, val mcpViewModel: McpViewModel2, val scope: CoroutineScope, val isUpdate: Boolean) : () -> Unit {
    override fun invoke() {
        // The flag is cleared synchronously, so it is already false by the time the launched work
        // starts.
        isLoading.value = false
        scope.launch {
            // invoke returns without waiting for this coroutine; issue may be null here.
            PublishPackageAction(isUpdate, issue, mcpViewModel, "v1", context, statusState, progressState, errorState, resultState, detailState, retryState, dismissState)(this)
        }
    }
}
