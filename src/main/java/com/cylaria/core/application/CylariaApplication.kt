package com.cylaria.core.application

import android.app.Application
import com.cylaria.data.auth.AuthManager
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's Application: keeps the process-wide instance and launches the startup steps of
 * core/application on an application scope.
 */
class CylariaApplication : Application() {

    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        instance = this
        applicationScope.launch {
            AppLog.debug(TAG, "startup steps launched")
        }
        applicationScope.launch { AuthManager.restoreOnFirstLaunch(this@CylariaApplication) }
    }

    companion object {
        private const val TAG = "CylariaApplication"

        @get:JvmName("instanceOrThrow")
        lateinit var instance: CylariaApplication
            private set

        @JvmStatic
        fun getInstance(): CylariaApplication = instance
    }
}
