/*
 * Loads skill data once when the screen enters composition, since the Unit key never changes;
 * refreshMySkills is called only after load returns.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

@Composable
fun SkillScreenLoader(skillViewModel: SkillViewModel) {
    LaunchedEffect(Unit) {
        skillViewModel.load()
        skillViewModel.refreshMySkills()
    }
}
