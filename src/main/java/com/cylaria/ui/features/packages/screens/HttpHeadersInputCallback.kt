/*
 * Handles edits to the headers text field by storing each edit, then setting or clearing an error
 * message depending on whether the text parses as a JSON object of string values.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R

/**
 * Validates the HTTP headers text as JSON on every change; blank text or "{}" counts as valid.
 */
private class HttpHeadersInputCallback(
    private val context: Context,
    private val headersText: MutableState<String>,
    private val headersError: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Stored before validation so the field keeps exactly what was typed even when it is
        // invalid.
        headersText.value = text
        try {
            kotlinx.serialization.json.Json.decodeFromString<Map<String, String>>(text)
            headersError.value = null
        } catch (_: Exception) {
            // Blank text fails to parse but is still accepted, so an empty field shows no error.
            if (!text.isBlank() && text != "{}") {
                headersError.value = context.getString(R.string.speech_services_http_headers_error)
            } else {
                headersError.value = null
            }
        }
    }
}
