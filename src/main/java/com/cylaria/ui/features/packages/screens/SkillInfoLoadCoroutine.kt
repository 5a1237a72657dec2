/*
 * Loads source info for the skill only when its sourceUrl is non-blank; a blank URL makes no call.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import app.model.skill.PageState

private suspend fun loadSkillInfo(skillInfo: PageState, viewModel: SkillViewModel) {
    if (skillInfo.sourceUrl.isNotBlank()) {
        viewModel.loadSourceInfo(skillInfo.sourceUrl)
    }
}
