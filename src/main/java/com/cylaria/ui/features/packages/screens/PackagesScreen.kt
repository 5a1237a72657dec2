package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.skill.PageState
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.screens.PreferenceChangeHandler

/**
 * SkillCardContent's case 0: the skill's card, drawn by PackageSkillComposable's card content
 * (title, description, icons, reaction counts and the status chip).
 */
@Composable
fun SkillResultBadge(issue: GitHubIssue, pageState: PageState, selected: Boolean, viewModel: SkillViewModel) {
    Card(Modifier.fillMaxWidth()) {
        PackageSkillComposable(false, selected, issue, pageState, viewModel, {})()
    }
}

/** Material's Switch for SkillCardContent, whose handler is the settings' PreferenceChangeHandler. */
@Composable
fun Switch(checked: Boolean, onCheckedChange: PreferenceChangeHandler) {
    androidx.compose.material3.Switch(checked, { onCheckedChange.invoke(it) })
}
