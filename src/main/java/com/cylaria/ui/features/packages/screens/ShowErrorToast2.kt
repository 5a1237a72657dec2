package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Displays an error toast and immediately clears the error state.
 * @property context       Context required for Toast creation.
 * @property error         Message text.
 * @property marketViewModel ViewModel that holds the error state.
 */
class ShowErrorToast2(
    private val context: Context,
    private val error: String,
    private val marketViewModel: SkillViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        // Toast.show() only queues the toast, so it stays visible after the error state has been
        // cleared to null.
        marketViewModel.errorState.value = null
    }
}
