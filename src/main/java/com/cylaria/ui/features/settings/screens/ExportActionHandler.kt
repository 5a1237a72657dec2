/*
 * Acts as a no-argument callback that runs one of three launches, picked by the kind that the
 * chosen public constructor fixes. The public constructors take the same types and differ only in
 * order, which selects kind 0, 2 or 1. Kind 0 sets busy to false and always launches the memory
 * export. Kinds 1 and 2 return at once when busy is true; otherwise they set busy, clear result,
 * and launch the voice or model fetch, which is handed busy.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kind is 0, 1 or 2; any value other than 0 or 1 takes the model-fetch branch.
 */
class ExportActionHandler private constructor(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val context: Context,
    private val result: MutableState<Any?>,
    private val exportOptions: MutableState<Any?>,
    private val progress: MutableState<Any?>,
    private val statusText: MutableState<Any?>,
) : () -> Unit {

    /**
     * Context third, before result, gives kind 0, the memory export.
     */
    constructor(
        scope: CoroutineScope,
        busy: MutableState<Boolean>,
        context: Context,
        result: MutableState<Any?>,
        exportOptions: MutableState<Any?>,
        progress: MutableState<Any?>,
        statusText: MutableState<Any?>,
    ) : this(0, scope, busy, context, result, exportOptions, progress, statusText)

    /**
     * result before context gives kind 2, the model fetch.
     */
    constructor(
        scope: CoroutineScope,
        busy: MutableState<Boolean>,
        result: MutableState<Any?>,
        context: Context,
        exportOptions: MutableState<Any?>,
        progress: MutableState<Any?>,
        statusText: MutableState<Any?>,
    ) : this(2, scope, busy, context, result, exportOptions, progress, statusText)

    /**
     * Context last gives kind 1, the voice fetch.
     */
    constructor(
        scope: CoroutineScope,
        busy: MutableState<Boolean>,
        result: MutableState<Any?>,
        exportOptions: MutableState<Any?>,
        progress: MutableState<Any?>,
        statusText: MutableState<Any?>,
        context: Context,
    ) : this(1, scope, busy, context, result, exportOptions, progress, statusText)

    override fun invoke() {
        when (kind) {
            0 -> {
                // no status reset, always proceeds
                busy.value = false
                scope.launch {
                    ExportMemoryCoroutine(context, result, exportOptions, progress, statusText).run()
                }
            }
            1 -> {
                // guard against already busy
                if (busy.value) return
                // busy is set on the calling thread before launch, so a second call made before
                // the coroutine starts returns at the guard.
                busy.value = true
                // Observers of result see null from here until something writes it again.
                result.value = null
                scope.launch {
                    FetchOpenAiVoices(exportOptions, progress, statusText, context, result, busy).run()
                }
            }
            else -> {
                // guard against already busy
                if (busy.value) return
                busy.value = true
                // Same guard and reset as kind 1; only the launched fetch differs.
                result.value = null
                scope.launch {
                    FetchOpenAiModels(context, exportOptions, progress, statusText, result, busy).run()
                }
            }
        }
    }
}
