/*
 * Builds navigation controllers with a fixed set of navigators and keeps one alive across
 * recreation inside Compose, alongside helpers that construct integer and float ranges and clamp
 * numbers. rememberNavController calls createNavController both for a first controller and when
 * restoring saved state, then registers the caller's navigators on whichever controller it holds.
 * The coerce helpers check the bounds with require first, throwing IllegalArgumentException on an
 * empty range, and then return the nearer bound or the value itself.
 */
package app.core2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.g_2
import androidx.navigation.compose.i_2
import androidx.navigation.compose.m
import navigation.NavController
import navigation.Navigator
import ranges.FloatRange
import ranges.IndexRange
import ranges.IndexRangeBase
import vectors.VectorIcon

var AutoCrop: VectorIcon? = null

fun createNavController(context: Context): NavController {
    val controller = NavController(context)

    // Three navigators are registered on the controller's own provider before it is returned; the
    // first is constructed with that same provider.
    controller.navigatorProvider.addNavigator(g_2(controller.navigatorProvider))
    controller.navigatorProvider.addNavigator(i_2())
    controller.navigatorProvider.addNavigator(m())

    return controller
}

@Composable
fun rememberNavController(vararg navigators: Navigator): NavController {
    // The context is read here so that the restore lambda can build a fresh controller from it.
    val context = LocalContext.current
    // The controller state survives recreation through the saver
    val controller = rememberSaveable(
        *navigators,
        saver = Saver(
            save = { it.saveState() },
            restore = { createNavController(context).apply { restoreState(it) } }
        )
    ) { createNavController(context) }

    // This runs on every composition, so a restored controller, which starts from
    // createNavController, also gets the caller's navigators; passing the navigators as
    // rememberSaveable inputs means a different set yields a new controller.
    for (navigator in navigators) {
        controller.navigatorProvider.addNavigator(navigator)
    }

    return controller
}

fun createFloatRange(start: Float, end: Float): FloatRange {
    return FloatRange(start, end)
}

fun createIntRangeUntil(start: Int, endExclusive: Int): IndexRange {
    // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE, so that end maps to the empty
    // range; createIntRangeUntil(2, 5) gives first 2, last 4, step 1.
    return if (endExclusive <= Int.MIN_VALUE) {
        IndexRange.EMPTY
    } else {
        IndexRange(start, endExclusive - 1, 1)
    }
}

fun IndexRange.withStep(step: Int): IndexRangeBase {
    require(step > 0) { "Step must be positive, was: $step." }
    // The sign of the receiver's step is kept, so a descending range with step -1 and withStep(3)
    // ends with step -3.
    val direction = if (this.step > 0) step else -step
    return IndexRangeBase(first, last, direction)
}
fun Int.coerceAtLeastInt(minimum: Int): Int {
    return if (this < minimum) minimum else this
}

fun Int.clampBufferSize(): Int {
    // Caps at 8192, so 10000 becomes 8192; negative values pass through unchanged.
    return if (this > 8192) 8192 else this
}

fun Double.coerceInDouble(minimum: Double, maximum: Double): Double {
    // Written as !(minimum > maximum), so equal bounds pass, and so do NaN bounds, since every
    // comparison with NaN is false; a NaN receiver is returned unchanged.
    require(!(minimum > maximum)) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum." }
    return when {
        this < minimum -> minimum
        this > maximum -> maximum
        else -> this
    }
}

fun Float.coerceInFloat(minimum: Float, maximum: Float): Float {
    require(!(minimum > maximum)) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum." }
    return when {
        this < minimum -> minimum
        this > maximum -> maximum
        else -> this
    }
}

fun Int.coerceInInt(minimum: Int, maximum: Int): Int {
    require(minimum <= maximum) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum." }
    return when {
        this < minimum -> minimum
        this > maximum -> maximum
        else -> this
    }
}

fun Long.coerceInLong(minimum: Long, maximum: Long): Long {
    require(minimum <= maximum) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum." }
    return when {
        this < minimum -> minimum
        this > maximum -> maximum
        else -> this
    }
}

fun Float.coerceInFloatRange(range: FloatRange): Float {
    require(range.start <= range.endInclusive) {
        "Cannot coerce value to an empty range: $range."
    }
    return when {
        // Both bounds are compared through the range's own lessThanOrEquals, and start is returned
        // only when the value is at or below it but start is not at or below the value.
        range.lessThanOrEquals(this, range.start) && !range.lessThanOrEquals(range.start, this) -> range.start
        range.lessThanOrEquals(range.endInclusive, this) && !range.lessThanOrEquals(this, range.endInclusive) -> range.endInclusive
        else -> this
    }
}
