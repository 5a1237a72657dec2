/*
 * Holds the state of the terminal settings screen. It builds helpers for cache, updates, the FTP
 * server, package sources, the session store and a private "terminal_settings" preferences file.
 * Each piece of state is an internal or private MutableStateFlow paired with a read-only StateFlow
 * for the UI. Internal flows can be written by other classes in the module, such as the
 * update-check lambda that receives this view model. Creating the view model starts an update
 * check, reads the FTP status and builds the package-source map. It then loads the two toggle
 * preferences and the environment info. Setters persist to preferences first and then publish to
 * their flow.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.terminal.utils.CacheManager
import com.cylaria.terminal.utils.FtpServerManager
import com.cylaria.terminal.utils.PackageSourceRepository
import com.cylaria.terminal.utils.SessionStore
import com.cylaria.terminal.utils.UpdateChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import terminal.data.PackageManagerType
import packagesource.PackageSourceInfo

class SettingsViewModel(application: android.app.Application) : AndroidViewModel(application) {
    internal val storageHelper = CacheManager(application)
    internal val hostInfo = UpdateChecker(application)
    /**
     * Double-checked singleton. The fast path reads instance without locking. Otherwise the code
     * locks on the FtpServerManager companion and checks again, so concurrent view models create
     * only one manager, which is then stored in instance.
     */
    internal val settings: FtpServerManager = FtpServerManager.instance ?: synchronized(FtpServerManager) {
        FtpServerManager.instance
            ?: FtpServerManager(application.applicationContext).also { FtpServerManager.instance = it }
    }
    internal val sourceManager = PackageSourceRepository(application)
    private val environment = SessionStore.getInstance(application)
    private val prefs = application.getSharedPreferences("terminal_settings", Context.MODE_PRIVATE)
    var job: Job? = null

    // region States
    internal val cacheSize = MutableStateFlow(application.getString(R.string.cache_size_default))
    /**
     * Every state below follows the same pattern: a writable flow plus a read-only view of it, so
     * collectors cannot push values.
     */
    val cacheSizeFlow: StateFlow<String> = cacheSize.asStateFlow()

    internal val updateStatus = MutableStateFlow(application.getString(R.string.update_status_default))
    val updateStatusFlow: StateFlow<String> = updateStatus.asStateFlow()

    internal val updateAvailable = MutableStateFlow(false)
    val updateAvailableFlow: StateFlow<Boolean> = updateAvailable.asStateFlow()

    internal val installing = MutableStateFlow(false)
    val installingFlow: StateFlow<Boolean> = installing.asStateFlow()

    internal val ftpStatus = MutableStateFlow(application.getString(R.string.ftp_server_not_running))
    val ftpStatusFlow: StateFlow<String> = ftpStatus.asStateFlow()

    internal val ftpRunning = MutableStateFlow(false)
    val ftpRunningFlow: StateFlow<Boolean> = ftpRunning.asStateFlow()

    internal val busy = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busy.asStateFlow()

    internal val refreshing = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> = refreshing.asStateFlow()

    // Package source state
    private val _packageSourcesMap = MutableStateFlow<Map<PackageManagerType, PackageSourceInfo>>(emptyMap())
    val packageSourcesMapFlow: StateFlow<Map<PackageManagerType, PackageSourceInfo>> = _packageSourcesMap.asStateFlow()

    /**
     * Starts at true, matching the default used when init reads the preference, so a fresh install
     * shows no change.
     */
    private val _sharedTmpEnabled = MutableStateFlow(true)
    val sharedTmpEnabledFlow: StateFlow<Boolean> = _sharedTmpEnabled.asStateFlow()

    private val _chrootEnabled = MutableStateFlow(false)
    val chrootEnabledFlow: StateFlow<Boolean> = _chrootEnabled.asStateFlow()

    internal val searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = searchQuery.asStateFlow()

    // Environment info from SessionStore
    private val _environmentInfo = MutableStateFlow<com.cylaria.terminal.service.EnvironmentInfo?>(environment.info())
    val environmentInfoFlow: StateFlow<com.cylaria.terminal.service.EnvironmentInfo?> = _environmentInfo.asStateFlow()
    // endregion

    init {
        // Property initializers run before this block in textual order, so every flow the update
        // check writes already exists when the coroutine starts.
        viewModelScope.launch(block = CheckUpdatesLambda(this))
        refreshStatus()
        loadPackageSources()

        // These defaults match the flows' initial values. A missing key therefore leaves the
        // toggles unchanged.
        _sharedTmpEnabled.value = prefs.getBoolean("shared_tmp_enabled", true)
        _chrootEnabled.value = prefs.getBoolean("chroot_enabled", false)

        // Load environment info from SessionStore
        _environmentInfo.value = environment.info()
    }

    // region Methods
    fun appContext(): Context = getApplication()

    /** Re-reads the selected source of each package manager. */
    fun loadSelectedSources() = loadPackageSources()

    /**
     * For each of APT, PIP and NPM, builds an entry from the current path and the built-in source
     * list followed by that manager's custom sources. Assigning the whole map publishes one new
     * value, not three partial ones.
     */
    fun loadPackageSources() {
        _packageSourcesMap.value = mapOf(
            PackageManagerType.APT to PackageSourceInfo(PackageManagerType.APT, sourceManager.pathFor(PackageManagerType.APT), sourceManager.aptSources + sourceManager.customSources(PackageManagerType.APT)),
            PackageManagerType.PIP to PackageSourceInfo(PackageManagerType.PIP, sourceManager.pathFor(PackageManagerType.PIP), sourceManager.pipSources + sourceManager.customSources(PackageManagerType.PIP)),
            PackageManagerType.NPM to PackageSourceInfo(PackageManagerType.NPM, sourceManager.pathFor(PackageManagerType.NPM), sourceManager.npmSources + sourceManager.customSources(PackageManagerType.NPM)),
        )
    }

    fun setSharedTmpEnabled(enabled: Boolean) {
        // apply() saves the preference in the background, while the flow updates at once, so the
        // UI does not wait on disk.
        prefs.edit().putBoolean("shared_tmp_enabled", enabled).apply()
        _sharedTmpEnabled.value = enabled
    }

    fun setChrootEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("chroot_enabled", enabled).apply()
        _chrootEnabled.value = enabled
    }

    /** Selects the source [sourceId] of [pm] and switches the environment to it. */
    fun applyPackageSource(pm: PackageManagerType, sourceId: String) {
        // Runs inside viewModelScope, so the switch is cancelled if the view model is cleared. The
        // launch's own scope is passed to the lambda.
        viewModelScope.launch { ApplyPackageSourceLambda(this@SettingsViewModel, pm, sourceId).invoke(this) }
    }

    fun refreshStatus() {
        // Comparing with false gives true only when a server exists and is not stopped. A null
        // server counts as not running.
        ftpRunning.value = settings.server?.isStopped == false
        ftpStatus.value = settings.getStatusMessage()
    }
    // endregion
}
