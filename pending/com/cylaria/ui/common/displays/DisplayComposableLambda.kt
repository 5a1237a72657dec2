/*
 * Implements one two-argument function object whose behaviour is fixed at construction by an
 * integer kind, so a single class backs several Compose content lambdas and a coroutine-context
 * fold. Each constructor stores a kind, a captured content value and a Boolean flag, and invoke
 * casts content and both arguments to the types its branch expects. Composable branches take a
 * Composer first and an Int of change bits second, and most of them skip drawing when those bits
 * and the composer allow it. The fold branch returns the result of CoroutineContextKt.a, while
 * every composable branch returns Unit.
 */
package com.cylaria.ui.common.displays

import app.core2.c9_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.hd_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.support.bg_2
import app.support.ig_2
import app.support.ka_2
import app.support.vc
import app.support.yd_2
import com.cylaria.R
import com.cylaria.api.chat.brain.SimulatedConnectionSerializer
import com.cylaria.api.chat.brain.ledger.WatchDefinition
import com.cylaria.ui.features.tasks.AgentRunScreensKt
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineContextKt
import x.e1_2
import x.t_2
import y0.m0_2
import y0.w_2

/**
 * Shared composable and fold lambda, dispatching on [kind].
 *
 * Kind 0 re-invokes a composable with the captured modifier and flag.
 *
 * Kind 1 draws the show/hide history icon, tinted with the captured color when there is one.
 *
 * Kind 2 lays out the auto-switch-character row: title and description next to a toggle.
 *
 * Kind 3 draws the collapse/expand icon, kind 4 the open/close actions icon.
 *
 * Kind 5 re-invokes the bots section, kind 6 draws a watch's status label ("FIRED" when the flag
 * is set).
 *
 * Any other kind folds one coroutine context element.
 */
internal class DisplayComposableLambda : (Any?, Any?) -> Any? {
  /**
   * Fixed per instance; a kind paired with the wrong content type fails at the first cast in
   * invoke with a ClassCastException.
   */
  private val kind: Int
  /**
   * Holds a Modifier, a nullable tint Int, a toggle callback, a Context, a MutableState, a back
   * callback, a WatchDefinition or an ObjectRef, depending on kind.
   */
  private val content: Any?
  private val flag: Boolean

  /**
   * Always yields kind 0; the third parameter is ignored, so callers cannot pick another branch
   * through it.
   */
  constructor(content: Modifier, flag: Boolean, unusedKind: Int) {
    kind = 0
    this.content = content
    this.flag = flag
  }

