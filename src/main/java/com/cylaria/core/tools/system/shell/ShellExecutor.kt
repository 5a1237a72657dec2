/*
 * Contract for shell back-ends: suspendable command execution plus permission, availability, level
 * reporting and cleanup.
 */
package com.cylaria.core.tools.system.shell

import com.cylaria.core.tools.system.PermissionLevel

interface ShellExecutor {
    suspend fun execute(command: String): CommandResult
    fun checkPermission(): PermissionStatus
    fun isAvailable(): Boolean
    fun getBackend(): PermissionLevel?
    fun cleanup()
}
