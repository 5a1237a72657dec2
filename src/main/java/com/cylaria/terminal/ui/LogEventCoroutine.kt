package com.cylaria.terminal.ui

/** A settings switch: kind 0 turns the shared tmp directory on or off, any other kind chroot mode. */
class LogEventCoroutine(private val viewModel: SettingsViewModel, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (kind == 0) viewModel.setSharedTmpEnabled(enabled) else viewModel.setChrootEnabled(enabled)
    }
}
