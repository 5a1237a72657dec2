package com.cylaria.data.repository

import android.content.Context
import com.cylaria.data.model.Agent
import com.cylaria.data.model.AgentRegistry
import com.cylaria.data.model.AgentSession
import com.cylaria.data.model.InstallState
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/** The agents hub's store: registry agents with their install state, and the agents' sessions. */
class PackageRepository(context: Context) {
    private val appContext = context.applicationContext ?: context
    internal val database = TerminalManager.getInstance(context)

    /** The agents' open sessions by session id. */
    internal val _packagesState = MutableStateFlow<Map<String, AgentSession>>(emptyMap())
    val packages: StateFlow<Map<String, AgentSession>> = _packagesState

    internal val _installedState = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val installed: StateFlow<Map<String, Boolean>> = _installedState

    /**
     * Written from Dispatchers.IO coroutines and read from getPackageList on the caller's thread.
     */
    internal val installStatus = ConcurrentHashMap<String, Boolean>()

    var customPackages: ArrayList<Agent>? = null
    var extraPackages: ArrayList<Agent>? = null

    suspend fun isPackageInstalled(packageName: String): Result<Boolean> = withContext(Dispatchers.IO) {
        // Check our cached installation status
        runCatching { installStatus[packageName] == true || false }
    }

    /** Reads the ACP registry (its URL is a setting) and checks which of its agents are installed. */
    suspend fun refreshInstalledStatus(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            AgentRegistry.load(AgentRegistry.registryUrl(appContext))
            refreshStatus()
        }
    }

    /** The registry's agents, or an empty list when it cannot be read. */
    suspend fun loadPackageList(): List<Agent> =
        refreshInstalledStatus().fold({ AgentRegistry.agents }, { emptyList() })

    fun getPackageList(): List<Pair<Agent, InstallState>> {
        val allPackages = mutableMapOf<String, Pair<Agent, InstallState>>()

        // Built-in agents from registry
        val builtIn = (AgentRegistry.agents + AgentRegistry.extraAgents).map { pkg ->
            val cachedStatus = _installedState.value[pkg.id]
            // A value in the installed flow takes precedence. The cache is consulted only when the
            // id is absent there. An id missing from both reads as NOT_INSTALLED.
            val isInstalled = cachedStatus ?: (installStatus[pkg.id] == true)
            val state = when (isInstalled) {
                true -> InstallState.INSTALLED
                false -> InstallState.NOT_INSTALLED
            }
            pkg to state
        }
        // Built-ins are stored first, so a custom or extra package with the same id never replaces
        // them.
        builtIn.forEach { (pkg, state) ->
            allPackages[pkg.id] = pkg to state
        }

        // Custom packages
        customPackages?.forEach { pkg ->
            if (!allPackages.containsKey(pkg.id)) {
                // Custom and extra packages read only the local cache, not the installed flow.
                val isInstalled = installStatus[pkg.id] == true
                val state = when (isInstalled) {
                    true -> InstallState.INSTALLED
                    false -> InstallState.NOT_INSTALLED
                }
                allPackages[pkg.id] = pkg to state
            }
        }

        // Extra packages
        extraPackages?.forEach { pkg ->
            if (!allPackages.containsKey(pkg.id)) {
                val isInstalled = installStatus[pkg.id] == true
                val state = when (isInstalled) {
                    true -> InstallState.INSTALLED
                    false -> InstallState.NOT_INSTALLED
                }
                allPackages[pkg.id] = pkg to state
            }
        }

        // mutableMapOf keeps insertion order, so the list is built-ins, then custom, then extra.
        return allPackages.values.toList()
    }

    suspend fun installPackage(packageId: String, installCommand: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Run the install command
            val result = runShellCommand(this@PackageRepository, installCommand)
            // After successful install, mark as installed
            if (result) {
                // The Result is success even when the command exits nonzero. Only the cached
                // status reflects the outcome.
                installStatus[packageId] = true
            }
        }
    }

    suspend fun uninstallPackage(packageId: String, uninstallCommand: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Run the uninstall command
            val result = runShellCommand(this@PackageRepository, uninstallCommand)
            // After successful uninstall, mark as not installed
            if (result) {
                installStatus[packageId] = false
            }
        }
    }

    companion object {
        /**
         * The command runs through sh -c, so it may use shell syntax. Any exception is reported as
         * false.
         */
        internal fun runShellCommand(repository: PackageRepository, command: String): Boolean {
            return try {
                val process = ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start()
                // Drain the merged output so the child never blocks on a full pipe.
                process.inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    while (input.read(buffer) != -1) { }
                }
                // This blocks until the process ends, which is why callers run on Dispatchers.IO.
                val exitCode = process.waitFor()
                exitCode == 0
            } catch (e: Exception) {
                false
            }
        }
    }
}
