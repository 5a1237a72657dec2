/*
 * Awaits the supplied refreshSkills suspend function and then shows the refreshed message in a
 * snackbar.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.cylaria.R
import kotlinx.coroutines.CoroutineScope

/** Refresh skills — suspending refresh, then a snackbar. */
class RefreshSkillsCoroutine(
    private val refreshSkills: suspend () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        refreshSkills()
        // This line runs only if refreshSkills returns normally. If refreshSkills throws, the
        // exception propagates and no snackbar is shown.
        snackbarHostState.showSnackbar(context.getString(R.string.skillmgr_refreshed))
    }
}
