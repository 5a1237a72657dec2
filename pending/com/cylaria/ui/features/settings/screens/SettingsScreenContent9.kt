/*
 * Renders one of three settings panels, chosen by mode and fixed by whichever constructor built
 * the object: a local-models panel (0), a speech services card (1) or a background media card (2).
 * The three constructors store their arguments in one shared set of fields, so most untyped fields
 * hold a different kind of value in each mode. invoke reads mode on every call and casts those
 * fields back to the types that mode expects; mode 1 hands the call to speechServicesCardContent.
 * The object holds no mutable state of its own, and all changing values live in the MutableState
 * objects and lists it was given. Callbacks and remembered values are kept in composer slots: each
 * one is rebuilt only when its slot reads as empty or when one of its listed inputs changes.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.R
import com.cylaria.api.chat.brain.LayoutNodeUpdaters
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.auth.AuthScopedContent
import com.cylaria.auth.AuthStateContent
import com.cylaria.data.preferences.AppPreferences
import com.cylaria.data.preferences.PreferencesViewUpdater
import com.cylaria.terminal.ui.TerminalAction
import com.cylaria.terminal.ui.TerminalComposableContent
import com.cylaria.ui.common.markdown.IndexedItemUpdater
import com.cylaria.ui.features.chat.components.ChatComponentsStateContent
import com.cylaria.ui.features.chat.components.HttpTtsSettingsContent
import com.cylaria.ui.features.chat.components.ImagePreviewAction
import com.cylaria.ui.features.chat.components.OpenAiTtsSettingsContent
import com.cylaria.ui.features.chat.components.SiliconFlowTtsSettingsContent
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceStateContent
import com.cylaria.ui.features.demo.screens.DemoScreenAction
import com.cylaria.ui.features.settings.components.SettingsComponents
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content shared by three settings screens; [mode] picks the local models list (0),
 * the speech services card (1) or the background media card (2). The untyped fields hold
 * different values depending on the mode.
 */
