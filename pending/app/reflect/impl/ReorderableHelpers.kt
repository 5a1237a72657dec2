/*
 * Holds reflection helpers and Compose reorderable-list helpers side by side. emptyArray and the
 * CallableImpl extensions answer questions about a callable's Java class, bound receiver and name.
 * rememberReorderableLazyListState builds a ReorderableLazyListState from a LazyListState, keeping
 * the newest onMove and viewport size in updated state so remembered objects need not be rebuilt.
 * ReorderableItem then reads that state to decide, per key, whether an item follows a drag offset
 * or animates normally.
 */
package app.reflect.impl

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.reflect.ParameterKind
import app.reflect.ReflectType
import app.reflect.support.InlineClassSupport
import app.reflect.support.TypeErasure
import app.reflect.util.ClassMapping
import app.reorder.ReorderableCollectionItem
import app.state.ListSet
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.a_2
import sh.calvin.reorderable.f0
import sh.calvin.reorderable.q0_2
import sh.calvin.reorderable.q_2
import kotlin.jvm.internal.CallableReference

fun emptyArray(type: ReflectType): Any {
    // Example: a type whose classifier maps to String[] passes the check and yields a zero-length
    // String array; a plain String class throws.
    val jClass = ClassMapping.javaClassOf(TypeErasure.classifierOf(type))
    if (!jClass.isArray) {
        throw ReflectionException(
            "Cannot instantiate the default empty array of type " + jClass.simpleName +
                ", because it is not an array type"
        )
    }
    return java.lang.reflect.Array.newInstance(jClass.componentType, 0)
}

// Unboxes the bound receiver when the single receiver parameter has an inline class type.
fun CallableImpl.unboxedBoundReceiver(): Any? {
    val receiver = boundReceiver
    // Underlying properties of inline classes keep the receiver as is; every other callable is
    // checked for a receiver parameter.
    if (this !is PropertyImplBase || !InlineClassSupport.isUnderlyingInlineProperty(this)) {
        // singleOrNull yields null when there are zero or several non-VALUE parameters, and then
        // the receiver is returned unchanged.
        val receiverType = parameters.singleOrNull { it.kind != ParameterKind.VALUE }?.type
        if (receiverType != null) {
            val inlineClass = InlineClassSupport.toInlineClass(receiverType)
            if (inlineClass != null) {
                // Invokes the inline class's unbox method on the receiver to return the wrapped
                // value.
                return InlineClassSupport.getUnboxMethod(inlineClass, this).invoke(receiver)
            }
        }
        return receiver
    }
    return receiver
}

val CallableImpl.absent: Boolean
    get() {
        // Identity comparison against the NO_RECEIVER sentinel, so this is true exactly when a
        // receiver is bound, including a bound null.
        return boundReceiver !== CallableReference.NO_RECEIVER
    }

val CallableImpl.full: Boolean
    get() {
        // "<init>" is the JVM name for constructors.
        return name == "<init>"
    }

val CallableImpl.type_changed: Boolean
    get() = this.full && container.jClass.isAnnotation

