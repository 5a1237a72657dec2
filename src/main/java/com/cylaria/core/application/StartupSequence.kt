/*
 * Runs deferred startup work after an 800 ms delay, in three steps. It preloads cached images,
 * then loads API settings, then initializes the ToolHandler instance, and logs each step's elapsed
 * time. The first two steps run on the IO dispatcher while holding the monitor of their target
 * object. There is no catch, so an exception in one step skips the later steps.
 */
package com.cylaria.core.application

import com.cylaria.core.tools.ToolHandler
import com.cylaria.util.ApiSettingsState
import com.cylaria.util.AppLog
import com.cylaria.util.CacheStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timing.TimingLog
import kotlin.system.measureTimeMillis

internal class StartupSequence(private val application: CylariaApplication) {
    suspend fun run() {
        delay(800)
        val imageTime = measureTimeMillis {
            withContext(Dispatchers.IO) {
                val config = CacheStore
                // Holding CacheStore's monitor serializes preloadImages with any other code that
                // synchronizes on the same object.
                synchronized(config) {
                    config.preloadImages()
                }
            }
        }
        AppLog.debug("CylariaApplication", "【startwhen】imagedone（asynchronous/） - ${imageTime}ms")
        val configTime = measureTimeMillis {
            withContext(Dispatchers.IO) {
                val config = ApiSettingsState
                synchronized(config) {
                    config.load()
                }
            }
        }
        AppLog.debug("CylariaApplication", "【startwhen】done（asynchronous/） - ${configTime}ms")
        // This step has no withContext, so it runs on whatever dispatcher called run().
        val handlerTime = measureTimeMillis {
            val handler = ToolHandler
            val context = this.application
            val service = handler.getInstance(context)
            service.initialize()
        }
        TimingLog.logElapsed(handlerTime, "【startwhen】AIToolHandlerinitializeregistertooldone（asynchronous/） - ", "ms", "CylariaApplication")
    }
}