class SettingsScreenContent9 : (Any?, Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 0 by the models constructor, 1 by the speech constructor and 2
     * by the media constructor. invoke sends 0 to the models branch, 1 to
     * speechServicesCardContent and any other value to the media branch.
     */
    val mode: Int
    val context: Context
    val scope: CoroutineScope
    /**
     * Holds onModelAction in mode 0, the cleaner rule list in mode 1 and the scroll state in mode
     * 2. The two unnumbered fields after it follow the same pattern: launcherOrState is the
     * launcher (mode 0), an HTTP settings state (mode 1) or the media picker (mode 2), and
     * actionOrState is onAction (mode 0), another HTTP state (mode 1) or the settings-changed
     * callback (mode 2).
     */
    val listOrHandler: Any?
    val launcherOrState: Any?
    val actionOrState: Any?
    val firstState: MutableState<*>
    /**
     * firstState holds the dialog flag (mode 0), speech rate (mode 1) or custom-background flag
     * (mode 2). This field holds the selected File (mode 0), pitch (mode 1) or media type string
     * (mode 2).
     */
    val secondState: MutableState<*>
    /**
     * In mode 0 this is passed into the dialog and list content, in mode 1 it is the TTS service
     * type, and in mode 2 it is the background media URI string.
     */
    val thirdState: MutableState<*>
    /**
     * Holds the first snapshot collection in mode 0, the first API-provider state in mode 1 and
     * the image launcher in mode 2.
     */
    val collectionOrLauncher: Any?
    val fourthState: MutableState<*>
    /**
     * Passed to the model dialog and list in mode 0 and to every TTS provider block in mode 1. In
     * mode 2 it backs the first video control.
     */
    val fifthState: MutableState<*>
    /**
     * In mode 2 it backs the second video control, whose colour depends on
     * SettingsStateAccessors.isEnabled.
     */
    val sixthState: MutableState<*>
    /**
     * In mode 2 it is the blur-enabled flag, which controls both the blur switch and whether the
     * radius slider is shown.
     */
    val seventhState: MutableState<*>
    /**
     * In mode 2 it is the blur radius state, read through SettingsStateAccessors.blurRadiusOf.
     */
    val eighthState: MutableState<*>
    /**
     * Holds the second snapshot collection (mode 0), the second API-provider state (mode 1) or the
     * media player (mode 2). The unnumbered stateOrPreferences after it holds the ninth state
     * (mode 0), the first HTTP state (mode 1) or AppPreferences (mode 2).
     */
    val collectionOrPlayer: Any?
    val stateOrPreferences: Any?

    constructor(
        context: Context,
        scope: CoroutineScope,
        onModelAction: Function1<*, *>,
        launcher: g.g_2,
        onAction: Function0<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        firstCollection: androidx.compose.runtime.snapshots.w_2,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        secondCollection: androidx.compose.runtime.snapshots.w_2,
        ninthState: MutableState<*>
    ) {
        // This constructor stores arguments in the same order as its parameter list, so the casts
        // in invoke's mode 0 branch must match the types used here.
        mode = 0
        this.context = context
        this.scope = scope
        // The model callback is kept untyped and cast back to Function1 in invoke; in mode 1 the
        // same field carries the cleaner rules.
        listOrHandler = onModelAction
        launcherOrState = launcher
        actionOrState = onAction
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        // The collections go into the general fields shared with the launcher and player of the
        // other modes.
        collectionOrLauncher = firstCollection
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhState = seventhState
        this.eighthState = eighthState
        collectionOrPlayer = secondCollection
        // The ninth state goes into the field that holds AppPreferences in mode 2; only the mode 0
        // branch casts it to MutableState.
        stateOrPreferences = ninthState
    }

    /**
     * Builds the speech services card for mode 1: a header with icon and title, a service-type
     * dropdown, speech rate and pitch sliders, the editable cleaner rule list with add and dialog
     * buttons, and then the settings block for whichever TTS provider is selected. It always
     * returns Unit. The casts at its top only succeed for an object built by the speech
     * constructor; in another mode they throw ClassCastException, which is why invoke calls this
     * method only when mode is 1.
     */
    private fun speechServicesCardContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This policy is passed whenever the card creates the expanded and dialog flags, so both
        // flags are created with the same setting.
        val policy = androidx.compose.runtime.g1_2.e
        // The cleaner rules are a SnapshotStateList so that edits, additions and removals made by
        // the callbacks below show up in the list on the next pass.
        val cleanerRules = listOrHandler as SnapshotStateList<String>
        // The three HTTP states are spread over fields whose names fit other modes; they are
        // passed together only to HttpTtsSettingsContent.
        val httpFirstState = stateOrPreferences as MutableState<*>
        val httpSecondState = launcherOrState as MutableState<*>
        val httpThirdState = actionOrState as MutableState<*>
        // The two API states are shared by the SiliconFlow and OpenAI blocks, so both providers
        // read and write the same pair.
        val apiFirstState = collectionOrLauncher as MutableState<*>
        val apiSecondState = collectionOrPlayer as MutableState<*>
        val composer = p2 as Composer
        val changed = p3 as Int
        // The body is skipped only when changed masked with 0x11 equals exactly 16 and the
        // composer check also passes. For example changed = 16 gives 16 and 0x11 = 16 and allows
        // skipping, while changed = 17 gives 17 and can never skip.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            // Spacing values are in dp: 16 for large gaps, 12, 8 and 4 for smaller ones, and they
            // are reused across the whole card.
            val largeSpacing = 16f
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, largeSpacing)
            val verticalArrangement = x.j.c
            val startAlignment = androidx.compose.ui.b_2.m
            // The outer column uses a zero flag, unlike the header row, which passes 54.
            val columnPolicy = x.t_2.a(verticalArrangement, startAlignment, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composerImpl, paddedModifier)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composerImpl, columnLocals, setLocals)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composerImpl, columnModifier, setModifier)
            val mediumSpacing = 12f
            // The header row gets a bottom padding of 12 before the description text starts.
            val headerModifier = androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, mediumSpacing, 7)
            val spaceBetween = x.j.g
            val centerVertically = androidx.compose.ui.b_2.k
            // The header uses space-between with vertical centring, so the title group sits at the
            // start of the row.
            val headerPolicy = x.e1_2.b(spaceBetween, centerVertically, composerImpl, 54)
            val headerKeyHash = composerImpl.P
            val headerLocals = composerImpl.n()
            val headerNodeModifier = androidx.compose.ui.a_2.c(composerImpl, headerModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composerImpl, headerPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, headerLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != headerKeyHash) {
                androidx.browser.trusted.a_2.u(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, headerNodeModifier, setModifier)
            // A nested row keeps the icon and the title together and centres them vertically.
            val titleRowPolicy = x.e1_2.b(x.j.a, centerVertically, composerImpl, 48)
            val titleRowKeyHash = composerImpl.P
            val titleRowLocals = composerImpl.n()
            val titleRowModifier = androidx.compose.ui.a_2.c(composerImpl, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composerImpl, titleRowPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, titleRowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != titleRowKeyHash) {
                androidx.browser.trusted.a_2.u(titleRowKeyHash, composerImpl, titleRowKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, titleRowModifier, setModifier)
            // The volume icon vector is built once and cached.
            var volumeIcon = ac.i9_2.a
            // The vector is built only while the cached field is null; once set, later
            // compositions go straight to drawing the stored icon.
            if (volumeIcon == null) {
                val builder = e1.e_2("AutoMirrored.Filled.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                val fill = y0.u0_2(y0.w_2.b)
                val path = am.s_2(2)
                path.l(3.0f, 9.0f)
                path.u(6.0f)
                path.i(4.0f)
                path.k(5.0f, 5.0f)
                path.j(12.0f, 4.0f)
                b0.a_2.z(path, 7.0f, 9.0f, 3.0f, 9.0f)
                path.l(16.5f, 12.0f)
                path.f(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                path.u(8.05f)
                path.f(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
                path.d()
                path.l(14.0f, 3.23f)
                path.u(2.06f)
                path.f(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                path.o(-2.11f, 5.85f, -5.0f, 6.71f)
                path.u(2.06f)
                path.f(4.01f, -0.91f, 7.0f, -4.49f, 7.0f, -8.77f)
                path.o(-2.99f, -7.86f, -7.0f, -8.77f)
                path.d()
                e1.e_2.a(builder, path.a, fill)
                volumeIcon = builder.b()
                ac.i9_2.a = volumeIcon
            }
            // The icon is drawn at 24 by 24 with a tint taken from the theme's colour scheme.
            val iconTint = androidx.compose.material3.x_2.J(composerImpl).a
            androidx.compose.material3.v6_2.b(volumeIcon, null, androidx.compose.foundation.layout.c_2.o(modifier, 24f), iconTint, composerImpl, 432,
                    0)
            val smallSpacing = 8f
            // An 8 dp spacer separates the icon from the title text.
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.s(modifier, smallSpacing))
            // Strings come from resources, so the card follows the device language.
            val title = xi.c_2.c(R.string.speech_services_tts_title, composerImpl)
            val titleStyle = androidx.compose.material3.x_2.Q(composerImpl).h
            androidx.compose.material3.bf_2.b(title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 196608, 0, 65502)
            composerImpl.r(true)
            composerImpl.r(true)
            // The description uses a secondary theme colour and 16 dp bottom padding to set it off
            // from the service type section.
            val description = xi.c_2.c(R.string.speech_services_tts_desc, composerImpl)
            val descriptionStyle = androidx.compose.material3.x_2.Q(composerImpl).k
            val descriptionColor = androidx.compose.material3.x_2.J(composerImpl).s
            androidx.compose.material3.bf_2.b(description, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, largeSpacing, 7),
                    descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composerImpl, 48, 0, 65528)
            // The section title and the cleaner title below share the same style, weight and 4 dp
            // bottom padding.
            val serviceTypeTitle = xi.c_2.c(R.string.speech_services_service_type, composerImpl)
            val sectionStyle = androidx.compose.material3.x_2.Q(composerImpl).i
            val sectionWeight = androidx.compose.ui.text.font.f0.Y
            val tinySpacing = 4f
            androidx.compose.material3.bf_2.b(serviceTypeTitle, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, tinySpacing, 7),
                    0L, 0L, null, sectionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, sectionStyle, composerImpl, 196656, 0, 65500)
            // The expanded flag starts as false on the first pass; after that the stored object is
            // reused, so the dropdown keeps its open or closed state across recompositions.
            var expandedSlot = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (expandedSlot == empty) {
                expandedSlot = androidx.compose.runtime.d_2.G(false, policy)
                composerImpl.i0(expandedSlot)
            }
            val expandedState = expandedSlot as MutableState<*>
            val expanded = expandedState.value as Boolean
            // The expanded setter is built once with no inputs checked. It keeps the first
            // expandedState for good, which holds because that state is itself created only once.
            var expandedChange = composerImpl.O()
            if (expandedChange == empty) {
                expandedChange = SettingsStateSetter(expandedState, 28)
                composerImpl.i0(expandedChange)
            }
            val serviceTypeState = thirdState
            // The dropdown gets the expanded value, the setter, and content that receives both the
            // service type state and the expanded state, so picking an option can change the
            // service and close the menu.
            androidx.compose.material3.a6_2.a(expanded, expandedChange as (Boolean) -> Unit, null,
                    q0.c_2.c(793614954, composerImpl, WorkspaceStateContent(serviceTypeState, expandedState, 8)),
                    composerImpl, 3120, 4)
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, largeSpacing))
            // The label argument is converted through Number.toFloat, so an Int or a Double in the
            // state is formatted as a float. For example, 1 becomes 1.0f before it is placed into
            // the resource string.
            val speechRateArgs = arrayOfNulls<Any>(1)
            val speechRate = firstState
            speechRateArgs[0] = (speechRate.value as Number).toFloat()
            val speechRateLabel = xi.c_2.d(R.string.speech_services_tts_speech_rate_value, speechRateArgs, composerImpl)
            val speechRateStyle = androidx.compose.material3.x_2.Q(composerImpl).k
            androidx.compose.material3.bf_2.b(speechRateLabel, null, androidx.compose.material3.x_2.J(composerImpl).q, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, speechRateStyle, composerImpl, 0, 0, 65530)
            val rateValue = (speechRate.value as Number).toFloat()
            // serviceType is the same object as thirdState, viewed as read-only; the provider
            // blocks at the end of the card read it.
            val serviceType: State<*> = serviceTypeState
            // Speech rate is limited to 0.5 to 2.0, and the following 5 is passed in the same
            // position as for pitch.
            val rateRange = vi.a_2(0.5f, 2.0f)
            val rateModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.e(modifier,
                    1.0f), 0.0f, smallSpacing, 1)
            // The rate setter is rebuilt when the speechRate state object changes or the slot is
            // empty, so it always writes to the state currently shown.
            val rateChanged = composerImpl.g(speechRate)
            var rateChange = composerImpl.O()
            if (rateChanged || rateChange == empty) {
                rateChange = SettingsStateSetter(speechRate, 6)
                composerImpl.i0(rateChange)
            }
            // The rate slider reads the converted float and writes back through
            // SettingsStateSetter with 6; pitch uses 7 on its own state.
            androidx.compose.material3.sb_2.b(rateValue, rateChange as (Float) -> Unit, rateModifier, false, rateRange, 5, null, null, null, composerImpl, 196992,
                    456)
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, mediumSpacing))
            // Pitch follows the same steps as speech rate: a formatted label, the same 0.5 to 2.0
            // bounds and a setter rebuilt when the state object changes.
            val pitchArgs = arrayOfNulls<Any>(1)
            val pitch = secondState
            pitchArgs[0] = (pitch.value as Number).toFloat()
            val pitchLabel = xi.c_2.d(R.string.speech_services_tts_pitch_value, pitchArgs, composerImpl)
            val pitchStyle = androidx.compose.material3.x_2.Q(composerImpl).k
            androidx.compose.material3.bf_2.b(pitchLabel, null, androidx.compose.material3.x_2.J(composerImpl).q, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, pitchStyle, composerImpl, 0, 0, 65530)
            val pitchValue = (pitch.value as Number).toFloat()
            val pitchRange = vi.a_2(0.5f, 2.0f)
            val pitchModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.e(modifier,
                    1.0f), 0.0f, smallSpacing, 1)
            val pitchChanged = composerImpl.g(pitch)
            var pitchChange = composerImpl.O()
            if (pitchChanged || pitchChange == empty) {
                pitchChange = SettingsStateSetter(pitch, 7)
                composerImpl.i0(pitchChange)
            }
            androidx.compose.material3.sb_2.b(pitchValue, pitchChange as (Float) -> Unit, pitchModifier, false, pitchRange, 5, null, null, null, composerImpl,
                    196992, 456)
            // A 16 dp gap ends the slider section before the cleaner rules section begins.
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, largeSpacing))
            val cleanerTitle = xi.c_2.c(R.string.speech_services_tts_cleaner_title, composerImpl)
            val cleanerTitleStyle = androidx.compose.material3.x_2.Q(composerImpl).i
            androidx.compose.material3.bf_2.b(cleanerTitle, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, tinySpacing, 7),
                    0L, 0L, null, sectionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, cleanerTitleStyle, composerImpl, 196656, 0, 65500)
            val cleanerDescription = xi.c_2.c(R.string.speech_services_tts_cleaner_desc, composerImpl)
            val cleanerDescriptionStyle = androidx.compose.material3.x_2.Q(composerImpl).l
            val cleanerDescriptionColor = androidx.compose.material3.x_2.J(composerImpl).s
            // The cleaner description uses a smaller style than the main description and only 8 dp
            // bottom padding.
            androidx.compose.material3.bf_2.b(cleanerDescription, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7),
                    cleanerDescriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, cleanerDescriptionStyle, composerImpl, 48, 0, 65528)
            // The rule rows and the buttons are nested in their own column so they stack under the
            // cleaner description.
            val cleanerColumnPolicy = x.t_2.a(verticalArrangement, startAlignment, composerImpl, 0)
            val cleanerKeyHash = composerImpl.P
            val cleanerLocals = composerImpl.n()
            val cleanerModifier = androidx.compose.ui.a_2.c(composerImpl, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composerImpl, cleanerColumnPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, cleanerLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != cleanerKeyHash) {
                androidx.browser.trusted.a_2.u(cleanerKeyHash, composerImpl, cleanerKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, cleanerModifier, setModifier)
            // The loop is placed between this call and the composerImpl.r(false) after it; the
            // number of rows can change between passes, so keep both calls around the loop if it
            // is moved.
            composerImpl.Y(-38711120)
            val rowScope = x.h1_2.a
            // One full-width row is emitted for each rule, in list order. An empty list gives no
            // rows, and only the add and dialog buttons appear.
            cleanerRules.forEachIndexed { index, rule ->
                val ruleRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val ruleRowPolicy = x.e1_2.b(x.j.a, centerVertically, composerImpl, 48)
                val ruleKeyHash = composerImpl.P
                val ruleLocals = composerImpl.n()
                val ruleNodeModifier = androidx.compose.ui.a_2.c(composerImpl, ruleRowModifier)
                val ruleNodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(ruleNodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, ruleRowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composerImpl, ruleLocals, o1.j.f)
                val ruleSetKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != ruleKeyHash) {
                    androidx.browser.trusted.a_2.u(ruleKeyHash, composerImpl, ruleKeyHash, ruleSetKeyHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, ruleNodeModifier, o1.j.d)
                // The text field takes weight 1 with fill, so it uses all the width left after the
                // remove button.
                val fieldModifier = rowScope.a(modifier, 1.0f, true)
                // The update callback is rebuilt when the index check reports a change, so each
                // field writes to its own position. After the first rule is removed, the rule that
                // was second is drawn at index 0 and gets a callback for index 0.
                val indexChanged = composerImpl.e(index)
                var ruleChange = composerImpl.O()
                if (indexChanged || ruleChange == empty) {
                    ruleChange = IndexedItemUpdater(cleanerRules, index, 4)
                    composerImpl.i0(ruleChange)
                }
                // The field shows the current rule text and writes edits back through
                // IndexedItemUpdater into cleanerRules at that index; the placeholder comes from
                // SettingsScreenSingletons.
                androidx.compose.material3.o9_2.b(rule, ruleChange as (String) -> Unit, fieldModifier, false, false, null, null, SettingsScreenSingletons.cleanerRulePlaceholder, null, null,
                        null, false, null, null, null, true, 0, 0, null, null, null, composerImpl, 12582912, 12582912, 8257400)
                // The remove action goes through the same index check, so a stale action can never
                // remove a rule at a position the list has moved past.
                val removeIndexChanged = composerImpl.e(index)
                var removeRule = composerImpl.O()
                if (removeIndexChanged || removeRule == empty) {
                    removeRule = SettingsListItemAction(cleanerRules, index, 2)
                    composerImpl.i0(removeRule)
                }
                // The remove button uses a shared icon from SettingsScreenSingletons and calls
                // SettingsListItemAction with the list and index.
                androidx.compose.material3.x_2.l(removeRule as () -> Unit, null, false, null, null, SettingsScreenSingletons.cleanerRuleRemoveIcon, composerImpl, 196608, 30)
                composerImpl.r(true)
                // An 8 dp gap follows every row, the last one included, so the buttons always sit
                // 8 dp below the list.
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, smallSpacing))
            }
            composerImpl.r(false)
            // The buttons row fills the width and spaces its children 8 dp apart; each button
            // below takes weight 1, so the two buttons split the row evenly.
            val buttonsRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val buttonsRowPolicy = x.e1_2.b(x.j.h(smallSpacing), androidx.compose.ui.b_2.j, composerImpl, 6)
            val buttonsKeyHash = composerImpl.P
            val buttonsLocals = composerImpl.n()
            val buttonsNodeModifier = androidx.compose.ui.a_2.c(composerImpl, buttonsRowModifier)
            val buttonsNodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(buttonsNodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composerImpl, buttonsRowPolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composerImpl, buttonsLocals, o1.j.f)
            val buttonsSetKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != buttonsKeyHash) {
                androidx.browser.trusted.a_2.u(buttonsKeyHash, composerImpl, buttonsKeyHash, buttonsSetKeyHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, buttonsNodeModifier, o1.j.d)
            // The add action is built once and holds the same cleanerRules list for the life of
            // this composition.
            var addRule = composerImpl.O()
            if (addRule == empty) {
                addRule = SettingsListAction(3, cleanerRules)
                composerImpl.i0(addRule)
            }
            androidx.compose.material3.x_2.a(addRule as () -> Unit, rowScope.a(modifier, 1.0f, true), false, null, null, null, null, null,
                    null, SettingsScreenSingletons.cleanerAddButtonContent, composerImpl, 805306374, 508)
            // The dialog visibility flag starts as false and is kept across passes in the same way
            // as the expanded flag.
            var dialogSlot = composerImpl.O()
            if (dialogSlot == empty) {
                dialogSlot = androidx.compose.runtime.d_2.G(false, policy)
                composerImpl.i0(dialogSlot)
            }
            val dialogState = dialogSlot as MutableState<*>
            var openDialog = composerImpl.O()
            if (openDialog == empty) {
                // The open and close actions are two SettingsToggleAction instances on the same
                // dialogState, differing only in their second argument, 16 and 17.
                openDialog = SettingsToggleAction(dialogState, 16)
                composerImpl.i0(openDialog)
            }
            androidx.compose.material3.x_2.q(openDialog as () -> Unit, rowScope.a(modifier, 1.0f, true), false, null, null, null, null, null,
                    SettingsScreenSingletons.cleanerDialogButtonContent, composerImpl, 805306374, 508)
            val dialogVisible = dialogState.value as Boolean
            var closeDialog = composerImpl.O()
            if (closeDialog == empty) {
                closeDialog = SettingsToggleAction(dialogState, 17)
                composerImpl.i0(closeDialog)
            }
            // The dialog is shown while dialogVisible is true, and its content gets cleanerRules
            // and dialogState, so it can change the rules and close itself.
            androidx.compose.material3.x_2.e(dialogVisible, closeDialog as () -> Unit, null, 0L, null, null,
                    q0.c_2.c(-1999030317, composerImpl, TerminalComposableContent(16, cleanerRules, dialogState)), composerImpl, 1572912, 60)
            composerImpl.r(true)
            composerImpl.r(true)
            x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, smallSpacing))
            // The type is read as a nullable TtsServiceType. A null type matches none of the three
            // checks, so no provider block is shown.
            val isHttpTts = serviceType.value as TtsServiceType? == TtsServiceType.HTTP_TTS
            // HTTP TTS content takes nine values: four general states, the context, two more
            // states and the three HTTP states.
            val httpContent = q0.c_2.c(-511810072, composerImpl,
                    HttpTtsSettingsContent(fourthState, fifthState, sixthState, context, seventhState, eighthState, httpFirstState,
                    httpSecondState, httpThirdState))
            val columnScope = x.v_2.a
            // Each provider block is shown or hidden by one equality check on the single service
            // type value, so at most one of the three is visible.
            ac.a6_2.b(columnScope, isHttpTts, null, null, null, null, httpContent, composerImpl, 1572870, 30)
            // The SiliconFlow block gets the context, fifthState and both API states.
            ac.a6_2.b(columnScope, serviceType.value as TtsServiceType? == TtsServiceType.SILICONFLOW_TTS, null,
                    null, null, null,
                    q0.c_2.c(283004817, composerImpl,
                    SiliconFlowTtsSettingsContent(context, fifthState, apiFirstState, apiSecondState)), composerImpl,
                    1572870, 30)
            // The OpenAI block also gets fourthState and the coroutine scope, in addition to the
            // values the SiliconFlow block gets.
            ac.a6_2.b(columnScope, serviceType.value as TtsServiceType? == TtsServiceType.OPENAI_TTS, null, null,
                    null, null,
                    q0.c_2.c(-1460052624, composerImpl,
                    OpenAiTtsSettingsContent(context, fourthState, fifthState, apiFirstState, apiSecondState, scope)), composerImpl, 1572870,
                    30)
            composerImpl.r(true)
        }
        // The result is always Unit, whether the body ran or was skipped.
        return Unit
    }

    /**
     * Called with padding or an unused first argument, the composer and the changed bits. It picks
     * the panel by mode and always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                // These casts match the models constructor; in the other modes the same fields
                // hold other types and these lines would throw.
                val onModelAction = listOrHandler as Function1<*, *>
                val launcher = launcherOrState as g.g_2
                val onAction = actionOrState as () -> Unit
                val firstCollection = collectionOrLauncher as androidx.compose.runtime.snapshots.w_2
                val secondCollection = collectionOrPlayer as androidx.compose.runtime.snapshots.w_2
                val ninthState = stateOrPreferences as MutableState<*>
                // Only mode 0 uses p1, as padding; the other modes ignore their first argument.
                val padding = p1 as x.z0_2
                val composer = p2 as Composer
                val changed = p3 as Int
                // When changed has no bits in 6 set, 4 is added if composer.g(padding) is true and
                // 2 otherwise. Skipping then needs the result masked with 0x13 to equal 18:
                // changed = 16 with padding unchanged gives 16 or 2 = 18, which qualifies.
                if ((((if ((changed and 6) == 0) changed or (if ((composer as androidx.compose.runtime.q_2).g(padding)) 4 else 2)
                        else changed) and 0x13) == 18) && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else if (Build.VERSION.SDK_INT < 29) {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    composerImpl.Y(-874946614)
                    // The outer padding goes on first and 16 dp more is added inside, so content
                    // never sits under the scaffold bars.
                    val contentModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c,
                            padding), 16f)
                    // The message column spaces its children 12 dp apart and passes 54, like the
                    // header row in the speech card.
                    val columnPolicy = x.t_2.a(x.j.h(12f), androidx.compose.ui.b_2.n, composerImpl, 54)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnModifier = androidx.compose.ui.a_2.c(composerImpl, contentModifier)
                    val nodeFactory = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composerImpl, columnLocals, o1.j.f)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, columnModifier, o1.j.d)
                    val typographyLocal = androidx.compose.material3.eg_2.a
                    val titleStyle = (composerImpl.l(typographyLocal) as androidx.compose.material3.dg_2).h
                    // Unlike the rest of this file, these two texts are string literals and do not
                    // follow the device language.
                    androidx.compose.material3.bf_2.b("Local models require Android 9+", null, 0L, 0L, null,
                            androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                            composerImpl, 196614, 0, 65502)
                    androidx.compose.material3.bf_2.b("This device does not support Local AI. On-device models (LLM / Vision / SD / Sherpa) cannot be downloaded or run on this Android version.",
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composerImpl.l(typographyLocal) as androidx.compose.material3.dg_2).k, composerImpl, 6, 0, 65534)
                    // The only action on this screen is onAction, and its button label comes from
                    // SettingsScreenSingletons.
                    androidx.compose.material3.x_2.q(onAction, null, false, null, null, null, null, null, SettingsScreenSingletons.unsupportedButtonContent, composerImpl,
                            805306368, 510)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    // On SDK 29 and above, an optional dialog is drawn first and then the
                    // scrolling model list below it.
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    composerImpl.Y(-874320042)
                    composerImpl.r(false)
                    val dialogState = firstState
                    val showDialog = dialogState.value as Boolean
                    val selectedFileState = secondState
                    val empty = androidx.compose.runtime.l_2.a
                    // The dialog needs both the flag and a non-null selected file; when the flag
                    // is true but no file is set, nothing is drawn.
                    if (showDialog && selectedFileState.value as File? != null) {
                        composerImpl.Y(-874180139)
                        var dismiss = composerImpl.O()
                        if (dismiss == empty) {
                            // The dismiss action is built once around dialogState.
                            dismiss = SettingsStateAction(dialogState, 4)
                            composerImpl.i0(dismiss)
                        }
                        // The dialog is assembled from three content pieces: the confirm content
                        // gets the scope, context, file, states and first collection; the dismiss
                        // content gets the flag and file; and the body gets thirdState and the
                        // file. The title comes from SettingsScreenSingletons.
                        androidx.compose.material3.k0_2.a(dismiss as () -> Unit,
                                q0.c_2.c(1979175202, composerImpl,
                                AuthScopedContent(scope, context, selectedFileState, thirdState, dialogState, firstCollection, fourthState, fifthState, 3)), null,
                                q0.c_2.c(1977340836, composerImpl,
                                ChatComponentsStateContent(dialogState, selectedFileState, 15)), null, SettingsScreenSingletons.modelDialogTitle,
                                q0.c_2.c(-172894361, composerImpl,
                                ChatComponentsStateContent(thirdState, selectedFileState, 16)), null, 0L, 0L, 0L, 0L,
                                0.0f, null, composerImpl, 1772598, 0, 16276)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-871657514)
                        composerImpl.r(false)
                    }
                    // The list uses the same padding-then-16 dp modifier as the unsupported
                    // screen, so both layouts line up.
                    val contentModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c,
                            padding), 16f)
                    val arrangement = x.j.h(12f)
                    // The list content is rebuilt only when context, scope, onModelAction or
                    // launcher changes. Its other inputs are not checked, so passing new state or
                    // collection objects without changing these four keeps the old content.
                    val contentChanged = composerImpl.i(context) or composerImpl.i(scope) or composerImpl.g(onModelAction) or composerImpl.i(launcher)
                    var listContent = composerImpl.O()
                    if (contentChanged || listContent == empty) {
                        // LocalModelsListContent gets every state and collection of this mode,
                        // including the dialog flag and selected file, so list items can open the
                        // dialog above.
                        val content = LocalModelsListContent(launcher, sixthState, seventhState, context, scope, onModelAction, eighthState, firstCollection, secondCollection, fourthState, fifthState, ninthState, selectedFileState, thirdState, dialogState)
                        composerImpl.i0(content)
                        listContent = content
                    }
                    // The list is laid out with 12 dp spacing between items.
                    ac.h6.a(contentModifier, null, null, arrangement, null, null, false, listContent as (Any?) -> Unit, composerImpl, 24576, 238)
                }
                return Unit
            }
            // Mode 1 has its own method; its casts must stay in line with the speech constructor.
            1 -> return speechServicesCardContent(p1, p2, p3)
            else -> {
                val mediaPicker = launcherOrState as g.g_2
                // The scroll state reaches this branch only through the slider drag effect below.
                val scrollState = listOrHandler as androidx.compose.foundation.r2_2
                val onSettingsChanged = actionOrState as () -> Unit
                val preferences = stateOrPreferences as AppPreferences
                val imageLauncher = collectionOrLauncher as g.g_2
                // The player is passed to the video preview factory and to nothing else.
                val player = collectionOrPlayer as r8.p_2
                val composer = p2 as Composer
                val changed = p3 as Int
                val unit = Unit
                // Skipping needs both changed masked with 0x11 equal to 16 and the composer check;
                // it returns early, so none of the work below runs.
                if ((changed and 0x11) == 16) {
                    val skippingComposer = composer as androidx.compose.runtime.q_2
                    if (skippingComposer.F()) {
                        skippingComposer.S()
                        return unit
                    }
                }
                // The outer column matches the speech card: 16 dp padding and top-start alignment.
                val largeSpacing = 16f
                val modifier = androidx.compose.ui.o_2.a
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, largeSpacing)
                val verticalArrangement = x.j.c
                val startAlignment = androidx.compose.ui.b_2.m
                val columnPolicy = x.t_2.a(verticalArrangement, startAlignment, composer, 0)
                val composerImpl = composer as androidx.compose.runtime.q_2
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnModifier = androidx.compose.ui.a_2.c(composerImpl, paddedModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composerImpl, columnLocals, setLocals)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                    androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composerImpl, columnModifier, setModifier)
                val sectionTitle = xi.c_2.c(R.string.theme_bg_media, composerImpl)
                val sectionTitleStyle = androidx.compose.material3.x_2.Q(composerImpl).h
                val smallSpacing = 8f
                // The section title has 8 dp below it before the toggle row.
                androidx.compose.material3.bf_2.b(sectionTitle,
                        androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, sectionTitleStyle, composerImpl, 48, 0, 65532)
                // The toggle row is full width with 16 dp bottom padding, and it uses
                // space-between so the switch sits at the far end.
                val toggleRowModifier = androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.e(modifier,
                        1.0f), 0.0f, 0.0f, 0.0f, largeSpacing, 7)
                val spaceBetween = x.j.g
                val centerVertically = androidx.compose.ui.b_2.k
                val toggleRowPolicy = x.e1_2.b(spaceBetween, centerVertically, composerImpl, 54)
                val toggleRowKeyHash = composerImpl.P
                val toggleRowLocals = composerImpl.n()
                val toggleRowNodeModifier = androidx.compose.ui.a_2.c(composerImpl, toggleRowModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, toggleRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composerImpl, toggleRowLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != toggleRowKeyHash) {
                    androidx.browser.trusted.a_2.u(toggleRowKeyHash, composerImpl, toggleRowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, toggleRowNodeModifier, setModifier)
                val rowScope = x.h1_2.a
                // The label column takes weight 1, leaving only the switch's own width for the
                // switch.
                val labelColumnModifier = rowScope.a(modifier, 1.0f, true)
                val labelColumnPolicy = x.t_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                val labelColumnKeyHash = composerImpl.P
                val labelColumnLocals = composerImpl.n()
                val labelColumnNodeModifier = androidx.compose.ui.a_2.c(composerImpl, labelColumnModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, labelColumnPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composerImpl, labelColumnLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != labelColumnKeyHash) {
                    androidx.browser.trusted.a_2.u(labelColumnKeyHash, composerImpl, labelColumnKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, labelColumnNodeModifier, setModifier)
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.theme_use_custom_bg, composerImpl), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        androidx.compose.material3.x_2.Q(composerImpl).k, composerImpl, 0, 0, 65534)
                val customBgDescription = xi.c_2.c(R.string.theme_custom_bg_desc, composerImpl)
                val customBgDescriptionStyle = androidx.compose.material3.x_2.Q(composerImpl).l
                // The description uses a smaller style and a secondary colour from the theme.
                androidx.compose.material3.bf_2.b(customBgDescription, null, androidx.compose.material3.x_2.J(composerImpl).s, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, customBgDescriptionStyle, composerImpl, 0, 0, 65530)
                composerImpl.r(true)
                val customBgState = firstState
                val useCustomBg = customBgState.value as Boolean
                // The switch callback is rebuilt when the scope, the settings callback or the
                // preferences change, since all three are captured by SettingsPreferenceToggle.
                val toggleChanged = composerImpl.i(scope) or composerImpl.g(onSettingsChanged) or composerImpl.i(preferences)
                var toggleCustomBg = composerImpl.O()
                val empty = androidx.compose.runtime.l_2.a
                if (toggleChanged || toggleCustomBg == empty) {
                    // SettingsPreferenceToggle with 11 drives the custom background flag; the blur
                    // switch uses the same class with 12.
                    toggleCustomBg = SettingsPreferenceToggle(11, customBgState, preferences, scope, onSettingsChanged)
                    composerImpl.i0(toggleCustomBg)
                }
                androidx.compose.material3.hd_2.a(useCustomBg, toggleCustomBg as (Boolean) -> Unit, null, false, null, null, composerImpl, 0, 124)
                composerImpl.r(true)
                // The whole media section (type choice, preview, picker, opacity and blur) appears
                // only while the custom background flag is on; otherwise the card shows just the
                // title and the switch row.
                if (customBgState.value as Boolean) {
                    composerImpl.Y(-958742130)
                    androidx.compose.material3.x_2.k(androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, smallSpacing, 1),
                            0.0f, 0L, composerImpl, 6, 6)
                    val mediaTypeTitle = xi.c_2.c(R.string.theme_media_type, composerImpl)
                    val mediaTypeTitleStyle = androidx.compose.material3.x_2.Q(composerImpl).k
                    androidx.compose.material3.bf_2.b(mediaTypeTitle,
                            androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7), 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, mediaTypeTitleStyle, composerImpl, 48, 0, 65532)
                    // The media type row holds two options of equal weight, 8 dp apart, aligned to
                    // the top.
                    val typeRowModifier = androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.e(modifier,
                            1.0f), 0.0f, 0.0f, 0.0f, largeSpacing, 7)
                    val typeArrangement = x.j.h(smallSpacing)
                    val topAlignment = androidx.compose.ui.b_2.j
                    val typeRowPolicy = x.e1_2.b(typeArrangement, topAlignment, composerImpl, 6)
                    val typeRowKeyHash = composerImpl.P
                    val typeRowLocals = composerImpl.n()
                    val typeRowNodeModifier = androidx.compose.ui.a_2.c(composerImpl, typeRowModifier)
                    composerImpl.c0()
                    if (composerImpl.E()) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val typeRowSetKeyHash = LayoutNodeUpdaters.updateRow(composerImpl, typeRowPolicy, composerImpl, typeRowLocals)
                    if (composerImpl.E() || composerImpl.O() != typeRowKeyHash) {
                        androidx.browser.trusted.a_2.u(typeRowKeyHash, composerImpl, typeRowKeyHash, typeRowSetKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, typeRowNodeModifier, o1.j.b())
                    val imageLabel = xi.c_2.c(R.string.theme_media_image, composerImpl)
                    val imageIcon = bc.eg_2.b()
                    val mediaTypeState = secondState
                    // Selection is an exact string match. Only "image" selects the first option
                    // and only "video" the second, so null or any other value selects neither.
                    val imageSelected = mediaTypeState.value as String? == "image"
                    val imageOptionModifier = x.g1_2.b(rowScope, 1.0f)
                    val imageChanged = composerImpl.i(scope) or composerImpl.g(onSettingsChanged) or composerImpl.i(preferences)
                    var selectImage = composerImpl.O()
                    val mediaUriState = thirdState
                    if (imageChanged || selectImage == empty) {
                        // Both options use SettingsPreferenceAction over the type and URI states,
                        // with 2 for image and 3 for video; they are rebuilt under the same three
                        // inputs as the switch.
                        selectImage = SettingsPreferenceAction(2, mediaTypeState, mediaUriState, preferences, scope, onSettingsChanged)
                        composerImpl.i0(selectImage)
                    }
                    SettingsComponents.mediaTypeOption(imageLabel, imageIcon, imageSelected, imageOptionModifier, selectImage as () -> Unit, composerImpl, 0)
                    val videoLabel = xi.c_2.c(R.string.theme_media_video, composerImpl)
                    val videoIcon = ac.a6_2.g()
                    val videoSelected = mediaTypeState.value as String? == "video"
                    val videoOptionModifier = x.g1_2.b(rowScope, 1.0f)
                    val videoChanged = composerImpl.i(scope) or composerImpl.g(onSettingsChanged) or composerImpl.i(preferences)
                    var selectVideo = composerImpl.O()
                    if (videoChanged || selectVideo == empty) {
                        selectVideo = SettingsPreferenceAction(3, mediaTypeState, mediaUriState, preferences, scope, onSettingsChanged)
                        composerImpl.i0(selectVideo)
                    }
                    SettingsComponents.mediaTypeOption(videoLabel, videoIcon, videoSelected, videoOptionModifier, selectVideo as () -> Unit, composerImpl, 0)
                    // The media type row ends here, before the preview area.
                    composerImpl.t()
                    val mediaUri = mediaUriState.value as String?
                    val opacityState = fourthState
                    val topStart = androidx.compose.ui.b_2.a
                    // A preview is drawn only for a non-null, non-empty URI; an empty string is
                    // handled the same as null and shows the 150 dp placeholder.
                    if (mediaUri != null && mediaUri.length != 0) {
                        composerImpl.Y(-955755435)
                        // The preview box is full width, 200 dp high, with 16 dp bottom padding,
                        // an 8 dp value for its shape and border, a border width of 1 and a 0.1
                        // alpha background.
                        val previewModifier = androidx.compose.foundation.n.g(androidx.compose.foundation.n.i(ac.u6_2.b(androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(modifier),
                                200f), 0.0f, 0.0f, 0.0f, largeSpacing, 7), z.e_2.a(smallSpacing)), 1f,
                                androidx.compose.material3.x_2.J(composerImpl).f(), z.e_2.a(smallSpacing)), y0.w_2.c(y0.w_2.b, 0.1f))
                        val previewBoxPolicy = x.o_2.e(topStart, false)
                        val previewKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                        val previewLocals = composerImpl.B()
                        val previewNodeModifier = androidx.compose.ui.a_2.c(composerImpl, previewModifier)
                        val previewNodeFactory = o1.j.a()
                        composerImpl.c0()
                        if (composerImpl.E()) {
                            composerImpl.m(previewNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        val previewSetKeyHash = LayoutNodeUpdaters.updateBox(composerImpl, previewBoxPolicy, composerImpl, previewLocals)
                        if (composerImpl.E() || composerImpl.O() != previewKeyHash) {
                            androidx.browser.trusted.a_2.u(previewKeyHash, composerImpl, previewKeyHash, previewSetKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, previewNodeModifier, o1.j.b())
                        // The type is read again inside the box, so a type that is neither "image"
                        // nor "video" falls into the video branch.
                        val isImage = mediaTypeState.value as String? == "image"
                        val topEnd = androidx.compose.ui.b_2.c
                        val boxScope = androidx.compose.foundation.layout.b_2.a
                        if (isImage) {
                            composerImpl.Y(-910857495)
                            // The image is loaded from Uri.parse of the URI string. The non-null
                            // cast holds because the check above already rejected null and empty
                            // values in this same pass.
                            androidx.compose.foundation.n.c(coil.compose.p_2.i(Uri.parse(mediaUriState.value as String),
                                    composerImpl), xi.c_2.c(R.string.theme_background_preview, composerImpl),
                                    androidx.compose.foundation.layout.c_2.d(modifier), null, m1.i_2.a, 0.0f, composerImpl, 24960,
                                    104)
                            // The preview action captures the URI state, context and image
                            // launcher, and it is rebuilt when the context or launcher changes.
                            val previewActionChanged = composerImpl.i(context) or composerImpl.i(imageLauncher)
                            var previewAction = composerImpl.O()
                            if (previewActionChanged || previewAction == empty) {
                                previewAction = ImagePreviewAction(mediaUriState, context, imageLauncher)
                                composerImpl.i0(previewAction)
                            }
                            // The image action button sits in the top-end corner with 8 dp padding
                            // on a 70% alpha background.
                            androidx.compose.material3.x_2.l(previewAction as () -> Unit,
                                    androidx.compose.foundation.n.f(androidx.compose.foundation.layout.a_2.n(boxScope.a(modifier,
                                    topEnd), smallSpacing), y0.w_2.c(androidx.compose.material3.x_2.J(composerImpl).i(), 0.7f), z.e_2.d()),
                                    false, null, null, SettingsScreenSingletons.imagePreviewActionIcon, composerImpl, 196608, 28)
                            composerImpl.u()
                        } else {
                            // The video branch draws an Android View for the player, plus two
                            // control buttons in the top-end corner.
                            composerImpl.Y(-908460606)
                            // The surface colour is passed to the view factory in ARGB form; the
                            // same colour is then split into channels for the light check.
                            val surfaceArgb = y0.m0_2.C(androidx.compose.material3.x_2.J(composerImpl).n)
                            val surfaceColor = androidx.compose.material3.x_2.J(composerImpl).n
                            // Perceived luminance of the surface colour.
                            val redPart = y0.w_2.i(surfaceColor) * 0.299f
                            val greenPart = y0.w_2.h(surfaceColor) * 0.587f + redPart
                            // The weights sum to 1, so a grey with every channel at 0.6 gives 0.6
                            // > 0.5 and counts as light, while every channel at 0.4 gives 0.4 and
                            // counts as dark.
                            val isLightSurface = y0.w_2.f(surfaceColor) * 0.114f + greenPart > 0.5f
                            val videoModifier = androidx.compose.foundation.layout.c_2.d(modifier)
                            // The view factory is rebuilt when the player, the ARGB value or the
                            // light flag changes; it also captures the opacity state.
                            val factoryChanged = composerImpl.i(player) or composerImpl.e(surfaceArgb) or composerImpl.h(isLightSurface)
                            var videoFactory = composerImpl.O()
                            if (factoryChanged || videoFactory == empty) {
                                videoFactory = PreviewViewFactory(player, surfaceArgb, isLightSurface, opacityState)
                                composerImpl.i0(videoFactory)
                            }
                            val factory = videoFactory as (Context) -> View
                            val lightChanged = composerImpl.h(isLightSurface)
                            var viewUpdate = composerImpl.O()
                            if (lightChanged || viewUpdate == empty) {
                                // The view updater depends only on the light flag and the opacity
                                // state, so it is rebuilt only when the light flag changes.
                                viewUpdate = PreferencesViewUpdater(isLightSurface, opacityState, 1)
                                composerImpl.i0(viewUpdate)
                            }
                            // The factory creates the view and the updater is applied to it; the
                            // view fills the preview box.
                            androidx.compose.ui.viewinterop.j.a(factory, videoModifier, viewUpdate as (View) -> Unit, composerImpl, 48, 0)
                            val controlsModifier = androidx.compose.foundation.layout.a_2.n(boxScope.a(modifier, topEnd),
                                    smallSpacing)
                            // The two video controls share a row placed at the top end with 8 dp
                            // padding.
                            val controlsPolicy = x.e1_2.b(x.j.a, topAlignment, composerImpl, 0)
                            val controlsKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                            val controlsLocals = composerImpl.B()
                            val controlsNodeModifier = androidx.compose.ui.a_2.c(composerImpl, controlsModifier)
                            val controlsNodeFactory = o1.j.a()
                            composerImpl.c0()
                            if (composerImpl.E()) {
                                composerImpl.m(controlsNodeFactory)
                            } else {
                                composerImpl.l0()
                            }
                            val controlsSetKeyHash = LayoutNodeUpdaters.updateRow(composerImpl, controlsPolicy, composerImpl, controlsLocals)
                            if (composerImpl.E() || composerImpl.O() != controlsKeyHash) {
                                androidx.browser.trusted.a_2.u(controlsKeyHash, composerImpl, controlsKeyHash, controlsSetKeyHash)
                            }
                            androidx.compose.runtime.d_2.P(composerImpl, controlsNodeModifier, o1.j.b())
                            // The first control's click is rebuilt under the same three inputs as
                            // the switch, and its icon content reads fifthState through
                            // SettingsStateContent.
                            val firstControlChanged = composerImpl.i(scope) or composerImpl.g(onSettingsChanged) or composerImpl.i(preferences)
                            var firstControlAction = composerImpl.O()
                            val firstControlState = fifthState
                            if (firstControlChanged || firstControlAction == empty) {
                                val action = SettingsPreferenceClick(15, firstControlState, preferences, scope, onSettingsChanged)
                                composerImpl.i0(action)
                                firstControlAction = action
                            }
                            // The first button has 8 dp end padding so it does not touch the
                            // second, and it uses a 70% alpha background.
                            androidx.compose.material3.x_2.l(firstControlAction as () -> Unit,
                                    androidx.compose.foundation.n.f(androidx.compose.foundation.layout.a_2.r(modifier,
                                    0.0f, 0.0f, smallSpacing, 0.0f, 11),
                                    y0.w_2.c(androidx.compose.material3.x_2.J(composerImpl).i(), 0.7f), z.e_2.d()), false,
                                    null, null, q0.c_2.c(1239510013, composerImpl, SettingsStateContent(firstControlState, 5)), composerImpl, 196608, 28)
                            // The second control also captures the context, so the context joins
                            // the inputs that rebuild it.
                            val secondControlChanged = composerImpl.i(scope) or composerImpl.g(onSettingsChanged) or composerImpl.i(preferences) or composerImpl.i(context)
                            var secondControlAction = composerImpl.O()
                            val secondControlState = sixthState
                            if (secondControlChanged || secondControlAction == empty) {
                                secondControlAction = TerminalAction(secondControlState, preferences, context, scope, onSettingsChanged, 18)
                                composerImpl.i0(secondControlAction)
                            }
                            val secondControlClick = secondControlAction as () -> Unit
                            val secondControlColor: Long
                            // The background is a 30% alpha scheme colour while the control state
                            // counts as enabled, and a 70% alpha of another colour otherwise; the
                            // branch is chosen on every pass.
                            if (SettingsStateAccessors.isEnabled(secondControlState)) {
                                composerImpl.Y(18187492)
                                secondControlColor = y0.w_2.c(androidx.compose.material3.x_2.J(composerImpl).g(), 0.3f)
                                composerImpl.u()
                            } else {
                                composerImpl.Y(18200580)
                                secondControlColor = y0.w_2.c(androidx.compose.material3.x_2.J(composerImpl).i(), 0.7f)
                                composerImpl.u()
                            }
                            androidx.compose.material3.x_2.l(secondControlClick,
                                    androidx.compose.foundation.n.f(modifier, secondControlColor, z.e_2.d()), false, null, null,
                                    q0.c_2.c(1632673140, composerImpl, SettingsStateContent(secondControlState, 6)), composerImpl, 196608, 28)
                            // This closes the controls row and the video group; the next two calls
                            // close the preview box and its group.
                            composerImpl.t()
                            composerImpl.u()
                        }
                        composerImpl.t()
                        composerImpl.u()
                    } else {
                        // The placeholder box is 150 dp high with centred content and shows only a
                        // text saying that no background is selected.
                        composerImpl.Y(-940624552)
                        val placeholderModifier = androidx.compose.foundation.n.g(androidx.compose.foundation.n.i(ac.u6_2.b(androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(modifier),
                                150f), 0.0f, 0.0f, 0.0f, largeSpacing, 7), z.e_2.a(smallSpacing)), 1f,
                                androidx.compose.material3.x_2.J(composerImpl).f(), z.e_2.a(smallSpacing)),
                                androidx.compose.material3.x_2.J(composerImpl).j())
                        val placeholderPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                        val placeholderKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                        val placeholderLocals = composerImpl.B()
                        val placeholderNodeModifier = androidx.compose.ui.a_2.c(composerImpl, placeholderModifier)
                        val placeholderNodeFactory = o1.j.a()
                        composerImpl.c0()
                        if (composerImpl.E()) {
                            composerImpl.m(placeholderNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        val placeholderSetKeyHash = LayoutNodeUpdaters.updateBox(composerImpl, placeholderPolicy, composerImpl, placeholderLocals)
                        if (composerImpl.E() || composerImpl.O() != placeholderKeyHash) {
                            androidx.browser.trusted.a_2.u(placeholderKeyHash, composerImpl, placeholderKeyHash, placeholderSetKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, placeholderNodeModifier, o1.j.b())
                        androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.theme_no_bg_selected, composerImpl), null,
                                androidx.compose.material3.x_2.J(composerImpl).e(), 0L, null, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, null, null, composerImpl, 0, 0, 131066)
                        composerImpl.t()
                        composerImpl.u()
                    }
                    // The picker action captures the media picker and the type state, and it is
                    // rebuilt only when the picker changes. Its label content reads the type too,
                    // so the button label can follow the chosen type.
                    val pickerChanged = composerImpl.i(mediaPicker)
                    var pickMedia = composerImpl.O()
                    if (pickerChanged || pickMedia == empty) {
                        pickMedia = DemoScreenAction(mediaPicker, mediaTypeState, 4)
                        composerImpl.i0(pickMedia)
                    }
                    androidx.compose.material3.x_2.a(pickMedia as () -> Unit, androidx.compose.foundation.layout.c_2.f(modifier),
                            false, null, null, null, null, null, null,
                            q0.c_2.c(1950477159, composerImpl, AuthStateContent(mediaTypeState, 27)), composerImpl, 805306416, 508)
                    x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, largeSpacing))
                    // The label shows opacity as a whole percentage, truncated: 0.75 gives 75, and
                    // 0.333 gives 33.
                    val opacityLabel = xi.c_2.d(R.string.theme_bg_opacity, arrayOf<Any?>((SettingsStateAccessors.opacityOf(opacityState) * 100).toInt()), composerImpl)
                    val opacityStyle = androidx.compose.material3.x_2.Q(composerImpl).a()
                    androidx.compose.material3.bf_2.b(opacityLabel,
                            androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7), 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, opacityStyle, composerImpl, 48, 0, 65532)
                    // The draft opacity is seeded from the current opacity only on the first pass;
                    // later changes to opacityState do not reseed it.
                    var draftOpacitySlot = composerImpl.O()
                    if (draftOpacitySlot == empty) {
                        draftOpacitySlot = androidx.compose.runtime.d_2.H(SettingsStateAccessors.opacityOf(opacityState))
                        composerImpl.i0(draftOpacitySlot)
                    }
                    val draftOpacity = draftOpacitySlot as MutableState<*>
                    // Remembered coroutine scope holder; the scope itself is not used here.
                    val scopeSlot = composerImpl.O()
                    val rememberedScope = (if (scopeSlot == empty)
                        androidx.browser.trusted.a_2.k(androidx.compose.runtime.l0_2.i(EmptyCoroutineContext,
                        composerImpl), composerImpl) else scopeSlot) as androidx.compose.runtime.z_2
                    // The dragging flag starts as false. The collector below gets both the
                    // interaction source and this flag.
                    var draggingSlot = composerImpl.O()
                    if (draggingSlot == empty) {
                        draggingSlot = androidx.compose.runtime.d_2.H(false)
                        composerImpl.i0(draggingSlot)
                    }
                    val draggingState = draggingSlot as MutableState<*>
                    // This interaction source is also passed to the opacity slider, which ties the
                    // collector to that slider's presses and drags.
                    var interactionSlot = composerImpl.O()
                    if (interactionSlot == empty) {
                        interactionSlot = ac.f6_2.a()
                        composerImpl.i0(interactionSlot)
                    }
                    val interactionSource = interactionSlot as androidx.compose.foundation.interaction.n
                    // The collector is built once; it is started with interactionSource as its
                    // key, so a new source would restart it.
                    var collectorSlot = composerImpl.O()
                    if (collectorSlot == empty) {
                        collectorSlot = InteractionStateCollector(interactionSource, draggingState, null)
                        composerImpl.i0(collectorSlot)
                    }
                    androidx.compose.runtime.l0_2.d(composerImpl, interactionSource, collectorSlot as Function2<Any?, Any?, Any?>)
                    // The scroll-state effect is present only while the dragging flag is true; its
                    // lambda is rebuilt when the scroll state changes.
                    if (draggingState.value as Boolean) {
                        composerImpl.Y(-936488966)
                        val scrollChanged = composerImpl.g(scrollState)
                        var dragEffect = composerImpl.O()
                        if (scrollChanged || dragEffect == empty) {
                            dragEffect = androidx.room.q_2(17, scrollState)
                            composerImpl.i0(dragEffect)
                        }
                        androidx.compose.runtime.l0_2.b(unit, dragEffect as (Any?) -> Any?, composerImpl)
                        composerImpl.u()
                    } else {
                        composerImpl.Y(-936200666)
                        composerImpl.u()
                    }
                    // The live opacity setter is built once around opacityState with 3; the blur
                    // slider uses the same class with 4.
                    var opacityChangeSlot = composerImpl.O()
                    if (opacityChangeSlot == empty) {
                        opacityChangeSlot = SettingsFloatSetter(opacityState, 3)
                        composerImpl.i0(opacityChangeSlot)
                    }
                    val onOpacityChange = opacityChangeSlot as (Float) -> Unit
                    var opacityFinishedSlot = composerImpl.O()
                    // The finish action gets the draft and the real opacity state with 0, matching
                    // the blur finish action, which uses 1. Because it is built once, it keeps the
                    // first preferences, scope and callback even if those change later.
                    if (opacityFinishedSlot == empty) {
                        opacityFinishedSlot = SettingsPreferenceAction(0, draftOpacity, opacityState, preferences, scope, onSettingsChanged)
                        composerImpl.i0(opacityFinishedSlot)
                    }
                    val onOpacityChangeFinished = opacityFinishedSlot as () -> Unit
                    val sliderRowModifier = androidx.compose.foundation.layout.c_2.f(modifier)
                    // Both sliders sit in a box 56 dp high with 8 dp vertical padding.
                    val sliderHeight = 56f
                    val sliderBoxModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.g(sliderRowModifier,
                            sliderHeight), 0.0f, smallSpacing, 1)
                    val sliderBoxPolicy = x.o_2.e(topStart, false)
                    val sliderKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                    val sliderLocals = composerImpl.B()
                    val sliderNodeModifier = androidx.compose.ui.a_2.c(composerImpl, sliderBoxModifier)
                    val sliderNodeFactory = o1.j.a()
                    composerImpl.c0()
                    if (composerImpl.E()) {
                        composerImpl.m(sliderNodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val sliderSetKeyHash = LayoutNodeUpdaters.updateBox(composerImpl, sliderBoxPolicy, composerImpl, sliderLocals)
                    if (composerImpl.E() || composerImpl.O() != sliderKeyHash) {
                        androidx.browser.trusted.a_2.u(sliderKeyHash, composerImpl, sliderKeyHash, sliderSetKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, sliderNodeModifier, o1.j.b())
                    val opacity = SettingsStateAccessors.opacityOf(opacityState)
                    // Opacity is limited to 0.1 to 1.0. The 0 after the range takes the place
                    // where the speech sliders pass 5.
                    val opacityRange = ac.q7_2.i(0.1f, 1.0f)
                    // The slider reads opacity through SettingsStateAccessors, writes live values
                    // through the setter, calls the finish action when done and reports
                    // interactions to the shared source.
                    androidx.compose.material3.sb_2.b(opacity, onOpacityChange, androidx.compose.foundation.layout.c_2.f(modifier), false,
                            opacityRange, 0, onOpacityChangeFinished,
                            androidx.compose.material3.jb_2.e(androidx.compose.material3.x_2.J(composerImpl).g(),
                            androidx.compose.material3.x_2.J(composerImpl).g(), androidx.compose.material3.x_2.J(composerImpl).j(), composerImpl),
                            interactionSource, composerImpl, 102236592, 40)
                    composerImpl.t()
                    // A 16 dp gap, then an 8 dp padded element, separates opacity from the blur
                    // section.
                    x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, largeSpacing))
                    androidx.compose.material3.x_2.k(androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, smallSpacing, 1),
                            0.0f, 0L, composerImpl, 6, 6)
                    // The blur row is full width with 8 dp bottom padding; its label column takes
                    // weight 1, leaving the end of the row for the switch.
                    val blurRowModifier = androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.f(modifier),
                            0.0f, 0.0f, 0.0f, smallSpacing, 7)
                    val blurRowPolicy = x.e1_2.b(x.j.a(), centerVertically, composerImpl, 54)
                    val blurRowKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                    val blurRowLocals = composerImpl.B()
                    val blurRowNodeModifier = androidx.compose.ui.a_2.c(composerImpl, blurRowModifier)
                    val blurRowNodeFactory = o1.j.a()
                    composerImpl.c0()
                    if (composerImpl.E()) {
                        composerImpl.m(blurRowNodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val blurRowSetKeyHash = LayoutNodeUpdaters.updateRow(composerImpl, blurRowPolicy, composerImpl, blurRowLocals)
                    if (composerImpl.E() || composerImpl.O() != blurRowKeyHash) {
                        androidx.browser.trusted.a_2.u(blurRowKeyHash, composerImpl, blurRowKeyHash, blurRowSetKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, blurRowNodeModifier, o1.j.b())
                    val blurLabelModifier = x.g1_2.b(rowScope, 1.0f)
                    val blurLabelPolicy = x.t_2.a(verticalArrangement, startAlignment, composerImpl, 0)
                    val blurLabelKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                    val blurLabelLocals = composerImpl.B()
                    val blurLabelNodeModifier = androidx.compose.ui.a_2.c(composerImpl, blurLabelModifier)
                    val blurLabelNodeFactory = o1.j.a()
                    composerImpl.c0()
                    if (composerImpl.E()) {
                        composerImpl.m(blurLabelNodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val blurLabelSetKeyHash = LayoutNodeUpdaters.updateColumn(composerImpl, blurLabelPolicy, composerImpl, blurLabelLocals)
                    if (composerImpl.E() || composerImpl.O() != blurLabelKeyHash) {
                        androidx.browser.trusted.a_2.u(blurLabelKeyHash, composerImpl, blurLabelKeyHash, blurLabelSetKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composerImpl, blurLabelNodeModifier, o1.j.b())
                    androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.theme_background_blur, composerImpl), null, 0L, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            androidx.compose.material3.x_2.Q(composerImpl).a(), composerImpl, 0, 0, 65534)
                    val blurDescription = xi.c_2.c(R.string.theme_background_blur_desc, composerImpl)
                    val blurDescriptionStyle = androidx.compose.material3.x_2.Q(composerImpl).b()
                    androidx.compose.material3.bf_2.b(blurDescription, null, androidx.compose.material3.x_2.J(composerImpl).e(), 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, blurDescriptionStyle, composerImpl, 0, 0, 65530)
                    composerImpl.t()
                    val blurEnabledState = seventhState
                    val blurEnabled = blurEnabledState.value as Boolean
                    // The blur switch is rebuilt under the same three inputs as the custom
                    // background switch.
                    val blurToggleChanged = composerImpl.i(scope) or composerImpl.g(onSettingsChanged) or composerImpl.i(preferences)
                    var blurToggle = composerImpl.O()
                    if (blurToggleChanged || blurToggle == empty) {
                        val toggle = SettingsPreferenceToggle(12, blurEnabledState, preferences, scope, onSettingsChanged)
                        composerImpl.i0(toggle)
                        blurToggle = toggle
                    }
                    androidx.compose.material3.hd_2.a(blurEnabled, blurToggle as (Boolean) -> Unit, null, false, null, null, composerImpl, 0,
                            124)
                    composerImpl.t()
                    // The radius slider appears only while blur is enabled, so turning blur off
                    // removes the slider and its remembered draft.
                    if (blurEnabledState.value as Boolean) {
                        composerImpl.Y(-932196985)
                        val blurRadiusTitle = xi.c_2.c(R.string.theme_background_blur_radius, composerImpl)
                        val blurRadiusState = eighthState
                        // The label joins the title, ": " and the whole radius: a radius of 12.7
                        // shows as 12.
                        val blurRadiusLabel = blurRadiusTitle + ": " + SettingsStateAccessors.blurRadiusOf(blurRadiusState).toInt()
                        val blurRadiusStyle = androidx.compose.material3.x_2.Q(composerImpl).a()
                        androidx.compose.material3.bf_2.b(blurRadiusLabel,
                                androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, smallSpacing, 0.0f, smallSpacing, 5), 0L, 0L, null,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, blurRadiusStyle, composerImpl, 48, 0, 65532)
                        // As with opacity, the draft radius is seeded once from the current radius
                        // when this block first appears.
                        var draftBlurSlot = composerImpl.O()
                        if (draftBlurSlot == empty) {
                            draftBlurSlot = androidx.compose.runtime.d_2.H(SettingsStateAccessors.blurRadiusOf(blurRadiusState))
                            composerImpl.i0(draftBlurSlot)
                        }
                        val draftBlurRadius = draftBlurSlot as MutableState<*>
                        // The blur slider has its own interaction source, which has no collector
                        // attached, so dragging it never sets the dragging flag.
                        var blurInteractionSlot = composerImpl.O()
                        if (blurInteractionSlot == empty) {
                            blurInteractionSlot = ac.f6_2.a()
                            composerImpl.i0(blurInteractionSlot)
                        }
                        val blurInteractionSource = blurInteractionSlot as androidx.compose.foundation.interaction.n
                        var blurFinishedSlot = composerImpl.O()
                        if (blurFinishedSlot == empty) {
                            // The blur finish action is built once, with 1, the draft and the real
                            // radius state.
                            val action = SettingsPreferenceAction(1, draftBlurRadius, blurRadiusState, preferences, scope, onSettingsChanged)
                            composerImpl.i0(action)
                            blurFinishedSlot = action
                        }
                        val onBlurChangeFinished = blurFinishedSlot as () -> Unit
                        val blurBoxModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(modifier),
                                sliderHeight), 0.0f, smallSpacing, 1)
                        val blurBoxPolicy = x.o_2.e(topStart, false)
                        val blurBoxKeyHash = androidx.compose.runtime.d_2.z(composerImpl)
                        val blurBoxLocals = composerImpl.B()
                        val blurBoxNodeModifier = androidx.compose.ui.a_2.c(composerImpl, blurBoxModifier)
                        val blurBoxNodeFactory = o1.j.a()
                        composerImpl.c0()
                        if (composerImpl.E()) {
                            composerImpl.m(blurBoxNodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        val blurBoxSetKeyHash = LayoutNodeUpdaters.updateBox(composerImpl, blurBoxPolicy, composerImpl, blurBoxLocals)
                        if (composerImpl.E() || composerImpl.O() != blurBoxKeyHash) {
                            androidx.browser.trusted.a_2.u(blurBoxKeyHash, composerImpl, blurBoxKeyHash, blurBoxSetKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composerImpl, blurBoxNodeModifier, o1.j.b())
                        val blurRadius = SettingsStateAccessors.blurRadiusOf(blurRadiusState)
                        // The blur radius is limited to 1 to 30.
                        val blurRange = ac.q7_2.i(1.0f, 30.0f)
                        val blurSliderModifier = androidx.compose.foundation.layout.c_2.f(modifier)
                        var blurChangeSlot = composerImpl.O()
                        if (blurChangeSlot == empty) {
                            blurChangeSlot = SettingsFloatSetter(blurRadiusState, 4)
                            composerImpl.i0(blurChangeSlot)
                        }
                        // The blur slider writes live values into the radius state and calls the
                        // finish action when the user lets go.
                        androidx.compose.material3.sb_2.b(blurRadius, blurChangeSlot as (Float) -> Unit, blurSliderModifier, false, blurRange, 0, onBlurChangeFinished, null, blurInteractionSource, composerImpl,
                                102236592, 168)
                        composerImpl.t()
                        composerImpl.u()
                    } else {
                        composerImpl.Y(-929922298)
                        composerImpl.u()
                    }
                    // This closes the group opened when the custom background section began; the
                    // else branch opens and closes an empty group in its place.
                    composerImpl.u()
                } else {
                    composerImpl.Y(-929904442)
                    composerImpl.u()
                }
                // This closes the outer column for both the enabled and disabled layouts.
                composerImpl.t()
                return unit
            }
        }
    }

    /**
     * Builds the speech services card (mode 1). speechServicesCardContent reads the cleaner rules
     * from listOrHandler, the HTTP states from stateOrPreferences, launcherOrState and
     * actionOrState, and the API states from collectionOrLauncher and collectionOrPlayer, so any
     * reordering here must be matched there.
     */
    constructor(
        speechRate: MutableState<*>,
        pitch: MutableState<*>,
        serviceType: MutableState<*>,
        cleanerRules: SnapshotStateList<String>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        context: Context,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        httpFirstState: MutableState<*>,
        httpSecondState: MutableState<*>,
        httpThirdState: MutableState<*>,
        apiFirstState: MutableState<*>,
        apiSecondState: MutableState<*>,
        scope: CoroutineScope
    ) {
        // With mode 1, invoke always forwards to speechServicesCardContent.
        mode = 1
        firstState = speechRate
        secondState = pitch
        thirdState = serviceType
        listOrHandler = cleanerRules
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.context = context
        this.seventhState = seventhState
        this.eighthState = eighthState
        // The first HTTP state goes into the field that holds the preferences in mode 2.
        stateOrPreferences = httpFirstState
        launcherOrState = httpSecondState
        actionOrState = httpThirdState
        collectionOrLauncher = apiFirstState
        collectionOrPlayer = apiSecondState
        this.scope = scope
    }

    /**
     * Builds the background media card (mode 2). The fields it fills must line up with the casts
     * at the top of invoke's last branch: picker, scroll state, callback, preferences, image
     * launcher and player.
     */
    constructor(
        mediaPicker: g.g_2,
        scrollState: androidx.compose.foundation.r2_2,
        scope: CoroutineScope,
        onSettingsChanged: Function0<*>,
        preferences: AppPreferences,
        customBgState: MutableState<*>,
        mediaTypeState: MutableState<*>,
        mediaUriState: MutableState<*>,
        context: Context,
        imageLauncher: g.g_2,
        player: r8.p_2,
        opacityState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        blurEnabledState: MutableState<*>,
        blurRadiusState: MutableState<*>
    ) {
        // With mode 2, invoke reaches its last branch, which also serves any mode other than 0 and
        // 1.
        mode = 2
        launcherOrState = mediaPicker
        listOrHandler = scrollState
        this.scope = scope
        actionOrState = onSettingsChanged
        stateOrPreferences = preferences
        firstState = customBgState
        secondState = mediaTypeState
        thirdState = mediaUriState
        this.context = context
        collectionOrLauncher = imageLauncher
        collectionOrPlayer = player
        // The opacity state is stored as fourthState and read through
        // SettingsStateAccessors.opacityOf for the label, the draft and the slider.
        fourthState = opacityState
        this.fifthState = fifthState
        this.sixthState = sixthState
        seventhState = blurEnabledState
        eighthState = blurRadiusState
    }
}
