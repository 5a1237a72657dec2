package com.cylaria.terminal.service

/** What the settings show about the installed Linux environment. */
data class EnvironmentInfo(
    val rootfsPath: String,
    val installed: Boolean,
    val distribution: String?
)
