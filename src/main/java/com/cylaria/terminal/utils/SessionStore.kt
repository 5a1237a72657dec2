package com.cylaria.terminal.utils

import android.content.Context
import com.cylaria.terminal.service.EnvironmentInfo
import java.io.File

/**
 * Stored facts about the Linux environment, read from its files.
 */
class SessionStore private constructor(context: Context) {
    private val appContext: Context = context.applicationContext ?: context
    private val rootfsDir = File(appContext.filesDir, "usr/var/lib/proot-distro/installed-rootfs/ubuntu")

    /** The installed environment: whether its rootfs exists and the distribution it names. */
    fun info(): EnvironmentInfo {
        val osRelease = File(rootfsDir, "etc/os-release")
        val distribution = if (osRelease.isFile) {
            osRelease.readLines().firstOrNull { it.startsWith("PRETTY_NAME=") }
                ?.substringAfter('=')?.trim('"')
        } else {
            null
        }
        return EnvironmentInfo(rootfsDir.absolutePath, rootfsDir.isDirectory, distribution)
    }

    companion object {
        @Volatile
        private var instance: SessionStore? = null

        fun getInstance(context: Context): SessionStore =
            instance ?: synchronized(this) { instance ?: SessionStore(context).also { instance = it } }
    }
}