  override fun invoke(first: Any?, second: Any?): Any? {
    when (kind) {
      0 -> {
        val modifier = content as Modifier
        val composer = first as Composer
        // Unlike most branches, this one never tests the change bits, so ka_2.a is called on every
        // invocation.
        ka_2.a(modifier, flag, composer, androidx.compose.runtime.d_2.T(1))
        return Unit
      }
      1 -> {
        val tint = content as Int?
        val composer = first as Composer
        // Skips through S() only when the two low bits of the change mask equal 2 and F() returns
        // true; any other case, such as bits 0 with F() true, falls through and draws.
        if (((second as Int) and 3) == 2 && (composer as ComposerImpl).F()) {
          (composer as ComposerImpl).S()
        } else {
          val icon = bg_2.b()
          val showingHistory = flag
          val impl = composer as ComposerImpl
          val labelRes: Int
          val groupKey: Int
          // A true flag picks hide_history and a false one picks show_history, each with its own
          // group key for groupedStringResource.
          if (showingHistory) {
            labelRes = R.string.hide_history
            groupKey = -172685545
          } else {
            labelRes = R.string.show_history
            groupKey = -172684169
          }
          val label = SimulatedConnectionSerializer.groupedStringResource(impl, groupKey, labelRes, impl, false)
          val tintColor: Long
          // A captured tint wins; only without one does the color depend on flag: t2_2.a while
          // history shows, otherwise t2_2.q passed through w_2.c with 0.7f. Each fallback sits in
          // its own Y/r(false) group, so the two paths keep distinct keys.
          if (tint != null) {
            tintColor = m0_2.c(tint)
          } else if (showingHistory) {
            impl.Y(-172672039)
            tintColor = (impl.l(v2.a) as t2_2).a
            impl.r(false)
          } else {
            impl.Y(-172663516)
            tintColor = w_2.c((impl.l(v2.a) as t2_2).q, 0.7f)
            impl.r(false)
          }
          v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(Modifier, 20f), tintColor, composer, 384, 0)
        }
        return Unit
      }
      2 -> {
        val onCheckedChange = content as (Boolean) -> Unit
        val composer = first as Composer
        if (((second as Int) and 3) == 2 && (composer as ComposerImpl).F()) {
          (composer as ComposerImpl).S()
        } else {
          val impl = composer as ComposerImpl
          val weight = 1.0f
          // The row modifier is c_2.e with 1.0f followed by a_2.n with 12f, and it is materialized
          // before the row node starts.
          val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f), 12f)
          val rowPolicy = e1_2.b(x.j.g, androidx.compose.ui.b_2.k, composer, 54)
          val rowKeyHash = impl.P
          val rowLocals = impl.n()
          val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
          val nodeFactory = o1.j.b
          // Starts the row node, creating it from nodeFactory when O is true or reusing it through
          // l0 otherwise; the P and u calls that follow must come after this start.
          impl.c0()
          if (impl.O) {
            impl.m(nodeFactory)
          } else {
            impl.l0()
          }
          val setMeasurePolicy = o1.j.g
          androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
          val setLocals = o1.j.f
          androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
          val setKeyHash = o1.j.j
          // The key hash is written only when a node is newly inserted or when O() no longer
          // matches the value read before the node started.
          if (impl.O || impl.O() != rowKeyHash) {
            androidx.browser.trusted.a_2.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
          }
          val setModifier = o1.j.d
          androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
          if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
          }
          // A weight element with fill true makes the text column take the row's remaining width,
          // leaving the toggle at its measured size.
          val columnModifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
          val columnPolicy = t_2.a(x.j.h(2f), androidx.compose.ui.b_2.m, composer, 6)
          val columnKeyHash = impl.P
          val columnLocals = impl.n()
          val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
          impl.c0()
          if (impl.O) {
            impl.m(nodeFactory)
          } else {
            impl.l0()
          }
          androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
          androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
          if (impl.O || impl.O() != columnKeyHash) {
            androidx.browser.trusted.a_2.u(columnKeyHash, impl, columnKeyHash, setKeyHash)
          }
          androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
          val title = xi.c_2.c(R.string.history_auto_switch_character, composer)
          val typography = eg_2.a
          bf_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (impl.l(typography) as dg_2).k, composer, 0, 0, 65534)
          val description = xi.c_2.c(R.string.history_auto_switch_character_desc, composer)
          val descriptionStyle = (impl.l(typography) as dg_2).l
          bf_2.b(description, null, (impl.l(v2.a) as t2_2).s, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530)
          // Closes the column, so the toggle emitted next becomes the row's second child rather
          // than part of the column.
          impl.r(true)
          val toggleModifier = androidx.compose.foundation.layout.a_2.r(Modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
          // The toggle shows flag and reports changes only through the captured callback; this
          // lambda never alters flag itself.
          hd_2.a(flag, onCheckedChange, toggleModifier, false, null, null, composer, 384, 120)
          // Closes the row opened above, balancing the first c0 call.
          impl.r(true)
        }
        return Unit
      }
      3 -> {
        val context = content as Context
        val composer = first as Composer
        if (((second as Int) and 3) == 2 && (composer as ComposerImpl).F()) {
          (composer as ComposerImpl).S()
        } else {
          val expanded = flag
          // For example, a true flag shows the ig_2 icon with the collapse string and a false one
          // shows c9_2 with expand; the label comes from the captured Context, not from the
          // composer.
          val icon = if (expanded) ig_2.b() else c9_2.e()
          val description = context.getString(if (expanded) R.string.collapse else R.string.expand)
          val tint = ((composer as ComposerImpl).l(v2.a) as t2_2).s
          v6_2.b(icon, description, androidx.compose.foundation.layout.c_2.o(Modifier, 20f), tint, composer, 384, 0)
        }
        return Unit
      }
      4 -> {
        val menuOpen: State<*> = content as MutableState<*>
        val composer = first as Composer
        if (((second as Int) and 3) == 2 && (composer as ComposerImpl).F()) {
          (composer as ComposerImpl).S()
        } else {
          // Icon and label read different inputs: the vc icon appears only when the menu state and
          // flag are both false, while the label follows the menu state alone, so a closed menu
          // with flag true gives the yd_2 icon labelled Open actions.
          v6_2.b(if (!(menuOpen.value as Boolean) && !flag) vc.a() else yd_2.a(),
            if (menuOpen.value as Boolean) "Close actions" else "Open actions", null, 0L,
            composer, 0, 12)
        }
        return Unit
      }
      5 -> {
        val onBack = content as () -> Unit
        val composer = first as Composer
        // Like kind 0, this branch has no skip check; flag and onBack go straight to BotsSection.
        AgentRunScreensKt.BotsSection(flag, onBack, composer, androidx.compose.runtime.d_2.T(49))
        return Unit
      }
      6 -> {
        val status = (content as WatchDefinition).status
        val composer = first as Composer
        if (((second as Int) and 3) == 2 && (composer as ComposerImpl).F()) {
          (composer as ComposerImpl).S()
        } else {
          val fired = flag
          // Text and color are chosen separately: status CLOSED, not fired, shows CLOSED in
          // t2_2.s; the same status fired shows FIRED in activeStatusColor, and OPEN always uses
          // activeStatusColor.
          val text = if (fired) "FIRED" else status
          val modifier = androidx.compose.foundation.layout.a_2.o(Modifier, 8f, 2f)
          val impl = composer as ComposerImpl
          val style = (impl.l(eg_2.a) as dg_2).o
          val color: Long
          if (!fired && status != "OPEN") {
            impl.Y(-1191800952)
            color = (impl.l(v2.a) as t2_2).s
            impl.r(false)
          } else {
            impl.Y(-1191803229)
            impl.r(false)
            color = AgentRunScreensKt.activeStatusColor
          }
          bf_2.b(text, modifier, color, 0L, null, androidx.compose.ui.text.font.f0.Y, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, style, composer, 196656, 0, 65496)
        }
        return Unit
      }
      else -> {
        // Reached by kind 7 or by any kind not matched above; its result, not Unit, is returned,
        // so this object can serve as the operation of a context fold.
        val leftoverContext = content as Ref.ObjectRef<CoroutineContext>
        val context = first as CoroutineContext
        val element = second as CoroutineContext.Element
        return CoroutineContextKt.a(leftoverContext, flag, context, element)
      }
    }
  }

  /**
   * Always yields kind 7, the fold branch.
   */
  constructor(content: Ref.ObjectRef<CoroutineContext>, flag: Boolean) {
    kind = 7
    this.content = content
    this.flag = flag
  }

  /**
   * The only constructor that accepts any kind; the composable branches 1, 2, 3, 4 and 6 are
   * reachable only through it.
   */
  constructor(flag: Boolean, content: Any?, kind: Int) {
    this.kind = kind
    this.flag = flag
    this.content = content
  }

  /**
   * Always yields kind 5; as with the kind 0 constructor, the third parameter is ignored.
   */
  constructor(flag: Boolean, content: () -> Unit, unusedKind: Int) {
    kind = 5
    this.flag = flag
    this.content = content
  }
}
