package com.cylaria.core.application

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.cylaria.api.chat.brain.MemoryMaintenanceWorker
import com.cylaria.util.AppLog
import java.util.concurrent.TimeUnit

/**
 * Sets up periodic memory maintenance; errors are logged and never rethrown.
 */
internal class MemoryMaintenanceScheduler(private val application: CylariaApplication) {
    suspend fun run() {
        try {
            val context = this.application.applicationContext
            // No network is needed; the only constraint is that storage is not low.
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresStorageNotLow(true)
                .build()
            // MemoryMaintenanceWorker is requested with an interval of 6 hours.
            val workRequestBuilder = PeriodicWorkRequest.Builder(MemoryMaintenanceWorker::class.java, 6L, TimeUnit.HOURS)
            // Constraints are written into the builder's work spec
            workRequestBuilder.setConstraints(workConstraints)
            // Built only after the constraints are assigned above, so they are part of the
            // request.
            val maintenanceWorkRequest = workRequestBuilder.build()
            // Registered under the fixed name "memory_maintenance_periodic".
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork("memory_maintenance_periodic", ExistingPeriodicWorkPolicy.UPDATE, maintenanceWorkRequest)
            AppLog.debug("CylariaApplication", "Memory maintenance scheduler initialized")
        } catch (exception: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Memory maintenance schedule init failed", exception)
        }
    }
}
