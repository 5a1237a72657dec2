/*
 * Gets the shared StagedRunStore for the context and runs the STAGED filter on the IO dispatcher.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStagedRunsCoroutine(private val context: Context) {
    suspend operator fun invoke(): List<StagedRun> {
        val store = StagedRunStore.instance(context)
        return withContext(Dispatchers.IO) { FilterStagedRunsCoroutine(store).invoke() }
    }
}
