/*
 * Runs the embedding service initializer on the IO dispatcher and logs how long it took.
 */
package com.cylaria.core.application

import timing.TimingLog
import com.cylaria.services.EmbeddingServiceInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EmbeddingServiceInit {

    suspend fun initialize(application: CylariaApplication) {
        val startTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            EmbeddingServiceInitializer(application).invoke()
        }
        // Elapsed time is taken after withContext returns, so it includes the dispatcher switch.
        // If the initializer throws, the exception propagates and the log is skipped.
        val elapsed = System.currentTimeMillis() - startTime
        TimingLog.logDuration(elapsed, "【startwhen】OnnxEmbeddingServiceinitializedone（asynchronous） - ", "ms", "CylariaApplication")
    }
}
