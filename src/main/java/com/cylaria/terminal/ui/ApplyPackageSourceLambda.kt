/*
 * Points a package manager at a chosen mirror. The source id is saved under a per-manager
 * preference key and the view model reloads its selection. The id is then looked up among the
 * built-in and custom sources, and if it is found, a shell snippet built from the source's URL
 * runs in the app terminal.
 */
package com.cylaria.terminal.ui

import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.CoroutineScope
import terminal.data.PackageManagerType

class ApplyPackageSourceLambda(
    private val viewModel: SettingsViewModel,
    private val pm: PackageManagerType,
    private val sourceId: String
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        // Remember the selected source for this package manager
        val key = when (pm) {
            PackageManagerType.APT -> "selected_apt_source"
            PackageManagerType.PIP -> "selected_pip_source"
            PackageManagerType.NPM -> "selected_npm_source"
        }
        // apply() updates the in-memory preferences at once, so the reload below already sees the
        // new id.
        viewModel.sourceManager.prefs.edit().putString(key, sourceId).apply()
        viewModel.loadSelectedSources()

        // Look the source up among the built-in and the custom sources
        val source = when (pm) {
            PackageManagerType.APT -> {
                val manager = viewModel.sourceManager
                (manager.aptSources + manager.customSources(PackageManagerType.APT)).firstOrNull { it.id == sourceId }
            }
            PackageManagerType.PIP -> {
                val manager = viewModel.sourceManager
                (manager.pipSources + manager.customSources(PackageManagerType.PIP)).firstOrNull { it.id == sourceId }
            }
            PackageManagerType.NPM -> {
                val manager = viewModel.sourceManager
                (manager.npmSources + manager.customSources(PackageManagerType.NPM)).firstOrNull { it.id == sourceId }
            }
        }
        // An id found in neither list stays saved above, but no command runs.
        if (source != null) {
            val name = source.name
            val url = source.url
            // The shell command for the selected source runs in the environment's shell
            val command = when (pm) {
                // trimIndent removes the common eight-space indent, which puts the EOF terminator
                // at the start of its line as the heredoc requires. The quoted 'EOF' stops the
                // shell from expanding anything in the body.
                PackageManagerType.APT -> ("\n        change_ubuntu_source(){\n          cat <<'EOF' > \$UBUNTU_PATH/etc/apt/sources.list\n        # From Operit Settings - " +
                        name +
                        "\n        deb " + url +
                        " noble main restricted universe multiverse\n        deb " + url +
                        " noble-updates main restricted universe multiverse\n        deb " + url +
                        " noble-backports main restricted universe multiverse\n        EOF\n          echo \"APT source changed to: " +
                        name + "\"\n        }\n        change_ubuntu_source\n        ").trimIndent()
                // Both config files are overwritten with >, and mkdir -p does not fail when the
                // folders already exist.
                PackageManagerType.PIP -> ("\n        # For pip/pipx\n        mkdir -p ~/.config/pip\n        echo '[global]' > ~/.config/pip/pip.conf\n        echo 'index-url = " +
                        url +
                        "' >> ~/.config/pip/pip.conf\n        \n        # For uv/uvx\n        mkdir -p ~/.config/uv\n        echo 'index-url = \"" +
                        url + "\"' > ~/.config/uv/uv.toml\n        echo \"Pip/Uv source updated to " + name +
                        "\"\n        ").trimIndent()
                PackageManagerType.NPM -> "npm config set registry " + url
            }
            val terminal = TerminalManager.forContext(viewModel.appContext())
            // A session is created first when none is current, so the command has somewhere to
            // run.
            if (terminal.sessions.value.currentSession == null) terminal.createSession()
            terminal.runCommand(command)
        }
    }

}
