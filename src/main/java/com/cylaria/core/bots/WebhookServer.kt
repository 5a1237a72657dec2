package com.cylaria.core.bots

import com.cylaria.util.AppLog
import java.security.MessageDigest
import kotlinx.coroutines.launch

private const val TAG = "WebhookServer"

/** Embedded HTTP server on port 8765 (all interfaces) that fires webhook-triggered bots. */
class WebhookServer(val owner: WebhookServerManager) : yh.i_2("0.0.0.0", 8765) {
    override fun e(session: yh.d_2): yh.g_2 {
        var body = ""
        // Trimming slashes here and on each bot's path makes "/hook/" and "hook" match the same
        // bot.
        val path = session.f.trim('/')
        val method = session.g.name
        // If several webhook bots share a path, the first one in the list handles the request.
        val webhookBots = owner.webhookBots.find { b ->
            b.triggerType == TriggerType.WEBHOOK && run {
                val t = b.triggerSpec as? TriggerSpec.Webhook
                t?.path?.trim('/') == path
            }
        }
        if (webhookBots == null) {
            return yh.i_2.c(yh.f_2.NOT_FOUND, "text/plain",
                "No bot registered for /$path")
        }
        val trigger = webhookBots.triggerSpec as TriggerSpec.Webhook

        // Method check.
        if (trigger.allowedMethods.isNotEmpty() && method !in trigger.allowedMethods) {
            return yh.i_2.c(yh.f_2.METHOD_NOT_ALLOWED, "text/plain",
                "Method $method not allowed")
        }
        // Token check. The x-bot-token header takes priority over a Bearer authorization header.
        val header = session.i["x-bot-token"] ?: session.i["authorization"]?.removePrefix("Bearer ")?.trim()
        val secret = trigger.secret
        // A bot with no secret rejects every request. MessageDigest.isEqual takes the same time
        // wherever the bytes first differ.
        if (header == null || secret == null ||
            !MessageDigest.isEqual(header.toByteArray(Charsets.UTF_8), secret.toByteArray(Charsets.UTF_8))) {
            AppLog.warn(TAG, "Webhook for bot ${webhookBots.id} auth failed (path=$path)")
            return yh.i_2.c(yh.f_2.UNAUTHORIZED, "text/plain",
                "Bad or missing token")
        }

        // Read the body from the parsed "postData" entry.
        try {
            val map = HashMap<String, String>()
            session.g(map)
            body = map["postData"] ?: ""
        } catch (e: Exception) {
            AppLog.warn(TAG, "Webhook for bot ${webhookBots.id} body parse failed: ${e.message}")
        }
        // Cap the body at 64 KiB.
        val cappedBody = body.take(64 * 1024)

        AppLog.debug(TAG,
            "Webhook fired bot ${webhookBots.id} (${webhookBots.name}) method=$method bodyBytes=${cappedBody.length}")
        // The run is launched without waiting, so the 202 reply goes back before the bot finishes.
        owner.webhookServer.launch(block = WebhookRunLambda(webhookBots, cappedBody, owner))
        return yh.i_2.c(yh.f_2.ACCEPTED, "text/plain",
            "Bot ${webhookBots.id} fired")
    }
}
