/*
 * Publishes a new package, or updates an existing one, from the form's MutableState fields and
 * reports the outcome through other MutableStates. isPublishing is true for the whole call.
 * errorMessage is cleared first, then set from string resources when publishing returns false or
 * throws. showSuccessDialog is set on success. The update runs only when isEditMode is true and
 * editingIssue is non-null; otherwise publishPlugin runs.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope

class PublishPackageAction(
    private val isEditMode: Boolean,
    private val editingIssue: GitHubIssue?,
    private val viewModel: McpViewModel2,
    private val version: String,
    private val context: Context,
    private val isPublishing: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
    private val repositoryUrl: MutableState<String>,
    private val installConfig: MutableState<String>,
    private val showSuccessDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        isPublishing.value = true
        errorMessage.value = null
        try {
            val success: Boolean
            // With isEditMode true but editingIssue null, the new-publish path runs, yet the
            // messages below still use the update strings and the drafts are kept.
            if (isEditMode && editingIssue != null) {
                // The update call reports no result, so it counts as a success
                viewModel.updatePublishedPlugin(
                    title.value,
                    description.value,
                    editingIssue.number,
                    repositoryUrl.value,
                    installConfig.value,
                    version
                )
                success = true
            } else {
                success = viewModel.publishPlugin(
                    title.value,
                    description.value,
                    repositoryUrl.value,
                    "",
                    "",
                    installConfig.value,
                    version
                )
            }

            if (success) {
                if (!isEditMode) {
                    // Only a new publish clears every draftPrefs entry. apply() changes the
                    // in-memory values at once and writes them to disk in the background.
                    viewModel.draftPrefs.edit().clear().apply()
                }
                showSuccessDialog.value = true
            } else {
                errorMessage.value = if (isEditMode) {
                    context.getString(R.string.update_failed_check_network)
                } else {
                    context.getString(R.string.publish_failed_check_network_repo)
                }
            }
        } catch (e: Exception) {
            // Any Exception from either call lands here. A null message is formatted in as an
            // empty string.
            errorMessage.value = if (isEditMode) {
                context.getString(R.string.update_failed_with_error, e.message ?: "")
            } else {
                context.getString(R.string.publish_failed_with_error, e.message ?: "")
            }
        } finally {
            // Runs after success, failure or any throw, so the form never stays in the publishing
            // state.
            isPublishing.value = false
        }
    }
}
