/*
 * Closes a skill's market issue on behalf of a logged-in user, then refreshes the user's published
 * skills and the market data. Failures, whether returned in the Result or thrown, set errorMessage
 * and are logged, and isLoading is cleared on every exit.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.launch

/**
 * Remove a skill from the market
 */
class RemoveFromMarket(private val viewModel: SkillViewModel, private val issueNumber: Int) {

    suspend operator fun invoke() {
        try {
            // Check if user is logged in
            if (!viewModel.authPreferences.isLoggedIn()) {
                viewModel.errorMessage.value = viewModel.context.getString(R.string.skillmarket_github_login_required)
                return
            }

            // Set only after the login check, so a logged-out user never sees the loading state.
            viewModel.isLoading.value = true

            // Close the market issue
            val result = viewModel.repository.fetchRaw(
                "example-owner",
                "CylariaSkillMarket",
                issueNumber,
                "closed"
            )

            // The failure branch covers errors returned inside the Result; thrown exceptions fall
            // through to the catch below.
            result.fold(
                onSuccess = {
                    // Show success toast
                    Toast.makeText(
                        viewModel.context,
                        viewModel.context.getString(R.string.skillmarket_removed_from_market),
                        Toast.LENGTH_SHORT
                    ).show()

                    // Reload the user's published skills list
                    viewModel.viewModelScope.launch {
                        // Launched rather than awaited, so reload() below is called without
                        // waiting for this list to finish loading.
                        LoadUserPublishedSkills(viewModel).invoke()
                    }

                    // Reload the market data
                    viewModel.reload()
                },
                onFailure = { error ->
                    viewModel.errorMessage.value = viewModel.context.getString(R.string.skillmarket_remove_failed, error.message ?: "")
                    AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to remove skill from market", error)
                }
            )
        } catch (e: Exception) {
            // A null exception message is formatted as an empty string.
            viewModel.errorMessage.value = viewModel.context.getString(R.string.skillmarket_remove_failed, e.message ?: "")
            AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to remove skill from market", e)
        } finally {
            // Also runs after the early return for a logged-out user.
            viewModel.isLoading.value = false
        }
    }
}
