package com.cylaria.terminal

import java.io.InputStream
import java.io.OutputStream

/**
 * 终端会话管理
 */
data class TerminalSession(
    val process: Process,
    val stdout: InputStream,
    val stdin: OutputStream
)
