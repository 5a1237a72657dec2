/*
 * Rewrites only common.sh from the environment script and skips the directory and binary setup;
 * failures are logged and return false.
 */
package com.cylaria.terminal

import android.util.Log
import java.io.File

/**
 * 刷新环境脚本
 */
suspend fun TerminalManager.refreshEnvironmentScript(): Boolean {
    return try {
        val script = readEnvironmentScript()
        val scriptFile = File(environmentDir, "common.sh")
        // Same LF normalisation as in initialization.
        scriptFile.writeText(script
            .replace("\r\n", "\n")
            .replace("\r", "\n"))
        true
    } catch (e: Exception) {
        Log.e("TerminalManager", "Environment script refresh failed", e)
        false
    }
}
