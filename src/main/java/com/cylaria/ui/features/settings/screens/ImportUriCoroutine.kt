/*
 * Runs UnifiedImportJob on the IO dispatcher and publishes its returned message, or an error text,
 * to the status states. The isImporting flag is cleared in the finally block on both paths. A
 * top-level function of the same name casts Any?-typed states to their real types and wraps the
 * call in a suspend lambda suitable for launch.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportUriCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val statusMessage: MutableState<String?>,
    private val statusIsError: MutableState<Boolean>,
    private val isImporting: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            // Only the blocking job runs on IO; the state writes that follow happen back on the
            // caller's dispatcher.
            val message = withContext(Dispatchers.IO) { UnifiedImportJob(context, uri)() }
            statusMessage.value = message
            statusIsError.value = false
        } catch (e: Exception) {
            // The error text is built from e.message, which may be null and then prints as "null".
            statusMessage.value = "Import failed: ${e.message}"
            statusIsError.value = true
            AppLog.errorWithThrowable("UnifiedExportImport", "Import failed", e)
        } finally {
            isImporting.value = false
        }
    }
}

/** The coroutine MemoryScreenCallbacks launches to import [uri]; [completion] is the continuation slot, null at launch. */
@Suppress("UNCHECKED_CAST")
fun ImportUriCoroutine(
    context: Context,
    uri: Uri,
    statusMessage: MutableState<Any?>,
    statusIsError: MutableState<Any?>,
    isImporting: MutableState<Any?>,
    completion: kotlin.coroutines.Continuation<*>?,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    ImportUriCoroutine(context, uri, statusMessage as MutableState<String?>, statusIsError as MutableState<Boolean>,
        isImporting as MutableState<Boolean>)()
}
