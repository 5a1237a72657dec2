/*
 * Callback that clears a flag, then launches a coroutine that builds a PublishIssueAction from the
 * captured form states and runs it.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import callbacks.NullaryFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SkillLaunchAction(
    val context: Context,
    val loadingState: MutableState<Boolean>,
    val isPublishing: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val title: MutableState<String>,
    val description: MutableState<String>,
    val repositoryUrl: MutableState<String>,
    val showSuccessDialog: MutableState<Boolean>,
    val editingIssue: GitHubIssue,
    val viewModel: SkillViewModel,
    val scope: CoroutineScope,
    val isEditMode: Boolean
) : NullaryFunction {
    override fun invoke(): Any {
        // Set synchronously before the launch, so the flag is already false when invoke() returns,
        // before publishing starts.
        loadingState.value = false
        scope.launch {
            // The trailing () invokes the action right after it is built, inside the launched
            // coroutine, so it runs in this scope.
            PublishIssueAction(
                isEditMode,
                editingIssue,
                viewModel,
                context,
                isPublishing,
                errorMessage,
                title,
                description,
                repositoryUrl,
                showSuccessDialog
            )()
        }
        // Returns Unit at once; invoke() does not wait for the launched publish to finish.
        return Unit
    }
}
