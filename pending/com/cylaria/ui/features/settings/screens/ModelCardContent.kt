/*
 * Draws one model's settings card as a composable lambda object: an outer column holding a header
 * row, whose weighted text column shows the model title, subtitle and a nested block built from
 * PackageCardContent, followed by one action button and optional progress and hint lines. The
 * button depends on two flags: select when downloaded, cancel while inProgress, download
 * otherwise. Each button's click handler is an action object built from the constructor's values,
 * stored with i0 and reused until one of the values it is compared against changes.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import com.cylaria.ui.features.packages.screens.PackageCardContent
import kotlinx.coroutines.CoroutineScope
import llm.models.CategoryInfo

/**
 * Holds everything invoke needs as constructor values. inProgress and downloaded choose the
 * branches, progress feeds the bar and percentage text, and model supplies title, subtitle and
 * size. The state holders, lists, context, scope and onResult are never read here; they are only
 * handed to the action objects.
 */
class ModelCardContent(
    val inProgress: Boolean,
    val progress: Float?,
    val model: CategoryInfo,
    val downloaded: Boolean,
    val modelId: String,
    val modelName: String,
    val context: Context,
    val scope: CoroutineScope,
    val onResult: Function1<*, *>,
    val selectedState: androidx.compose.runtime.f1_2,
    val busyState: androidx.compose.runtime.f1_2,
    val errorState: androidx.compose.runtime.f1_2,
    val selectionList: androidx.compose.runtime.snapshots.w_2,
    val downloadsList: androidx.compose.runtime.snapshots.w_2,
    val labelState: androidx.compose.runtime.f1_2,
    val refreshTrigger: androidx.compose.runtime.f1_2,
) : (x.v_2, androidx.compose.runtime.m, Int) -> Unit {
    override fun invoke(cardScope: x.v_2, composer: androidx.compose.runtime.m, changed: Int) {
        // Only the low bits 0x11 of changed are tested. For example, changed = 0x10 gives 16, so
        // when F() is also true only S() runs and nothing is drawn; changed = 0x11 gives 17 and
        // always goes to the drawing branch.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, 14f)
            val columnSpacing = 8f
            val columnArrangement = x.j.h(columnSpacing)
            val start = androidx.compose.ui.b_2.m
            val columnPolicy = x.t_2.a(columnArrangement, start, composer, 6)
            val composerImpl = composer as androidx.compose.runtime.q_2

            // Outer column node
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            // Every node in this method uses this same sequence: capture P and n(), call c0, call
            // m with the node factory when O is true or l0 otherwise, then apply the policy,
            // locals, key-hash and modifier setters in that order. Each c0 is matched by a later
            // r(true), four of each when downloaded and three otherwise, so a new or removed node
            // must keep that pairing.
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val measurePolicySetter = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, measurePolicySetter)
            val localsSetter = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, localsSetter)
            val keyHashSetter = o1.j.j
            // u runs only when O is true or when O() returns something other than the P captured
            // before this node.
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, keyHashSetter)
            }
            val modifierSetter = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnModifier, modifierSetter)

            // Header row node
            val rowArrangement = x.j.a
            val centerVertically = androidx.compose.ui.b_2.k
            val rowPolicy = x.e1_2.b(rowArrangement, centerVertically, composer, 48)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, rowPolicy, measurePolicySetter)
            androidx.compose.runtime.d_2.P(composer, rowLocals, localsSetter)
            if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, keyHashSetter)
            }
            androidx.compose.runtime.d_2.P(composer, rowModifier, modifierSetter)
            // A weight of zero or less would throw here. The literal 1.0f passes, and the next
            // step caps it at Float.MAX_VALUE, so the text column gets weight 1.0 with fill set to
            // true.
            if (!(1.0f > 0.0)) {
                val message = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(message.toString())
            }
            val weightElement = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)

            // Text column node, weighted inside the header row
            val innerSpacing = 4f
            val textColumnPolicy = x.t_2.a(x.j.h(innerSpacing), start, composer, 6)
            val textColumnKeyHash = composerImpl.P
            val textColumnLocals = composerImpl.n()
            val textColumnModifier = androidx.compose.ui.a_2.c(composer, weightElement)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, textColumnPolicy, measurePolicySetter)
            androidx.compose.runtime.d_2.P(composer, textColumnLocals, localsSetter)
            if (composerImpl.O || composerImpl.O() != textColumnKeyHash) {
                androidx.browser.trusted.a_2.u(textColumnKeyHash, composerImpl, textColumnKeyHash, keyHashSetter)
            }
            androidx.compose.runtime.d_2.P(composer, textColumnModifier, modifierSetter)
            val title = model.title
            val titleWeight = androidx.compose.ui.text.font.f0.N0
            val localTypography = androidx.compose.material3.eg_2.a
            androidx.compose.material3.bf_2.b(
                title, null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 2, false, 1, 0,
                null, (composerImpl.l(localTypography) as androidx.compose.material3.dg_2).i, composer, 196608, 3120, 55262
            )
            val subtitle = model.subtitle
            val subtitleStyle = (composerImpl.l(localTypography) as androidx.compose.material3.dg_2).o
            val localColors = androidx.compose.material3.v2.a
            androidx.compose.material3.bf_2.b(
                subtitle, null, (composerImpl.l(localColors) as androidx.compose.material3.t2_2).s, 0L, null, null,
                null, 0L, null, null, 0L, 2, false, 1, 0, null, subtitleStyle, composer, 0, 3120, 55290
            )
            // The same name is used by the nested PackageCardContent block and by the selection
            // and download actions, and it is one of the values their stored actions are compared
            // against.
            val name = modelName
            x.g0.a(
                null, x.j.h(6f), x.j.h(innerSpacing), 0, 0, null,
                q0.c_2.c(394224196, composer, PackageCardContent(model, name, 2)), composer, 1573296,
                57
            )
            // Closes the text column with r(true). What follows, up to the r(true) after the
            // buttons, is placed in the header row beside the text column.
            composerImpl.r(true)
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, columnSpacing))
            // If O() returns this object by identity, no action is stored yet, so each branch
            // below builds one and stores it with i0.
            val empty = androidx.compose.runtime.l_2.a
            if (downloaded) {
                // Each side of every if/else from here on passes its own constant to Y and ends
                // with r(false). Both sides keep this pair even when they draw nothing, as the
                // empty else branches further down do.
                composerImpl.Y(312603497)

                // Selection row node
                val selectRowPolicy = x.e1_2.b(rowArrangement, centerVertically, composer, 48)
                val selectRowKeyHash = composerImpl.P
                val selectRowLocals = composerImpl.n()
                val selectRowModifier = androidx.compose.ui.a_2.c(composer, modifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, selectRowPolicy, measurePolicySetter)
                androidx.compose.runtime.d_2.P(composer, selectRowLocals, localsSetter)
                if (composerImpl.O || composerImpl.O() != selectRowKeyHash) {
                    androidx.browser.trusted.a_2.u(selectRowKeyHash, composerImpl, selectRowKeyHash, keyHashSetter)
                }
                androidx.compose.runtime.d_2.P(composer, selectRowModifier, modifierSetter)
                val icon = bc.sd_2.b()
                val iconTint = (composerImpl.l(localColors) as androidx.compose.material3.t2_2).a
                androidx.compose.material3.v6_2.b(
                    icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 26f), iconTint, composer,
                    432, 0
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, innerSpacing))
                // Only name and model are compared. If selectedState, busyState or errorState
                // alone change, the earlier ModelSelectionAction is kept.
                val selectChanged = composerImpl.g(name) or composerImpl.g(model)
                var selectAction = composerImpl.O()
                if (selectChanged || selectAction === empty) {
                    selectAction = ModelSelectionAction(name, model, selectedState, busyState, errorState)
                    composerImpl.i0(selectAction)
                }
                @Suppress("UNCHECKED_CAST")
                androidx.compose.material3.x_2.l(
                    selectAction as () -> Unit, null, false, null, null, SettingsStrings.selectButtonContent,
                    composer, 196608, 30
                )
                composerImpl.r(true)
                composerImpl.r(false)
            } else {
                if (inProgress) {
                    composerImpl.Y(312628235)
                    // Only modelId is compared, so the stored CancelJobAction keeps the
                    // selectionList it was built with.
                    val idChanged = composerImpl.g(modelId)
                    var cancelAction = composerImpl.O()
                    if (idChanged || cancelAction === empty) {
                        cancelAction = CancelJobAction(selectionList, modelId)
                        composerImpl.i0(cancelAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    androidx.compose.material3.x_2.u(
                        cancelAction as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.cancelButtonContent, composer, 805306368, 510
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(312636281)
                    // Kotlin's Boolean or evaluates both sides, so every g and i call in this
                    // chain runs on each pass, even after one side is already true.
                    val modelChanged = composerImpl.g(name) or composerImpl.g(model)
                    val contextChanged = modelChanged or composerImpl.i(context)
                    val scopeChanged = contextChanged or composerImpl.i(scope)
                    // selectionList, downloadsList, labelState and refreshTrigger are passed to
                    // the action but are not compared. A change in only those keeps the earlier
                    // ModelDownloadAction.
                    val downloadChanged = scopeChanged or composerImpl.g(onResult) or composerImpl.g(modelId)
                    var downloadAction = composerImpl.O()
                    if (downloadChanged || downloadAction === empty) {
                        downloadAction = ModelDownloadAction(
                            name, model, modelId, selectionList, context, scope, downloadsList, onResult,
                            labelState, refreshTrigger
                        )
                        composerImpl.i0(downloadAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    androidx.compose.material3.x_2.a(
                        downloadAction as () -> Unit, null, false, null, null, null, null, null, null,
                        SettingsStrings.downloadButtonContent, composer, 805306368, 510
                    )
                    composerImpl.r(false)
                }
            }
            composerImpl.r(true)
            // This branch needs progress to be non-null whenever inProgress is true, because the
            // percentage text applies !! to it.
            if (inProgress) {
                composerImpl.Y(850034044)
                val currentProgress = progress
                val progressChanged = composerImpl.g(currentProgress)
                var progressProvider = composerImpl.O()
                // The provider is rebuilt whenever progress differs from the last composition, so
                // the bar reads the newest value.
                if (progressChanged || progressProvider === empty) {
                    progressProvider = ClampedValueProvider(currentProgress, 0)
                    composerImpl.i0(progressProvider)
                }
                @Suppress("UNCHECKED_CAST")
                androidx.compose.material3.ba_2.e(
                    progressProvider as () -> Float, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0L,
                    0L, 0, composer, 48, 28
                )
                // The percentage truncates toward zero. For example, progress 0.427 gives 42.7,
                // then 42, so the text reads "42% — " followed by the formatted model size.
                androidx.compose.material3.bf_2.b(
                    "${(currentProgress!! * 100).toInt()}% \u2014 " + SizeFormatter.formatSize(model.sizeBytes), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(localTypography) as androidx.compose.material3.dg_2).o, composer, 0, 0, 65534
                )
                composerImpl.r(false)
            } else {
                composerImpl.Y(850342525)
                composerImpl.r(false)
            }
            // The hint appears only for downloaded models. It is drawn after any progress line and
            // uses the same colour lookup as the selection icon tint.
            if (downloaded) {
                composerImpl.Y(850393396)
                val hintStyle = (composerImpl.l(localTypography) as androidx.compose.material3.dg_2).o
                androidx.compose.material3.bf_2.b(
                    "Downloaded \u2014 select via Model name picker", null,
                    (composerImpl.l(localColors) as androidx.compose.material3.t2_2).a, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, hintStyle, composer, 6, 0, 65530
                )
            } else {
                composerImpl.Y(850525053)
            }
            composerImpl.r(false)
            // Closes the outer column opened at the start of the drawing branch.
            composerImpl.r(true)
        }
    }
}