@Composable
fun rememberReorderableLazyListState(
    lazyListState: LazyListState,
    onMove: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit
): ReorderableLazyListState {
    val scrollThresholdPadding = PaddingValues(0.dp)
    val scrollThreshold = q_2.a
    // Reads the viewport height each time it is called, so the value follows layout changes.
    val pixelAmountProvider = { lazyListState.layoutInfo.viewportSize.height.toFloat() }

    val scrollerScope = rememberCoroutineScope()
    // Updated states let the remembered scroller lambda read the newest provider and duration
    // without rebuilding the scroller.
    val pixelAmountProviderState = rememberUpdatedState(pixelAmountProvider)
    val durationState = rememberUpdatedState(100L)
    val scroller = remember(lazyListState, scrollerScope, 100L) {
        // Example: an 800 px viewport and 100 ms give 800 / 0.1 = 8000 pixels per second.
        q0_2(lazyListState, scrollerScope) { pixelAmountProviderState.value() / (durationState.value / 1000f) }
    }

    val density = LocalDensity.current
    val scrollThresholdPx = with(density) { scrollThreshold.toPx() }
    val scope = rememberCoroutineScope()
    // Keeps the newest onMove reachable through the state, so a changed lambda does not recreate
    // the remembered state.
    val onMoveState = rememberUpdatedState(onMove)
    val layoutDirection = LocalLayoutDirection.current
    // Converted to pixels in start, end, top, bottom order; with the zero padding above, all four
    // values are 0.
    val absoluteScrollThresholdPadding = with(density) {
        a_2(
            scrollThresholdPadding.calculateStartPadding(layoutDirection).toPx(),
            scrollThresholdPadding.calculateEndPadding(layoutDirection).toPx(),
            scrollThresholdPadding.calculateTopPadding().toPx(),
            scrollThresholdPadding.calculateBottomPadding().toPx(),
        )
    }
    // Read through derivedStateOf so an orientation change is observed and, as a key below,
    // recreates the state.
    val orientation by derivedStateOf { lazyListState.layoutInfo.orientation }

    return remember(scope, lazyListState, scrollThreshold, scrollThresholdPadding, scroller, orientation) {
        // Exhaustive over both Orientation values; each maps to its own f0 constant.
        val orientationKind = when (orientation) {
            Orientation.Vertical -> f0.c
            Orientation.Horizontal -> f0.d
        }
        ReorderableLazyListState(
            androidx.compose.foundation.lazy.w_2(lazyListState),
            scope,
            onMoveState,
            scrollThresholdPx,
            absoluteScrollThresholdPadding,
            scroller,
            layoutDirection,
            orientationKind,
        )
    }
}

/**
 * Wraps content in ReorderableCollectionItem, choosing a modifier by this key's drag status.
 */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    animateItemModifier: Modifier = Modifier.animateItem(
        fadeInSpec = spring(stiffness = Spring.StiffnessMediumLow),
        placementSpec = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntOffset(1, 1)),
        fadeOutSpec = spring(stiffness = Spring.StiffnessMediumLow),
    ),
    content: @Composable ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit,
) {
    val orientation by derivedStateOf { state.orientation }
    // Keys are compared with ==, so they must implement equals consistently across recompositions.
    val dragging by derivedStateOf { key == state.draggingItemKey }

    // The dragged item and the previously dragged item are drawn on top and follow their drag offsets
    val offsetModifier = if (dragging) {
        // zIndex 1 draws above siblings, and the graphicsLayer translation moves the item only
        // along the list axis without changing layout; e.g. a vertical list with offset y 40 draws
        // it 40 px lower.
        Modifier.zIndex(1f).then(
            when (orientation) {
                Orientation.Vertical -> Modifier.graphicsLayer { translationY = state.draggingItemOffset.y }
                Orientation.Horizontal -> Modifier.graphicsLayer { translationX = state.draggingItemOffset.x }
            }
        )
    } else if (key == state.r.value) {
        // The else-if order means a key that is both dragged and equal to state.r.value uses the
        // live drag offset.
        Modifier.zIndex(1f).then(
            when (orientation) {
                Orientation.Vertical -> Modifier.graphicsLayer { translationY = state.previousDraggingItemOffset.value.y }
                Orientation.Horizontal -> Modifier.graphicsLayer { translationX = state.previousDraggingItemOffset.value.x }
            }
        )
    } else {
        // All other items get animateItemModifier, by default springs at StiffnessMediumLow for
        // fade in, placement and fade out, with a 1 px placement visibility threshold.
        animateItemModifier
    }

    // The caller's modifier is chained before the offset modifier, and dragging is passed on so
    // content can react to it.
    ReorderableCollectionItem(state, key, modifier.then(offsetModifier), enabled, dragging, content)
}

@JvmField
var defaultSpec: ListSet? = null
