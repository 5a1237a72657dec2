/*
 * Packs four renderers into one Function2 class, chosen by an integer kind that each constructor
 * fixes. Kind 0 forwards to ChatComponents.ConfigMappingList, kind 1 to
 * ChatComponents.SelectionList, and kind 3, the else branch of invoke, to AgentScreens.AgentList;
 * kind 2 builds a model card inline. The fields are loosely typed slots whose meaning depends on
 * kind, so each branch of invoke casts them back to the types its constructor stored. In kind 2
 * the card reads name, tags, size and description from an MnnModel, then picks a status area from
 * the DownloadState in a state holder, falling back to ModelDownloadManager.isDownloaded when that
 * state is IdleState or FailedState. Click handlers are built from the scope, manager, model, text
 * and onAction captured at construction, and are rebuilt only when one of their inputs reports a
 * change.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.material3.ad
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.x_2
import app.support.sd_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mnn.MnnModel
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.mnn.DownloadState
import com.cylaria.data.mnn.FailedState
import com.cylaria.data.mnn.IdleState
import com.cylaria.data.mnn.CompletedState
import com.cylaria.data.preferences.FunctionConfigMapping
import com.cylaria.ui.features.packages.screens.ScreenContentLambda
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.screens.InvokeWithStringAction
import com.cylaria.ui.features.settings.screens.ModelActionLauncher
import com.cylaria.ui.features.settings.screens.SwitchSupplier
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionsLambda
import agents.ui.AgentScreens
import kotlinx.coroutines.CoroutineScope

/**
 * Holds one of four argument sets. Which type sits in which field is decided by the constructor
 * that ran, so any new use of a field must match the cast in the invoke branch for that kind.
 */
class SettingsDefaults : Function2<Any?, Any?, Any?> {
	/**
	 * Set to 0, 1, 2 or 3 by the constructors; invoke sends any value other than 0, 1 or 2 to the
	 * kind-3 branch.
	 */
	val kind: Int
	/**
	 * A List in kinds 0, 1 and 3, and an MnnModel in kind 2.
	 */
	val data: Any?
	val extra: Any?
	val state: Any?
	val onAction: Function1<*, *>
	/**
	 * Passed straight through to the three list renderers. In kind 2 it goes to the select buttons
	 * of the paused and downloaded states and into WorkspaceActionsLambda.
	 */
	val enabled: Boolean
	/**
	 * A Function0 in kinds 0, 1 and 3, and the CoroutineScope in kind 2, which is later handed to
	 * every ModelActionLauncher.
	 */
	val callback: Any?
	val label: Any?

	constructor(models: List<Any?>, mapping: FunctionConfigMapping, state: Function2<*, *, *>, enabled: Boolean, onAction: Function1<*, *>, callback: Function0<*>, label: Function0<*>, unused: Int) {
		// Kind 0 stores a FunctionConfigMapping in extra, a two-argument function in state, and
		// zero-argument functions in callback and label.
		this.kind = 0
		this.data = models
		this.extra = mapping
		this.state = state
		this.enabled = enabled
		this.onAction = onAction
		this.callback = callback
		this.label = label
	}

	constructor(models: List<Any?>, text: String, onAction: Function1<*, *>, enabled: Boolean, state: Function1<*, *>, callback: Function0<*>, label: Function0<*>, unused: Int) {
		// Kind 1 stores a String in extra and a one-argument function in state; callback and label
		// hold zero-argument functions, as in kind 0.
		this.kind = 1
		this.data = models
		this.extra = text
		this.onAction = onAction
		this.enabled = enabled
		this.state = state
		this.callback = callback
		this.label = label
	}

	constructor(models: List<Any?>, list: List<Any?>, enabled: Boolean, text: String, onAction: Function1<*, *>, state: Function1<*, *>, callback: Function0<*>, unused: Int) {
		// Kind 3 stores the text in state and the one-argument function named state in label, the
		// reverse of kind 1. The else branch of invoke casts them back in that same swapped order.
		this.kind = 3
		this.data = models
		this.extra = list
		this.enabled = enabled
		this.state = text
		this.onAction = onAction
		this.label = state
		this.callback = callback
	}

	constructor(mnnModel: MnnModel, downloadManager: ModelDownloadManager, stateHolder: androidx.compose.runtime.f1_2<DownloadState>, onAction: Function1<*, *>, enabled: Boolean, scope: CoroutineScope, text: String) {
		// Kind 2 takes no list: the model, manager, DownloadState holder and scope fill data,
		// extra, state and callback, and the text goes into label. That text is checked for
		// emptiness and passed to every ModelActionLauncher.
		this.kind = 2
		this.data = mnnModel
		this.extra = downloadManager
		this.state = stateHolder
		this.onAction = onAction
		this.enabled = enabled
		this.callback = scope
		this.label = text
	}

