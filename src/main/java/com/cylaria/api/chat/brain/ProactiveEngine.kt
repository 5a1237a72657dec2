/*
 * Posts the app's proactive notifications on one shared channel and decides which one, if any, a
 * background scan shows. runProactiveScan reads the ledger's recent entries and lets the watch
 * store turn them into fired runs. It records a gate commit for the first fired run, stages a run
 * record and, when the user-facing gates pass, posts a watch notification. With no fired run it
 * falls back to the first due follow-up, then the first due memory item, then a throttled summary
 * of open staged runs. Every path ensures the channel before posting, and the only state kept
 * between calls is the in-memory time of the last staged summary.
 */
package com.cylaria.api.chat.brain

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.support.CommitFactory
import com.cylaria.api.chat.brain.ledger.GateAction
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.application.ActivityLifecycleManager
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.ui.main.MainActivity
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * A singleton, so the staged-summary throttle in lastRunMillis is shared by every caller in the
 * process.
 */
object ProactiveEngine {

    /**
     * Wall-clock time of the last staged summary that found open runs. Starting at 0 lets the
     * first call through, and because it lives only in memory a process restart resets the
     * six-hour throttle.
     */
    @Volatile private var lastRunMillis: Long = 0L

    /**
     * Keeps a channel that already has at least default importance and otherwise creates it at
     * default importance. The !! below throws if the service is missing, which is why every caller
     * wraps this method in try/catch and then posts anyway.
     */
    fun ensureNotificationChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val ch = manager.getNotificationChannel("cylaria_proactive")
        if (ch != null && ch.importance >= NotificationManager.IMPORTANCE_DEFAULT) return
        // A channel found below default importance is deleted, with errors ignored, and created
        // again, since creating a channel again with an existing id does not raise its importance.
        if (ch != null) {
            try {
                manager.deleteNotificationChannel("cylaria_proactive")
            } catch (_: Exception) {}
        }
        val channel = NotificationChannel(
            "cylaria_proactive",
            "Cylaria Proactive",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "Follow-up reminders and proactive nudges"
        manager.createNotificationChannel(channel)
    }

    /**
     * Builds the follow-up body from the description, or the title when the description is blank,
     * then adds " due soon" when a due time is set and then up to three tags.
     */
    private fun sendDueNotification(context: Context, notifier: NotificationManagerCompat, followUp: FollowUp) {
        val title = followUp.description.ifBlank { followUp.title }
        val bodyDue = if (followUp.dueAt != null) " due soon" else ""
        // The separator and the prefix are both "#", so tags [work, home, gym, car] give
        // "#work#home#gym" and a body like "Call back due soon #work#home#gym".
        val tags = followUp.tags.take(3).joinToString("#", "#")
        val body = buildString { append(title); append(bodyDue); if (!tags.isNullOrBlank()) append(" $tags") }
        val launch = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // A request code from the id hash gives one PendingIntent per follow-up.
        // FLAG_UPDATE_CURRENT replaces its extras on later posts, and FLAG_IMMUTABLE stops the
        // receiver from altering it.
        val pending = PendingIntent.getActivity(context, followUp.id.hashCode(), launch, flags)
        val notif = NotificationCompat.Builder(context, "cylaria_proactive")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Cylaria")
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        // The +9101 offset is shared with the memory and watch posts, so items whose ids hash
        // alike replace each other's notification. Reposting the same follow-up replaces its
        // earlier one, and the Int addition wraps for hashes near Int.MAX_VALUE.
        notifier.notify(followUp.id.hashCode() + 9101, notif)
        AppLog.debug("TwProactiveEngine", "Sent proactive notification: ${followUp.title}")
    }

    /**
     * Same layout as the follow-up post without the due suffix. Nothing here records that the item
     * was shown.
     */
    private fun sendMemoryNotification(context: Context, notifier: NotificationManagerCompat, item: ProactiveItem) {
        val title = item.description.ifBlank { item.title }
        val tags = item.tags.take(3).joinToString("#", "#")
        val body = buildString { append(title); if (!tags.isNullOrBlank()) append(" $tags") }
        val launch = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pending = PendingIntent.getActivity(context, item.id.hashCode(), launch, flags)
        val notif = NotificationCompat.Builder(context, "cylaria_proactive")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Cylaria")
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        notifier.notify(item.id.hashCode() + 9101, notif)
        AppLog.debug("TwProactiveEngine", "Sent proactive memory notification: ${item.title}")
    }

