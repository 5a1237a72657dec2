/*
 * Bundles five hoisted MutableState objects with a kind selector, so that one class can serve as
 * several three-argument callbacks. Kinds 0 to 3 cast their arguments to a Boolean and two Strings
 * and hand them, together with all five states, to four different export completion handlers,
 * returning whatever those return. Every other kind treats the arguments as an animated visibility
 * scope and a composer and emits a column of summary settings. The column holds a switch and a
 * threshold field, a by-message-count switch and a count field, and an optional message read from
 * unitState. Field enablement follows the switch states, and each change callback is remembered
 * per state object.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.cylaria.R
import com.cylaria.terminal.ui.FormFieldUpdater
import com.cylaria.ui.features.chat.screens.ExportAppEffect
import com.cylaria.ui.features.chat.screens.ExportSettingsEffect
import com.cylaria.ui.features.settings.components.StateSetterCallback
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.sections.SettingsSections

/**
 * Shares the hoisted summary settings state between several callbacks; [kind] selects which one
 * this instance is. The default kind renders the summary settings column.
 */
class SettingsSummaryContent(
    val enabledState: MutableState<Boolean>,
    val thresholdState: MutableState<String>,
    val messageCountEnabledState: MutableState<Boolean>,
    val messageCountThresholdState: MutableState<String>,
    val unitState: MutableState<String?>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The argument types depend on kind; a wrong type for the selected kind throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val enabled = p1 as Boolean
                val byteCount = p2 as String
                val unit = p3 as String
                return ExportWebContent.onExportComplete(enabledState, thresholdState, messageCountEnabledState,
                    messageCountThresholdState, unitState, enabled, byteCount, unit);
            }
            1 -> {
                val enabled = p1 as Boolean
                val byteCount = p2 as String
                val unit = p3 as String
                return ExportAppSuspendLambda.onExportComplete(enabledState, thresholdState, messageCountEnabledState,
                    messageCountThresholdState, unitState, enabled, byteCount, unit);
            }
            2 -> {
                val enabled = p1 as Boolean
                val byteCount = p2 as String
                val unit = p3 as String
                return ExportAppEffect.finishExport(enabledState, thresholdState, messageCountEnabledState,
                    messageCountThresholdState, unitState, enabled, byteCount, unit);
            }
            3 -> {
                val enabled = p1 as Boolean
                val byteCount = p2 as String
                val unit = p3 as String
                return ExportSettingsEffect.onExportComplete(enabledState, thresholdState, messageCountEnabledState,
                    messageCountThresholdState, unitState, enabled, byteCount, unit);
            }
            else -> { /* fall through to summary body */ }
        }
        // In this branch p3 is ignored, and every row below is emitted into the composer taken
        // from p2.
        val summaryVisibility = p1 as AnimatedVisibilityScope
        val summaryComposer = p2 as Composer

        // Column with 12 spacing, emitted through the composer directly
        val measurePolicy = x.t_2.a(x.j.h(12), androidx.compose.ui.b_2.m, summaryComposer, 6)
        // The key hash and local map are read before the node is started, so they are taken from
        // the enclosing group.
        val compositeKeyHash = summaryComposer.compoundKeyHash
        val localMap = summaryComposer.currentCompositionLocalMap
        val modifier = androidx.compose.ui.a_2.c(summaryComposer, Modifier)
        val factory = o1.j.b
        // A new layout node is created only while the composer is inserting; on recomposition the
        // existing node is reused and its properties are updated in place. This start must stay
        // paired with the endNode at the end of the method.
        summaryComposer.startReusableNode()
        if (summaryComposer.inserting) {
            summaryComposer.createNode(factory)
        } else {
            summaryComposer.useNode()
        }
        androidx.compose.runtime.d_2.P(summaryComposer, measurePolicy, o1.j.g)
        androidx.compose.runtime.d_2.P(summaryComposer, localMap, o1.j.f)
        val setCompositeKeyHash = o1.j.j
        // The compound key hash is written only on first insertion or when it differs from the
        // remembered value, which avoids rewriting it on every recomposition.
        if (summaryComposer.inserting || summaryComposer.rememberedValue() != compositeKeyHash) {
            androidx.browser.trusted.a_2.u(compositeKeyHash, summaryComposer, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.d_2.P(summaryComposer, modifier, o1.j.d)

        val enableTitle = xi.c_2.c(R.string.settings_enable_summary, summaryComposer)
        val enableSubtitle = xi.c_2.c(R.string.settings_enable_summary_desc, summaryComposer)
        val summaryChecked = SettingsScreens.isSummaryEnabled(enabledState)
        val enabledInvalid = summaryComposer.changed(enabledState)
        // Each rememberedValue call reads the next remembered slot in order. The four callbacks
        // must keep this order for the cached values to line up between compositions.
        var onEnabledChange = summaryComposer.rememberedValue()
        // The switch callback is rebuilt only when a different enabledState object arrives, not
        // when its value changes.
        if (enabledInvalid || onEnabledChange === Composer.Empty) {
            onEnabledChange = StateSetterCallback(enabledState, 27)
            summaryComposer.updateRememberedValue(onEnabledChange)
        }
        SettingsSections.switchSettingItem(enableTitle, enableSubtitle, summaryChecked,
            onEnabledChange as (Boolean) -> Unit, false, summaryComposer, 0, 16)

        val thresholdTitle = xi.c_2.c(R.string.settings_summary_threshold, summaryComposer)
        val thresholdSubtitle = xi.c_2.c(R.string.settings_summary_threshold_subtitle, summaryComposer)
        val threshold = thresholdState.value
        val thresholdInvalid = summaryComposer.changed(thresholdState)
        var onThresholdChange = summaryComposer.rememberedValue()
        if (thresholdInvalid || onThresholdChange === Composer.Empty) {
            // Both field updaters also receive unitState, the same state whose non-null value is
            // shown as a message at the bottom of the column.
            onThresholdChange = FormFieldUpdater(thresholdState, unitState, 21)
            summaryComposer.updateRememberedValue(onThresholdChange)
        }
        // The threshold field is editable only while the summary switch state is true.
        val summaryEnabled = enabledState.value
        val thresholdKeyboardOptions = androidx.compose.foundation.text.d1_2(null, 9, 6, null, 115)
        SettingsSections.textFieldSettingItem(thresholdTitle, thresholdSubtitle, threshold,
            onThresholdChange as (String) -> Unit, null, summaryEnabled, false, false, thresholdKeyboardOptions,
            null, null, null, null, null, null, null, summaryComposer, 100663296, 0, 65232)

        val byCountTitle = xi.c_2.c(R.string.settings_enable_summary_by_message_count, summaryComposer)
        val byCountSubtitle = xi.c_2.c(R.string.settings_enable_summary_by_message_count_desc, summaryComposer)
        val byCountChecked = SettingsScreens.isSummaryByMessageCountEnabled(messageCountEnabledState)
        val byCountInvalid = summaryComposer.changed(messageCountEnabledState)
        var onByCountChange = summaryComposer.rememberedValue()
        if (byCountInvalid || onByCountChange === Composer.Empty) {
            onByCountChange = StateSetterCallback(messageCountEnabledState, 28)
            summaryComposer.updateRememberedValue(onByCountChange)
        }
        // The by-count switch gets enabledState.value in the argument where the first switch
        // passes the constant false.
        SettingsSections.switchSettingItem(byCountTitle, byCountSubtitle, byCountChecked,
            onByCountChange as (Boolean) -> Unit, enabledState.value, summaryComposer, 0, 0)

        val countTitle = xi.c_2.c(R.string.settings_summary_message_count_threshold, summaryComposer)
        val countSubtitle = xi.c_2.c(R.string.settings_summary_message_count_threshold_subtitle, summaryComposer)
        val countThreshold = messageCountThresholdState.value
        // The unit label goes only to the count field, in an argument the threshold field leaves
        // null.
        val unitLabel = xi.c_2.c(R.string.model_config_unit_items, summaryComposer)
        // The count field needs both switches on. With enabledState true and
        // messageCountEnabledState false it is disabled, and turning off the main switch disables
        // it regardless of the second.
        val countFieldEnabled = enabledState.value && messageCountEnabledState.value
        val countKeyboardOptions = androidx.compose.foundation.text.d1_2(null, 3, 7, null, 115)
        val countInvalid = summaryComposer.changed(messageCountThresholdState)
        var onCountChange = summaryComposer.rememberedValue()
        if (countInvalid || onCountChange === Composer.Empty) {
            onCountChange = FormFieldUpdater(messageCountThresholdState, unitState, 22)
            summaryComposer.updateRememberedValue(onCountChange)
        }
        SettingsSections.textFieldSettingItem(countTitle, countSubtitle, countThreshold,
            onCountChange as (String) -> Unit, null, countFieldEnabled, false, false, countKeyboardOptions,
            null, null, null, null, null, unitLabel, null, summaryComposer, 100663296, 0, 48848)

        val message = unitState.value
        // A null message emits an empty group whose key differs by one from the non-null branch,
        // so text appearing or disappearing replaces just this group.
        if (message == null) {
            summaryComposer.startReplaceGroup(1033360740)
            summaryComposer.endReplaceGroup()
        } else {
            summaryComposer.startReplaceGroup(1033360741)
            // The message is drawn with two values that the composer reads from composition locals
            // through consume.
            bf_2.b(message, null,
                (summaryComposer.consume(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).w,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (summaryComposer.consume(eg_2.a) as dg_2).l, summaryComposer, 0, 0, 65530)
            summaryComposer.endReplaceGroup()
        }
        // Closes the node opened by startReusableNode. Unit is returned to satisfy the nullable
        // result type of invoke.
        summaryComposer.endNode()
        return Unit
    }
}
