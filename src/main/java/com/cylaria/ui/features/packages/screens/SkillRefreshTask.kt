/*
 * Calls refresh and then refreshStatus on the view model, in that order.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

internal suspend fun skillRefreshTask(viewModel: SkillViewModel) {
    viewModel.refresh()
    viewModel.refreshStatus()
}
