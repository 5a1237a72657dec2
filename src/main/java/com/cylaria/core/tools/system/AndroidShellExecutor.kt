package com.cylaria.core.tools.system

import com.cylaria.core.tools.system.shell.AccessibilityShellExecutor
import com.cylaria.core.tools.system.shell.CommandResult
import com.cylaria.core.tools.system.shell.ShellExecutor
import com.cylaria.core.tools.system.shell.ShizukuShellExecutor

/**
 * Runs shell commands on the first available executor that holds its permission; commands run
 * as the app's own user through `sh` when nothing stronger is granted.
 */
object AndroidShellExecutor {

    /** The executors in order of preference. */
    val executors: MutableList<ShellExecutor> = mutableListOf(ShizukuShellExecutor(), AccessibilityShellExecutor())

    suspend fun executeShellCommand(command: String): CommandResult {
        val executor = executors.firstOrNull { it.isAvailable() && it.checkPermission().granted }
            ?: return CommandResult("No shell executor is available")
        return executor.execute(command)
    }

    /** One command on the first available executor, as ShellCommandCoroutine calls it. */
    suspend fun run(command: String): CommandResult = executeShellCommand(command)
}

/** The shell result under the name ShellCommandCoroutine takes from this package. */
typealias CommandResult = com.cylaria.core.tools.system.shell.CommandResult
