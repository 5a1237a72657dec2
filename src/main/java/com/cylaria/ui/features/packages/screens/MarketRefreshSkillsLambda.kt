/*
 * Refreshes the skill market as a suspend callback by clearing market state, reloading skills,
 * then calling the supplied refresh, in that order.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.loadSkills

import kotlinx.coroutines.CoroutineScope

class MarketRefreshSkillsLambda(
    private val marketViewModel: SkillViewModel,
    private val refreshSkills: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused; the three calls run in turn in the calling coroutine.
        marketViewModel.resetMarketState()
        marketViewModel.loadSkills()
        refreshSkills()
    }
}
