/*
 * Gates a load of the user's published plugins behind sign-in: when invoked as a suspend callback
 * it reads the current login state and either starts the load or raises the login dialog flag.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope

import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginGatedLaunchLambda(
    private val viewModel: McpViewModel2,
    private val isLoggedIn: State<Boolean>,
    private val showLoginDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading needs a signed-in user; otherwise ask for login.
        if (isLoggedIn.value) {
            // The scope argument goes unused; the load is launched in the view model's own scope,
            // so invoke returns without waiting for it.
            viewModel.viewModelScope.launch {
                viewModel.loadUserPublishedPlugins()
            }
        } else {
            showLoginDialog.value = true
        }
    }
}
