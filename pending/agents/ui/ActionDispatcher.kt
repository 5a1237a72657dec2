/*
 * Acts as a two-argument callback whose behavior is fixed by the kind passed to the constructor
 * and never changes afterward. invoke switches on that number. Depending on the branch, it
 * forwards both arguments to a coroutine-context or weak-map helper, emits Compose content through
 * the given Composer, rethrows an exception, or runs an action against a cancellation signal.
 * Apart from kind, no state is kept between calls, so each call depends only on its two arguments.
 */
package agents.ui

import android.os.CancellationSignal
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.b_2
import app.terminal.CanvasTerminalView
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import common.ComposeHelperIcons
import common.HintIcons
import credentialsupport.CredentialDefaults
import java.io.File
import java.io.IOException
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.flow.internal.SafeCollector
import layout.HorizontalPlacement
import layout.RowPolicies
import node.UiNodeCompanion
import signals.CancellationChecks

class ActionDispatcher : BinaryFunction<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch casts p1 and p2 to the types it expects, so a wrong type throws
        // ClassCastException before any work starts. A null given where a non-null type such as
        // Composer or Int is cast also throws.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Nothing changed and the composer may skip: leave the group as it is
                if (((p2 as Int) and 3) == 2) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // This is reached whenever the skip check fails. For example, a mask of 6 gives 6
                // and 3 = 2, but if F() returns false the literal text is still passed to bf_2.b
                // along with the composer.
                bf_2.b("e.g., my-agent", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }

            1 -> {
                // Kinds 1 through 7 only forward both arguments to a helper and return its result
                // unchanged; kinds 5 and 6 pass them on without any cast.
                return CombinedContext.d(p1 as String?, p2 as CoroutineContext.Element?)
            }

            2 -> {
                return CoroutineContext.DefaultImpls.a(
                    p1 as CoroutineContext?,
                    p2 as CoroutineContext.Element?
                )
            }

            3 -> {
                return kotlinx.coroutines.CoroutineContextKt.c(p1 as Boolean, p2 as CoroutineContext.Element?)
            }

            4 -> {
                return kotlinx.coroutines.CoroutineContextKt.b(p1 as CoroutineContext?, p2 as CoroutineContext.Element?)
            }

            5 -> {
                return ConcurrentWeakMap.a(p1, p2)
            }

            6 -> {
                return ConcurrentWeakMap.b(p1, p2)
            }

            7 -> {
                return SafeCollector.a(p1 as Int, p2 as CoroutineContext.Element?)
            }

            8 -> {
                // The File cast still runs, so a non-File first argument fails with
                // ClassCastException instead of the IOException.
                p1 as File
                val obj: IOException = p2 as IOException
                // This kind never returns normally: the caller always receives the IOException it
                // passed as p2.
                throw obj
            }

            9 -> {
                val composer = p1 as Composer
                // This uses the same skip check as kinds 0 and 10.
                if (((p2 as Int) and 3) == 2) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // The style passed below is the l field of the value read for eg_2.a through the
                // composer, so it comes from that local at this point in composition rather than
                // being fixed here.
                val typographyLocal = eg_2.a
                bf_2.b(
                    "{\"key\": \"value\"}",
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
                    ((composer as q_2).l(typographyLocal) as dg_2).l,
                    composer,
                    6,
                    0,
                    65534
                )
                return Unit
            }

            10 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }

                // The same 6f pads the row and is also handed to composeTextAt for the hint text.
                val spacing = 6f
                val modifier = Modifier
                val padded = androidx.compose.foundation.layout.a_2.n(modifier, spacing)
                val measurePolicy = RowPolicies.create(HorizontalPlacement.standard, b_2.k, composer, 48)
                val composerImpl = composer as q_2
                // The hash is captured before the node is emitted, so the check further down can
                // compare it with O() afterwards.
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, padded)

                // Emit the row node, then apply its measure policy, locals, key hash and modifier
                val nodeFactory = UiNodeCompanion.nodeFactory
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, measurePolicy, UiNodeCompanion.measurePolicySetter)
                d_2.P(composer, localMap, UiNodeCompanion.localMapSetter)
                val keyHashSetter = UiNodeCompanion.keyHashSetter
                // The key hash setter runs only when O is true or O() no longer equals the
                // captured hash; otherwise the stored value is left alone.
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
                }
                d_2.P(composer, materialized, UiNodeCompanion.modifierSetter)

                // The icon has no content description and gets a 14f size modifier from c_2.o. Its
                // tint and the hint text's color are both read from the v2.a local, so the two
                // match.
                val icon = HintIcons.hintIcon()
                val colorLocal = v2.a
                val tint = (composerImpl.l(colorLocal) as t2_2).a
                v6_2.b(
                    icon,
                    null,
                    c_2.o(modifier, 14f),
                    tint,
                    composer,
                    432,
                    0
                )

                val string = BrainHelpers.composeTextAt(
                    modifier,
                    spacing,
                    composer,
                    R.string.mcp_server_config_effective_hint,
                    composer
                )
                // The style comes from the o field of the typography value, whereas kind 9 uses
                // the l field.
                val style = (composerImpl.l(eg_2.a) as dg_2).o

                bf_2.b(
                    string,
                    null,
                    (composerImpl.l(colorLocal) as t2_2).a,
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
                    style,
                    composer,
                    0,
                    0,
                    65530
                )
                // This call comes after both children, matching the c0() call made before the row
                // node was emitted.
                composerImpl.r(true)
                return Unit
            }

            11 -> {
                val cancellationSignal = p1 as CancellationSignal?
                val action = p2 as NullaryFunction<Unit>
                CredentialDefaults.instance
                // Unlike kind 12, no cancellation check happens here; the signal, which may be
                // null, goes straight to runWithSignal together with the action.
                ComposeHelperIcons.runWithSignal(cancellationSignal, action)
                return Unit
            }

            12 -> {
                val cancellationSignal = p1 as CancellationSignal?
                val action = p2 as NullaryFunction<Unit>
                // The action runs at most once, and only when isCancelled reports false; a null
                // signal is passed to that check unchanged.
                if (!CancellationChecks.isCancelled(cancellationSignal)) {
                    action.invoke()
                }
                return Unit
            }

            else -> {
                // Any kind outside 0 to 12, including negative values, lands here. Both arguments
                // must be Floats or the cast throws, and the branch always returns Unit.
                p1 as Float
                p2 as Float
                CanvasTerminalView.defaultFlags
                return Unit
            }
        }
    }
}
