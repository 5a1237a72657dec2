/*
 * Emits the body of one of five settings cards, picked by variant: recent automatic backup files,
 * a collapsible context section, a speech-to-text service picker, two chat header color rows, and
 * a model capabilities summary. Each branch casts mainState to a different type (List<File>,
 * Boolean, ServiceType, Number, String), so the caller must pair each variant with a matching
 * state object or the cast throws ClassCastException. The three shared states are mostly forwarded
 * into nested lambdas; variant 3 and the fallback also read thirdSharedState directly. In every
 * branch each c0() call is balanced by a later r(true) before Unit is returned.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.LayoutWeightElement
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.speech.ServiceType
import com.cylaria.ui.features.chat.components.ChatSettingsLambda
import com.cylaria.ui.features.chat.webview.workspace.SettingsPanelContent
import com.cylaria.ui.features.packages.screens.PackageStateAction
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import java.io.File

/**
 * Composable content of several settings cards; [variant] selects which card body is emitted.
 */
class SettingsCardContent(
		val variant: Int,
		val mainState: androidx.compose.runtime.f1_2,
		val firstSharedState: androidx.compose.runtime.f1_2,
		val secondSharedState: androidx.compose.runtime.f1_2,
		val thirdSharedState: androidx.compose.runtime.f1_2
) : qi.o_2 {

	/**
	 * Any variant other than 0 to 3, negative values included, falls to the model capabilities
	 * card. scope is never read, and changedParam is cast to Int only in branches 1 to 3 and the
	 * fallback, so variant 0 accepts any value there.
	 */
	override fun invoke(scope: Any?, composerParam: Any?, changedParam: Any?): Any? {
		val verticalAlignment = androidx.compose.ui.b_2.k
		val baseModifier = androidx.compose.ui.o_2.a
		// Branches build a fresh object and pass it to composerImpl.i0 only when the value read
		// from composerImpl.O() is this sentinel, or when an input check reports a change;
		// otherwise they reuse the value that was read.
		val emptySlot = androidx.compose.runtime.l_2.a
		val horizontalAlignment = androidx.compose.ui.b_2.m
		when (variant) {
			0 -> {
				// Recent automatic backups list
				val composer = composerParam as androidx.compose.runtime.m
				// The column is spaced by 8f, and mainState must hold a List<File> in this branch.
				val columnPolicy = x.t_2.a(x.j.h(8f), horizontalAlignment, composer, 6)
				val composerImpl = composer as androidx.compose.runtime.q_2
				val compoundKey = composerImpl.P
				val localMap = composerImpl.n()
				val columnModifier = androidx.compose.ui.a_2.c(composer, baseModifier)
				val nodeFactory = o1.j.b
				// This c0() is matched by the final r(true) of the branch, which comes after the
				// loop's r(false); keep new children between them.
				composerImpl.c0()
				// The flag O decides between m(nodeFactory) and l0(). Every layout block below
				// repeats this split with the same nodeFactory.
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
				androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
				val setCompoundKey = o1.j.j
				// The comparison uses compoundKey, which was captured from P before c0(), so that
				// read has to stay ahead of c0().
				if (composerImpl.O || composerImpl.O() != compoundKey) {
					androidx.browser.trusted.a_2.u(compoundKey, composerImpl, compoundKey, setCompoundKey)
				}
				androidx.compose.runtime.d_2.P(composer, columnModifier, o1.j.d)
				val title = xi.c_2.c(R.string.backup_room_db_recent_auto_backups, composer)
				val typographyLocal = androidx.compose.material3.eg_2.a
				val titleStyle = (composerImpl.l(typographyLocal) as androidx.compose.material3.dg_2).l
				androidx.compose.material3.bf_2.b(title, null,
						(composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L, null,
						null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
				// Y(-96254796) before the loop is paired with r(false) after it, so every item
				// sits between them whatever the list length. An empty list still runs both calls
				// and emits only the title.
				composerImpl.Y(-96254796)
				for (file in mainState.value as List<File>) {
					// For each file, a new BackupFileActionLambda is built only when
					// composerImpl.i(file) returns true or the read value is emptySlot. It
					// captures that file and the three shared states; otherwise the value read
					// from O() is reused. Example: a list of two files gives two reads and two
					// checks, one per item.
					val fileChanged = composerImpl.i(file)
					var onClick = composerImpl.O()
					if (fileChanged || onClick === emptySlot) {
						val action = BackupFileActionLambda(file, firstSharedState, secondSharedState, thirdSharedState, 0)
						composerImpl.i0(action)
						onClick = action
					}
					// onClick is cast to qi.a_2 whether it was just built or reused.
					SettingsComponentsKt.BackupFileItem(file, onClick as qi.a_2, composer, 0)
				}
				composerImpl.r(false)
				composerImpl.r(true)
				return Unit
			}
			1 -> {
				// Collapsible context settings card
				val composer = composerParam as androidx.compose.runtime.m
				val changedFlags = changedParam as Int
				// Masking with 0x11 keeps bits 0 and 4. Example: a value of 0x10 gives 16, so when
				// F() is true, S() runs and the branch returns before building anything. 0x11
				// gives 17 and 0x00 gives 0, and both always go on to build the card.
				if ((changedFlags and 0x11) == 16) {
					val skipComposer = composer as androidx.compose.runtime.q_2
					if (skipComposer.F()) {
						skipComposer.S()
						return Unit
					}
				}
				val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, 16f)
				val columnPolicy = x.t_2.a(x.j.h(12f), horizontalAlignment, composer, 6)
				val composerImpl = composer as androidx.compose.runtime.q_2
				val compoundKey = composerImpl.P
				val localMap = composerImpl.n()
				val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
				val nodeFactory = o1.j.b
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				val setMeasurePolicy = o1.j.g
				androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
				val setLocalMap = o1.j.f
				androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
				val setCompoundKey = o1.j.j
				if (composerImpl.O || composerImpl.O() != compoundKey) {
					androidx.browser.trusted.a_2.u(compoundKey, composerImpl, compoundKey, setCompoundKey)
				}
				val setModifier = o1.j.d
				androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
				// The header row is made clickable with a toggle bound to mainState, which must be
				// a Boolean in this branch.
				val headerModifier = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
				// StateToggleAction(mainState, 12) is rebuilt when composerImpl.g(mainState)
				// reports true or the read value is emptySlot. A different state object passed in
				// therefore gets a toggle bound to it rather than to the old one.
				val stateChanged = composerImpl.g(mainState)
				var toggle = composerImpl.O()
				if (stateChanged || toggle === emptySlot) {
					toggle = StateToggleAction(mainState, 12)
					composerImpl.i0(toggle)
				}
				val clickableHeader = androidx.compose.foundation.n.n(headerModifier, false, null, null, toggle as qi.a_2,
						7)
				// The row reuses nodeFactory and the setters captured for the column, but reads
				// its own rowKey from P before its c0().
				val rowPolicy = x.e1_2.b(x.j.a, verticalAlignment, composer, 48)
				val rowKey = composerImpl.P
				val rowLocalMap = composerImpl.n()
				val rowModifier = androidx.compose.ui.a_2.c(composer, clickableHeader)
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
				androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
				if (composerImpl.O || composerImpl.O() != rowKey) {
					androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompoundKey)
				}
				androidx.compose.runtime.d_2.P(composer, rowModifier, setModifier)
				val contextIcon = bc.wc_2.a()
				val colorSchemeLocal = androidx.compose.material3.v2.a
				androidx.compose.material3.v6_2.b(contextIcon, null, null,
						(composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a, composer, 48, 4)
				val title = BrainHelpers.rowSpacerThenString(baseModifier, 8f, composer, R.string.settings_context_title,
						composer)
				val titleStyle = (composerImpl.l(androidx.compose.material3.eg_2.a) as androidx.compose.material3.dg_2).h
				androidx.compose.material3.bf_2.b(title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null,
						0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
				// This guard can never throw, because the weight is the constant 1.0, which is
				// greater than zero.
				if (!(1.0f > 0.0)) {
					val message = kotlin.jvm.internal.k_2.f("invalid weight ", 1.0f, "; must be greater than zero")
					throw IllegalArgumentException(message.toString())
				}
				// The weight is clamped to Float.MAX_VALUE. With 1.0 the test 1.0 > MAX_VALUE is
				// false, so LayoutWeightElement receives 1.0 and true.
				x.b_2.b(composer, LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true))
				// The icon and its description both follow mainState. True picks bc.bf_2.a() with
				// model_config_collapse; false picks bc.gf_2.g() with model_config_expand. Each
				// case also passes its own constant group key to groupedStringResource.
				val expandIcon = if (mainState.value as Boolean) bc.bf_2.a() else bc.gf_2.g()
				val groupKey: Int
				val descriptionRes: Int
				if (mainState.value as Boolean) {
					groupKey = -1360259407
					descriptionRes = R.string.model_config_collapse
				} else {
					groupKey = -1360257585
					descriptionRes = R.string.model_config_expand
				}
				androidx.compose.material3.v6_2.b(expandIcon,
						BrainHelpers.groupedStringResource(composerImpl, groupKey, descriptionRes, composer, false), null,
						(composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).s, composer, 0, 4)
				// This matches the header row's c0(). The column's c0() is matched by the r(true)
				// at the end of the branch.
				composerImpl.r(true)
				val expanded = mainState.value as Boolean
				val enterTransition = androidx.compose.animation.w0_2.c(null, 15)
						.a(androidx.compose.animation.w0_2.d(null, 3))
				val exitTransition = androidx.compose.animation.w0_2.i(null, 15)
						.a(androidx.compose.animation.w0_2.e(null, 3))
				// The body is ChatSettingsLambda in mode 1 with all three shared states. It is
				// passed to ac.a6_2.b together with expanded and the enter and exit transitions
				// built above.
				val content = q0.c_2.c(1354944786, composer,
						ChatSettingsLambda(firstSharedState, secondSharedState, thirdSharedState, 1))
				ac.a6_2.b(x.v_2.a, expanded, null, enterTransition, exitTransition, null, content, composer, 1600518, 18)
				composerImpl.r(true)
				return Unit
			}
			2 -> {
				// Speech-to-text service card
				val composer = composerParam as androidx.compose.runtime.m
				val changedFlags = changedParam as Int
				if ((changedFlags and 0x11) == 16) {
					val skipComposer = composer as androidx.compose.runtime.q_2
					if (skipComposer.F()) {
						skipComposer.S()
						return Unit
					}
				}
				val cardPadding = 16f
				val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, cardPadding)
				// mainState must hold a ServiceType in this branch. The column takes x.j.c as its
				// arrangement, unlike the fixed 8f and 12f gaps of variants 0 and 1.
				val columnPolicy = x.t_2.a(x.j.c, horizontalAlignment, composer, 0)
				val composerImpl = composer as androidx.compose.runtime.q_2
				val compoundKey = composerImpl.P
				val localMap = composerImpl.n()
				val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
				val nodeFactory = o1.j.b
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				val setMeasurePolicy = o1.j.g
				androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
				val setLocalMap = o1.j.f
				androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
				val setCompoundKey = o1.j.j
				if (composerImpl.O || composerImpl.O() != compoundKey) {
					androidx.browser.trusted.a_2.u(compoundKey, composerImpl, compoundKey, setCompoundKey)
				}
				val setModifier = o1.j.d
				androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
				// cardPadding (16f) is reused for the outer padding, for the description's padding
				// and as the value given to c_2.o for the info icon. The header row instead gets
				// 12f.
				val headerModifier = androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, 0.0f, 0.0f, 12f, 7)
				val rowArrangement = x.j.a
				val rowPolicy = x.e1_2.b(rowArrangement, verticalAlignment, composer, 48)
				val rowKey = composerImpl.P
				val rowLocalMap = composerImpl.n()
				val rowModifier = androidx.compose.ui.a_2.c(composer, headerModifier)
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
				androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
				if (composerImpl.O || composerImpl.O() != rowKey) {
					androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompoundKey)
				}
				androidx.compose.runtime.d_2.P(composer, rowModifier, setModifier)
				// Lazily builds and caches the "Filled.Mic" vector icon
				var micIcon = i1.c_2.a
				// The vector is built only when i1.c_2.a is null and is stored back there, so
				// later calls skip the path construction and reuse it.
				if (micIcon == null) {
					val builder = e1.e_2("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
					val fill = y0.u0_2(y0.w_2.b)
					val path = b0.a_2.c(12.0f, 14.0f)
					path.f(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
					path.j(15.0f, 5.0f)
					path.f(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
					path.n(9.0f, 3.34f, 9.0f, 5.0f)
					path.u(6.0f)
					path.f(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
					path.d()
					path.l(17.3f, 11.0f)
					path.f(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f)
					path.n(6.7f, 14.0f, 6.7f, 11.0f)
					path.j(5.0f, 11.0f)
					path.f(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f)
					path.j(11.0f, 21.0f)
					path.i(2.0f)
					path.u(-3.28f)
					path.f(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f)
					path.i(-1.7f)
					path.d()
					e1.e_2.a(builder, path.a, fill)
					micIcon = builder.b()
					i1.c_2.a = micIcon
				}
				val iconTint = androidx.compose.material3.x_2.J(composer).a
				androidx.compose.material3.v6_2.b(micIcon, null, androidx.compose.foundation.layout.c_2.o(baseModifier, 24f),
						iconTint, composer, 432, 0)
				val spacing = 8f
				val title = BrainHelpers.rowSpacerThenString(baseModifier, spacing, composer,
						R.string.speech_services_stt_title, composer)
				val titleStyle = androidx.compose.material3.x_2.Q(composer).h
				androidx.compose.material3.bf_2.b(title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null,
						0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
				// This matches the header row's c0(). The description, label, menu, service panels
				// and info row that follow are children of the column.
				composerImpl.r(true)
				val description = xi.c_2.c(R.string.speech_services_stt_desc, composer)
				val descriptionStyle = androidx.compose.material3.x_2.Q(composer).k
				val descriptionColor = androidx.compose.material3.x_2.J(composer).s
				androidx.compose.material3.bf_2.b(description,
						androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, 0.0f, 0.0f, cardPadding, 7),
						descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
						descriptionStyle, composer, 48, 0, 65528)
				val serviceTypeLabel = xi.c_2.c(R.string.speech_services_service_type, composer)
				val labelStyle = androidx.compose.material3.x_2.Q(composer).i
				val labelWeight = androidx.compose.ui.text.font.f0.Y
				val smallGap = 4f
				androidx.compose.material3.bf_2.b(serviceTypeLabel,
						androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, 0.0f, 0.0f, smallGap, 7), 0L, 0L,
						null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196656,
						0, 65500)
				// The menu flag is created from false only when the read value is emptySlot, with
				// no input that forces a rebuild. The same object is then handed to
				// StateValueSetter(..., 8) and to SettingsPanelContent(mainState, ..., 9), so both
				// work on one flag.
				var menuState = composerImpl.O()
				if (menuState === emptySlot) {
					menuState = androidx.compose.runtime.d_2.G(false, androidx.compose.runtime.g1_2.e)
					composerImpl.i0(menuState)
				}
				val menuExpandedState = menuState as androidx.compose.runtime.f1_2
				val menuExpanded = menuExpandedState.value as Boolean
				var onExpandedChange = composerImpl.O()
				if (onExpandedChange === emptySlot) {
					onExpandedChange = StateValueSetter(menuExpandedState, 8)
					composerImpl.i0(onExpandedChange)
				}
				androidx.compose.material3.a6_2.a(menuExpanded, onExpandedChange as qi.k_2, null,
						q0.c_2.c(1489421395, composer, SettingsPanelContent(mainState, menuExpandedState, 9)),
						composer, 3120, 4)
				// Each service panel gets a Boolean from comparing mainState with one ServiceType:
				// OPENAI_STT feeds the first ac.a6_2.b and DEEPGRAM_STT the second. One value
				// cannot equal both, so at most one receives true, and any other ServiceType gives
				// false to both.
				val openAiSelected = mainState.value as ServiceType == ServiceType.OPENAI_STT
				val openAiContent = q0.c_2.c(1106421841, composer,
						ChatSettingsLambda(firstSharedState, secondSharedState, thirdSharedState, 2))
				val columnScope = x.v_2.a
				ac.a6_2.b(columnScope, openAiSelected, null, null, null, null, openAiContent, composer, 1572870, 30)
				ac.a6_2.b(columnScope, mainState.value as ServiceType == ServiceType.DEEPGRAM_STT,
						null, null, null, null,
						q0.c_2.c(419351482, composer,
								ChatSettingsLambda(firstSharedState, secondSharedState, thirdSharedState, 3)),
						composer, 1572870, 30)
				// The info row's modifier comes from spacerThenFillMaxWidth with the 8f spacing,
				// then gets smallGap (4f) in its second padding slot.
				val infoRowModifier = androidx.compose.foundation.layout.a_2.r(
						BrainHelpers.spacerThenFillMaxWidth(baseModifier, spacing, composer, baseModifier, 1.0f),
						0.0f, smallGap, 0.0f, 0.0f, 13)
				val infoRowPolicy = x.e1_2.b(rowArrangement, verticalAlignment, composer, 48)
				val infoRowKey = composerImpl.P
				val infoRowLocalMap = composerImpl.n()
				val infoRowMaterialized = androidx.compose.ui.a_2.c(composer, infoRowModifier)
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				androidx.compose.runtime.d_2.P(composer, infoRowPolicy, setMeasurePolicy)
				androidx.compose.runtime.d_2.P(composer, infoRowLocalMap, setLocalMap)
				if (composerImpl.O || composerImpl.O() != infoRowKey) {
					androidx.browser.trusted.a_2.u(infoRowKey, composerImpl, infoRowKey, setCompoundKey)
				}
				androidx.compose.runtime.d_2.P(composer, infoRowMaterialized, setModifier)
				val infoIcon = bc.gg_2.b()
				val infoTint = androidx.compose.material3.x_2.J(composer).s
				androidx.compose.material3.v6_2.b(infoIcon, null,
						androidx.compose.foundation.layout.c_2.o(baseModifier, cardPadding), infoTint, composer, 432, 0)
				val info = BrainHelpers.rowSpacerThenString(baseModifier, spacing, composer,
						R.string.speech_services_stt_info, composer)
				val infoStyle = androidx.compose.material3.x_2.Q(composer).l
				androidx.compose.material3.bf_2.b(info, null, androidx.compose.material3.x_2.J(composer).s, 0L, null,
						null, null, 0L, null, null, 0L, 0, false, 0, 0, null, infoStyle, composer, 0, 0, 65530)
				// The first r(true) matches the info row's c0() and the second matches the
				// column's. All three c0() calls in this branch are then balanced.
				composerImpl.r(true)
				composerImpl.r(true)
				return Unit
			}
			3 -> {
				// Chat header icon colors card
				val pipColorState: androidx.compose.runtime.z2_2 = thirdSharedState
				val composer = composerParam as androidx.compose.runtime.m
				val changedFlags = changedParam as Int
				if ((changedFlags and 0x11) == 16) {
					val skipComposer = composer as androidx.compose.runtime.q_2
					if (skipComposer.F()) {
						skipComposer.S()
						return Unit
					}
				}
				val cardPadding = 16f
				val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, cardPadding)
				val columnPolicy = x.t_2.a(x.j.c, horizontalAlignment, composer, 0)
				val composerImpl = composer as androidx.compose.runtime.q_2
				val compoundKey = composerImpl.P
				val localMap = composerImpl.n()
				val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
				val nodeFactory = o1.j.b
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
				androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
				val setCompoundKey = o1.j.j
				if (composerImpl.O || composerImpl.O() != compoundKey) {
					androidx.browser.trusted.a_2.u(compoundKey, composerImpl, compoundKey, setCompoundKey)
				}
				androidx.compose.runtime.d_2.P(composer, columnModifier, o1.j.d)
				val title = xi.c_2.c(R.string.theme_chat_header_icons_color_title, composer)
				val typographyLocal = androidx.compose.material3.eg_2.a
				val titleStyle = (composerImpl.l(typographyLocal) as androidx.compose.material3.dg_2).h
				val spacing = 8f
				androidx.compose.material3.bf_2.b(title,
						androidx.compose.foundation.layout.a_2.r(baseModifier, 0.0f, 0.0f, 0.0f, spacing, 7), 0L, 0L,
						null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65532)
				val historyLabel = xi.c_2.c(R.string.theme_chat_header_history_icon_color, composer)
				// The Number is narrowed with toInt() before y0.m0_2.c; a Double such as 3.9
				// becomes 3 and a Long above Int range wraps.
				val historyColor = y0.m0_2.c((mainState.value as Number).toInt())
				val historyModifier = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
				// Both click handlers are rebuilt only when the read value is emptySlot, with no
				// input comparison, unlike the backup and toggle handlers. They differ only in
				// mode: 24 for history and 25 for pip, each with firstSharedState and
				// secondSharedState.
				var onHistoryClick = composerImpl.O()
				if (onHistoryClick === emptySlot) {
					onHistoryClick = PackageStateAction(firstSharedState, secondSharedState, 24)
					composerImpl.i0(onHistoryClick)
				}
				SettingsComponentsKt.ColorSettingRow(historyLabel, historyColor, false, historyModifier,
						onHistoryClick as qi.a_2, composer, 27648, 4)
				// The pip label comes from columnSpacerThenString with the same 8f spacing the
				// title uses below its text.
				val pipLabel = BrainHelpers.columnSpacerThenString(baseModifier, spacing, composer,
						R.string.theme_chat_header_pip_icon_color, composer)
				val pipColor = y0.m0_2.c((pipColorState.value as Number).toInt())
				val pipModifier = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
				var onPipClick = composerImpl.O()
				if (onPipClick === emptySlot) {
					onPipClick = PackageStateAction(firstSharedState, secondSharedState, 25)
					composerImpl.i0(onPipClick)
				}
				SettingsComponentsKt.ColorSettingRow(pipLabel, pipColor, false, pipModifier, onPipClick as qi.a_2,
						composer, 27648, 4)
				// This is the single r(true) matching the column's c0(), as this branch opens no
				// inner row.
				composerImpl.r(true)
				return Unit
			}
			else -> {
				// Model capabilities card
				val composer = composerParam as androidx.compose.runtime.m
				val changedFlags = changedParam as Int
				if ((changedFlags and 0x11) == 16) {
					val skipComposer = composer as androidx.compose.runtime.q_2
					if (skipComposer.F()) {
						skipComposer.S()
						return Unit
					}
				}
				// In the fallback, mainState and thirdSharedState must both hold a String.
				val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, 12f)
				val columnPolicy = x.t_2.a(x.j.h(8f), horizontalAlignment, composer, 6)
				val composerImpl = composer as androidx.compose.runtime.q_2
				val compoundKey = composerImpl.P
				val localMap = composerImpl.n()
				val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
				val nodeFactory = o1.j.b
				composerImpl.c0()
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				val setMeasurePolicy = o1.j.g
				androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
				val setLocalMap = o1.j.f
				androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
				val setCompoundKey = o1.j.j
				if (composerImpl.O || composerImpl.O() != compoundKey) {
					androidx.browser.trusted.a_2.u(compoundKey, composerImpl, compoundKey, setCompoundKey)
				}
				val setModifier = o1.j.d
				androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
				val spacing = 6f
				// The header row is spaced by 6f. The same value is used for both gaps of the
				// x.g0.a content further down.
				val rowPolicy = x.e1_2.b(x.j.h(spacing), verticalAlignment, composer, 54)
				val rowKey = composerImpl.P
				val rowLocalMap = composerImpl.n()
				val rowModifier = androidx.compose.ui.a_2.c(composer, baseModifier)
				composerImpl.c0()
				// thirdSharedState is only read later, in the String cast of the hint test, where
				// any other type fails.
				val capabilitiesState: androidx.compose.runtime.z2_2 = thirdSharedState
				if (composerImpl.O) {
					composerImpl.m(nodeFactory)
				} else {
					composerImpl.l0()
				}
				androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
				androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
				if (composerImpl.O || composerImpl.O() != rowKey) {
					androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompoundKey)
				}
				androidx.compose.runtime.d_2.P(composer, rowModifier, setModifier)
				androidx.compose.material3.v6_2.b(bc.gg_2.b(), null,
						androidx.compose.foundation.layout.c_2.o(baseModifier, 16f),
						androidx.compose.material3.x_2.J(composer).a, composer, 432, 0)
				val title = xi.c_2.c(R.string.model_capabilities_title, composer)
				val titleStyle = androidx.compose.material3.x_2.Q(composer).m_2
				val titleWeight = androidx.compose.ui.text.font.f0.Z
				androidx.compose.material3.bf_2.b(title, null, androidx.compose.material3.x_2.J(composer).q, 0L, null,
						titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
						65498)
				// The match is exact and case-sensitive. The value openrouter yields the
				// OpenRouter label, while OpenRouter or any other string yields the heuristic
				// label. Both labels start with a middle dot.
				val source = if (mainState.value as String == "openrouter") "\u00b7 OpenRouter"
				else "\u00b7 heuristic"
				val sourceStyle = androidx.compose.material3.x_2.Q(composer).o
				androidx.compose.material3.bf_2.b(source, null, androidx.compose.material3.x_2.J(composer).s, 0L, null,
						null, null, 0L, null, null, 0L, 0, false, 0, 0, null, sourceStyle, composer, 0, 0, 65530)
				// This matches the header row's c0(). The description, the x.g0.a content and the
				// hint are children of the column.
				composerImpl.r(true)
				val description = xi.c_2.c(R.string.model_capabilities_desc, composer)
				val descriptionStyle = androidx.compose.material3.x_2.Q(composer).l
				androidx.compose.material3.bf_2.b(description, null, androidx.compose.material3.x_2.J(composer).s, 0L,
						null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0,
						65530)
				// The content of x.g0.a is SettingsPanelContent in mode 16, built with
				// firstSharedState and secondSharedState.
				x.g0.a(null, x.j.h(spacing), x.j.h(spacing), 0, 0, null,
						q0.c_2.c(785588441, composer, SettingsPanelContent(firstSharedState, secondSharedState, 16)),
						composer, 1573296, 57)
				// When nl.m.M returns true for thirdSharedState's String, the empty-hint text is
				// emitted between Y(86420028) and r(false). Otherwise Y(86705166) and r(false) run
				// with nothing between them. Either way one Y is paired with one r(false).
				if (nl.m.M(capabilitiesState.value as String)) {
					composerImpl.Y(86420028)
					val hint = xi.c_2.c(R.string.model_capabilities_empty_hint, composer)
					val hintStyle = androidx.compose.material3.x_2.Q(composer).o
					androidx.compose.material3.bf_2.b(hint, null, androidx.compose.material3.x_2.J(composer).s, 0L,
							null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530)
					composerImpl.r(false)
				} else {
					composerImpl.Y(86705166)
					composerImpl.r(false)
				}
				// This matches the column's c0(). Together with the row's r(true) above, both c0()
				// calls in this branch are balanced.
				composerImpl.r(true)
				return Unit
			}
		}
	}
}
