/*
 * A single Runnable that holds three untyped slots and an integer taskType, and run() sends
 * control to one of eight routines by that type. The routines do the following: type 0 logs an
 * event with app and locale info, type 1 asks for tool permission through an overlay, type 2 runs
 * a background task and posts its result, and type 3 steps a header fling animation. Type 4
 * schedules a transport event, type 5 toggles constraint proxy receivers, type 6 starts work on a
 * processor, and type 7 loads work specs by name into a future. Each routine casts the slots to
 * the types its constructor stored, so a mismatched slot fails with ClassCastException when the
 * task runs. Types 1, 4 and 5 can only be created through the generic four-argument constructor.
 */
package app.core2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import background.BackgroundTask
import background.ResultConsumer
import cct.CctBackend
import com.google.android.material.appbar.AppBarLayout
import com.cylaria.data.model.AITool
import com.cylaria.services.OverlayLifecycleOwner
import com.cylaria.ui.features.packages.screens.mcp.components.ToolPermissionContent
import com.cylaria.ui.permissions.PermissionDecision
import com.cylaria.ui.permissions.ToolPermissionSystem
import com.cylaria.util.AppLog
import components.ComponentToggle
import composition.ContentBlock
import events.LogEvent
import futures.SettableResult
import handlers.DecisionHandler
import localeutil.LocaleListWrapper
import localeutil.PlatformLocaleList
import model.EventHolder
import model.PersistEventTask
import model.WorkSpecRecord
import scheduling.EventScheduler
import scrolling.FlingHeaderBehavior
import store.EventStore
import tasks.DialogShowRunnable
import transport.TransportEvent
import transport.TransportTarget
import workruntime.WorkProcessor
import workruntime.WorkRuntime
import workruntime.WorkToken
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.logging.Logger

class TaskRunnable : Runnable {
    /**
     * Fixed at construction. Any value outside 0 to 6 falls through to run7.
     */
    val taskType: Int
    /**
     * What the three slots mean depends on taskType. For example, for type 3, primary holds the
     * CoordinatorLayout, secondary the child view and extra the behavior.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var extra: Any? = null

    /**
     * All three slots start as null, so before run2 executes, primary must be set to a
     * BackgroundTask and extra to a Handler.
     */
    constructor() {
        taskType = 2
    }

    constructor(logger: ChainContext?, event: LogEvent?, libraryName: String?) {
        taskType = 0
        primary = logger
        secondary = event
        extra = libraryName
    }

