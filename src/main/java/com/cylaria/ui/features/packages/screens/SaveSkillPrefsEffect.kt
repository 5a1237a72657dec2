/*
 * Writes the skill form's title, description and repository URL into the view model's prefs on
 * first composition and again whenever any of the three changes.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

@Composable
fun SaveSkillPrefsEffect(
    viewModel: SkillViewModel,
    title: MutableState<String>,
    description: MutableState<String>,
    repositoryUrl: MutableState<String>
) {
    LaunchedEffect(title.value, description.value, repositoryUrl.value) {
        // The core-ktx edit block applies asynchronously by default and rewrites all three keys
        // even when only one has changed.
        viewModel.prefs.edit {
            putString("title", title.value)
            putString("description", description.value)
            putString("repositoryUrl", repositoryUrl.value)
        }
    }
}
