/*
 * Sends a command to a ShizukuShellExecutor once the permission check passes. It scans the command
 * for shell operators that are outside quotes and not escaped. If it finds one,
 * ShizukuPipedCommand runs the command; otherwise ShizukuDirectCommand runs it, both on the IO
 * dispatcher.
 */
package com.cylaria.core.tools.system.shell

import timing.TimingLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShizukuExecuteCommand(
    private val executor: ShizukuShellExecutor,
    private val command: String
) {
    suspend operator fun invoke(): CommandResult {
        val status = executor.checkPermission()
        if (!status.granted) {
            // A denied permission returns a failed result with the status reason and exit code -1,
            // and nothing is run.
            return CommandResult(status.reason)
        }

        var escaped = false
        var inSingleQuotes = false
        var inDoubleQuotes = false

        // An unquoted, unescaped shell operator means the command must run through a shell.
        for (char in command) {
            // A backslash escapes only the next character, and not inside single quotes. The
            // continue here skips the reset at the loop's end, so the flag still holds for the
            // following character.
            if (char == '\\' && !escaped && !inSingleQuotes) {
                escaped = true
                continue
            }

            // A single quote inside double quotes is literal, and the same holds the other way
            // round.
            if (char == '\'' && !escaped && !inDoubleQuotes) {
                inSingleQuotes = !inSingleQuotes
                continue
            }

            if (char == '"' && !escaped && !inSingleQuotes) {
                inDoubleQuotes = !inDoubleQuotes
                continue
            }

            if (!inSingleQuotes && !inDoubleQuotes && !escaped) {
                // For example, in `echo 'a|b'` the pipe sits inside quotes and is ignored, while
                // `ls | grep x` takes the piped path.
                if (char == ';' || char == '<' || char == '>' || char == '|' || char == '&') {
                    TimingLog.log("Executing command via shell: ", command, "ShizukuShellExecutor")
                    return withContext(Dispatchers.IO) {
                        ShizukuPipedCommand(executor, command).invoke()
                    }
                }
            }
            escaped = false
        }

        TimingLog.log("Executing command: ", command, "ShizukuShellExecutor")
        return withContext(Dispatchers.IO) {
            ShizukuDirectCommand(executor, command).invoke()
        }
    }
}
