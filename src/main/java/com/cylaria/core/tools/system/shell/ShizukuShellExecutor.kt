package com.cylaria.core.tools.system.shell

import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.core.tools.system.ShizukuAuthorizer
import com.cylaria.core.tools.system.ShizukuState
import com.cylaria.util.AppLog
import rikka.shizuku.Shizuku
import rikka.shizuku.ShizukuRemoteProcess

/**
 * Runs shell commands as the adb shell user through Shizuku, when the Shizuku service is running
 * and has granted this app its permission.
 */
class ShizukuShellExecutor : ShellExecutor {

    override suspend fun execute(command: String): CommandResult = ShizukuExecuteCommand(this, command).invoke()

    /** Reads the state [ShizukuAuthorizer] keeps; its status line is the reason given. */
    override fun checkPermission(): PermissionStatus {
        ShizukuAuthorizer.refreshState()
        return PermissionStatus(ShizukuState.bound && ShizukuAuthorizer.isPermissionGranted(), ShizukuState.statusMessage)
    }

    override fun isAvailable(): Boolean = ShizukuAuthorizer.isShizukuAvailable()

    override fun getBackend(): PermissionLevel = PermissionLevel.SHIZUKU

    override fun cleanup() {}

    /** Starts [args] as a Shizuku remote process and collects its output and exit code. */
    fun run(args: Array<String>): CommandResult = try {
        val process = NEW_PROCESS.invoke(null, args, null, null) as ShizukuRemoteProcess
        // stderr is drained on its own thread, so a full stderr pipe cannot block the child while stdout is read.
        var stderr = ""
        val stderrReader = kotlin.concurrent.thread { stderr = process.errorStream.bufferedReader().use { it.readText() } }
        val stdout = process.inputStream.bufferedReader().use { it.readText() }
        stderrReader.join()
        val exitCode = process.waitFor()
        CommandResult(exitCode == 0, stdout, stderr, exitCode)
    } catch (e: Exception) {
        AppLog.errorWithThrowable(TAG, "Shizuku process failed", e)
        CommandResult(false, "", "Error: ${e.cause?.message ?: e.message}", -1)
    }

    companion object {
        private const val TAG = "ShizukuShellExecutor"

        /** Shizuku's process factory, which its API keeps private. */
        private val NEW_PROCESS = Shizuku::class.java
            .getDeclaredMethod("newProcess", Array<String>::class.java, Array<String>::class.java, String::class.java)
            .apply { isAccessible = true }
    }
}

/** A command with shell operators, run by `sh -c`. */
class ShizukuPipedCommand(private val executor: ShizukuShellExecutor, private val command: String) {
    operator fun invoke(): CommandResult = executor.run(arrayOf("sh", "-c", command))
}

/** A plain command, split into its words (quotes and backslashes honoured) and run directly. */
class ShizukuDirectCommand(private val executor: ShizukuShellExecutor, private val command: String) {
    operator fun invoke(): CommandResult {
        val args = mutableListOf<String>()
        val word = StringBuilder()
        var inWord = false
        var quote: Char? = null
        var escaped = false
        for (c in command) {
            when {
                escaped -> { word.append(c); escaped = false; inWord = true }
                c == '\\' && quote != '\'' -> { escaped = true; inWord = true }
                quote != null && c == quote -> quote = null
                quote == null && (c == '\'' || c == '"') -> { quote = c; inWord = true }
                quote == null && c.isWhitespace() -> if (inWord) { args += word.toString(); word.clear(); inWord = false }
                else -> { word.append(c); inWord = true }
            }
        }
        if (inWord) args += word.toString()
        if (args.isEmpty()) return CommandResult("Empty command")
        return executor.run(args.toTypedArray())
    }
}
