/*
 * Runs a command string through `sh -l -c` on the IO dispatcher and returns its standard output,
 * error text and exit code as a CommandResult. It always reports permission as granted,
 * availability as true and the ACCESSIBILITY level.
 */
package com.cylaria.core.tools.system.shell

import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AccessibilityShellExecutor : ShellExecutor {
    override suspend fun execute(command: String): CommandResult {
        return withContext(Dispatchers.IO) {
            AppLog.debug("AccessibilityShellExecutor", "Executing command: $command")
            try {
                val process = Runtime.getRuntime().exec(arrayOf("sh", "-l", "-c", command))
                // Stderr is read in a separate coroutine while stdout is read here, so a process
                // that fills one pipe does not stall while only the other pipe is being drained.
                val stderrResult = async { process.errorStream.bufferedReader().use { it.readText() } }
                val stdout = process.inputStream.bufferedReader().use { it.readText() }
                val stderr = stderrResult.await()
                process.waitFor()
                val exitCode = process.exitValue()

                AppLog.debug("AccessibilityShellExecutor", "Done: $exitCode")

                // Success means exit code 0 only; a non-zero exit still returns whatever stdout
                // and stderr were captured.
                CommandResult(exitCode == 0, stdout, stderr, exitCode)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("AccessibilityShellExecutor", "Error", e)
                CommandResult(false, "", "Error: ${e.message}", -1)
            }
        }
    }

    override fun checkPermission(): PermissionStatus {
        return PermissionStatus(true, "Permission granted")
    }

    override fun isAvailable(): Boolean = true

    override fun getBackend(): PermissionLevel = PermissionLevel.ACCESSIBILITY

    override fun cleanup() {}
}
