package com.cylaria.services

import com.cylaria.util.AppLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Posts one webhook body as JSON, with the stored custom headers (a JSON object of name to value). */
internal object WebhookPostBlock {
    private val client = OkHttpClient()

    fun execute(url: String, customHeadersJson: String, reporter: McpServerEventReporter, jsonBody: String) {
        val request = Request.Builder().url(url).post(jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType()))
        runCatching { JSONObject(customHeadersJson.ifBlank { "{}" }) }
            .onFailure { AppLog.warn("WebhookService", "Custom headers setting is not a valid JSON object; sending without them") }
            .getOrNull()?.let { headers ->
            headers.keys().forEach { name -> request.header(name, headers.getString(name)) }
        }
        client.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) AppLog.warn("WebhookService", "Webhook answered ${response.code}")
        }
    }
}
