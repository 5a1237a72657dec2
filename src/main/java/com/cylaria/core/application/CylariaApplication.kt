package com.cylaria.core.application

import android.app.Application
import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.cylaria.data.auth.AuthManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog
import com.cylaria.util.CrashHandler
import com.cylaria.util.CylariaPaths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's Application: keeps the process-wide instance and launches the startup steps of
 * core/application on an application scope.
 */
open class CylariaApplication : Application(), Configuration.Provider, ImageLoaderFactory {

    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The Room database, opened on first use (DatabaseInitTimer opens it during startup). */
    val database: Lazy<Any> = lazy(AppServiceFactory(this, 2))

    /** WorkManager starts on demand with this configuration the first time a worker is scheduled. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /** Coil's app-wide image loader (AsyncImage and friends): 15% memory cache, disk cache in filesDir/image_cache. */
    override fun newImageLoader(): ImageLoader = AppServiceFactory(this, 1)() as ImageLoader

    override fun onCreate() {
        super.onCreate()
        instance = this
        CylariaPaths.init(this)
        // What jlatexmath-android's init provider does at process start (the host creates a manifest
        // provider only when it is first asked for): its fonts and settings load through this context.
        ru.noties.jlatexmath.JLatexMathAndroid.init(this)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        registerActivityLifecycleCallbacks(ActivityLifecycleManager)
        com.cylaria.core.bots.McpEventDispatcher.appContext = this
        com.cylaria.core.bots.McpEventDispatcher.registerEventSource(com.cylaria.core.bots.McpBridgeEventSource)
        applicationScope.launch {
            AppLog.debug(TAG, "startup steps launched")
        }
        PreferencesManager.getInstance(this)
        applicationScope.launch {
            val language = SettingsLoader.load()
            if (language != "system" && language != "default" && Build.VERSION.SDK_INT >= 33) {
                getSystemService(LocaleManager::class.java)?.applicationLocales = LocaleList.forLanguageTags(language)
            }
        }
        applicationScope.launch { DatabaseInitTimer.initialize(this@CylariaApplication) }
        applicationScope.launch { RoomBackupScheduler(this@CylariaApplication).run() }
        applicationScope.launch { StartupSequence(this@CylariaApplication).run() }
        applicationScope.launch { EmbeddingServiceInit.initialize(this@CylariaApplication) }
        applicationScope.launch { LedgerBootstrapper.bootstrap(this@CylariaApplication) }
        applicationScope.launch { AuthManager.restoreOnFirstLaunch(this@CylariaApplication) }
        applicationScope.launch { FollowUpSchedulerInit.initialize(this@CylariaApplication) }
        applicationScope.launch { WatchSchedulerInit.initialize(this@CylariaApplication) }
        applicationScope.launch { NudgeSchedulerInit.initialize(this@CylariaApplication) }
        applicationScope.launch { MemoryMaintenanceScheduler(this@CylariaApplication).run() }
        applicationScope.launch { BotSchedulerRehydrate.rehydrate(this@CylariaApplication) }
        applicationScope.launch { WebhookServerStarter.start(this@CylariaApplication) }
        applicationScope.launch { com.cylaria.core.tools.system.ShizukuAuthorizer.initialize() }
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
