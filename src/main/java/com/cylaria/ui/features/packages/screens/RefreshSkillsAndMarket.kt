package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.loadSkills
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the skills, then reloads the skills and the market of the view model.
 * @property refreshSkills   Suspending refresh of the skills.
 * @property marketViewModel View model that holds skills, market and the error state.
 */
class RefreshSkillsAndMarket(
    private val refreshSkills: suspend () -> Unit,
    private val marketViewModel: SkillViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // refreshSkills is awaited first, so both loads below read the skills as they stand after
        // the refresh.
        refreshSkills()
        marketViewModel.loadSkills()
        marketViewModel.loadMarket()
    }
}
