/*
 * Calls refresh on the view model and nothing else.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

internal suspend fun skillReloadTask(viewModel: SkillViewModel) {
    viewModel.refresh()
}