    /**
     * The caller must place each value in the slot the chosen routine reads. For example, type 5
     * reads the Intent from primary, the Context from secondary and the PendingResult from extra.
     */
    constructor(primary: Any?, secondary: Any?, extra: Any?, taskType: Int) {
        this.taskType = taskType
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    constructor(processor: WorkProcessor, token: WorkToken?, runtimeExtras: androidx.work.t_2?) {
        taskType = 6
        primary = processor
        secondary = token
        extra = runtimeExtras
    }

    /**
     * primary holds a new SettableResult, which run7 later completes; callers read it from primary
     * to wait for the result.
     */
    constructor(workRuntime: WorkRuntime?, name: String?) {
        taskType = 7
        secondary = workRuntime
        extra = name
        primary = SettableResult()
    }

    constructor(behavior: FlingHeaderBehavior?, coordinatorLayout: CoordinatorLayout?, child: View?) {
        taskType = 3
        extra = behavior
        primary = coordinatorLayout
        secondary = child
    }

    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            else -> run7()
        }
    }

    /**
     * Completes the future with either the loaded list or the thrown error, so anything waiting on
     * it is released in both cases.
     */
    private fun run7() {
        val task = primary as SettableResult
        try {
            task.set(loadWorkSpecs())
        } catch (throwable: Throwable) {
            task.setException(throwable)
        }
    }

    /**
     * Selects every workspec whose id appears in workname under the name held in extra. The first
     * pass over the cursor only creates one empty tag list and one empty progress list per row id.
     * fillTags and fillProgress then fill those lists, and a second pass builds one WorkSpecRecord
     * per row. The records are finally converted to work-info objects.
     */
    fun loadWorkSpecs(): ArrayList<androidx.work.d0> {
        val dao = (secondary as WorkRuntime).database.workSpecDao()
        val idOfTagOrName = extra as String?
        val tx: androidx.room.z_2 = dao.database as WorkDatabase_Impl
        val query = androidx.room.d0.a(
            1,
            "SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging," +
            "requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, " +
            "trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, " +
            "backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason " +
            "FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)"
        )
        if (idOfTagOrName == null) {
            query.u(1)
        } else {
            query.F(1, idOfTagOrName)
        }
        tx.b()
        tx.c()
        val records = try {
            val cursor: Cursor = androidx.room.util.a_2.o(tx, query, true)
            try {
                val tagsById = HashMap<String?, ArrayList<String>>()
                val progressById = HashMap<String?, ArrayList<androidx.work.h_2>>()
                while (cursor.moveToNext()) {
                    val tagsKey = cursor.getString(0)
                    if (tagsById[tagsKey] == null) {
                        tagsById[tagsKey] = ArrayList()
                    }
                    val progressKey = cursor.getString(0)
                    if (progressById[progressKey] == null) {
                        progressById[progressKey] = ArrayList()
                    }
                }
                // Rewinds the cursor so the second loop starts again at the first row; without
                // this, moveToNext would return false at once.
                cursor.moveToPosition(-1)
                dao.fillTags(tagsById)
                dao.fillProgress(progressById)
                val result = ArrayList<WorkSpecRecord>(cursor.count)
                while (cursor.moveToNext()) {
                    val id = if (cursor.isNull(0)) null else cursor.getString(0)
                    val state = AgentLog.toState(cursor.getInt(1))
                    val output = androidx.work.h_2.a(if (cursor.isNull(2)) null else cursor.getBlob(2))
                    val runAttemptCount = cursor.getInt(3)
                    val generation = cursor.getInt(4)
                    // Column indices follow the order of the SELECT list, so 13 is initial_delay
                    // and 21 is stop_reason. Columns 5 to 12 are the constraint fields read below.
                    val initialDelay = cursor.getLong(13)
                    val intervalDuration = cursor.getLong(14)
                    val flexDuration = cursor.getLong(15)
                    val backoffPolicy = AgentLog.toBackoffPolicy(cursor.getInt(16))
                    val backoffDelayDuration = cursor.getLong(17)
                    val lastEnqueueTime = cursor.getLong(18)
                    val periodCount = cursor.getInt(19)
                    val nextScheduleTimeOverride = cursor.getLong(20)
                    val stopReason = cursor.getInt(21)
                    val networkType = AgentLog.toNetworkType(cursor.getInt(5))
                    // The flags are stored as integers, and any non-zero value counts as true.
                    val requiresCharging = cursor.getInt(6) != 0
                    val requiresDeviceIdle = cursor.getInt(7) != 0
                    val requiresBatteryNotLow = cursor.getInt(8) != 0
                    val requiresStorageNotLow = cursor.getInt(9) != 0
                    val triggerContentUpdateDelay = cursor.getLong(10)
                    val triggerMaxContentDelay = cursor.getLong(11)
                    val contentUriTriggers: LinkedHashSet<*> =
                        AgentLog.toContentUriTriggers(if (cursor.isNull(12)) null else cursor.getBlob(12))
                    val constraints = androidx.work.e_2(
                        networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
                        requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers
                    )
                    // Falls back to empty lists when the map has no entry for an id, so every
                    // record gets non-null tags and progress.
                    var tags = tagsById[cursor.getString(0)]
                    if (tags == null) tags = ArrayList()
                    var progress = progressById[cursor.getString(0)]
                    if (progress == null) progress = ArrayList()
                    result.add(
                        WorkSpecRecord(
                            id, state, output, initialDelay, intervalDuration, flexDuration,
                            constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
                            periodCount, generation, nextScheduleTimeOverride, stopReason, tags, progress
                        )
                    )
                }
                tx.u()
                result
            } finally {
                // The cursor is closed, and query.b() is called, even when reading a row throws.
                cursor.close()
                query.b()
            }
        } finally {
            tx.q()
        }
        return convertWorkSpecRecords(records)
    }

    /**
     * Makes one work-info per record, in the same order as the records. Progress is the first
     * progress entry, or h_2.c when there is none. UUID.fromString throws IllegalArgumentException
     * if the stored id is not a valid UUID.
     */
    private fun convertWorkSpecRecords(records: ArrayList<WorkSpecRecord>): ArrayList<androidx.work.d0> {
        val workInfos = ArrayList<androidx.work.d0>(kotlin.collections.q_2.o(records, 10))
        for (record in records) {
            val progressList = record.progress
            val progress = if (!progressList.isEmpty())
                progressList[0] as androidx.work.h_2 else androidx.work.h_2.c
            val id = UUID.fromString(record.id)
            val state = record.state
            val tags = HashSet(record.tags)
            val output = record.output
            val attemptCount = record.runAttemptCount
            val generation = record.generation
            val constraints = record.constraints
            val initialDelay = record.initialDelay
            val intervalDuration = record.intervalDuration
            // Any non-zero interval, including a negative one, produces a periodicity built from
            // the interval and flex. For example, 900000 gives a sign of 1, while 0 gives no
            // periodicity.
            val intervalSign = if (intervalDuration < 0L) -1 else if (intervalDuration == 0L) 0 else 1
            val periodicity = if (intervalSign != 0) {
                androidx.work.c0(intervalDuration, record.flexDuration)
            } else {
                null
            }
            val currentState = record.state
            val runAt: Long
            // Only records in state 1 get a computed next run time. hasAttempts is true once
            // attemptCount is above 0, so 2 attempts give true. Every other state reports
            // Long.MAX_VALUE.
            if (currentState == 1) {
                val hasAttempts = currentState == 1 && attemptCount > 0
                val isPeriodic = intervalSign != 0
                runAt = ChainRegistry3.calculateNextRunTime(
                    hasAttempts, attemptCount, record.backoffPolicy, record.backoffDelayDuration,
                    record.lastEnqueueTime, record.periodCount, isPeriodic, initialDelay,
                    record.flexDuration, intervalDuration, record.nextScheduleTimeOverride
                )
            } else {
                runAt = Long.MAX_VALUE
            }
            workInfos.add(
                androidx.work.d0(
                    id, state, tags, output, progress, attemptCount,
                    generation, constraints, initialDelay, periodicity, runAt, record.stopReason
                )
            )
        }
        return workInfos
    }

    private fun run6() {
        (primary as WorkProcessor).start(secondary as WorkToken?, extra as androidx.work.t_2?)
    }

    /**
     * A missing extra reads as false, so the matching proxy is turned off. The finally block
     * finishes the pending broadcast even when logging or a component toggle throws.
     */
    private fun run5() {
        val r = extra as BroadcastReceiver.PendingResult
        val context = secondary as Context
        val intent = primary as Intent
        try {
            val value = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
            val value_1 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
            val value_2 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
            val value_3 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
            val message = StringBuilder()
            message.append("Updating proxies: (BatteryNotLowProxy (").append(value).append("), ")
            message.append("BatteryChargingProxy (").append(value_1).append("), StorageNotLowProxy (")
            message.append(value_2).append("), NetworkStateProxy (").append(value_3).append("), ")
            androidx.work.s_2.d().a(ConstraintProxyUpdateReceiver.a, message.toString())
            ComponentToggle.setEnabled(context, BatteryNotLowProxy::class.java, value)
            ComponentToggle.setEnabled(context, BatteryChargingProxy::class.java, value_1)
            ComponentToggle.setEnabled(context, StorageNotLowProxy::class.java, value_2)
            ComponentToggle.setEnabled(context, NetworkStateProxy::class.java, value_3)
        } finally {
            r.finish()
        }
    }

    /**
     * Looks up a backend by the target's name. If none is registered, a warning is logged and
     * nothing is persisted. Otherwise the event is decorated by the backend and a PersistEventTask
     * is run through the guard's runCritical. Any Exception from these steps is logged and not
     * rethrown.
     */
    private fun run4() {
        val scheduler = primary as EventScheduler
        val target = secondary as TransportTarget
        val backendName = target.backendName
        val event = extra as TransportEvent?
        val logger: Logger = EventScheduler.LOGGER
        try {
            val backend = scheduler.backendRegistry.get(backendName)
            if (backend == null) {
                val message = "Transport backend '" + backendName + "' is not registered"
                logger.warning(message)
                IllegalArgumentException(message)
            } else {
                val decoratedEvent = (backend as CctBackend).decorate(event)
                val guard = scheduler.guard
                val persistTask = PersistEventTask(scheduler, target, decoratedEvent, 13)
                (guard as EventStore).runCritical(persistTask)
            }
        } catch (throwable: Exception) {
            logger.warning("Error scheduling event " + throwable.message)
        }
    }

    /**
     * Runs one frame of a fling. While the scroller still has an offset, the header is moved to
     * currY and the task reposts itself with postOnAnimation, so it repeats every frame. Once the
     * scroller finishes, it calls the base behavior's B and, if S0 is set on the app bar, the
     * e/f/y chain, and then stops reposting. A null child or scroller does nothing.
     */
    private fun run3() {
        val coordinatorLayout = primary as CoordinatorLayout
        val behavior = extra as FlingHeaderBehavior
        val child = secondary as View?
        if (child != null) {
            val scroller: OverScroller? = behavior.scroller
            if (scroller != null) {
                if (scroller.computeScrollOffset()) {
                    behavior.setHeaderOffset(coordinatorLayout, child, behavior.scroller!!.currY)
                    child.postOnAnimation(this)
                } else {
                    // Requires the behavior to be an AppBarLayout.BaseBehavior and the child to be
                    // an AppBarLayout; otherwise ClassCastException is thrown here.
                    @Suppress("UNCHECKED_CAST")
                    val baseBehavior = behavior as AppBarLayout.BaseBehavior<AppBarLayout>
                    val appBarLayout = child as AppBarLayout
                    baseBehavior.B(coordinatorLayout, appBarLayout)
                    if (appBarLayout.S0) {
                        appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.y(coordinatorLayout)))
                    }
                }
            }
        }
    }

    /**
     * Calls the task on the current thread, then posts the callback and result to the Handler in
     * extra, so delivery happens on that handler's thread. Only Exception is caught; an Error
     * escapes, and in that case nothing is posted.
     */
    private fun run2() {
        var result: Any? = null
        try {
            result = (primary as BackgroundTask).call()
        } catch (e: Exception) {
            // A failed task hands a null result to the callback.
        }
        val callback = secondary as ResultConsumer?
        (extra as Handler).post(androidx.glance.session.g_2(4, callback, result))
    }

    /**
     * Fills a TransformFlowSource for the event and passes the event to logger.eventSink. It sets
     * the event type, and uses the options tag, or "NA" when options or the tag is missing or
     * empty. It also records the app id and version, the system locale tags, the library name, the
     * version, code 10 and the client type.
     */
    private fun run0() {
        val logger = primary as ChainContext
        val event = secondary as LogEvent
        val eventType = EventType.INPUT_IMAGE_CONSTRUCTION
        val libraryName = extra as String?
        val holder = event.holder as EventHolder
        holder.eventType = eventType
        val options = holder.options as EventOptions?
        var tag: String?
        if (options != null) {
            tag = options.tag
            if (tag == null || tag.isEmpty()) {
                tag = "NA"
            }
        } else {
            tag = "NA"
        }
        val info = TransformFlowSource()
        info.appId = logger.appId
        info.appVersion = logger.appVersion
        var languages: ImmutableStringList?
        synchronized(ChainContext::class.java) {
            languages = ChainContext.cachedLocales
            if (languages == null) {
                val locales: LocaleList = Resources.getSystem().configuration.locales
                val localeList = LocaleListWrapper(PlatformLocaleList(locales))
                var objects = arrayOfNulls<Any>(4)
                var count = 0
                var index = 0
                while (index < localeList.size()) {
                    val locale: Locale = localeList.get(index)
                    val languageTag = locale.toLanguageTag()
                    val newCount = count + 1
                    val length = objects.size
                    // Grow the backing array like a list builder does.
                    if (length < newCount) {
                        // New capacity is length plus half of it plus one, so four slots grow to
                        // 4+2+1 = 7 when the fifth tag arrives. If that is still too small, the
                        // code falls back to twice highestOneBit(count). An overflow to a negative
                        // value is clamped to Integer.MAX_VALUE.
                        var newLength = length + (length shr 1) + 1
                        if (newLength < newCount) {
                            val highestOneBit = Integer.highestOneBit(count)
                            newLength = highestOneBit + highestOneBit
                        }
                        if (newLength < 0) {
                            newLength = Integer.MAX_VALUE
                        }
                        objects = Arrays.copyOf(objects, newLength)
                    }
                    objects[count] = languageTag
                    index++
                    count = newCount
                }
                // With no locales, the shared EMPTY list is used instead of a new instance.
                languages = if (count == 0) ImmutableStringList.EMPTY else ImmutableStringList(count, objects)
                ChainContext.cachedLocales = languages
            }
        }
        info.languages = languages
        info.enabled = true
        info.optionTag = tag
        info.libraryName = libraryName
        // A present versionOverride takes precedence over versionProvider.
        info.version = if (logger.versionOverride.isPresent()) {
            logger.versionOverride.get() as String
        } else {
            logger.versionProvider.get()
        }
        info.code = 10
        info.clientType = logger.clientType
        event.info = info
        logger.eventSink.log(event)
    }

    /**
     * Without overlay permission, it opens the system overlay-permission screen for this package,
     * posts DialogShowRunnable(13, overlay) to the main looper and reports DENY to resultHandler.
     * With permission, it shows a window overlay containing ToolPermissionContent, and
     * DecisionHandler(29, toolPermissions) receives the user's choice.
     */
    private fun run1() {
        val toolPermissions = primary as ToolPermissionSystem
        val overlay = toolPermissions.overlay
        if (!Settings.canDrawOverlays(overlay.context as Context)) {
            AppLog.info("ToolPermissionSystem", "No overlay permission, requesting...")
            val context = overlay.context as Context
            if (!Settings.canDrawOverlays(context)) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    intent.addFlags(268435456)
                    context.startActivity(intent)
                    Handler(Looper.getMainLooper()).post(DialogShowRunnable(13, overlay))
                } catch (e: Exception) {
                    AppLog.error("PermissionRequestOverlay", "Error requesting overlay permission", e)
                }
            }
            val callback = toolPermissions.resultHandler
            // DENY is reported right away, while the settings screen may still be open.
            callback?.invoke(PermissionDecision.DENY)
        } else {
            val tool = secondary as AITool
            val operationDescription = extra as String
            val onDecision = DecisionHandler(29, toolPermissions)
            val context = overlay.context as Context
            // A new overlay is built only when no overlay view exists yet; otherwise this request
            // adds nothing.
            if (overlay.overlayView as androidx.compose.ui.platform.m1_2? == null) {
                if (!Settings.canDrawOverlays(context)) {
                    AppLog.warn("PermissionRequestOverlay", "Cannot show overlay without permission")
                    onDecision.invoke(PermissionDecision.DENY)
                } else {
                    overlay.windowManager = context.getSystemService("window") as WindowManager
                    val params = WindowManager.LayoutParams()
                    params.width = -1
                    params.height = -1
                    params.type = 2038
                    params.flags = 776
                    params.format = -3
                    params.gravity = 8388659
                    val composeView = androidx.compose.ui.platform.m1_2(overlay.context as Context)
                    composeView.setViewCompositionStrategy(androidx.compose.ui.platform.w2_2.a)
                    val content = ToolPermissionContent(tool, operationDescription, overlay, onDecision, 22)
                    composeView.setContent(ContentBlock(content, true, -1247557268))
                    overlay.overlayView = composeView
                    // The view is added straight to the WindowManager, so it is not hosted by an
                    // activity. This owner is moved through ON_CREATE, ON_START and ON_RESUME,
                    // then attached to the view as its tree owners below.
                    val lifecycleOwner = OverlayLifecycleOwner()
                    lifecycleOwner.handleEvent(Lifecycle.Event.ON_CREATE)
                    lifecycleOwner.handleEvent(Lifecycle.Event.ON_START)
                    lifecycleOwner.handleEvent(Lifecycle.Event.ON_RESUME)
                    overlay.lifecycleOwner = lifecycleOwner
                    val attachedView = overlay.overlayView as androidx.compose.ui.platform.m1_2?
                    if (attachedView != null) {
                        androidx.lifecycle.q0_2.k(attachedView, lifecycleOwner)
                        androidx.lifecycle.q0_2.l(attachedView, overlay.lifecycleOwner as OverlayLifecycleOwner?)
                        ViewTreeOwners.attachSavedStateOwner(attachedView, overlay.lifecycleOwner as OverlayLifecycleOwner?)
                    }
                    try {
                        val windowManager: ViewManager? = overlay.windowManager as WindowManager?
                        windowManager?.addView(overlay.overlayView as androidx.compose.ui.platform.m1_2?, params)
                        AppLog.debug("PermissionRequestOverlay", "Overlay view added successfully")
                    } catch (e: Exception) {
                        AppLog.error("PermissionRequestOverlay", "Error adding overlay view", e)
                        onDecision.invoke(PermissionDecision.DENY)
                        overlay.dismiss()
                    }
                }
            }
        }
    }
}
