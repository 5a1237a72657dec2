package com.cylaria.core.tools.system.shell

import android.content.Context
import com.cylaria.core.tools.system.AndroidShellExecutor
import com.cylaria.core.tools.system.PermissionLevel

/** The shell executor of one backend, from AndroidShellExecutor's executors. */
object ShellRegistry {
    fun get(context: Context, mode: PermissionLevel): ShellExecutor =
        AndroidShellExecutor.executors.first { it.getBackend() == mode }
}
