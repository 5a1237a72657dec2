package com.cylaria.core.tools.system

/** The shell backend chosen by name (ChatMessagesSerializer's Shizuku capture): the permission level. */
typealias AccessMode = PermissionLevel
