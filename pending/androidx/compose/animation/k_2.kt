/*
 * Builds the bodies of four composable lambdas, chosen by caseIndex, and reads each one's inputs
 * from the constructor fields target, key, state and content, whose roles differ by case. Case 0
 * runs a per-item body: it registers an effect built from the visible items, key and owner, then
 * calls content with a scope object. Case 1 returns a modifier that draws a cursor only when four
 * conditions hold, and a fixed modifier otherwise. Case 2 animates an item's alpha and scale from
 * whether it equals key, then lays out innerContent in a box; any other index returns a draggable
 * modifier for a reorderable list item.
 */
package androidx.compose.animation

import androidx.compose.animation.core.x1_2
import androidx.compose.material3.b2_2
import androidx.compose.material3.c6_2
import androidx.compose.material3.pe_2
import androidx.compose.material3.vb_2
import androidx.compose.material3.wb_2
import androidx.compose.material3.yb_2
import androidx.compose.material3.zb_2
import androidx.compose.runtime.g2
import androidx.compose.ui.platform.h3_2
import app.support.xa_2
import com.cylaria.ui.features.chat.components.ListItemDispatcher
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Several three-argument composable lambdas merged into one class; [caseIndex] selects the body.
 */
class k_2(
    val target: Any?,
    val key: Any?,
    val state: Any?,
    val content: Any?,
    val caseIndex: Int
) : Lambda<Any?>(3), qi.o_2 {

    /**
     * The three parameters and the fields are cast to different types in each case, so a caseIndex
     * must be paired with the field types its branch expects or the casts throw
     * ClassCastException. Cases 0 and 2 return Unit, while case 1 and the fallback return a
     * modifier. Any caseIndex other than 0, 1 or 2 takes the fallback branch.
     */
    override fun invoke(param: Any?, composerParam: Any?, changedParam: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val visibilityScope = param as g0
                val composer = composerParam as androidx.compose.runtime.q_2
                var changed = (changedParam as Number).toInt()
                val visibleItems = target as androidx.compose.runtime.snapshots.t_2
                val owner = state as u_2
                // When the bits valued 2 and 4 of changed are both clear, the scope's change state
                // is computed here and recorded as 4 if changed and 2 if not; the bit valued 8
                // decides whether composer.g or composer.i does the comparison.
                if ((changed and 6) == 0) {
                    val scopeChanged = if ((changed and 8) == 0) {
                        composer.g(visibilityScope)
                    } else {
                        composer.i(visibilityScope)
                    }
                    changed = changed or if (scopeChanged) 4 else 2
                }
                // Masking with 0x13 keeps the bits valued 1, 2 and 16, and the body is skipped
                // only when the result is 18 and composer.F() is also true. Example: changed 18
                // gives 18 and 19 = 18, so S() runs; if the scope check added 4 instead, 20 and 19
                // = 16, so the body runs.
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.S()
                } else {
                    val itemsChanged = composer.g(visibleItems)
                    val itemKey = key
                    // The effect is rebuilt if any of visibleItems, key or owner reports a change;
                    // using or instead of || makes all three composer calls run on every pass.
                    val invalid = itemsChanged or composer.i(itemKey) or composer.i(owner)
                    var disposableEffect = composer.O()
                    val empty = androidx.compose.runtime.l_2.a
                    // A read value equal to the empty marker means nothing is stored yet, so the
                    // first pass always builds the value and stores it through i0.
                    if (invalid || disposableEffect === empty) {
                        disposableEffect = j(visibleItems, itemKey, owner, 0)
                        composer.i0(disposableEffect)
                    }
                    androidx.compose.runtime.l0_2.b(visibilityScope, disposableEffect as qi.k_2, composer)
                    // Runs on every pass that is not skipped, after the effect is handed to
                    // l0_2.b, and passes itemKey together with the scope's b value to owner.d.j.
                    owner.d.j(itemKey, (visibilityScope as h0).b)
                    var itemScope = composer.O()
                    // The item scope is created only when the read value is the empty marker, with
                    // no change check, so it keeps wrapping the visibilityScope seen on the first
                    // pass.
                    if (itemScope === empty) {
                        itemScope = q_2(visibilityScope)
                        composer.i0(itemScope)
                    }
                    (content as q0.b_2).invoke(itemScope as q_2, itemKey, composer, 0)
                }
                return Unit
            }
            1 -> {
                val modifier = param as androidx.compose.ui.r_2
                val composer = composerParam as androidx.compose.runtime.q_2
                val fieldState = key as androidx.compose.foundation.text.e1_2
                val cursorBrush = target as y0.r_2
                val textValue = state as a2.c0
                // Each Y here is closed by a later r(false). The outer group closes just before
                // returning, and each branch closes its own group first, so both paths end
                // balanced.
                composer.Y(-84507373)
                var rememberedAnimation = composer.O()
                val empty = androidx.compose.runtime.l_2.a
                if (rememberedAnimation === empty) {
                    rememberedAnimation = androidx.compose.foundation.text.input.internal.l_2()
                    composer.i0(rememberedAnimation)
                }
                val cursorAnimation = rememberedAnimation as androidx.compose.foundation.text.input.internal.l_2
                // 16L is the unspecified colour of a solid brush
                val brushSpecified = !(cursorBrush is y0.u0_2 && cursorBrush.a == 16L)
                val result: androidx.compose.ui.r_2
                // The cursor is drawn only when all four conditions hold: the local read through
                // n1_2.r reports a() true, fieldState.b() is true, v1.j0_2.b accepts textValue.b,
                // and the brush is specified. If any one fails, the result is o_2.a rather than
                // anything built from modifier.
                if ((composer.l(androidx.compose.ui.platform.n1_2.r) as h3_2).a() && fieldState.b() &&
                    v1.j0_2.b(textValue.b) && brushSpecified
                ) {
                    composer.Y(808320157)
                    val text = textValue.a
                    val selection = v1.j0_2(textValue.b)
                    val animationChanged = composer.i(cursorAnimation)
                    var blinkEffect = composer.O()
                    // The blink block is rebuilt only when cursorAnimation changes, and it is
                    // handed to l0_2.f together with the current text and selection.
                    if (animationChanged || blinkEffect === empty) {
                        blinkEffect = androidx.compose.foundation.text.o1_2(cursorAnimation, null)
                        composer.i0(blinkEffect)
                    }
                    androidx.compose.runtime.l0_2.f(text, selection, blinkEffect as qi.n, composer)
                    val offsetMapping = content as a2.u_2
                    // The draw block depends on five inputs, and a change in any of
                    // cursorAnimation, offsetMapping, textValue, fieldState or cursorBrush
                    // rebuilds it.
                    val invalid = composer.i(cursorAnimation) or composer.i(offsetMapping)
                    val invalid1 = composer.g(textValue) or invalid or composer.i(fieldState)
                    val invalid2 = composer.g(cursorBrush) or invalid1
                    var drawCursor = composer.O()
                    if (invalid2 || drawCursor === empty) {
                        drawCursor = androidx.compose.foundation.text.p1(
                            cursorAnimation, offsetMapping, textValue,
                            fieldState, cursorBrush, 0
                        )
                        composer.i0(drawCursor)
                    }
                    result = androidx.compose.ui.draw.a_2.c(modifier, drawCursor as qi.k_2)
                    composer.r(false)
                } else {
                    composer.Y(809534830)
                    composer.r(false)
                    result = androidx.compose.ui.o_2.a
                }
                composer.r(false)
                return result
            }
            2 -> {
                val innerContent = param as qi.n
                val composer = composerParam as androidx.compose.runtime.q_2
                var changed = (changedParam as Number).toInt()
                val host = content as c6_2
                val item = target as vb_2
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.i(innerContent)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.S()
                } else {
                    // An item is selected when it equals the nullable key. A selected item gets
                    // duration 150 and delay 75, with the delay cut to 0 when the list xa_2.a
                    // returns for state has exactly one element. An unselected item gets duration
                    // 75 and delay 0. Example: a selected item in a three-element list gives
                    // x1_2(150, 75, easing).
                    val isSelected = item == key as vb_2?
                    var delay = 75
                    val duration = if (isSelected) 150 else 75
                    // The state field is cast to ArrayList without a check, so any other type
                    // throws here.
                    if (!isSelected || xa_2.a(state as ArrayList<*>).size == 1) {
                        delay = 0
                    }
                    val fadeEasing = androidx.compose.animation.core.c0.d
                    val fadeSpec = x1_2(duration, delay, fadeEasing)
                    composer.Z(870026295)
                    // The finish callback is rebuilt when item or host changes.
                    val finishInvalid = composer.g(item) or composer.i(host)
                    var finishHolder = composer.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (finishInvalid || finishHolder === empty) {
                        finishHolder = androidx.compose.animation.core.g_2(15, item, host)
                        composer.i0(finishHolder)
                    }
                    val onFinished = finishHolder as qi.a_2
                    composer.r(false)
                    composer.Z(1431889134)
                    composer.Z(1730440772)
                    var alphaHolder = composer.O()
                    if (alphaHolder === empty) {
                        // The start value is used only when nothing is stored yet: an unselected
                        // item starts at 1.0 and a selected one at 0.0. Later changes to
                        // isSelected do not replace the holder; they only rebuild the yb_2 block,
                        // which receives the new flag.
                        alphaHolder = androidx.compose.animation.core.f_2.a(if (!isSelected) 1.0f else 0.0f)
                        composer.i0(alphaHolder)
                    }
                    val alpha = alphaHolder as androidx.compose.animation.core.e_2
                    composer.r(false)
                    composer.Z(1730440850)
                    // Including onFinished means a new item or host, which rebuilds the callback,
                    // also rebuilds the alpha block.
                    val alphaInvalid = composer.i(alpha) or composer.h(isSelected) or
                        composer.i(fadeSpec) or composer.g(onFinished)
                    var alphaEffect = composer.O()
                    if (alphaInvalid || alphaEffect === empty) {
                        alphaEffect = yb_2(alpha, isSelected, fadeSpec, onFinished, null)
                        composer.i0(alphaEffect)
                    }
                    val alphaBlock = alphaEffect as qi.n
                    composer.r(false)
                    androidx.compose.runtime.l0_2.d(composer, isSelected, alphaBlock)
                    val alphaState = alpha.c
                    composer.r(false)
                    val scaleEasing = androidx.compose.animation.core.c0.a
                    val scaleSpec = x1_2(duration, delay, scaleEasing)
                    composer.Z(1966809761)
                    composer.Z(-92311588)
                    var scaleHolder = composer.O()
                    if (scaleHolder === empty) {
                        // Scale starts at 0.8 for a selected item and 1.0 otherwise and is
                        // likewise stored only once; unlike the alpha block, zb_2 is given no
                        // finish callback.
                        scaleHolder = androidx.compose.animation.core.f_2.a(if (isSelected) 0.8f else 1.0f)
                        composer.i0(scaleHolder)
                    }
                    val scale = scaleHolder as androidx.compose.animation.core.e_2
                    composer.r(false)
                    composer.Z(-92311508)
                    val scaleInvalid = composer.i(scale) or composer.h(isSelected) or composer.i(scaleSpec)
                    var scaleEffect = composer.O()
                    if (scaleInvalid || scaleEffect === empty) {
                        scaleEffect = zb_2(scale, isSelected, scaleSpec, null)
                        composer.i0(scaleEffect)
                    }
                    val scaleBlock = scaleEffect as qi.n
                    composer.r(false)
                    androidx.compose.runtime.l0_2.d(composer, isSelected, scaleBlock)
                    val scaleState = scale.c
                    composer.r(false)
                    // scaleX and scaleY are read from the same state, so they are always equal,
                    // while alphaValue comes from the alpha holder's state.
                    val scaleX = (scaleState.b.value as Number).toFloat()
                    val scaleY = (scaleState.b.value as Number).toFloat()
                    val alphaValue = (alphaState.b.value as Number).toFloat()
                    val layerModifier = androidx.compose.ui.graphics.a_2.b(
                        androidx.compose.ui.o_2.a,
                        scaleX, scaleY, alphaValue, 0.0f, 0.0f, 0.0f, 0.0f, null, false, 131064
                    )
                    composer.Z(870027225)
                    val itemChanged = composer.g(item)
                    var semanticsHolder = composer.O()
                    // The semantics block is rebuilt only when item changes, and t1.m.b applies it
                    // on top of the layer modifier.
                    if (itemChanged || semanticsHolder === empty) {
                        semanticsHolder = wb_2(item, 0)
                        composer.i0(semanticsHolder)
                    }
                    val semanticsBlock = semanticsHolder as qi.k_2
                    composer.r(false)
                    val boxModifier = t1.m.b(layerModifier, false, semanticsBlock)
                    composer.Z(733328855)
                    // From here the branch emits the box: composer.m(nodeFactory) runs when
                    // composer.O is true and l0() runs otherwise. The measure policy and local map
                    // are then passed to d_2.P with their o1.j setters.
                    val measurePolicy = x.o_2.f(androidx.compose.ui.b_2.a, false, composer, 0)
                    composer.Z(-1323940314)
                    val compositeKeyHash = composer.P
                    val localMap = composer.n()
                    val nodeFactory = o1.j.b
                    val skippableContent = m1.z0_2.h(boxModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setKeyHash = o1.j.j
                    // The key-hash setter runs when composer.O is true or when the value read
                    // differs from compositeKeyHash.
                    if (composer.O || composer.O() != compositeKeyHash) {
                        androidx.browser.trusted.a_2.u(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    b2_2.q(0, skippableContent, g2(composer), composer, 2058660585)
                    // Masking with 0xe forwards only the bits valued 2, 4 and 8 of changed along
                    // with innerContent.
                    b2_2.r(changed and 0xe, innerContent, composer, false, true)
                    composer.r(false)
                    composer.r(false)
                }
                return Unit
            }
            else -> {
                val onDragStartedCallback = state as qi.k_2
                val policy = androidx.compose.runtime.g1_2.e
                val modifier = param as androidx.compose.ui.r_2
                val composer = composerParam as androidx.compose.runtime.q_2
                val onDragStoppedCallback = content as qi.a_2
                val itemScope = target as sh.calvin.reorderable.p_2
                // Y(231415144) opens the group closed just before the return, and each inner Y is
                // closed by its own r(false).
                composer.Y(231415144)
                composer.Y(-1020117123)
                var positionHolder = composer.O()
                val empty = androidx.compose.runtime.l_2.a
                if (positionHolder === empty) {
                    // Position and size start from 0L values and are created only once. Both
                    // states are shared by the positioning callback and the drag-start block.
                    positionHolder = androidx.compose.runtime.d_2.G(x0.b_2(0L), policy)
                    composer.i0(positionHolder)
                }
                val positionState = positionHolder as androidx.compose.runtime.f1_2
                composer.r(false)
                composer.Y(-1020114978)
                var sizeHolder = composer.O()
                if (sizeHolder === empty) {
                    sizeHolder = androidx.compose.runtime.d_2.G(h2.k_2(0L), policy)
                    composer.i0(sizeHolder)
                }
                val sizeState = sizeHolder as androidx.compose.runtime.f1_2
                composer.r(false)
                val scopeHolder = composer.O()
                // The stored value is reused when present; otherwise a_2.k builds it from l0_2.i
                // over EmptyCoroutineContext. In either case it is cast to z_2, and its a field is
                // the scope used by the drag-start block.
                val coroutineScope: CoroutineScope = ((
                    if (scopeHolder === empty) {
                        androidx.browser.trusted.a_2.k(
                            androidx.compose.runtime.l0_2.i(EmptyCoroutineContext, composer),
                            composer
                        )
                    } else {
                        scopeHolder
                    }
                    ) as androidx.compose.runtime.z_2).a
                composer.Y(-1020110864)
                var positionCallback = composer.O()
                if (positionCallback === empty) {
                    // Built once with positionState and sizeState, the same two states that are
                    // later handed to the drag-start block.
                    positionCallback = ListItemDispatcher(21, positionState, sizeState)
                    composer.i0(positionCallback)
                }
                val onPositioned = positionCallback as qi.k_2
                composer.r(false)
                val positionedModifier = androidx.compose.ui.layout.a_2.d(modifier, onPositioned)
                val listState = itemScope.a
                val itemKey = itemScope.b
                // Dragging is enabled when the state from d_2.x over t_2(0, itemKey, listState) is
                // true, or when listState.k is false. It is off only when the first is false and k
                // is true.
                val dragEnabled =
                    androidx.compose.runtime.d_2.x(sh.calvin.reorderable.t_2(0, itemKey, listState)).value as Boolean ||
                        !(itemScope.a.k.value as Boolean)
                val interaction = key as sh.calvin.reorderable.d_2
                composer.Y(-1020096561)
                // The start block is rebuilt when the coroutine scope, the item scope or the start
                // callback changes.
                val startInvalid = composer.i(coroutineScope) or composer.g(itemScope) or
                    composer.g(onDragStartedCallback)
                var startHolder = composer.O()
                if (startInvalid || startHolder === empty) {
                    startHolder = androidx.compose.foundation.text.p1(
                        coroutineScope, onDragStartedCallback, itemScope,
                        positionState, sizeState, 7
                    )
                    composer.i0(startHolder)
                }
                val onDragStarted = startHolder as qi.k_2
                composer.r(false)
                composer.Y(-1020079808)
                // The stop block depends on the item scope and the stop callback, while the drag
                // block below depends only on the item scope.
                val stopInvalid = composer.g(itemScope) or composer.g(onDragStoppedCallback)
                var stopHolder = composer.O()
                if (stopInvalid || stopHolder === empty) {
                    stopHolder = androidx.compose.animation.core.g_2(29, itemScope, onDragStoppedCallback)
                    composer.i0(stopHolder)
                }
                val onDragStopped = stopHolder as qi.a_2
                composer.r(false)
                composer.Y(-1020075619)
                val scopeChanged = composer.g(itemScope)
                var dragHolder = composer.O()
                if (scopeChanged || dragHolder === empty) {
                    dragHolder = r0.a_2(1, itemScope)
                    composer.i0(dragHolder)
                }
                val onDrag = dragHolder as qi.n
                composer.r(false)
                // All three blocks, together with listState, dragEnabled and interaction, go into
                // pe_2, which is combined with the positioned modifier through ui.a_2.a.
                val draggableModifier = androidx.compose.ui.a_2.a(
                    positionedModifier,
                    pe_2(listState, onDragStopped, dragEnabled, interaction, onDragStarted, onDrag)
                )
                composer.r(false)
                return draggableModifier
            }
        }
    }
}
