/*
 * Shows the given error text as a long toast, then sets the view model's error message to null,
 * clearing it once it has been displayed.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.CoroutineScope

class ShowSkillErrorToast(
    private val context: Context,
    private val error: String,
    private val viewModel: SkillViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        viewModel.errorMessage.value = null
    }
}
