/*
 * Runs one of two view-model actions chosen by `kind`. Kind 0 flips toggleState. Any other value
 * cancels startupJob if one exists, calls finish, then calls onFinished if it is set. The result
 * is always Unit.
 */
package com.cylaria.ui.features.startup.screens

class StartupCallback(
    private val viewModel: StartupViewModel,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val toggle = viewModel.toggleState
                toggle.value = !toggle.value
            }
            else -> {
                viewModel.startupJob?.cancel()
                viewModel.finish()
                viewModel.onFinished?.invoke()
            }
        }
        return Unit
    }
}
