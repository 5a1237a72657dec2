package com.cylaria.features.voice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.cylaria.R
import com.cylaria.features.FeaturesGraph
import com.cylaria.features.overlay.VoiceOverlayPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Foreground service behind the voice island: while it runs, the island (or its bubble) floats
 * over other apps and hands the tasks typed or spoken into it to the phone agent.
 */
class VoiceSessionService : Service() {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var session: VoiceAgentSession? = null
        private set

    /** A task handed over before the session was ready; it runs once it is. */
    @Volatile
    var pendingTask: String? = null

    lateinit var islandWindow: VoiceOverlayPanel
        private set
    lateinit var interceptor: VoiceBubble
        private set

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        FeaturesGraph.initialize(this)
        val voice = FeaturesGraph.getVoiceController()
        islandWindow = VoiceOverlayPanel(this, voice)
        interceptor = VoiceBubble(this)
        scope.launch { voice.statusState.collect(OverlayStateCollector(this@VoiceSessionService, 0)) }
        session = voice
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, notification())
        val task = intent?.getStringExtra(EXTRA_TASK) ?: pendingTask
        pendingTask = null
        if (!task.isNullOrBlank()) {
            FeaturesGraph.taskRunner().startTask(task) {}
        } else {
            // Started without a task: the island listens for one until the service ends.
            session?.let { voice -> scope.launch { voice.SessionLifetimeTask(null) } }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        session?.resetSession()
        islandWindow.dismiss()
        interceptor.removeBubble()
        scope.cancel()
        super.onDestroy()
    }

    /** VoiceActionDispatcher's action 0: ends the voice session (the service stops). */
    fun CreatorTools() {
        stopSelf()
    }

    /** VoiceActionDispatcher's action 1: takes the floating bubble off the screen. */
    fun SaveLanguageCoroutine() {
        interceptor.removeBubble()
    }

    /**
     * VoiceActionDispatcher's action 2, run when a task handed to the running session ends: the
     * island listens for the next task, as after a start without one.
     */
    suspend fun BulletItem() {
        session?.SessionLifetimeTask(null)
    }

    private fun notification(): Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.voice_session_channel), NotificationManager.IMPORTANCE_LOW),
        )
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.voice_session_notification_title))
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setOngoing(true)
            .build()
    }

    companion object {
        const val EXTRA_TASK = "EXTRA_TASK"
        private const val CHANNEL_ID = "voice_session"
        private const val NOTIFICATION_ID = 4108

        /** The running service, or null. */
        @Volatile
        @JvmStatic
        var instance: VoiceSessionService? = null
            private set
    }
}
