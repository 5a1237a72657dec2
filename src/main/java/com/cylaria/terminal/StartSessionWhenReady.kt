/*
 * Launches the session on the IO dispatcher only if ensureEnvironment returns true, and does not
 * wait for it.
 */
package com.cylaria.terminal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 确保环境就绪，然后启动会话
 */
suspend fun TerminalManager.startSessionWhenReady(sessionId: String) {
    if (ensureEnvironment()) {
        scope.launch(Dispatchers.IO) { startSession(sessionId) }
    }
}
