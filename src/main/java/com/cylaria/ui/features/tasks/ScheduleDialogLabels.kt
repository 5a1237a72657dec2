package com.cylaria.ui.features.tasks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.support.nextCronTime
import com.cylaria.core.bots.TriggerType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The bot form's labels, placeholders and chip texts (the [TaskUiComposables] bodies), and the
 * readers of its states, under the names the form uses.
 */
object ScheduleDialogsKt {
    private fun label(index: Int): @Composable () -> Unit = { TaskUiComposables(index)() }

    val nameLabel: @Composable () -> Unit = { Text("Name") }
    val namePlaceholder = label(6)
    val promptLabel = label(7)
    val promptPlaceholder = label(8)
    val aiChatChipLabel = label(9)
    val overlayChipLabel = label(10)
    val manualChipLabel = label(11)
    val scheduledChipLabel = label(12)
    val webhookChipLabel = label(13)
    val mcpEventChipLabel = label(4)
    val dailyChipLabel = label(14)
    val weekdaysChipLabel = label(15)
    val weeklyChipLabel = label(16)
    val onceChipLabel = label(17)
    val webhookUrlLabel = label(18)
    val webhookUrlPlaceholder = label(19)
    val webhookUrlSupportingText = label(20)
    val webhookSecretLabel = label(21)
    val webhookSecretPlaceholder: @Composable () -> Unit = { Text("any unguessable string") }
    val mcpEventLabel = label(2)
    val mcpEventPlaceholder = label(3)
    val mcpEventSupportingText = label(1)
    val mcpServerLabel: @Composable () -> Unit = { Text("MCP server id") }
    val mcpServerPlaceholder = label(0)

    fun repeatOf(state: MutableState<ScheduleRepeat>): ScheduleRepeat = state.value

    fun hourOf(state: MutableIntState): Int = state.intValue

    fun minuteOf(state: MutableIntState): Int = state.intValue

    fun triggerTypeOf(state: MutableState<TriggerType>): TriggerType = state.value

    /** When the schedule fires next in the device's zone, e.g. "Next run Wed, Jan 7, 9:00 AM". */
    fun describeNextRun(repeat: ScheduleRepeat, hour: Int, minute: Int, dateMillis: Long, dayOfWeek: Int): String {
        val cron = buildCronExpression(repeat, hour, minute, dateMillis, dayOfWeek)
        val next = nextCronTime(cron, TimeZone.getDefault(), System.currentTimeMillis()) ?: return "No upcoming run"
        return "Next run " + SimpleDateFormat("EEE, MMM d, h:mm a", Locale.getDefault()).format(Date(next))
    }

    /** [com.cylaria.ui.features.tasks.ApprovalDialog], as the restart lambda `TaskApprovalContent` re-runs it. */
    @JvmStatic
    @Composable
    fun ApprovalDialog(approval: com.cylaria.core.approvals.ApprovalRequest, onDismiss: callbacks.NullaryFunction) {
        com.cylaria.ui.features.tasks.ApprovalDialog(approval, { onDismiss.invoke() })
    }

    /**
     * [com.cylaria.ui.features.tasks.BotScheduleDialog], as the restart lambda `BotContent` re-runs
     * it; without a [bot] the form makes a new one.
     */
    @JvmStatic
    @Composable
    fun BotScheduleDialog(
        bot: com.cylaria.core.bots.Bot? = null,
        onDismiss: callbacks.NullaryFunction,
        onSaved: callbacks.UnaryFunction,
    ) {
        com.cylaria.ui.features.tasks.BotScheduleDialog(bot, { onDismiss.invoke() }, { saved -> onSaved.invoke(saved) })
    }
}
