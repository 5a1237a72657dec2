package com.cylaria.core.bots

import com.cylaria.util.AppLog
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.launch

private const val TAG = "WebhookServer"

/** Embedded HTTP server on port 8765 (all interfaces) that fires webhook-triggered bots. */
class WebhookServer(val owner: WebhookServerManager) : NanoHTTPD(WebhookServerManager.host, WebhookServerManager.port) {
    override fun serve(session: IHTTPSession): Response {
        var body = ""
        // Trimming slashes here and on each bot's path makes "/hook/" and "hook" match the same
        // bot.
        val path = session.uri.trim('/')
        val method = session.method.name
        // If several webhook bots share a path, the first one in the list handles the request.
        val webhookBots = owner.webhookBots.find { b ->
            b.triggerType == TriggerType.WEBHOOK && run {
                val t = b.triggerSpec as? TriggerSpec.Webhook
                t?.path?.trim('/') == path
            }
        }
        if (webhookBots == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain",
                "No bot registered for /$path")
        }
        val trigger = webhookBots.triggerSpec as TriggerSpec.Webhook

        // Method check.
        if (trigger.allowedMethods.isNotEmpty() && method !in trigger.allowedMethods) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, "text/plain",
                "Method $method not allowed")
        }
        // Token check. The x-bot-token header takes priority over a Bearer authorization header.
        val header = session.headers["x-bot-token"] ?: session.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        val secret = trigger.secret
        // A request without a token is rejected. MessageDigest.isEqual takes the same time
        // wherever the bytes first differ.
        if (header == null ||
            !MessageDigest.isEqual(header.toByteArray(Charsets.UTF_8), secret.toByteArray(Charsets.UTF_8))) {
            AppLog.warn(TAG, "Webhook for bot ${webhookBots.id} auth failed (path=$path)")
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "text/plain",
                "Bad or missing token")
        }

        // Read the body from the parsed "postData" entry, or from the temp file named by "content" for PUT.
        try {
            val map = HashMap<String, String>()
            session.parseBody(map)
            body = (if (session.method == Method.PUT) map["content"]?.let { File(it).readText() } else map["postData"]) ?: ""
        } catch (e: Exception) {
            AppLog.warn(TAG, "Webhook for bot ${webhookBots.id} body parse failed: ${e.message}")
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain",
                "Could not read request body")
        }
        // Cap the body at 64 KiB.
        val cappedBody = body.take(64 * 1024)

        AppLog.debug(TAG,
            "Webhook fired bot ${webhookBots.id} (${webhookBots.name}) method=$method bodyBytes=${cappedBody.length}")
        // The run is launched without waiting, so the 202 reply goes back before the bot finishes.
        owner.scope.launch { WebhookRunLambda(webhookBots, cappedBody, owner)() }
        return newFixedLengthResponse(Response.Status.ACCEPTED, "text/plain",
            "Bot ${webhookBots.id} fired")
    }
}
