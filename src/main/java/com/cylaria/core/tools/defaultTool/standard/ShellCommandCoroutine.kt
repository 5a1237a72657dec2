/*
 * Runs a command string on MediaProjectionHolder's shared shell and returns its CommandResult as
 * is, with no timeout or error handling.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.system.CommandResult
import com.cylaria.core.tools.system.MediaProjectionHolder

class ShellCommandCoroutine(private val command: String) {
    suspend operator fun invoke(): CommandResult {
        val shell = MediaProjectionHolder.shell
        return shell.run(command)
    }
}
