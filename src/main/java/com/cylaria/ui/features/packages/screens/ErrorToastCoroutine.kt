/*
 * Shows the error string as a long toast and then sets the view model's errorMessage back to null,
 * so the stored error is cleared only after the toast has been shown.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import kotlinx.coroutines.CoroutineScope

class ErrorToastCoroutine(
    private val context: Context,
    private val error: String,
    private val viewModel: McpViewModel2,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        viewModel.errorMessage.value = null
    }
}
