/*
 * Sends the held intent as a broadcast through the tool's context and returns a fixed
 * confirmation.
 */
package com.cylaria.core.tools.defaultTool.standard

import android.content.Intent

class BroadcastSender(
    private val broadcastTool: BroadcastTool,
    private val intent: Intent
) {
    suspend fun send(): String {
        broadcastTool.context.sendBroadcast(intent)
        return "Broadcast sent successfully"
    }
}
