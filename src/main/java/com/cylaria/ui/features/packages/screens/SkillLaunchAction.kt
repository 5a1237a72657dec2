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
    val stateY: MutableState<Boolean>,
    val stateZ: MutableState<String?>,
    val stateN0: MutableState<String>,
    val stateO0: MutableState<String>,
    val stateP0: MutableState<String>,
    val stateQ0: MutableState<Boolean>,
    val apiRepository: GitHubIssue,
    val viewModel: SkillViewModel,
    val scope: CoroutineScope,
    val enabled: Boolean
) : NullaryFunction {
    override fun invoke(): Any {
        // Cleared synchronously, before the launched coroutine runs.
        loadingState.value = false
        scope.launch {
            PublishIssueAction(
                enabled,
                apiRepository,
                viewModel,
                context,
                stateY,
                stateZ,
                stateN0,
                stateO0,
                stateP0,
                stateQ0
            )()
        }
        return Unit
    }
}