	/**
	 * p1 is cast to androidx.compose.runtime.m in every branch, and p2 is read, as an Int, only by
	 * kind 2. Kind 2 returns Unit itself; the other kinds fall through to the final return, so
	 * every path yields Unit.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any {
		when (this.kind) {
			0 -> {
				val models = this.data as List<Any?>
				val mapping = this.extra as FunctionConfigMapping
				val binary = this.state as Function2<Any?, Any?, Unit>
				val callbackFn = this.callback as Function0<Unit>
				val labelFn = this.label as Function0<Unit>
				val composer = p1 as androidx.compose.runtime.m
				// The value built from d_2.T here is the last argument to the renderer; kind 1
				// uses the same constant, and kind 3 passes 1.
				val flags = androidx.compose.runtime.d_2.T(24577)
				// Argument order differs from the constructor: the two-argument function comes
				// right after mapping, and onAction comes after enabled.
				ChatComponents.ConfigMappingList(models, mapping, binary, this.enabled, this.onAction as Function1<Any?, Unit>, callbackFn, labelFn, composer, flags)
			}
			1 -> {
				val models = this.data as List<Any?>
				val text = this.extra as String
				val unary = this.state as Function1<Any?, Unit>
				val callbackFn = this.callback as Function0<Unit>
				val labelFn = this.label as Function0<Unit>
				val composer = p1 as androidx.compose.runtime.m
				val flags = androidx.compose.runtime.d_2.T(24577)
				// Here onAction comes before enabled, and the one-argument function from state
				// follows enabled.
				ChatComponents.SelectionList(models, text, this.onAction as Function1<Any?, Unit>, this.enabled, unary, callbackFn, labelFn, composer, flags)
			}
			2 -> {
				val model = this.data as MnnModel
				val manager = this.extra as ModelDownloadManager
				val stateHolder = this.state as androidx.compose.runtime.f1_2<*>
				val scope = this.callback as CoroutineScope
				val text = this.label as String
				val composer = p1 as androidx.compose.runtime.m
				// Only the low two bits of p2 are checked. The S() call, with nothing drawn,
				// happens only when those bits equal 2 and F() is true. For example, p2 = 6 gives
				// 6 and 3 = 2, so F() decides; p2 = 5 gives 1, so the card is always built.
				if ((((p2 as Int) and 3) == 2) && (composer as androidx.compose.runtime.q_2).F()) {
					composer.S()
				} else {
					// base is the starting value that every modifier below is derived from; the
					// outer column's modifier is c_2.f(base) passed through a_2.n with the 10f
					// padding.
					val base = androidx.compose.ui.o_2.a
					val fillWidth = androidx.compose.foundation.layout.c_2.f(base)
					// The same 10f is reused later as the first argument of a_2.a for the resume
					// and retry buttons; the download button uses 12f instead.
					val padding = 10f
					val paddedModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, padding)
					val top = x.j.c
					val start = androidx.compose.ui.b_2.m
					val columnPolicy = x.t_2.a(top, start, composer, 0)
					// This sequence repeats for every column and row below. Take a key from d_2.z
					// and read B(), then derive the modifier with a_2.c. Call m(factory) when E()
					// is true, or l0() otherwise, and apply the setter. Run a_2.u when E() is true
					// or O() differs from the key, then finish with d_2.P. Each node opened this
					// way is closed later by exactly one impl.t().
					val columnKey = androidx.compose.runtime.d_2.z(composer)
					val impl = composer as androidx.compose.runtime.q_2
					val columnLocals = impl.B()
					val columnModifier = androidx.compose.ui.a_2.c(impl, paddedModifier)
					// Nodes whose factory comes from BrainHelpers.startLayoutNode go straight to
					// the E() check. Nested nodes that take o1.j.a() call impl.c0() first, and
					// every node in this branch follows that split.
					val columnFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
					if (impl.E()) {
						impl.m(columnFactory)
					} else {
						impl.l0()
					}
					// The setter matches the policy's source: policies from x.t_2.a go to
					// updateColumnNode and those from x.e1_2.b go to updateRowNode, and every node
					// here keeps that pairing.
					val columnSetter = BrainHelpers.updateColumnNode(impl, columnPolicy, impl, columnLocals)
					if (impl.E() || impl.O() != columnKey) {
						androidx.browser.trusted.a_2.u(columnKey, impl, columnKey, columnSetter)
					}
					androidx.compose.runtime.d_2.P(impl, columnModifier, o1.j.b())
					val headerFill = androidx.compose.foundation.layout.c_2.f(base)
					val spaceBetween = x.j.a()
					val centerVertically = androidx.compose.ui.b_2.j
					// The header row's policy combines x.j.a() with b_2.j; both values are reused
					// further down for the tag row and the download row.
					val headerPolicy = x.e1_2.b(spaceBetween, centerVertically, impl, 54)
					val headerKey = androidx.compose.runtime.d_2.z(impl)
					val headerLocals = impl.B()
					val headerModifier = androidx.compose.ui.a_2.c(impl, headerFill)
					val headerFactory = o1.j.a()
					impl.c0()
					if (impl.E()) {
						impl.m(headerFactory)
					} else {
						impl.l0()
					}
					val headerSetter = BrainHelpers.updateRowNode(impl, headerPolicy, impl, headerLocals)
					if (impl.E() || impl.O() != headerKey) {
						androidx.browser.trusted.a_2.u(headerKey, impl, headerKey, headerSetter)
					}
					androidx.compose.runtime.d_2.P(impl, headerModifier, o1.j.b())
					// Name and tags are read once per pass. The name gets the modifier
					// x.g1_2.b(rowScope, 1.0f), the same one the error text uses in the failed
					// branch.
					val name = model.modelName
					val tags = model.tags
					val nameStyle = v1.k0_2.a(
						(impl.l(eg_2.a) as dg_2).i,
						0L,
						bc.n1_2.c(14),
						null,
						null,
						null,
						0L,
						null,
						0L,
						null,
						null,
						16777213
					)
					val nameWeight = androidx.compose.ui.text.font.f0.Z
					val rowScope = x.h1_2.a
					bf_2.b(
						name,
						x.g1_2.b(rowScope, 1.0f),
						0L,
						0L,
						null,
						nameWeight,
						null,
						0L,
						null,
						null,
						0L,
						2,
						false,
						1,
						0,
						null,
						nameStyle,
						impl,
						196608,
						3120,
						55260
					)
					// Both branches start with impl.Y and end with impl.u, each passing its own
					// constant to Y, so the calls on impl keep a matching shape whether or not any
					// tags exist.
					if (!tags.isEmpty()) {
						impl.Y(-1904745719)
						// tagGap 3f is used twice: in x.j.h for the tag row's arrangement, and in
						// z.e_2.a for the shape argument of every tag.
						val tagGap = 3f
						val tagArrangement = x.j.h(tagGap)
						val tagRowModifier = androidx.compose.foundation.layout.a_2.r(base, 8f, 0.0f, 0.0f, 0.0f, 14)
						val tagPolicy = x.e1_2.b(tagArrangement, centerVertically, impl, 6)
						val tagKey = androidx.compose.runtime.d_2.z(impl)
						val tagLocals = impl.B()
						val tagModifier = androidx.compose.ui.a_2.c(impl, tagRowModifier)
						val tagFactory = o1.j.a()
						impl.c0()
						if (impl.E()) {
							impl.m(tagFactory)
						} else {
							impl.l0()
						}
						val tagSetter = BrainHelpers.updateRowNode(impl, tagPolicy, impl, tagLocals)
						if (impl.E() || impl.O() != tagKey) {
							androidx.browser.trusted.a_2.u(tagKey, impl, tagKey, tagSetter)
						}
						androidx.compose.runtime.d_2.P(impl, tagModifier, o1.j.b())
						// A second Y wraps the loop. The u, t and u that follow close, in order,
						// this Y, the tag row node and the outer Y from the non-empty branch.
						impl.Y(300656334)
						// Only the first two tags are shown
						for (tag in kotlin.collections.p_2.m0(tags, 2) as List<String>) {
							// Each tag becomes a ScreenContentLambda(tag, 18) wrapped by q0.c_2.c.
							// Its color is y0.w_2.c applied with 0.7f to a value taken from
							// impl.l(v2.a).
							ad.a(
								null,
								z.e_2.a(tagGap),
								y0.w_2.c((impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).h(), 0.7f),
								0L,
								0.0f,
								0.0f,
								null,
								q0.c_2.c(1390747622, impl, ScreenContentLambda(tag, 18)),
								impl,
								12582912,
								121
							)
						}
						impl.u()
						impl.t()
						impl.u()
					} else {
						impl.Y(-1903806264)
						impl.u()
					}
					// Closes the header row; everything after this is placed in the outer column.
					impl.t()
					val gap = 4f
					// Spacers all go through x.b_2.b with a c_2.g modifier: 4f here, 3f before the
					// description and 8f before the status area.
					x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(base, gap))
					// The size line is R.string.mnn_model_size formatted with model.sizeGb as its
					// only argument, styled with size 11 from bc.n1_2.c.
					val sizeText = xi.c_2.d(R.string.mnn_model_size, arrayOf<Any?>(model.sizeGb as Any?), impl)
					val sizeStyle = v1.k0_2.a(
						x_2.Q(impl).b(),
						0L,
						bc.n1_2.c(11),
						null,
						null,
						null,
						0L,
						null,
						0L,
						null,
						null,
						16777213
					)
					bf_2.b(
						sizeText,
						null,
						x_2.J(impl).e(),
						0L,
						null,
						null,
						null,
						0L,
						null,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						sizeStyle,
						impl,
						0,
						0,
						65530
					)
					// The whole description block, including its 3f spacer, is skipped when the
					// description is empty; otherwise the text is colored with y0.w_2.c at 0.8f.
					if (model.description.length > 0) {
						impl.Y(-358000067)
						x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(base, 3f))
						val description = model.description
						val descriptionStyle = v1.k0_2.a(
							x_2.Q(impl).b(),
							0L,
							bc.n1_2.c(11),
							null,
							null,
							null,
							0L,
							null,
							0L,
							null,
							null,
							16777213
						)
						bf_2.b(
							description,
							null,
							y0.w_2.c(x_2.J(impl).e(), 0.8f),
							0L,
							null,
							null,
							null,
							0L,
							null,
							null,
							0L,
							2,
							false,
							1,
							0,
							null,
							descriptionStyle,
							impl,
							0,
							3120,
							55290
						)
						impl.u()
					} else {
						impl.Y(-357593564)
						impl.u()
					}
					val sectionGap = 8f
					x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(base, sectionGap))
					// This single read of the holder picks the status area. The Downloading,
					// Paused and Failed branches then read stateHolder.value again for their own
					// casts.
					val value = stateHolder.value as DownloadState
					val isFailedState = value is FailedState
					val onActionFn = this.onAction as Function1<Any?, Unit>
					val isEnabled = this.enabled
					val centerAlign = androidx.compose.ui.b_2.k
					// Every cached supplier or action below is compared against this marker. It is
					// rebuilt and written with impl.i0 when the slot read by impl.O() holds the
					// marker, or when its inputs report a change; otherwise the object returned by
					// O() is used as is.
					val emptyMarker = androidx.compose.runtime.l_2.a
					val isIdle = value is IdleState
					// FailedState and IdleState values skip this chain and go to the isDownloaded
					// check. Any other value is matched against CompletedState,
					// DownloadState.Downloading, DownloadState.Paused and DownloadState.Failed.
					if (!isFailedState && !isIdle) {
						// CompletedState shows a row containing ba_2.c sized 16f and the
						// R.string.mnn_connecting text; this state gets no button and no action.
						if (value is CompletedState) {
							impl.Y(-353838007)
							val connectingFill = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.f(base), 0.0f, sectionGap, 1)
							val connectingPolicy = x.e1_2.b(x.j.a, centerAlign, impl, 48)
							val connectingKey = androidx.compose.runtime.d_2.z(impl)
							val connectingLocals = impl.B()
							val connectingModifier = androidx.compose.ui.a_2.c(impl, connectingFill)
							val connectingFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(connectingFactory)
							} else {
								impl.l0()
							}
							val connectingSetter = BrainHelpers.updateRowNode(impl, connectingPolicy, impl, connectingLocals)
							if (impl.E() || impl.O() != connectingKey) {
								androidx.browser.trusted.a_2.u(connectingKey, impl, connectingKey, connectingSetter)
							}
							androidx.compose.runtime.d_2.P(impl, connectingModifier, o1.j.b())
							ba_2.c(
								androidx.compose.foundation.layout.c_2.o(base, 16f),
								0L,
								2f,
								0L,
								0,
								impl,
								390,
								26
							)
							x.b_2.b(impl, androidx.compose.foundation.layout.c_2.s(base, sectionGap))
							val connectingText = xi.c_2.c(R.string.mnn_connecting, impl)
							val connectingStyle = v1.k0_2.a(
								x_2.Q(impl).b(),
								0L,
								bc.n1_2.c(11),
								null,
								null,
								null,
								0L,
								null,
								0L,
								null,
								null,
								16777213
							)
							bf_2.b(
								connectingText,
								null,
								x_2.J(impl).e(),
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								0,
								false,
								0,
								0,
								null,
								connectingStyle,
								impl,
								0,
								0,
								65530
							)
							impl.t()
							impl.u()
						} else if (value is DownloadState.Downloading) {
							impl.Y(-352854284)
							// totalFiles decides whether the per-file line appears in the info
							// column.
							val downloading = stateHolder.value as DownloadState.Downloading
							val totalFiles = downloading.totalFiles
							val progressFill = androidx.compose.foundation.layout.c_2.f(base)
							val columnTop = x.j.c
							val progressPolicy = x.t_2.a(columnTop, start, impl, 0)
							val progressKey = androidx.compose.runtime.d_2.z(impl)
							val progressLocals = impl.B()
							val progressModifier = androidx.compose.ui.a_2.c(impl, progressFill)
							val progressFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(progressFactory)
							} else {
								impl.l0()
							}
							val progressSetter = BrainHelpers.updateColumnNode(impl, progressPolicy, impl, progressLocals)
							if (impl.E() || impl.O() != progressKey) {
								androidx.browser.trusted.a_2.u(progressKey, impl, progressKey, progressSetter)
							}
							androidx.compose.runtime.d_2.P(impl, progressModifier, o1.j.b())
							// The progress source is a SwitchSupplier(0, downloading), passed to
							// ba_2.e as a Function0<Float>. It is rebuilt when impl.g reports a
							// change in the downloading value or the slot holds emptyMarker; the
							// Paused branch does the same with 1 and its paused value.
							val progressChanged = impl.g(downloading)
							var progressSupplier = impl.O()
							if (progressChanged || progressSupplier == emptyMarker) {
								progressSupplier = SwitchSupplier(0, downloading)
								impl.i0(progressSupplier)
							}
							ba_2.e(
								progressSupplier as Function0<Float>,
								ac.u6_2.b(androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(base), 3f), z.e_2.a(2f)),
								0L,
								0L,
								0,
								impl,
								0,
								28
							)
							x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(base, 6f))
							val statusFill = androidx.compose.foundation.layout.c_2.f(base)
							val statusPolicy = x.e1_2.b(x.j.a(), centerAlign, impl, 54)
							val statusKey = androidx.compose.runtime.d_2.z(impl)
							val statusLocals = impl.B()
							val statusModifier = androidx.compose.ui.a_2.c(impl, statusFill)
							val statusFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(statusFactory)
							} else {
								impl.l0()
							}
							val statusSetter = BrainHelpers.updateRowNode(impl, statusPolicy, impl, statusLocals)
							if (impl.E() || impl.O() != statusKey) {
								androidx.browser.trusted.a_2.u(statusKey, impl, statusKey, statusSetter)
							}
							androidx.compose.runtime.d_2.P(impl, statusModifier, o1.j.b())
							val infoWeight = x.g1_2.b(rowScope, 1.0f)
							val infoPolicy = x.t_2.a(columnTop, start, impl, 0)
							val infoKey = androidx.compose.runtime.d_2.z(impl)
							val infoLocals = impl.B()
							val infoModifier = androidx.compose.ui.a_2.c(impl, infoWeight)
							val infoFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(infoFactory)
							} else {
								impl.l0()
							}
							val infoSetter = BrainHelpers.updateColumnNode(impl, infoPolicy, impl, infoLocals)
							if (impl.E() || impl.O() != infoKey) {
								androidx.browser.trusted.a_2.u(infoKey, impl, infoKey, infoSetter)
							}
							androidx.compose.runtime.d_2.P(impl, infoModifier, o1.j.b())
							// The file line appears only when totalFiles is above 1. For example,
							// currentFileIndex 2, totalFiles 5 and currentFile b.bin give "2/5 ·
							// b.bin"; a single-file download shows no such line.
							if (totalFiles > 1) {
								impl.Y(-758551988)
								val fileText = downloading.currentFileIndex.toString() + "/" + totalFiles + " · " + downloading.currentFile
								val fileStyle = v1.k0_2.a(
									x_2.Q(impl).b(),
									0L,
									bc.n1_2.c(10),
									null,
									null,
									null,
									0L,
									null,
									0L,
									null,
									null,
									16777213
								)
								bf_2.b(
									fileText,
									null,
									x_2.J(impl).e(),
									0L,
									null,
									null,
									null,
									0L,
									null,
									null,
									0L,
									2,
									false,
									1,
									0,
									null,
									fileStyle,
									impl,
									0,
									3120,
									55290
								)
								impl.u()
							} else {
								impl.Y(-758049292)
								impl.u()
							}
							// toInt truncates, so progress 0.4276 gives 42. The line then reads
							// "42% · ", followed by manager.formatSize of the downloaded bytes, "
							// / ", and formatSize of totalBytes.
							val percent = (downloading.progress * 100).toInt()
							val downloadedBytes = downloading.downloadedBytes
							bf_2.b(
								percent.toString() + "% · " + manager.formatSize(downloadedBytes) + " / " + manager.formatSize(downloading.totalBytes),
								null,
								0L,
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								0,
								false,
								1,
								0,
								null,
								v1.k0_2.a(
									x_2.Q(impl).b(),
									0L,
									bc.n1_2.c(11),
									null,
									null,
									null,
									0L,
									null,
									0L,
									null,
									null,
									16777213
								),
								impl,
								0,
								3072,
								57342
							)
							// The speed value is shown exactly as the Downloading state carries
							// it, with no formatting here.
							val speed = downloading.speed
							val speedStyle = v1.k0_2.a(
								x_2.Q(impl).b(),
								0L,
								bc.n1_2.c(10),
								null,
								null,
								null,
								0L,
								null,
								0L,
								null,
								null,
								16777213
							)
							bf_2.b(
								speed,
								null,
								x_2.J(impl).e(),
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								0,
								false,
								0,
								0,
								null,
								speedStyle,
								impl,
								0,
								0,
								65530
							)
							// Closes the info column, so the cancel button that follows sits
							// beside it in the status row.
							impl.t()
							// or is used instead of || so that impl.i runs for both manager and
							// model on every pass. The cancel action DispatchingAction(8, manager,
							// model) is rebuilt only if either reports a change or the slot holds
							// emptyMarker.
							val cancelChanged = impl.i(manager) or impl.i(model)
							var cancelAction = impl.O()
							if (cancelChanged || cancelAction == emptyMarker) {
								cancelAction = DispatchingAction(8, manager, model)
								impl.i0(cancelAction)
							}
							x_2.l(
								cancelAction as Function0<Unit>,
								androidx.compose.foundation.layout.c_2.o(base, 32f),
								false,
								null,
								null,
								SettingsStrings.downloadingButtonContent,
								impl,
								196656,
								28
							)
							// These two calls close the status row and then the progress column,
							// before u closes this branch's Y.
							impl.t()
							impl.t()
							impl.u()
						} else if (value is DownloadState.Paused) {
							impl.Y(-349807263)
							val paused = stateHolder.value as DownloadState.Paused
							val pausedFill = androidx.compose.foundation.layout.c_2.f(base)
							val pausedPolicy = x.t_2.a(x.j.c, start, impl, 0)
							val pausedKey = androidx.compose.runtime.d_2.z(impl)
							val pausedLocals = impl.B()
							val pausedModifier = androidx.compose.ui.a_2.c(impl, pausedFill)
							val pausedFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(pausedFactory)
							} else {
								impl.l0()
							}
							val pausedSetter = BrainHelpers.updateColumnNode(impl, pausedPolicy, impl, pausedLocals)
							if (impl.E() || impl.O() != pausedKey) {
								androidx.browser.trusted.a_2.u(pausedKey, impl, pausedKey, pausedSetter)
							}
							androidx.compose.runtime.d_2.P(impl, pausedModifier, o1.j.b())
							// Same caching as in the Downloading branch, keyed on the paused value
							// and using SwitchSupplier with 1.
							val progressChanged = impl.g(paused)
							var progressSupplier = impl.O()
							if (progressChanged || progressSupplier == emptyMarker) {
								progressSupplier = SwitchSupplier(1, paused)
								impl.i0(progressSupplier)
							}
							ba_2.e(
								progressSupplier as Function0<Float>,
								ac.u6_2.b(androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.f(base), 3f), z.e_2.a(2f)),
								0L,
								0L,
								0,
								impl,
								0,
								28
							)
							x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(base, 6f))
							val statusFill = androidx.compose.foundation.layout.c_2.f(base)
							val statusPolicy = x.e1_2.b(x.j.a(), centerAlign, impl, 54)
							val statusKey = androidx.compose.runtime.d_2.z(impl)
							val statusLocals = impl.B()
							val statusModifier = androidx.compose.ui.a_2.c(impl, statusFill)
							val statusFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(statusFactory)
							} else {
								impl.l0()
							}
							val statusSetter = BrainHelpers.updateRowNode(impl, statusPolicy, impl, statusLocals)
							if (impl.E() || impl.O() != statusKey) {
								androidx.browser.trusted.a_2.u(statusKey, impl, statusKey, statusSetter)
							}
							androidx.compose.runtime.d_2.P(impl, statusModifier, o1.j.b())
							// The status text is R.string.mnn_download_progress formatted with the
							// truncated percentage; for example, progress 0.5 gives 50.
							bf_2.b(
								xi.c_2.d(R.string.mnn_download_progress, arrayOf<Any?>((paused.progress * 100).toInt()), impl),
								null,
								0L,
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								0,
								false,
								0,
								0,
								null,
								v1.k0_2.a(
									x_2.Q(impl).b(),
									0L,
									bc.n1_2.c(11),
									null,
									null,
									null,
									0L,
									null,
									0L,
									null,
									null,
									16777213
								),
								impl,
								0,
								0,
								65534
							)
							// The buttons row is opened inside the status row without closing it,
							// which is why this branch ends with three t() calls before its u.
							val buttonsPolicy = x.e1_2.b(x.j.h(gap), centerAlign, impl, 54)
							val buttonsKey = androidx.compose.runtime.d_2.z(impl)
							val buttonsLocals = impl.B()
							val buttonsModifier = androidx.compose.ui.a_2.c(impl, base)
							val buttonsFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(buttonsFactory)
							} else {
								impl.l0()
							}
							val buttonsSetter = BrainHelpers.updateRowNode(impl, buttonsPolicy, impl, buttonsLocals)
							if (impl.E() || impl.O() != buttonsKey) {
								androidx.browser.trusted.a_2.u(buttonsKey, impl, buttonsKey, buttonsSetter)
							}
							androidx.compose.runtime.d_2.P(impl, buttonsModifier, o1.j.b())
							// Resume uses ModelActionLauncher with 2; retry in the failed branch
							// uses 0 and the download button uses 1. All take the same scope,
							// manager, model and text, and each is rebuilt when any of those four
							// reports a change or the slot holds emptyMarker.
							val resumeChanged = impl.i(scope) or impl.i(manager) or impl.i(model) or impl.g(text)
							var resumeAction = impl.O()
							if (resumeChanged || resumeAction == emptyMarker) {
								val launcher = ModelActionLauncher(scope, manager, model, text, 2)
								impl.i0(launcher)
								resumeAction = launcher
							}
							val resumeClick = resumeAction as Function0<Unit>
							val buttonHeight = 32f
							x_2.a(
								resumeClick,
								androidx.compose.foundation.layout.c_2.g(base, buttonHeight),
								false,
								null,
								null,
								null,
								null,
								androidx.compose.foundation.layout.a_2.a(padding, gap),
								null,
								SettingsStrings.pausedButtonContent,
								impl,
								817889328,
								380
							)
							// The select action InvokeWithStringAction(onActionFn, model, 2) is
							// keyed on onActionFn and model. isEnabled is passed both as x_2.l's
							// third argument and into WorkspaceActionsLambda(isEnabled, 14).
							val selectChanged = impl.g(onActionFn) or impl.i(model)
							var selectAction = impl.O()
							if (selectChanged || selectAction == emptyMarker) {
								selectAction = InvokeWithStringAction(onActionFn, model, 2)
								impl.i0(selectAction)
							}
							x_2.l(
								selectAction as Function0<Unit>,
								androidx.compose.foundation.layout.c_2.o(base, buttonHeight),
								isEnabled,
								null,
								null,
								q0.c_2.c(-1475506140, impl, WorkspaceActionsLambda(isEnabled, 14)),
								impl,
								196656,
								24
							)
							impl.t()
							impl.t()
							impl.t()
							impl.u()
						} else if (isIdle) {
							impl.Y(-346239070)
							val doneFill = androidx.compose.foundation.layout.c_2.f(base)
							val donePolicy = x.e1_2.b(x.j.a(), centerAlign, impl, 54)
							val doneKey = androidx.compose.runtime.d_2.z(impl)
							val doneLocals = impl.B()
							val doneModifier = androidx.compose.ui.a_2.c(impl, doneFill)
							val doneFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(doneFactory)
							} else {
								impl.l0()
							}
							val doneSetter = BrainHelpers.updateRowNode(impl, donePolicy, impl, doneLocals)
							if (impl.E() || impl.O() != doneKey) {
								androidx.browser.trusted.a_2.u(doneKey, impl, doneKey, doneSetter)
							}
							androidx.compose.runtime.d_2.P(impl, doneModifier, o1.j.b())
							val labelPolicy = x.e1_2.b(x.j.a, centerAlign, impl, 48)
							val labelKey = androidx.compose.runtime.d_2.z(impl)
							val labelLocals = impl.B()
							val labelModifier = androidx.compose.ui.a_2.c(impl, base)
							val labelFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(labelFactory)
							} else {
								impl.l0()
							}
							val labelSetter = BrainHelpers.updateRowNode(impl, labelPolicy, impl, labelLocals)
							if (impl.E() || impl.O() != labelKey) {
								androidx.browser.trusted.a_2.u(labelKey, impl, labelKey, labelSetter)
							}
							androidx.compose.runtime.d_2.P(impl, labelModifier, o1.j.b())
							val checkIcon = sd_2.b()
							val successColor = x_2.J(impl).g()
							androidx.compose.material3.v6_2.b(
								checkIcon,
								null,
								androidx.compose.foundation.layout.c_2.o(base, 16f),
								successColor,
								impl,
								432,
								0
							)
							x.b_2.b(impl, androidx.compose.foundation.layout.c_2.s(base, 6f))
							val completeText = xi.c_2.c(R.string.mnn_download_complete, impl)
							val completeStyle = v1.k0_2.a(
								x_2.Q(impl).b(),
								0L,
								bc.n1_2.c(12),
								null,
								null,
								null,
								0L,
								null,
								0L,
								null,
								null,
								16777213
							)
							bf_2.b(
								completeText,
								null,
								x_2.J(impl).g(),
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								0,
								false,
								0,
								0,
								null,
								completeStyle,
								impl,
								0,
								0,
								65530
							)
							impl.t()
							val selectChanged = impl.g(onActionFn) or impl.i(model)
							var selectAction = impl.O()
							if (selectChanged || selectAction == emptyMarker) {
								selectAction = InvokeWithStringAction(onActionFn, model, 0)
								impl.i0(selectAction)
							}
							val selectEnabled = isEnabled
							x_2.l(
								selectAction as Function0<Unit>,
								androidx.compose.foundation.layout.c_2.o(base, 32f),
								selectEnabled,
								null,
								null,
								q0.c_2.c(-631487169, impl, WorkspaceActionsLambda(selectEnabled, 12)),
								impl,
								196656,
								24
							)
							impl.t()
							impl.u()
						} else {
							// A value that reaches this point without being DownloadState.Failed
							// closes its group and throws ai.d_2(18). Any further DownloadState
							// subtype would therefore throw here unless a branch for it is added
							// above.
							if (value !is DownloadState.Failed) {
								impl.Y(-1812632196)
								impl.u()
								throw ai.d_2(18)
							}
							impl.Y(-344324045)
							val failed = stateHolder.value as DownloadState.Failed
							val failedFill = androidx.compose.foundation.layout.c_2.f(base)
							val failedPolicy = x.t_2.a(x.j.c, start, impl, 0)
							val failedKey = androidx.compose.runtime.d_2.z(impl)
							val failedLocals = impl.B()
							val failedModifier = androidx.compose.ui.a_2.c(impl, failedFill)
							val failedFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(failedFactory)
							} else {
								impl.l0()
							}
							val failedSetter = BrainHelpers.updateColumnNode(impl, failedPolicy, impl, failedLocals)
							if (impl.E() || impl.O() != failedKey) {
								androidx.browser.trusted.a_2.u(failedKey, impl, failedKey, failedSetter)
							}
							androidx.compose.runtime.d_2.P(impl, failedModifier, o1.j.b())
							val errorFill = androidx.compose.foundation.layout.c_2.f(base)
							val errorPolicy = x.e1_2.b(x.j.a(), centerAlign, impl, 54)
							val errorKey = androidx.compose.runtime.d_2.z(impl)
							val errorLocals = impl.B()
							val errorModifier = androidx.compose.ui.a_2.c(impl, errorFill)
							val errorFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(errorFactory)
							} else {
								impl.l0()
							}
							val errorSetter = BrainHelpers.updateRowNode(impl, errorPolicy, impl, errorLocals)
							if (impl.E() || impl.O() != errorKey) {
								androidx.browser.trusted.a_2.u(errorKey, impl, errorKey, errorSetter)
							}
							androidx.compose.runtime.d_2.P(impl, errorModifier, o1.j.b())
							// The error line is R.string.mnn_download_failed formatted with
							// failed.error. It is limited by the same 2, false, 1 arguments that
							// the name and description use.
							val errorText = xi.c_2.d(R.string.mnn_download_failed, arrayOf<Any?>(failed.error as Any?), impl)
							val errorStyle = v1.k0_2.a(
								x_2.Q(impl).b(),
								0L,
								bc.n1_2.c(11),
								null,
								null,
								null,
								0L,
								null,
								0L,
								null,
								null,
								16777213
							)
							val errorColor = x_2.J(impl).b()
							bf_2.b(
								errorText,
								x.g1_2.b(rowScope, 1.0f),
								errorColor,
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								2,
								false,
								1,
								0,
								null,
								errorStyle,
								impl,
								0,
								3120,
								55288
							)
							x.b_2.b(impl, androidx.compose.foundation.layout.c_2.s(base, sectionGap))
							// Retry is cached on the same four inputs as resume, but builds its
							// ModelActionLauncher with 0.
							val retryChanged = impl.i(scope) or impl.i(manager) or impl.i(model) or impl.g(text)
							var retryAction = impl.O()
							if (retryChanged || retryAction == emptyMarker) {
								val launcher = ModelActionLauncher(scope, manager, model, text, 0)
								impl.i0(launcher)
								retryAction = launcher
							}
							x_2.a(
								retryAction as Function0<Unit>,
								androidx.compose.foundation.layout.c_2.g(base, 32f),
								false,
								null,
								null,
								null,
								null,
								androidx.compose.foundation.layout.a_2.a(padding, gap),
								null,
								SettingsStrings.failedButtonContent,
								impl,
								817889328,
								380
							)
							// Closes the error row and the failed column, then u ends this
							// branch's Y.
							impl.t()
							impl.t()
							impl.u()
						}
					} else {
						// IdleState and FailedState values arrive here.
						// manager.isDownloaded(modelName) is called on every pass through this
						// branch and picks between the completed row and the download button.
						impl.Y(-357301730)
						val modelName = model.modelName
						if (manager.isDownloaded(modelName)) {
							impl.Y(-357271846)
							val doneFill = androidx.compose.foundation.layout.c_2.f(base)
							val donePolicy = x.e1_2.b(x.j.a(), centerAlign, impl, 54)
							val doneKey = androidx.compose.runtime.d_2.z(impl)
							val doneLocals = impl.B()
							val doneModifier = androidx.compose.ui.a_2.c(impl, doneFill)
							val doneFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(doneFactory)
							} else {
								impl.l0()
							}
							val doneSetter = BrainHelpers.updateRowNode(impl, donePolicy, impl, doneLocals)
							if (impl.E() || impl.O() != doneKey) {
								androidx.browser.trusted.a_2.u(doneKey, impl, doneKey, doneSetter)
							}
							androidx.compose.runtime.d_2.P(impl, doneModifier, o1.j.b())
							val labelPolicy = x.e1_2.b(x.j.a, centerAlign, impl, 48)
							val labelKey = androidx.compose.runtime.d_2.z(impl)
							val labelLocals = impl.B()
							val labelModifier = androidx.compose.ui.a_2.c(impl, base)
							val labelFactory = o1.j.a()
							impl.c0()
							if (impl.E()) {
								impl.m(labelFactory)
							} else {
								impl.l0()
							}
							val labelSetter = BrainHelpers.updateRowNode(impl, labelPolicy, impl, labelLocals)
							if (impl.E() || impl.O() != labelKey) {
								androidx.browser.trusted.a_2.u(labelKey, impl, labelKey, labelSetter)
							}
							androidx.compose.runtime.d_2.P(impl, labelModifier, o1.j.b())
							val checkIcon = sd_2.b()
							val successColor = x_2.J(impl).g()
							androidx.compose.material3.v6_2.b(
								checkIcon,
								null,
								androidx.compose.foundation.layout.c_2.o(base, 16f),
								successColor,
								impl,
								432,
								0
							)
							x.b_2.b(impl, androidx.compose.foundation.layout.c_2.s(base, 6f))
							val completeText = xi.c_2.c(R.string.mnn_download_complete, impl)
							val completeStyle = v1.k0_2.a(
								x_2.Q(impl).b(),
								0L,
								bc.n1_2.c(12),
								null,
								null,
								null,
								0L,
								null,
								0L,
								null,
								null,
								16777213
							)
							bf_2.b(
								completeText,
								null,
								x_2.J(impl).g(),
								0L,
								null,
								null,
								null,
								0L,
								null,
								null,
								0L,
								0,
								false,
								0,
								0,
								null,
								completeStyle,
								impl,
								0,
								0,
								65530
							)
							impl.t()
							// The same select pattern as the paused state, but
							// InvokeWithStringAction gets 1, and WorkspaceActionsLambda gets
							// isEnabled with 13.
							val selectChanged = impl.g(onActionFn) or impl.i(model)
							var selectAction = impl.O()
							if (selectChanged || selectAction == emptyMarker) {
								selectAction = InvokeWithStringAction(onActionFn, model, 1)
								impl.i0(selectAction)
							}
							x_2.l(
								selectAction as Function0<Unit>,
								androidx.compose.foundation.layout.c_2.o(base, 32f),
								isEnabled,
								null,
								null,
								q0.c_2.c(1933445834, impl, WorkspaceActionsLambda(isEnabled, 13)),
								impl,
								196656,
								24
							)
							impl.t()
							impl.u()
						} else {
							impl.Y(-355305330)
							// The download row's policy uses x.j.b with b_2.j, unlike the x.j.a()
							// with b_2.k used by the other status rows.
							val downloadFill = androidx.compose.foundation.layout.c_2.f(base)
							val downloadPolicy = x.e1_2.b(x.j.b, centerVertically, impl, 6)
							val downloadKey = androidx.compose.runtime.d_2.z(impl)
							val downloadLocals = impl.B()
							val downloadModifier = androidx.compose.ui.a_2.c(impl, downloadFill)
							val downloadFactory = BrainHelpers.startLayoutNode(o1.k_2.r, impl)
							if (impl.E()) {
								impl.m(downloadFactory)
							} else {
								impl.l0()
							}
							val downloadSetter = BrainHelpers.updateRowNode(impl, downloadPolicy, impl, downloadLocals)
							if (impl.E() || impl.O() != downloadKey) {
								androidx.browser.trusted.a_2.u(downloadKey, impl, downloadKey, downloadSetter)
							}
							androidx.compose.runtime.d_2.P(impl, downloadModifier, o1.j.b())
							val downloadChanged = impl.i(scope) or impl.i(manager) or impl.i(model) or impl.g(text)
							var downloadAction = impl.O()
							if (downloadChanged || downloadAction == emptyMarker) {
								val launcher = ModelActionLauncher(scope, manager, model, text, 1)
								impl.i0(launcher)
								downloadAction = launcher
							}
							// The third argument is text.length > 0, so an empty text passes
							// false. Padding comes from a_2.a(12f, gap), not the 10f used by
							// resume and retry.
							x_2.a(
								downloadAction as Function0<Unit>,
								androidx.compose.foundation.layout.c_2.g(base, 32f),
								text.length > 0,
								null,
								null,
								null,
								null,
								androidx.compose.foundation.layout.a_2.a(12f, gap),
								null,
								SettingsStrings.downloadButtonContent,
								impl,
								817889328,
								376
							)
							impl.t()
							impl.u()
						}
						// Closes the Y opened for the isDownloaded branch, whichever inner branch
						// ran.
						impl.u()
					}
					// Closes the outer column opened at the start of kind 2.
					impl.t()
				}
				return Unit
			}
			else -> {
				// Handles kind 3 and any other kind value. It reads the text from state and the
				// one-argument function from label, matching the swapped storage in the kind-3
				// constructor.
				val models = this.data as List<Any?>
				val list = this.extra as List<Any?>
				val text = this.state as String
				val unary = this.label as Function1<Any?, Unit>
				val callbackFn = this.callback as Function0<Unit>
				val composer = p1 as androidx.compose.runtime.m
				val flags = androidx.compose.runtime.d_2.T(1)
				// Argument order here is models, list, enabled, text, onAction, then the
				// one-argument function and the callback, followed by the value from d_2.T.
				AgentScreens.AgentList(
					models,
					list,
					this.enabled,
					text,
					this.onAction as Function1<Any?, Unit>,
					unary,
					callbackFn,
					composer,
					flags
				)
			}
		}
		// Kinds 0, 1 and 3 end here; kind 2 has already returned inside its branch.
		return Unit
	}
}
