package com.cylaria.core.application

import androidx.room.e0
import androidx.work.a0_2
import androidx.work.b0_2
import androidx.work.e_2
import com.cylaria.api.chat.brain.MemoryMaintenanceWorker
import com.cylaria.util.AppLog
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Sets up periodic memory maintenance; errors are logged and never rethrown.
 */
internal class MemoryMaintenanceScheduler(private val application: CylariaApplication) {
    suspend fun run() {
        try {
            val context = this.application.applicationContext
            val networkConstraint = kotlin.collections.p_2.w0(LinkedHashSet<Any>())
            val workConstraints = e_2(1, false, false, false, true, -1L, -1L, networkConstraint)
            // MemoryMaintenanceWorker is requested with an interval of 6 hours.
            val workRequestBuilder: e0 = a0_2(MemoryMaintenanceWorker::class.java, 6L, TimeUnit.HOURS)
            // Constraints are written straight into the builder's work spec
            (workRequestBuilder.c as t5.p_2).j = workConstraints
            // Built only after the constraints are assigned above, so they are part of the
            // request.
            val maintenanceWorkRequest = workRequestBuilder.c() as b0_2
            // Registered under the fixed name "memory_maintenance_periodic".
            n5.o_2.x(context.applicationContext).w("memory_maintenance_periodic", 3, maintenanceWorkRequest)
            AppLog.debug("CylariaApplication", "Memory maintenance scheduler initialized")
        } catch (exception: Exception) {
            AppLog.errorWithThrowable("CylariaApplication", "Memory maintenance schedule init failed", exception)
        }
    }
}
