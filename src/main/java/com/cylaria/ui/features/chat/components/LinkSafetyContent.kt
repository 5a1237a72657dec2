package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.runtime.q_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.ActionLambda
import com.cylaria.terminal.ui.SessionTextLambda

/**
 * Renders the link-safety surface (index 0) and its content (any other index).
 */
class LinkSafetyContent(
  val context: Context,
  val url: String,
  val onConfirm: () -> Unit,
  val index: Int,
) : (Any?, Any?) -> Any? {
  /**
   * Index 0 draws the rounded surface and nests a copy of this class with index 1 as its content;
   * any other index draws that content. Always returns Unit.
   */
  override fun invoke(arg1: Any?, arg2: Any?): Any? {
    val composer = arg1 as androidx.compose.runtime.m
    when (index) {
      0 -> {
        // When the low two bits of arg2 equal 2 and F() is true, only S() runs and nothing below
        // is emitted.
        if (((arg2 as Int) and 3) == 2 && (composer as q_2).F()) {
          (composer as q_2).S()
        } else {
          val shape = z.e_2.a(16f)
          val colorSchemeLocal = androidx.compose.material3.v2.a
          val surfaceColor = ((composer as q_2).l(colorSchemeLocal) as t2_2).p
          // The same context, url and onConfirm are passed down, so the inner content always shows
          // the url this surface was built with.
          val content = q0.c_2.c(1418490186, composer, LinkSafetyContent(context, url, onConfirm, 1))
          ad.a(androidx.compose.ui.o_2.a, shape, surfaceColor, 0L, 8f, 0.0f, null, content, composer, 12607488, 104)
        }
      }
      else -> {
        if (((arg2 as Int) and 3) == 2 && (composer as q_2).F()) {
          (composer as q_2).S()
        } else {
          val horizontalPadding = 24f
          val modifierCompanion = androidx.compose.ui.o_2.a
          val columnModifier =
            androidx.compose.foundation.layout.c_2.e(
              androidx.compose.foundation.layout.a_2.n(modifierCompanion, horizontalPadding),
              1.0f,
            )
          val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.n, composer, 48)
          val composerImpl = composer as q_2
          val columnKey = composerImpl.P
          val columnLocals = composerImpl.n()
          val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
          val nodeFactory = o1.j.b
          // Column node: c0, then m with nodeFactory when O holds, else l0; the policy, locals,
          // key and modifier are set after that, in this order.
          composerImpl.c0()
          if (composerImpl.O) {
            composerImpl.m(nodeFactory)
          } else {
            composerImpl.l0()
          }
          val setMeasurePolicy = o1.j.g
          androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
          val setLocals = o1.j.f
          androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
          val setCompositeKey = o1.j.j
          // The key setter runs only when O holds or O() differs from the key read before c0.
          if (composerImpl.O || composerImpl.O() != columnKey) {
            androidx.browser.trusted.a_2.u(columnKey, composerImpl, columnKey, setCompositeKey)
          }
          val setModifier = o1.j.d
          androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)

          // Strings are read with getString on every pass, so they follow the context's current
          // configuration.
          val linkPreview = context.getString(R.string.link_preview)
          val typographyLocal = eg_2.a
          val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
          val colorSchemeLocal = androidx.compose.material3.v2.a
          bf_2.b(
            linkPreview, null, (composerImpl.l(colorSchemeLocal) as t2_2).q, 0L, null, null, null, 0L,
            null, f2.i_2(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65018,
          )

          val urlModifier = BrainHelpers.spacerThenModifier(modifierCompanion, 16f, composer, modifierCompanion, 1.0f)
          val smallSpacing = 8f
          ad.a(
            urlModifier,
            z.e_2.a(smallSpacing),
            y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).r, 0.3f),
            0L,
            0.0f,
            0.0f,
            null,
            q0.c_2.c(-1049612709, composer, SessionTextLambda(1, context, url)),
            composer,
            12582918,
            120,
          )

          val rowModifier =
            BrainHelpers.spacerThenModifier(modifierCompanion, horizontalPadding, composer, modifierCompanion, 1.0f)
          // The row repeats the column's node sequence and reuses the same nodeFactory and
          // setters.
          val rowPolicy = x.e1_2.b(x.j.h(12f), androidx.compose.ui.b_2.j, composer, 6)
          val rowKey = composerImpl.P
          val rowLocals = composerImpl.n()
          val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
          composerImpl.c0()
          if (composerImpl.O) {
            composerImpl.m(nodeFactory)
          } else {
            composerImpl.l0()
          }
          androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
          androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
          if (composerImpl.O || composerImpl.O() != rowKey) {
            androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
          }
          androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)

          val rowScope = x.h1_2.a
          val dismissModifier = rowScope.a(modifierCompanion, 1.0f, true)
          // This first button calls onConfirm directly; only the second button goes through
          // ActionLambda, which also receives the url.
          val dismissLabel = q0.c_2.c(1656904726, composer, ButtonLabelLambda(context, 10))
          androidx.compose.material3.x_2.q(
            onConfirm, dismissModifier, false, null, null, null, null, null, dismissLabel, composer,
            805306368, 508,
          )

          // The confirm action is remembered until url, context or callback change.
          val needsUpdate = composerImpl.g(url) or composerImpl.i(context) or composerImpl.g(onConfirm)
          // `or` does not short-circuit, so all three checks run on every pass. The lambda is
          // rebuilt when any of them reports a change or the slot holds l_2.a, and i0 stores it
          // for later passes.
          var confirmAction: Any? = composerImpl.O()
          if (needsUpdate || confirmAction === androidx.compose.runtime.l_2.a) {
            confirmAction = ActionLambda(context, onConfirm, url, 12)
            composerImpl.i0(confirmAction)
          }
          // Both buttons receive identical rowScope.a arguments; keep them matched when changing
          // either.
          @Suppress("UNCHECKED_CAST")
          androidx.compose.material3.x_2.a(
            confirmAction as () -> Unit, rowScope.a(modifierCompanion, 1.0f, true), false, null, null, null,
            null, null, null, q0.c_2.c(1781700884, composer, ButtonLabelLambda(context, 11)), composer,
            805306368, 508,
          )
          BrainHelpers.endNodeWithSpacer(composerImpl, true, modifierCompanion, smallSpacing, composer)

          val confirmText = context.getString(R.string.confirm_link_safety)
          val labelStyle = (composerImpl.l(typographyLocal) as dg_2).l
          bf_2.b(
            confirmText, null, y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).s, 0.7f), 0L, null,
            null, null, 0L, null, f2.i_2(3), 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65018,
          )
          composerImpl.r(true)
        }
      }
    }
    return Unit
  }
}
