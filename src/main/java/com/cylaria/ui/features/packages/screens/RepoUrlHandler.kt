/*
 * Serves as a (String) -> Unit callback, so it can be passed wherever a text-change lambda is
 * expected. Every mode value ends in the same updateRepoUrl call.
 */
package com.cylaria.ui.features.packages.screens

import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

/**
 * Passes the entered repository URL to the SkillViewModel.
 */
class RepoUrlHandler(
    val viewModel: SkillViewModel,
    val mode: Int
) : (String) -> Unit {
    override fun invoke(repoUrl: String) {
        when (mode) {
            0 -> viewModel.updateRepoUrl(repoUrl)
            else -> viewModel.updateRepoUrl(repoUrl)
        }
    }
}