    /**
     * Public entry for an ad-hoc nudge that ensures the channel itself. The title only keys the
     * notification and the log and is never displayed. For example, description "Drink water",
     * reason "3h idle" and ask=true give the body "Drink water — 3h idle [needs confirmation]"
     * under the title "Cylaria — suggestion".
     */
    fun sendNudge(context: Context, title: String, description: String, reason: String, ask: Boolean) {
        val notifier = NotificationManagerCompat.from(context.applicationContext)
        try { ensureNotificationChannel(context) } catch (_: Exception) {}
        var body = description
        if (reason.isNotBlank()) body += " — $reason"
        if (ask) body += " [needs confirmation]"
        val launch = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Keyed by "proactive:" plus the title, so a later nudge with the same title replaces the
        // earlier notification and reuses its PendingIntent.
        val pending = PendingIntent.getActivity(context, "proactive:$title".hashCode(), launch, flags)
        val notif = NotificationCompat.Builder(context, "cylaria_proactive")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(if (ask) "Cylaria — suggestion" else "Cylaria")
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        notifier.notify("proactive:$title".hashCode() + 9101, notif)
        AppLog.debug("TwProactiveEngine", "Sent Proactive nudge: $title ask=$ask")
    }

    /**
     * Watch post at default priority, while the other item posts use low. With a staged run id,
     * the launch intent carries that id and a prefill text so MainActivity can open the run.
     * Without one, the intent carries no extras.
     */
    private fun sendWatchNotification(
        context: Context,
        notifier: NotificationManagerCompat,
        f: WatchDefinition,
        silence: Boolean,
        ask: Boolean,
        stagedRunId: String?
    ) {
        val title = f.description.ifBlank { f.title }
        val silenceTag = if (silence) " (no update received — silence watch fired)" else ""
        val askTag = if (ask) " [needs confirmation]" else ""
        val tags = f.tags.take(3).joinToString("#", "#")
        val body = buildString { append(title); append(silenceTag); append(askTag); if (!tags.isNullOrBlank()) append(" $tags") }
        val launch = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (stagedRunId != null) {
            launch.putExtra("staged_run_id", stagedRunId)
            launch.putExtra("prefill", f.description.ifBlank { f.title })
        }
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Same request code scheme as follow-ups. With FLAG_UPDATE_CURRENT, a later post for this
        // watch replaces the extras, so a stale staged run id is not kept.
        val pending = PendingIntent.getActivity(context, f.id.hashCode(), launch, flags)
        val notif = NotificationCompat.Builder(context, "cylaria_proactive")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(if (silence) "Cylaria — silence watch fired" else "Cylaria")
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        notifier.notify(f.id.hashCode() + 9101, notif)
        AppLog.debug("TwProactiveEngine", "Sent watch notification: ${f.title} silence=$silence ask=$ask")
    }

    /**
     * Posts one summary notification for the open staged runs (the first three
     * are listed), at most once per six hours.
     */
    suspend fun notifyStagedRuns(context: Context) {
        // Six hours is 21,600,000 ms. The check runs before any store access, so a throttled call
        // does no I/O.
        val sixHours = 6L * 60L * 60L * 1000L
        val now = System.currentTimeMillis()
        if (now - lastRunMillis < sixHours) return

        // A failed load returns without touching lastRunMillis, so the next call retries instead
        // of waiting six hours.
        val open = try {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                StagedRunStore.get(context).listOpen()
            }
        } catch (_: Exception) { return }
        // An empty list also leaves the throttle unset.
        if (open.isEmpty()) return

        // Set before posting, so a post that fails below still uses up the six-hour window.
        lastRunMillis = System.currentTimeMillis()

        val notifier = NotificationManagerCompat.from(context.applicationContext)
        try { ensureNotificationChannel(context) } catch (_: Exception) {}

