/*
 * Reads the login state once at call time and starts the skills load only when it is true; a later
 * change in the state does not trigger another load.
 */
package com.cylaria.ui.features.packages.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.packages.screens.skill.viewmodel.LoadUserPublishedSkills
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.launch

/**
 * Loads the user's published skills when the user is logged in.
 */
fun RefreshSkillsIfLoggedIn(
    viewModel: SkillViewModel,
    isLoggedIn: androidx.compose.runtime.State<Boolean>
) {
    if (isLoggedIn.value) {
        // The load runs in the view model's scope, so it is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            LoadUserPublishedSkills(viewModel)
        }
    }
}
