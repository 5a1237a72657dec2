package com.cylaria.ui.features.tasks

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.AiChat
import app.nav.screens.CylariaRoute
import app.nav.screens.TasksScreen
import com.cylaria.api.chat.brain.WatchStore
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.agentrun.AgentRunStatus
import com.cylaria.core.approvals.ApprovalStatus
import com.cylaria.core.approvals.ApprovalStore
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotStore
import com.cylaria.core.bots.TriggerSpec
import com.cylaria.core.bots.TriggerType
import com.cylaria.core.tools.handler
import com.cylaria.core.tools.tool
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.hasContentDescription
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Locale
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class TasksScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun showsRunsBotsAndApprovalsAndActsOnThem() {
        val run = AgentRun(initialMessage = "tidy the inbox", status = AgentRunStatus.DONE, finalMessage = "Inbox tidied")
        runBlocking { AgentRunRepository.getInstance(context).createRun(run) }
        // A bot's run asks for approval with the ids its run context gives (no bot id).
        val reporter = Bot(name = "Reporter", prompt = "Report", triggerType = TriggerType.MANUAL, triggerSpec = TriggerSpec.None)
        val asking = AgentRun(botId = reporter.id, initialMessage = "report", status = AgentRunStatus.WAITING_APPROVAL)
        runBlocking { BotStore.get(context).saveBot(reporter); AgentRunRepository.getInstance(context).createRun(asking) }
        handler().executeTool(tool("request_approval", "question" to "Send the report?", "run_id" to asking.runId, "chat_id" to asking.chatId))
        // The app's drawer opens the Tasks screen; the approval shows the bot that asked and its question.
        openInApp(compose, "Tasks")
        waitFor("Pending approvals (1)")
        compose.onNode(hasText("Reporter") and hasText("Send the report?")).assertExists()

        // A bot made in the editor is saved and listed.
        compose.onNodeWithContentDescription("New bot").performClick()
        compose.onNodeWithText("Save").performClick()
        waitFor("Name is required")
        compose.onNodeWithText("Name").performTextInput("Digest")
        compose.onNodeWithText("Initial prompt (instructions for the bot)").performTextInput("Summarise my day")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("MANUAL • DORMANT")).fetchSemanticsNodes().size == 2 }
        val bot = runBlocking { BotStore.get(context).loadAllBots() }.getOrThrow().single { it.name == "Digest" }
        assertEquals("Summarise my day" to TriggerType.MANUAL, bot.prompt to bot.triggerType)

        // The pending approval is answered from its dialog.
        val approvals = ApprovalStore.get(context)
        val id = runBlocking { approvals.loadAll() }.getOrThrow().single().id
        compose.onNodeWithText("Send the report?").performClick()
        compose.onNodeWithText("Approve").performClick()
        compose.waitUntil(30_000) { runBlocking { approvals.loadRequest(id) }.getOrThrow()?.status == ApprovalStatus.ANSWERED }
        assertEquals("Approved", runBlocking { approvals.loadRequest(id) }.getOrThrow()?.answer)
        waitFor("Bots")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Pending approvals", substring = true)).fetchSemanticsNodes().isEmpty() }

        // Today's run in the day calendar; its detail opens the run's chat.
        compose.onNodeWithText("DAY").performClick()
        compose.waitForIdle()
        // The day lists all 24 hour slots; the run sits in the slot of its hour.
        // (The approval's answer started a run of its own; the finished one is opened.)
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("(subagent)") and hasText("DONE"))
        waitFor(String.format(Locale.getDefault(), "%02d:00", Calendar.getInstance().apply { timeInMillis = run.startedAt }.get(Calendar.HOUR_OF_DAY)))
        compose.onNode(hasText("(subagent)") and hasText("DONE")).performClick()
        waitFor("Inbox tidied")
        assertEquals(0, compose.onAllNodes(hasContentDescription("Add attachment")).fetchSemanticsNodes().size)
        compose.onNodeWithText("Open conversation").performClick()
        // The shell shows the AI chat route with its composer, switched to the run's chat.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Open conversation")).fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Add attachment")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(30_000) { ChatHistoryRepository.getInstance(context).activeChatId.value == run.chatId }
    }

    @Test
    fun scheduledBotsFireOnTheChosenDays() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TasksScreen.render(rememberNavController(), {}, {}, {}, true, {}, {}, {})
        }
        // Weekdays runs Monday to Friday; Weekly runs on the day chip picked.
        for ((repeat, day) in listOf("Weekdays" to null, "Weekly" to "Wed")) {
            waitFor("Bots")
            compose.onNodeWithContentDescription("New bot").performClick()
            compose.onNodeWithText("Name").performTextInput("$repeat bot")
            compose.onNodeWithText("Initial prompt (instructions for the bot)").performTextInput("Check the news")
            // The chips sit in rows that scroll sideways: pressed through their click action.
            for (chip in listOfNotNull("Scheduled", repeat, day)) {
                compose.onNode(hasText(chip) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
                compose.waitForIdle()
            }
            compose.onNodeWithText("Save").performClick()
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isEmpty() }
        }
        val crons = runBlocking { BotStore.get(context).loadAllBots() }.getOrThrow()
            .associate { it.name to (it.triggerSpec as TriggerSpec.Schedule).cronExpression }
        assertEquals(mapOf("Weekdays bot" to "0 9 * * 1-5", "Weekly bot" to "0 9 * * 3"), crons)
    }

    /** A one-time bot edited and saved as it is keeps its day and month. */
    @Test
    fun aOneTimeBotKeepsItsDateWhenEdited() {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        val cron = "59 23 ${day.get(Calendar.DAY_OF_MONTH)} ${day.get(Calendar.MONTH) + 1} *"
        val spec = TriggerSpec.Schedule(cron, java.util.TimeZone.getDefault().id)
        runBlocking { BotStore.get(context).saveBot(Bot(name = "Once bot", prompt = "Remind me", triggerType = TriggerType.SCHEDULED, triggerSpec = spec)) }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TasksScreen.render(rememberNavController(), {}, {}, {}, true, {}, {}, {})
        }
        waitFor("Once bot")
        compose.onNodeWithContentDescription("Edit Once bot").performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Save")).fetchSemanticsNodes().isEmpty() }
        val saved = runBlocking { BotStore.get(context).loadAllBots() }.getOrThrow().single().triggerSpec
        assertEquals(cron, (saved as TriggerSpec.Schedule).cronExpression)
    }

    @Test
    fun weekMonthAndYearCalendarsPlaceARunOnItsDay() {
        val run = AgentRun(initialMessage = "water the plants", status = AgentRunStatus.DONE, finalMessage = "Plants watered")
        runBlocking { AgentRunRepository.getInstance(context).createRun(run) }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TasksScreen.render(rememberNavController(), {}, {}, {}, true, {}, {}, {})
        }
        // The week shows one card per day: today's holds the run, the other days say so.
        waitFor("No runs")
        // The outer list scrolls the days; a day's card lists its runs in a list of its own.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("(subagent)"))
        waitFor("(subagent)")

        // The mode chips sit in a row that scrolls sideways: pressed through their click action.
        // In the month grid a day with runs opens its first run.
        compose.onNode(hasText("MONTH") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(today))
        compose.onNodeWithText(today).performClick()
        waitFor("Plants watered")
        compose.onNodeWithText("Close").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Plants watered")).fetchSemanticsNodes().isEmpty() }

        // The year lists the months by name, with their short name and number beside them.
        compose.onNode(hasText("YEAR") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        val month = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())!!
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(month))
        waitFor(month.take(3).uppercase(Locale.getDefault()))
    }

    @Test
    fun aWatchIsCancelledFromItsButtonAfterConfirming() {
        val store = WatchStore.getInstance(context)
        runBlocking { store.addWatch(WatchDefinition(title = "Pay rent", predicate = "rent")) }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TasksScreen.render(rememberNavController(), {}, {}, {}, true, {}, {}, {})
        }
        waitFor("Watches (1)")
        compose.onNodeWithContentDescription("Cancel Pay rent").performClick()
        waitFor("will stop monitoring")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Watches", substring = true)).fetchSemanticsNodes().isEmpty() }
        assertEquals("CANCELLED", runBlocking { store.list() }.single().status)
    }
}
