package com.cylaria.features.agent

import com.cylaria.core.tools.system.shell.PermissionStatus
import com.cylaria.core.tools.system.shell.ShellExecutor

/** A shell executor's availability and permission under the names the Shizuku capture reads. */
internal val ShellExecutor.available: Boolean get() = isAvailable()

internal fun ShellExecutor.status(): PermissionStatus = checkPermission()
