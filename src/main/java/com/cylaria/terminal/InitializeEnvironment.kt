/*
 * Builds the terminal environment in a fixed order, writing the environment script last; any
 * exception stops the remaining steps and yields false.
 */
package com.cylaria.terminal

import android.util.Log
import java.io.File

/**
 * 初始化环境
 */
suspend fun TerminalManager.initializeEnvironment(): Boolean {
    return try {
        Log.d("TerminalManager", "Starting environment initialization...")
        
        createDirectories()
        cleanUpTemporaryFiles()
        extractBinaries()
        setPermissions()
        
        val script = readEnvironmentScript()
        val scriptFile = File(environmentDir, "common.sh")
        // Line endings are normalised to LF, with CRLF handled first so it becomes one newline,
        // not two.
        scriptFile.writeText(script
            .replace("\r\n", "\n")
            .replace("\r", "\n"))
        
        Log.d("TerminalManager", "Environment initialization completed successfully.")
        true
    } catch (e: Exception) {
        Log.e("TerminalManager", "Environment initialization failed", e)
        false
    }
}
