/*
 * Deletes the named skill and reports the outcome in a snackbar, refreshing the skill list only
 * after a successful delete.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.R
import com.cylaria.data.skill.SkillRepository

@Composable
internal fun SkillDeleteEffect(
    skillRepository: SkillRepository,
    skillName: String,
    refreshSkills: suspend () -> Unit,
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    // Keyed on skillName, so a new name cancels any run still in progress and starts another.
    LaunchedEffect(skillName) {
        val deleted = skillRepository.deleteSkill(skillName)
        if (deleted) {
            // Refreshing comes first because showSnackbar suspends until the snackbar is
            // dismissed.
            refreshSkills()
            snackbarHostState.showSnackbar(context.getString(R.string.skillmgr_deleted, skillName))
        } else {
            snackbarHostState.showSnackbar(context.getString(R.string.skillmgr_delete_failed, skillName))
        }
    }
}
