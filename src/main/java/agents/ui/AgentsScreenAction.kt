/*
 * Maps kind to one action on the agents screen. Kind 0 clears the selection at once, kind 1 loads
 * the ACP registry, and any other value refreshes installations. The last two run in
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package agents.ui

import androidx.lifecycle.viewModelScope
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.agents.LoadAcpRegistryAction
import com.cylaria.ui.features.agents.RefreshInstallationsAction
import kotlinx.coroutines.launch

class AgentsScreenAction(private val viewModel: AgentsViewModel, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.mutableSelection.value = null
            1 -> viewModel.viewModelScope.launch { LoadAcpRegistryAction(viewModel)() }
            else -> viewModel.viewModelScope.launch { RefreshInstallationsAction(viewModel)() }
        }
    }
}
