package com.cylaria.features.agent

import app.support.AgentActions
import app.support.FailureAnalysis
import com.cylaria.features.agent.llm.ApiMessage
import com.cylaria.features.agent.llm.ContentBlock
import com.cylaria.features.agent.llm.ContentBlocks
import com.cylaria.features.agent.llm.LlmBackend
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The observe–act loop of the phone agent. Each [step] / [continueLoop] asks the model for the
 * next actions, runs them on the device through the accessibility service, observes the screen
 * again and feeds the results back, until the model completes the task or asks the user.
 */
class PredictionEngine(
    private val llm: LlmBackend,
    val observer: AccessibilityScreenObserver,
    private val executor: AgentAccessibilityService,
    private val reportProgress: (String) -> Unit,
    initialProfile: LoadStateMapping,
    private val onProfileChange: suspend (LoadStateMapping) -> Unit,
) {
    val history = mutableListOf<ApiMessage>()

    /** The turn waiting on the user: results of the tools that ran, then the ask_user call. */
    var pendingQuestion: List<ContentBlock>? = null

    var lastSnapshot: Observation? = null
    var lastScreenText: String? = null
    var lastSparse: Boolean = false

    /** A screenshot taken this turn (base64 JPEG), sent with the next screen text. */
    private var pendingScreenshot: String? = null

    var profile: LoadStateMapping = initialProfile
        private set

    internal val milestones = mutableListOf<Milestone>()
    private var steps = 0
    private var startPackage: String? = null
    private var acted = false
    private var lastNoChangeKey: String? = null
    private var noChangeCount = 0

    fun snapshotFor(obs: Observation): Observation = obs

    /** First call: observes and states the task; later calls go on with the loop. */
    suspend fun step(
        task: String,
        appPackage: String?,
        appUrl: String?,
        availableApps: String?,
        appLaunchVerified: Boolean,
    ): AgentStep {
        if (history.isEmpty()) {
            val obs = observer.observe()
            remember(obs)
            startPackage = appPackage ?: obs.packageName
            val intro = buildString {
                append("Task: ").append(task).append("\n\n")
                if (appPackage != null) {
                    append("Target app: ").append(appPackage)
                    append(if (appLaunchVerified) " (launched and in the foreground)" else " (launch not verified)").append('\n')
                }
                if (appUrl != null) append("Opened URL: ").append(appUrl).append('\n')
                if (availableApps != null) append("Installed apps:\n").append(availableApps).append('\n')
                append("\nCurrent screen:\n").append(obs.text)
            }
            history.add(ApiMessage("user", listOf(ContentBlocks.plainText(intro))))
        }
        return continueLoop()
    }

    /** One model turn and the actions it asks for. */
    suspend fun continueLoop(): AgentStep {
        steps++
        if (steps > MAX_STEPS) return Failure("Stopped after $MAX_STEPS steps without finishing.")
        if (profile == LoadStateMapping.FLASH && steps > FLASH_STEPS) {
            profile = LoadStateMapping.PRO
            onProfileChange(profile)
        }
        val response = llm.send(SYSTEM_PROMPT, history, ToolDefinitions.tools, profile)
        history.add(ApiMessage("assistant", response.content))
        val calls = response.content.filter { it.type == "tool_use" }
        if (calls.isEmpty()) {
            // A plain answer without a tool call ends the task with that answer.
            val text = response.content.mapNotNull { it.text }.joinToString("\n").trim()
            return Done(text.isNotEmpty(), text.ifEmpty { "The model gave no answer." }, text)
        }
        val results = mutableListOf<ContentBlock>()
        val hashBefore = lastSnapshot?.structureHash
        for (call in calls) {
            val input = call.input ?: JsonObject(emptyMap())
            when (call.name) {
                "task_complete" -> return Done(
                    input.bool("success") ?: false,
                    input.str("summary") ?: "",
                    input.str("report") ?: "",
                )
                "ask_user" -> {
                    pendingQuestion = results + call
                    return NeedsInput(input.str("question") ?: "Can you tell me more?")
                }
                else -> {
                    val event = runCatching { execute(call.name ?: "", input) }
                        .getOrElse { Acted("${call.name} failed: ${it.message}", false) }
                    AgentLog.log("ACT", "${call.name} $input -> ${event.result}")
                    reportProgress(event.result)
                    results.add(toolResult(call.id ?: "", event.result, !event.ok))
                }
            }
        }
        delay(SETTLE_MS)
        val obs = observer.observe()
        val note = SafetyNetChecks.checkUnexpectedScreen(
            executor.inputController(), obs.text, obs.packageName, lastObservationEditable(), startPackage, acted,
        )
        val failure = noChangeAnalysis(calls, hashBefore, obs)
        remember(obs)
        val screen = "Current screen:\n${obs.text}" + (note?.let { "\n\nNote: $it" } ?: "") +
            (failure?.let { "\n\n$it" } ?: "")
        val shot = pendingScreenshot?.let { ContentBlocks.imageBlock(it) }
        pendingScreenshot = null
        history.add(ApiMessage("user", results + ContentBlocks.plainText(screen) + listOfNotNull(shot)))
        return Continue(results.joinToString("; ") { it.content?.firstOrNull()?.text ?: "" })
    }

    /**
     * The FAILURE ANALYSIS block when the last device action of the turn left the screen as it
     * was; the same action with the same arguments on the same screen again is an EXACT loop.
     */
    private fun noChangeAnalysis(calls: List<ContentBlock>, hashBefore: Int?, obs: Observation): String? {
        val call = calls.lastOrNull { it.name in DEVICE_ACTIONS } ?: return null
        if (hashBefore == null || obs.structureHash != hashBefore) {
            lastNoChangeKey = null
            noChangeCount = 0
            return null
        }
        val args = AgentActions.buildArgs(call)
        val key = "${call.name}|$args|${obs.structureHash}"
        val repeated = key == lastNoChangeKey
        noChangeCount = if (repeated) noChangeCount + 1 else 1
        lastNoChangeKey = key
        return FailureAnalysis.buildFailureMessage(
            call.name ?: "", args, noChangeCount, if (repeated) LoopTier.EXACT else null, obs.isSparse,
        )
    }

    private fun remember(obs: Observation) {
        lastSnapshot = snapshotFor(obs)
        lastScreenText = obs.text
        lastSparse = obs.isSparse
    }

    private fun lastObservationEditable(): Boolean =
        lastSnapshot?.elements?.values?.any { runCatching { it.node.isEditable && it.node.isFocused }.getOrDefault(false) } ?: false

    private fun element(index: Int?): Element =
        lastSnapshot?.elements?.get(index ?: -1) ?: throw IllegalArgumentException("no element [$index] on this screen")

    /** Screenshot-frame coordinates to screen pixels. */
    private fun toScreen(x: Int, y: Int): Pair<Int, Int> {
        val obs = lastSnapshot ?: return x to y
        if (obs.imageWidth <= 0 || obs.imageHeight <= 0) return x to y
        return (x * obs.screenWidth / obs.imageWidth) to (y * obs.screenHeight / obs.imageHeight)
    }

    private suspend fun execute(name: String, input: JsonObject): Acted {
        val controller = executor.inputController()
        acted = true
        return when (name) {
            "tap" -> {
                val el = element(input.int("index"))
                val ok = controller.click(el.node) ||
                    controller.tap(el.bounds.centerX(), el.bounds.centerY())
                Acted("tapped [${el.index}]", ok)
            }
            "tap_coordinates" -> {
                val (x, y) = toScreen(input.int("x") ?: 0, input.int("y") ?: 0)
                Acted("tapped ($x,$y)", controller.tap(x, y))
            }
            "multi_tap" -> {
                val times = (input.int("times") ?: 2).coerceIn(1, 10)
                val (x, y) = input.int("index")?.let { element(it).bounds.let { b -> b.centerX() to b.centerY() } }
                    ?: toScreen(input.int("x") ?: 0, input.int("y") ?: 0)
                var ok = true
                repeat(times) {
                    ok = controller.tap(x, y) && ok
                    delay((input.int("delay_ms") ?: 120).toLong().coerceIn(0, 2_000))
                }
                Acted("tapped ($x,$y) $times times", ok)
            }
            "type" -> {
                val el = element(input.int("index"))
                val text = input.str("text") ?: ""
                Acted("typed \"$text\" into [${el.index}]", controller.type(el.node, text, input.bool("press_enter") ?: false))
            }
            "scroll" -> {
                val direction = input.str("direction") ?: "down"
                val forward = direction == "down" || direction == "right"
                val target = input.int("index")?.let { element(it).node }
                    ?: lastSnapshot?.elements?.values?.firstOrNull { it.node.isScrollable }?.node
                val ok = if (target != null) controller.scroll(target, forward) else {
                    val obs = lastSnapshot
                    val w = obs?.screenWidth ?: 1080
                    val h = obs?.screenHeight ?: 1920
                    if (forward) controller.swipe(w / 2, h * 3 / 4, w / 2, h / 4) else controller.swipe(w / 2, h / 4, w / 2, h * 3 / 4)
                }
                Acted("scrolled $direction", ok)
            }
            "swipe" -> {
                val (x1, y1) = toScreen(input.int("x1") ?: 0, input.int("y1") ?: 0)
                val (x2, y2) = toScreen(input.int("x2") ?: 0, input.int("y2") ?: 0)
                Acted("swiped ($x1,$y1)→($x2,$y2)", controller.swipe(x1, y1, x2, y2))
            }
            "pinch" -> {
                val obs = lastSnapshot
                val (cx, cy) = toScreen(
                    input.int("center_x") ?: ((obs?.imageWidth ?: 0) / 2),
                    input.int("center_y") ?: ((obs?.imageHeight ?: 0) / 2),
                )
                val zoomIn = input.str("direction") != "out"
                Acted("pinched ${if (zoomIn) "in" else "out"}", controller.pinch(cx, cy, (input.int("distance") ?: 100).coerceIn(20, 400), zoomIn))
            }
            "back" -> Acted("pressed back", controller.goBack())
            "home" -> Acted("went home", controller.goHome())
            "open_app" -> {
                val pkg = input.str("package") ?: ""
                Acted("opened $pkg", controller.launch(pkg))
            }
            "open_url" -> {
                val uri = input.str("uri") ?: ""
                Acted("opened $uri", controller.openUri(uri, input.str("package")))
            }
            "wait" -> {
                val seconds = (input.double("seconds") ?: 1.0).coerceIn(0.0, 5.0)
                delay((seconds * 1000).toLong())
                Acted("waited ${seconds}s")
            }
            "take_screenshot" -> {
                // Only a granted screen-capture projection gives a screenshot; it goes to the model
                // with the next screen text.
                val shot = ScreenshotTool(executor).captureMediaProjection()
                    ?: return Acted("no screenshot source is available; use the element list", false)
                pendingScreenshot = shot
                Acted("took a screenshot")
            }
            "tap_ocr" -> Acted("no text-recognition targets on this screen; use tap or tap_coordinates", false)
            "set_plan" -> {
                milestones.clear()
                input["milestones"]?.jsonArray?.forEach { milestones.add(Milestone(it.jsonPrimitive.content)) }
                Acted("plan set: ${milestones.size} milestones")
            }
            "mark_milestone" -> {
                val m = milestones.getOrNull(input.int("index") ?: -1) ?: return Acted("no such milestone", false)
                m.status = when (input.str("status")) {
                    "done" -> MilestoneStatus.DONE
                    "failed" -> MilestoneStatus.FAILED
                    else -> MilestoneStatus.ACTIVE
                }
                Acted("milestone ${m.text}: ${m.status}")
            }
            else -> Acted("unknown tool $name", false)
        }
    }

    private fun toolResult(id: String, text: String, isError: Boolean) =
        ContentBlocks.toolResult(id, listOf(ContentBlocks.plainText(text))).copy(isError = if (isError) true else null)

    companion object {
        private const val MAX_STEPS = 40
        private const val FLASH_STEPS = 12
        private const val SETTLE_MS = 400L

        /** Tools that act on the device, so an unchanged screen after them means they failed. */
        private val DEVICE_ACTIONS = setOf(
            "tap", "tap_coordinates", "tap_ocr", "multi_tap", "type", "scroll", "swipe", "pinch", "back",
        )

        /** The user message that answers a pending turn: its tool results, then [extra] for the question. */
        fun buildMessages(turn: List<ContentBlock>, last: ContentBlock, extra: List<ContentBlock>): List<ContentBlock> =
            turn.filter { it !== last } + ContentBlocks.toolResult(last.id ?: "", extra)

        val SYSTEM_PROMPT = """
            You control an Android phone for the user through tools. Each user turn shows the
            current screen as an indexed element list (IDX | resource_id | text | desc | flags |
            bounds). Act with the tools, one small step at a time, then look at the new screen.
            Use ask_user before any payment, booking, purchase or message sent for the user. When
            the task is done or cannot be done, call task_complete with a short summary.
        """.trimIndent()
    }
}

private fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.content
private fun JsonObject.int(key: String): Int? = this[key]?.jsonPrimitive?.intOrNull
private fun JsonObject.bool(key: String): Boolean? = this[key]?.jsonPrimitive?.booleanOrNull
private fun JsonObject.double(key: String): Double? = this[key]?.jsonPrimitive?.doubleOrNull
