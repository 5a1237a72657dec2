package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.CoroutineScope
import app.model.skill.PageState

class LoadSkillRepository(
    private val skillInfo: PageState,
    private val viewModel: SkillViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The load runs only when the repository is not blank; otherwise this does nothing.
        if (!skillInfo.repository.isBlank()) {
            viewModel.loadRepository(skillInfo.repository)
        }
    }
}
