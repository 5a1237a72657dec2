package com.cylaria.features.agent

import com.cylaria.data.model.ProviderType
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.features.agent.llm.LlmBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import status.MessageStatus

/**
 * Runs one user-initiated, multi-step phone-control task end to end and returns the result
 * as [AgentReply]. [run] is the entry point; the rest is the step loop it drives.
 */
internal class AgentTaskRunner(
    private val controller: AgentController,
    private val app: InstalledApp?,
    private val mentionedUrl: String?,
    private val task: String,
) {
    suspend fun run(): AgentReply {
        // Cleared on every run so a verification from an earlier task never carries over; only the
        // app-launch branch below can set it back to true.
        controller.launchVerified = false
        val service = AgentAccessibilityService.instance
            ?: return AgentReply(
            "The agent service is off. Open setup (top-right) and enable \"Tappy\".",
            ).also { reply -> controller.messages.addAgentMessage(reply.reply, MessageStatus.ERROR) }

        val appLabel = app?.label ?: "your phone"

        // A blank API key blocks the task, except for the OpenCode providers and
        // OpenAI-compatible endpoints on opencode.ai, which are let through.
        val active = controller.modelSettings.activeModel()
        // A missing active model blocks the task whatever the provider.
        if (active == null || (active.apiKey.isBlank() &&
                active.provider != ProviderType.OPENCODE_ZEN &&
                active.provider != ProviderType.OPENCODE_GO &&
                !((active.provider == ProviderType.OPENAI_GENERIC || active.provider == ProviderType.OPENAI_RESPONSES) &&
                    active.baseUrl.contains("opencode.ai", ignoreCase = true)))
        ) {
            service.overlay().hide()
            val msg = "No model configured. Open Cylaria → Settings → Models & Parameters, pick a model and enter your API key, then try again."
            controller.messages.addAgentMessage(msg, MessageStatus.ERROR)
            return AgentReply(msg)
        }

        // Status line shown while the agent opens the target and works on the task.
        controller.statusHolder = InsertHolder(controller.scope.async {
            controller.messages.addAgentMessage(
                when {
                    mentionedUrl != null -> "Opening $mentionedUrl…"
                    app != null -> "Opening ${app.label}…"
                    else -> "Working on it…"
                },
                MessageStatus.WORKING,
            )
        })

        AgentLog.init(controller.context)

        // A mentioned URL takes priority over a mentioned app; with neither, start from the
        // home screen.
        if (mentionedUrl != null) {
            val input = service.inputController()
            val launched = withContext(Dispatchers.Main) {
                input.openUri(mentionedUrl, null)
            }
            // Bring a browser to the foreground so the first observed screen is the page.
            val browserPkg = controller.findBrowserPackage()
            val foregrounded = browserPkg != null && service.inputController().waitForForeground(
                browserPkg,
                10_000,
            )
            AgentLog.log("LAUNCH", "url=$mentionedUrl launched=$launched browser=$browserPkg foregrounded=$foregrounded")
            // Waits 600 ms after launching before the step loop takes its first observation.
            delay(600)
        } else if (app != null) {
            val input = service.inputController()
            val launched = withContext(Dispatchers.Main) {
                input.launch(app.packageName)
            }
            // Launching alone doesn't confirm the app reached the foreground, so check it.
            val foregrounded = service.inputController()
                .waitForForeground(app.packageName, 10_000)
            // True only when both the launch and the foreground check succeed; the URL and
            // home-screen paths leave it false.
            val verified = launched && foregrounded
            controller.launchVerified = verified
            AgentLog.log("LAUNCH", "package=${app.packageName} launched=$launched foregrounded=$foregrounded verified=$verified")
            delay(600)
        } else {
            // No app and no URL named in the task: start from the home screen.
            service.inputController().goHome()
            AgentLog.log("LAUNCH", "no mention — starting from home screen")
            delay(600)
        }

        // Step loop. Long tasks, or tasks containing a multi-step keyword, start in the Pro profile.
        val backend = LlmBackend(controller.context)
        val observer = AccessibilityScreenObserver(service)
        // Tasks over 220 characters go straight to PRO without the keyword scan.
        val initialProfile = if (task.length > 220) {
            LoadStateMapping.PRO
        } else {
            val lower = task.lowercase()
            // Padding with spaces lets a keyword that begins or ends with a space also match at
            // the very start or end of the task.
            val padded = " $lower "
            if (MultiStepKeywords.MULTI_STEP_KEYWORDS.any { keyword -> padded.contains(keyword as String) }) {
                LoadStateMapping.PRO
            } else {
                LoadStateMapping.FLASH
            }
        }
        val loop = PredictionEngine(
            llm = backend,
            observer = observer,
            executor = service,
            reportProgress = { controller.reportProgress(it) },
            initialProfile = initialProfile,
            onProfileChange = { newProfile ->
                AgentLog.log("PROFILE", "orchestrator notified: now $newProfile")
                val msg = when (newProfile) {
                    LoadStateMapping.PRO -> "This is getting complex — switching to Pro mode…"
                    else -> "Switching profile: $newProfile."
                }
                controller.announce(msg)
            },
        )
        controller.loop = loop
        return controller.runSteps(actionLabel = appLabel) {
            // The installed-app list is only sent when neither an app nor a URL was mentioned.
            val availableApps = if (app == null && mentionedUrl == null) {
                controller.toolDescriptions().joinToString(separator = "\n") { installed ->
                    "- ${installed.label} (${installed.packageName})"
                }
            } else {
                null
            }
            val obs = loop.step(
                task = task,
                appPackage = app?.packageName,
                appUrl = mentionedUrl,
                availableApps = availableApps,
                appLaunchVerified = controller.launchVerified,
            )
            // Each step's result goes back to the controller before runSteps decides whether to
            // continue.
            controller.applyObservation(obs)
        }
    }
}
