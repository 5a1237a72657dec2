package com.cylaria.terminal.utils

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * stopFTPservice
 */
internal class StopFtpServerAction(private val manager: FtpServerManager) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        try {
            // With no server, stop() is skipped and the stop still reports true.
            manager.server?.stop()
            
            // Cleared only after stop() returns. If stop() throws, server stays set and false is
            // returned.
            manager.server = null
            
            Log.i("FtpServerManager", "FTPservicealreadystop")

            return@withContext true
        } catch (e: Exception) {
            Log.e("FtpServerManager", "stopFTPservicefailed", e)

            return@withContext false
        }
    }
}