        try {
            val first = open.first()
            // One run shows its own title. Five runs titled A to E give "5 tasks waiting: A; B;
            // C".
            val summary = if (open.size == 1) first.title
                else "${open.size} tasks waiting: ${open.take(3).joinToString("; ") { it.title } }"

            // The extras point MainActivity at the first open run only, even when the summary
            // lists several.
            val launch = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                putExtra("show_staged", true)
                putExtra("staged_run_id", first.id)
                putExtra("prefill", first.description.ifBlank { first.title })
            }
            val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            // A fixed request code and notification id of 16801 make each summary replace the
            // previous one instead of stacking.
            val pending = PendingIntent.getActivity(context, 16801, launch, flags)
            val notif = NotificationCompat.Builder(context, "cylaria_proactive")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Cylaria — tasks ready to run")
                .setContentText(summary)
                .setStyle(NotificationCompat.BigTextStyle().bigText(summary))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build()
            notifier.notify(16801, notif)
            AppLog.debug("TwProactiveEngine", "Sent staged summary: ${open.size} open runs")
        } catch (e: Exception) {
            // Build or post errors are logged, not rethrown, so the calling scan still completes.
            AppLog.errorWithThrowable("TwProactiveEngine", "Failed to send staged summary", e)
        }
    }

    /**
     * Runs one scan and posts at most one notification. Evaluation, the ledger commit and staging
     * happen whatever the gates say. Only posting and the ledger touch depend on them.
     */
    suspend fun runProactiveScan(context: Context) {
        val prefs = com.cylaria.data.preferences.DisplayPreferencesManager.get(context)
        // Gate only the user-facing side effects (notification post + touch), not
        // evaluate/stage. All three gates must pass to actually notify:
        //   (1) the enabled preference
        //   (2) not in foreground
        //   (3) OS notifications enabled
        val enabled = try { prefs.notificationsEnabled.first() } catch (_: Throwable) { false }
        // Any activity still held by the weak reference counts as foreground, and a collected one
        // reads as background.
        val foreground = com.cylaria.core.application.ActivityLifecycleManager.currentActivityRef?.get() != null
        // A failing check counts as notifications off, just as a failing preference read above
        // counts as disabled.
        val osOn = try {
            NotificationManagerCompat.from(context.applicationContext).areNotificationsEnabled()
        } catch (_: Exception) { false }
        // Computed once, so a gate change during the scan is only seen by the next scan.
        val notify = enabled && !foreground && osOn
        if (!notify) AppLog.debug(
            "TwProactiveEngine",
            "Proactive notify suppressed: enabled=$enabled foreground=$foreground os=$osOn (evaluate+stage continue)"
        )
        val ledger = com.cylaria.api.chat.brain.ledger.LedgerStore.get(context)
        val store = WatchStore.get(context)
        val entries = withContext(kotlinx.coroutines.Dispatchers.IO) {
            ledger.recentEntries()
        }
        // Evaluate the watches against the ledger entries.
        val commits = withContext(kotlinx.coroutines.Dispatchers.IO) {
            // The returned fired runs decide the scan: if any exist, nothing after the watch
            // branch is tried.
            store.replaceWatches(entries)
        }

        if (commits.isNotEmpty()) {
            // Only the first fired run is handled per scan. The rest get no commit, staging or
            // notification here.
            for (run in commits.take(1)) {
                val fresh = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    // Re-reads the active watches so the commit uses the current definition. A run
                    // whose watch is no longer active is skipped without a commit.
                    store.allActive().find { w -> w.id == run.watchId }
                        ?: return@withContext null
                } ?: continue

                // Evaluate gate before push.
                val commit = CommitFactory.forWatch(fresh, run.triggeringCommitId ?: fresh.id)
                // The commit is appended before its decision is acted on, so SILENCE and DEFER
                // outcomes are recorded too. A run without a triggering commit id uses the watch
                // id instead.
                withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ledger.append(commit)
                }

                when (commit.decision) {
                    GateAction.SILENCE -> {
                        AppLog.debug("TwProactiveEngine", "Watch ${fresh.title} SILENCE (auditable): ${commit.reason}")
                    }
                    GateAction.ACT,
                    GateAction.ASK,
                    GateAction.SURFACE -> {
                        val notifier = NotificationManagerCompat.from(context.applicationContext)
                        try { ensureNotificationChannel(context) } catch (_: Exception) {}

                        // Stage the run record without executing it.
                        var stagedId: String? = null
                        // A failed staging is swallowed and leaves stagedId null, so the
                        // notification still goes out but without staged-run extras.
                        try {
                            val stagedStore = StagedRunStore.get(context)
                            val stagedRun = withContext(kotlinx.coroutines.Dispatchers.IO) {
                                // Payload values are stored as the strings "true" or "false".
                                stagedStore.create(
                                    fromId = fresh.id,
                                    title = fresh.title,
                                    description = fresh.description,
                                    payload = mapOf(
                                        "silence" to run.isSilenceFire.toString(),
                                        "ask" to (commit.decision == GateAction.ASK).toString()
                                    )
                                )
                            }
                            stagedId = stagedRun.id
                        } catch (_: Exception) {}

                        // Send notification only when toggle + foreground + OS gates pass.
                        try {
                            if (notify) {
                                sendWatchNotification(context, notifier, fresh, run.isSilenceFire,
                                    commit.decision == GateAction.ASK, stagedId)
                                // The ledger touch follows a successful post only. If sending
                                // throws, the catch skips it.
                                withContext(kotlinx.coroutines.Dispatchers.IO) {
                                    store.touchLedgerEntry(fresh.id)
                                }
                            } else {
                                // stagedId?.take(8) logs at most the first eight characters, or
                                // null when staging failed.
                                AppLog.debug("TwProactiveEngine",
                                    "Watch '${fresh.title}' fired+staged (${stagedId?.take(8)}), notify deferred (toggle/foreground/OS)")
                            }
                        } catch (e: Exception) {
                            AppLog.errorWithThrowable("TwProactiveEngine", "Failed to send watch notif", e)
                        }
                    }
                    GateAction.DEFER -> {
                        AppLog.debug("TwProactiveEngine", "Watch ${fresh.title} DEFERRED: ${commit.reason}")
                    }
                }
            }
            // Returns even when the watch was missing or the gate chose SILENCE or DEFER, so
            // follow-ups and memory items wait for a scan with no fired runs.
            return
        }

        // No watch fired: fall back to due follow-ups.
        val fm = FollowUpManager.get(context)
        // Due follow-ups are loaded even when notify is false. In that case this branch and the
        // memory branch are passed over, and the scan ends at the final log line.
        val due = withContext(kotlinx.coroutines.Dispatchers.IO) { fm.listDue() }
        if (due.isNotEmpty() && notify) {
            // Only the first due follow-up is sent per scan.
            val followUp = due.first()
            val notifier = NotificationManagerCompat.from(context.applicationContext)
            try { ensureNotificationChannel(context) } catch (_: Exception) {}
            try {
                sendDueNotification(context, notifier, followUp)
                // Marked only after a successful post. A send that throws leaves the follow-up due
                // for the next scan.
                withContext(kotlinx.coroutines.Dispatchers.IO) { fm.markNotified(followUp.id) }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("TwProactiveEngine", "Failed to send proactive notif", e)
            }
            return
        }

        // Reached when no follow-up is due or notify is false.
        val proactive = withContext(kotlinx.coroutines.Dispatchers.IO) { ProactiveItem.loadDue(context) }
        if (proactive.isNotEmpty() && notify) {
            val item = proactive.first()
            val notifier = NotificationManagerCompat.from(context.applicationContext)
            try { ensureNotificationChannel(context) } catch (_: Exception) {}
            try {
                sendMemoryNotification(context, notifier, item)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("TwProactiveEngine", "Failed to send proactive memory notif", e)
            }
            return
        }

        // Finally, surface any open batched staged summary (throttled internally
        // to at most once per 6h). Only when the user-facing gates pass.
        if (notify) notifyStagedRuns(context)
        // Reaching this line means commits was empty, so the logged watches count is always 0.
        AppLog.debug("TwProactiveEngine", "Proactive scan: nothing due (watches=${commits.size}, ledger=${entries.size})")
    }
}
