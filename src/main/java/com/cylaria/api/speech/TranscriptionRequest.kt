/*
 * Uploads an audio file to an OpenAI-style transcription endpoint and returns the recognized text.
 * It builds a multipart form containing the file as audio/wav, the transcriber's model, an
 * optional normalized language and a JSON response format. It posts the form with a bearer key and
 * turns network failures and non-success status codes into IOException.
 */
package com.cylaria.api.speech

import com.cylaria.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException
import org.json.JSONObject

internal class TranscriptionRequest(
    private val transcriber: OpenAiTranscriber,
    private val file: File
) {
    suspend operator fun invoke(): String {
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file.name,
                file.asRequestBody("audio/wav".toMediaType())
            )
            .addFormDataPart("model", transcriber.model)
            .apply {
                // Collapse Chinese and English locale tags to their base language code
                val language = transcriber.language?.trim()?.lowercase()
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        // For example, "zh-CN" becomes "zh", " EN-us " becomes "en" and "fr-FR" is
                        // sent as "fr-fr". A null or blank language leaves the field out.
                        when {
                            it.startsWith("zh") -> "zh"
                            it.startsWith("en") -> "en"
                            else -> it
                        }
                    }
                if (!language.isNullOrBlank()) {
                    addFormDataPart("language", language)
                }
            }
            .addFormDataPart("response_format", "json")
            .build()

        val request = Request.Builder()
            .url(transcriber.baseUrl)
            .post(requestBody)
            .header("Authorization", "Bearer ${transcriber.apiKey}")
            .build()

        val response = try {
            // execute blocks the current thread. Transport failures are rethrown with a localized
            // message and the original cause.
            transcriber.client.value.newCall(request).execute()
        } catch (throwable: IOException) {
            throw IOException(
                transcriber.context.getString(R.string.openai_stt_error_request_failed),
                throwable
            )
        }

        return response.use { response ->
            val responseBody = response.body?.string() ?: ""
            // The body is read before the status check so that the error message carries the
            // server's reply.
            if (!response.isSuccessful) {
                throw IOException("OpenAI STT request failed with code ${response.code}: $responseBody")
            }
            // A body starting with "{" is parsed and its text field returned, or the whole body if
            // that field is absent. Any other body is returned trimmed as plain text.
            responseBody.trim().takeIf { it.isNotEmpty() && it.startsWith("{") }
                ?.let { JSONObject(it).optString("text", it) }
                ?: responseBody.trim()
        }
    }
}
