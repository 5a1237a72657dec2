/*
 * Publishes a new issue or updates an existing one through SkillViewModel, using the current form
 * states, and reports the outcome through Compose states. isPublishing stays true for the whole
 * call. errorMessage is cleared first and is then set from a string resource on a false result or
 * an exception, while a true result opens the success dialog.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

class PublishIssueAction(
    private val isEditMode: Boolean,
    private val editingIssue: GitHubIssue?,
    private val viewModel: SkillViewModel,
    private val context: Context,
    private val isPublishing: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val title: MutableState<String>,
    private val description: MutableState<String>,
    private val repositoryUrl: MutableState<String>,
    private val showSuccessDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        isPublishing.value = true
        errorMessage.value = null
        try {
            // Edit mode with a null editingIssue falls back to publishing a new issue. Both paths
            // pass the literal "v1".
            val ok = if (isEditMode && editingIssue != null) {
                viewModel.updateIssue(editingIssue.number, title.value, description.value, repositoryUrl.value, "v1")
            } else {
                viewModel.publishIssue(title.value, description.value, repositoryUrl.value, "v1")
            }
            // In edit mode the draft preferences are left untouched, even when a null editingIssue
            // sent the call down the publish path.
            if (ok) {
                // A newly published issue no longer needs its saved draft
                if (!isEditMode) viewModel.draftPrefs.edit().clear().apply()
                showSuccessDialog.value = true
            } else {
                errorMessage.value = context.getString(R.string.publish_failed_check_network_repo)
            }
        } catch (e: Exception) {
            // A null exception message is formatted as an empty string.
            errorMessage.value = context.getString(R.string.publish_failed_with_error, e.message ?: "")
        } finally {
            isPublishing.value = false
        }
    }
}
