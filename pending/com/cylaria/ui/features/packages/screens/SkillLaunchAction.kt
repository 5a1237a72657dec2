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
    val stateY: MutableState<Any?>,
    val stateZ: MutableState<Any?>,
    val stateN0: MutableState<Any?>,
    val stateO0: MutableState<Any?>,
    val stateP0: MutableState<Any?>,
    val stateQ0: MutableState<Any?>,
    val apiRepository: GitHubIssue,
    val viewModel: SkillViewModel,
    val scope: CoroutineScope,
    val enabled: Boolean
) : NullaryFunction<Any?> {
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
            )
        }
        return Unit
    }
}
