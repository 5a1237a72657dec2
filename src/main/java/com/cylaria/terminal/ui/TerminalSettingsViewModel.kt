package com.cylaria.terminal.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.terminal.utils.CacheManager
import com.cylaria.terminal.utils.FontConfigManager
import com.cylaria.terminal.utils.KeyLayout
import com.cylaria.terminal.utils.KeyLayoutStore
import com.cylaria.terminal.utils.PackageSourceRepository
import com.cylaria.terminal.utils.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import session.HostInfo
import terminal.data.MirrorSource
import terminal.data.PackageManagerType
import java.io.File

/**
 * State of the terminal's own settings screen (MainScreen): environment facts, storage, shells,
 * package sources and extra keys.
 */
class TerminalSettingsViewModel(context: Context) : ViewModel() {
    private val appContext = context.applicationContext
    private val cacheManager = CacheManager(appContext)
    private val sources = PackageSourceRepository(appContext)
    private val layoutStore = KeyLayoutStore.getInstance(appContext)
    private val store = SessionStore.getInstance(appContext)
    private val rootfs = File(appContext.filesDir, "usr/var/lib/proot-distro/installed-rootfs/ubuntu")

    val environmentStatus = MutableStateFlow("")
    val storageSize = MutableStateFlow("")
    val packageCount = MutableStateFlow(0)
    val installState = MutableStateFlow("idle")
    val installProgress = MutableStateFlow(0)
    val installedShells = MutableStateFlow<List<String>>(emptyList())
    val defaultShell = MutableStateFlow("")
    val mirrors: StateFlow<Map<PackageManagerType, HostInfo>> get() = mirrorsState
    private val mirrorsState = MutableStateFlow<Map<PackageManagerType, HostInfo>>(emptyMap())
    val keyLayout = MutableStateFlow(layoutStore.load())

    init {
        refresh()
    }

    fun refresh() {
        val info = store.info()
        environmentStatus.value = if (info.installed) info.distribution ?: "installed" else "not installed"
        val dpkgStatus = File(rootfs, "var/lib/dpkg/status")
        packageCount.value = if (dpkgStatus.isFile) dpkgStatus.readLines().count { it.startsWith("Package: ") } else 0
        val shells = File(rootfs, "etc/shells")
        installedShells.value = if (shells.isFile) shells.readLines().filter { it.startsWith("/") } else emptyList()
        defaultShell.value = FontConfigManager.getInstance(appContext).getShellPath() ?: "/bin/bash"
        loadMirrors()
        viewModelScope.launch(Dispatchers.IO) {
            storageSize.value = cacheManager.formatSize(cacheManager.calculateSize { })
        }
    }

    private fun loadMirrors() {
        mirrorsState.value = PackageManagerType.values().associateWith { type ->
            val builtIn = when (type) {
                PackageManagerType.APT -> sources.aptSources
                PackageManagerType.PIP -> sources.pipSources
                PackageManagerType.NPM -> sources.npmSources
            }
            HostInfo(sources.pathFor(type), builtIn + sources.customSources(type))
        }
    }

    fun selectMirror(type: PackageManagerType, id: String) {
        sources.prefs.edit().putString("selected_${type.name.lowercase()}_source", id).apply()
        loadMirrors()
    }

    fun addMirror(type: PackageManagerType, name: String, url: String) {
        sources.addCustomSource(type, MirrorSource("custom-" + name.lowercase().replace(' ', '-'), name, url, url.startsWith("https")))
        loadMirrors()
    }

    fun removeMirror(type: PackageManagerType, id: String) {
        val key = "custom_${type.name.lowercase()}_sources"
        val kept = sources.customSources(type).filter { it.id != id }
        sources.prefs.edit().remove(key).apply()
        kept.forEach { sources.addCustomSource(type, it) }
        loadMirrors()
    }

    fun saveKeyLayout(layout: KeyLayout) {
        layoutStore.save(layout)
        keyLayout.value = layout
    }
}
