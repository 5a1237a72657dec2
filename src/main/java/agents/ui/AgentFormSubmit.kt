/*
 * Handles the submit of the agent install form. It passes the install command and name on to
 * onInstallRequested, then resets the running flag and clears every form field. The description,
 * start command and dependency arguments are not forwarded.
 */
package agents.ui

import androidx.compose.runtime.MutableState

class AgentFormSubmit(
    private val onInstallRequested: (String, String) -> Unit,
    private val runningState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val installCmdState: MutableState<String>,
    private val startCmdState: MutableState<String>,
    private val depsState: MutableState<String>
) : (String, String, String, String, List<*>) -> Unit {
  override fun invoke(name: String, description: String, installCmd: String, startCmd: String, depsList: List<*>) {
    // The callee receives installCmd first and name second, the reverse of invoke's parameter
    // order.
    onInstallRequested.invoke(installCmd, name)
    runningState.value = false
    nameState.value = ""
    descriptionState.value = ""
    installCmdState.value = ""
    startCmdState.value = ""
    depsState.value = ""
  }
}
