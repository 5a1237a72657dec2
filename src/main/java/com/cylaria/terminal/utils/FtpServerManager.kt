package com.cylaria.terminal.utils

import android.content.Context

import com.cylaria.R
import org.apache.ftpserver.FtpServer

import java.io.File

/**
 * FTPservice
 */
class FtpServerManager internal constructor(context: Context) {
    private val context = context
    /**
     * Rootfs resolves under here, e.g. files/usr/var/lib/proot-distro/installed-rootfs/ubuntu.
     */
    val baseDir: File = File(context.filesDir, "usr")
    
    var server: FtpServer? = null
    
    companion object {
        internal const val USER_NAME = "ubuntu"
        internal const val PASSWORD = "ubuntu123"
        internal const val PORT = 2127
        internal const val ADDRESS = "127.0.0.1"
        /**
         * Volatile so threads that skip the lock see the instance written inside it.
         */
        @Volatile
        internal var instance: FtpServerManager? = null
        
        /**
         * instance
         */
        fun getInstance(context: Context): FtpServerManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The application context is kept so the singleton never holds an
                        // Activity.
                        instance = FtpServerManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
    
    /**
     * startFTPservice
     */
    suspend fun startServer(): Boolean {
        // Each call builds a fresh action, and all state lives in server.
        return StartFtpServerAction(this).invoke()
    }

    
    /**
     * stopFTPservice
     */
    suspend fun stopServer(): Boolean {
        return StopFtpServerAction(this).invoke()
    }
    
    /**
     * getFTPservicestatus
     */
    fun isServerRunning(): Boolean {
        return server?.isStopped == false
    }
    
    /**
     * getFTPserviceinfo
     */
    fun getStatusMessage(): String {
        return if (isServerRunning() == true) {
            context.getString(R.string.ftp_server_running_info,
                ADDRESS, PORT.toString(), USER_NAME, PASSWORD)
        } else {
            context.getString(R.string.ftp_server_not_running)
        }
    }
    
}
