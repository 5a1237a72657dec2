/*
 * Starts a local node bridge process inside a shell session and reports whether its status
 * endpoint answers with success. startMcpBridge first finds a context, then locks the registry's
 * startup mutex. Under that lock it either joins a startup that is still pending or registers a
 * new deferred that it owns. The owner runs runMcpStart, which checks the status, builds a
 * shell-quoted command, sends it at most once per 4 seconds and polls the status. The shared
 * deferred is completed with the result, and afterwards the owner removes it from the registry,
 * but only if it is still the registered one.
 */
package com.cylaria.data.mcp.plugins

import android.content.Context
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Starts the mcp-bridge daemon unless it already answers. Concurrent callers
 * share a single startup and wait for its result.
 */
public suspend fun CoroutineScope.startMcpBridge(context: Context?, sessionId: String?, port: Int, mcpCommand: String?, mcpArgs: MutableList<String>?): Boolean {
    // The parameter is shadowed by a var so it can fall back to the registry's app context. With
    // neither, startup fails before the shared deferred is touched.
    var context: Context? = context
    if (context == null) {
        context = BridgeRegistry.getAppContext()
        if (context == null) {
            AppLog.error(
                "MCPBridge",
                "availablecontext\uff0cnonecommand"
            )
            return false
        }
    }

    var activeStartup: CompletableDeferred<Boolean>? = null
    var created = false

    val mutex = BridgeRegistry.getStartupMutex()
    mutex.lock()
    try {
        activeStartup = BridgeRegistry.getActiveStartup()
        // A completed deferred counts as stale, so an earlier attempt that succeeded or failed
        // never blocks a new start. Only a pending one is joined.
        if (activeStartup == null || activeStartup.isCompleted) {
            activeStartup = CompletableDeferred<Boolean>()
            BridgeRegistry.setActiveStartup(activeStartup)
            created = true
        }
    } finally {
        mutex.unlock()
    }

    // Another caller is already starting the bridge: wait for its outcome.
    if (!created) {
        return activeStartup.await()
    }

    val startedByCallerLocal = activeStartup
    try {
        return runMcpStart(context, startedByCallerLocal, sessionId, port, mcpCommand, mcpArgs)!!
    } catch (e: Exception) {
        AppLog.errorWithThrowable(
            "MCPBridge",
            "startexception",
            e
        )
        // Completing with false on an exception lets callers waiting in await get an answer.
        startedByCallerLocal.complete(java.lang.Boolean.FALSE)
        return java.lang.Boolean.FALSE
    } finally {
        val cleanupMutex = BridgeRegistry.getStartupMutex()
        cleanupMutex.lock()
        try {
            // The identity check stops this cleanup from clearing a newer deferred that a later
            // caller has registered.
            if (BridgeRegistry.getActiveStartup() === startedByCallerLocal) {
                BridgeRegistry.setActiveStartup(null)
            }
        } finally {
            cleanupMutex.unlock()
        }
    }
}

private fun shellQuote(value: String): String {
    // Each single quote closes the quoted string, adds an escaped quote and reopens it. For
    // example, it's becomes 'it'\''s', so the shell sees one literal argument.
    return "'" + value.replace("'", "'\\''") + "'"
}

private suspend fun CoroutineScope.runMcpStart(context: Context, activeStartup: CompletableDeferred<Boolean>, requestedSessionId: String?, port: Int, mcpCommand: String?, mcpArgs: MutableList<String>?): Boolean? {
    // If the bridge already answers with success, nothing is started and the shared deferred
    // completes true.
    val currentResponse = BridgeRegistry.fetchStatus(BridgeRegistry.getInstance(context))
    if (currentResponse != null && currentResponse.optBoolean("success", false)) {
        AppLog.debug(
            "MCPBridge",
            "alreadyviain\uff0cnoneneednewstart"
        )
        activeStartup.complete(java.lang.Boolean.TRUE)
        return true
    }

    val manager: ProcessManager = ProcessManager.getInstance(context)

    val sessionKey = "mcp-bridge-daemon"

    // A caller-supplied session is used as given. Otherwise a session under the fixed key is
    // fetched or created.
    var sessionId = requestedSessionId
    if (sessionId == null) {
        sessionId = manager.getOrCreateSession(sessionKey)
        if (sessionId == null) {
            AppLog.error(
                "MCPBridge",
                "nonecreatesessionorsessioninitializetimeout"
            )
            activeStartup.complete(java.lang.Boolean.FALSE)
            return false
        }
    }

    val startCmd = StringBuilder("cd ~/bridge && node index.js " + port)
    if (mcpCommand != null) {
        startCmd.append(" ".plus(shellQuote(mcpCommand)))
        if (mcpArgs != null && !mcpArgs.isEmpty()) {
            startCmd.append(" " + mcpArgs.joinToString(" ") { shellQuote(it) })
        }
    }

    // The trailing & runs node in the background, so the shell session is not held by it.
    startCmd.append(" &")

    // Skip sending the start command if one was sent less than 4 seconds ago.
    val now = System.currentTimeMillis()
    val sendCommand: Boolean

    val mutex = BridgeRegistry.getStartupMutex()
    mutex.lock()
    try {
        // Example: the last send was at 10000 ms and now is 12500 ms. The gap of 2500 is under
        // 4000, so the command is skipped, but the status is still polled below.
        if (now - BridgeRegistry.getLastStartCommandTime() < 4000L) {
            sendCommand = false
        } else {
            BridgeRegistry.setLastStartCommandTime(now)
            sendCommand = true
        }
    } finally {
        mutex.unlock()
    }

    if (sendCommand) {
        AppLog.debug(
            "MCPBridge",
            "sendstartcommand: $startCmd"
        )
        AppLog.debug(
            "MCPBridge",
            "intostart..."
        )
        manager.runCommand(sessionId, startCmd.toString())
    } else {
        AppLog.warn(
            "MCPBridge",
            "startcommandsendthroughat\uff0cskipnextsend"
        )
    }

    AppLog.debug(
        "MCPBridge",
        "waitstart..."
    )
    // Worst case, timing is a 2 s initial wait plus up to three checks, each followed by 1 s after
    // a failure, so about 5 s plus the fetch time.
    delay(2000L)
    var isHealthy = false
    var attempt = 0
    while (true) {
        if (attempt >= 3) {
            break
        }

        val response: JSONObject? = BridgeRegistry.fetchStatus(BridgeRegistry.getInstance(context))
        if (response != null && response.optBoolean("success", false)) {
            AppLog.debug(
                "MCPBridge",
                "successstart\uff0clistresponse: $response"
            )
            isHealthy = true
            break
        }
        AppLog.debug(
            "MCPBridge",
            (attempt + 1).toString() + "nextfailed\uff0cwait1backretry"
        )

        delay(1000L)

        attempt++
    }

    if (!isHealthy) {
        AppLog.error(
            "MCPBridge",
            "cancannotsuccessstart\u3002checksession 'mcp-bridge-daemon' output\u3002"
        )
    }

    // Completing the deferred here releases every caller that joined this startup.
    activeStartup.complete(isHealthy)
    return isHealthy
}
