package com.cylaria.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Coroutine block that converts [sourceFile] into [targetFile]. */
internal class LoadAllBotsContinuation(
    private val context: Context,
    private val sourceFile: File,
    private val targetFile: File
) : suspend (CoroutineScope) -> Boolean {
    /**
     * The scope is unused; the result is exactly what DocumentConverter.convert returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Runs the conversion and returns its result
        return DocumentConverter.convert(context = context, sourceFile = sourceFile, targetFile = targetFile)
    }
}
