package com.cylaria.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Coroutine block that retries the conversion of [pdf] into [output] after a failed first load. */
internal class OcrFallbackAttempt(
    private val context: Context,
    private val pdf: File,
    private val output: File
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Logs the fallback, then runs the same conversion with the same files and returns its result.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        AppLog.debug("DocumentConversionUtil", "Initial PDF load failed. Attempting OCR as last resort.")
        return DocumentConverter.convert(context, pdf, output)
    }
}
