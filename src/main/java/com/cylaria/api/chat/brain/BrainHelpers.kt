package com.cylaria.api.chat.brain

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.util.AppLog
import java.util.UUID

/**
 * Small shared helpers the app calls from many places: tagged log lines built from a prefix and a
 * value, toasts from string resources, preference keys, vector path steps, and the few Compose
 * pieces (a spacer followed by a string or a state value) that screens repeat.
 */
object BrainHelpers {

    // ---- logging -------------------------------------------------------------------------------

    @JvmStatic
    @JvmOverloads
    fun logError(prefix: String, value: Any?, tag: String, throwable: Throwable? = null) {
        val msg = prefix + value
        if (throwable != null) AppLog.e(tag, msg, throwable) else AppLog.e(tag, msg)
    }

    @JvmStatic
    fun logErrorConcatenated(prefix: String, value: Any?, tag: String, throwable: Throwable?) =
        logError(prefix, value, tag, throwable)

    @JvmStatic
    fun logDebug(prefix: String, value: Any?, tag: String) {
        AppLog.d(tag, prefix + value)
    }

    @JvmStatic
    fun log(prefix: String, value: Any?, tag: String) {
        AppLog.w(tag, prefix + value)
    }

    @JvmStatic
    fun logWithPrefix(prefix: String, value: Any?, tag: String) {
        AppLog.w(tag, prefix + value)
    }

    @JvmStatic
    fun logInfo(first: String, value: Any?, middle: String, value2: Any?, tag: String) {
        AppLog.i(tag, first + value + middle + value2)
    }

    @JvmStatic
    fun debugConcatenated(first: String, value: Any?, middle: String, value2: Any?, tag: String) {
        AppLog.d(tag, first + value + middle + value2)
    }

    @JvmStatic
    fun logConcatenated(first: String, value: Any?, middle: String, value2: Any?, section: String) {
        AppLog.d(section, first + value + middle + value2)
    }

    // ---- strings, keys, toasts -----------------------------------------------------------------

    @JvmStatic
    fun preferenceKey(prefix: String, id: Any?, suffix: String): String = prefix + id + suffix

    @JvmStatic
    fun randomUuidFor(@Suppress("UNUSED_PARAMETER") label: String): String = UUID.randomUUID().toString()

    /** One step of a generated hashCode: adds [value]'s hash to [acc] and multiplies by [factor]. */
    @JvmStatic
    fun hashMix(acc: Int, factor: Int, value: Any?): Int = (acc + (value?.hashCode() ?: 0)) * factor

    /** Checks that [previous] was read, then reads [resId] from [context]. */
    @JvmStatic
    fun checkedString(previous: String?, label: String, context: Context, resId: Int, label2: String): String {
        checkNotNull(previous) { label }
        return checkNotNull(context.getString(resId)) { label2 }
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int, toastContext: Context, duration: Int) {
        Toast.makeText(toastContext, context.getString(resId), duration).show()
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int, args: Array<out Any?>, toastContext: Context, duration: Int) {
        Toast.makeText(toastContext, context.getString(resId, *args), duration).show()
    }

    @JvmStatic
    fun showFormattedToast(context: Context, resId: Int, args: Array<out Any?>, toastContext: Context, duration: Int) =
        showToast(context, resId, args, toastContext, duration)

    // ---- argument checks of generated lambdas --------------------------------------------------

    @JvmStatic
    fun checkUnboxedArgs(changed: Int, args: Any?, argsName: String, ctx: Any?, ctxName: String) {
        checkNotNull(args) { argsName }
        checkNotNull(ctx) { ctxName }
    }

    @JvmStatic
    fun unboxChecked(changed: Int, args: Any?, argsName: String, ctx: Any?, ctxName: String): Int {
        checkUnboxedArgs(changed, args, argsName, ctx, ctxName)
        return changed
    }

    // ---- vector paths --------------------------------------------------------------------------

    /** A path that starts at ([x], [y]) and draws a line to ([x2], [y2]). */
    @JvmStatic
    fun startPath(x: Float, y: Float, x2: Float, y2: Float): PathBuilder =
        PathBuilder().moveTo(x, y).lineTo(x2, y2)

    @JvmStatic
    fun createRectPath(x: Float, y: Float, x2: Float, y2: Float): PathBuilder = startPath(x, y, x2, y2)

    @JvmStatic
    fun newPath(x: Float, y: Float, x2: Float, y2: Float): PathBuilder = startPath(x, y, x2, y2)

    /** A relative line by ([dx], [dy]), a line to ([x], [y]), then closes the path. */
    @JvmStatic
    fun finishPath(path: PathBuilder, dx: Float, dy: Float, x: Float, y: Float) {
        path.lineToRelative(dx, dy).lineTo(x, y).close()
    }

    @JvmStatic
    fun lineAndClose(path: PathBuilder, dx: Float, dy: Float, x: Float, y: Float) = finishPath(path, dx, dy, x, y)

    @JvmStatic
    fun extendPath(path: PathBuilder, dx: Float, dy: Float, x: Float, y: Float) = finishPath(path, dx, dy, x, y)

    @JvmStatic
    fun addRelativeAndAbsoluteLine(path: PathBuilder, dx: Float, dy: Float, x: Float, y: Float) =
        finishPath(path, dx, dy, x, y)

    /** A line to ([x], [y]), then a relative vertical line of [dy] and a relative horizontal one of [dx]. */
    @JvmStatic
    fun appendPathSegments(path: PathBuilder, x: Float, y: Float, dy: Float, dx: Float) {
        path.lineTo(x, y).verticalLineToRelative(dy).horizontalLineToRelative(dx)
    }

    // ---- Compose: strings read inside a replaceable group ---------------------------------------

    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringInGroup(composer: Composer, key: Int, resId: Int, composer2: Composer, unused: Boolean): String {
        composer.startReplaceGroup(key)
        val text = composer2.consume(LocalContext).resources.getString(resId)
        composer.endReplaceGroup()
        return text
    }

    @JvmStatic
    fun stringResourceInGroup(composer: Composer, key: Int, resId: Int, composer2: Composer, unused: Boolean) =
        stringInGroup(composer, key, resId, composer2, unused)

    @JvmStatic
    fun groupedString(composer: Composer, key: Int, resId: Int, composer2: Composer, unused: Boolean) =
        stringInGroup(composer, key, resId, composer2, unused)

    @JvmStatic
    fun groupedStringResource(composer: Composer, key: Int, resId: Int, composer2: Composer, unused: Boolean) =
        stringInGroup(composer, key, resId, composer2, unused)

    @JvmStatic
    fun resolveStringResourceWithState(composer: Composer, key: Int, resId: Int, composer2: Composer, unused: Boolean) =
        stringInGroup(composer, key, resId, composer2, unused)

    /** The error of a `when` with no matching branch, after closing the group it opened. */
    @JvmStatic
    fun noBranchMatched(key: Int, composer: Composer, unused: Boolean): NoWhenBranchMatchedException {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun unmatchedBranchError(key: Int, composer: Composer, unused: Boolean) = noBranchMatched(key, composer, unused)

    // ---- Compose: a spacer, then a string, a state value or a modifier --------------------------

    @Composable
    fun spacedString(modifier: Modifier, space: Float, resId: Int): String {
        Spacer(modifier.size(space.dp))
        return stringResource(resId)
    }

    @Composable
    fun composeTextAt(modifier: Modifier, space: Float, resId: Int) = spacedString(modifier, space, resId)

    /** The same, with the gap given in dp. */
    @Composable
    fun composeTextAt(modifier: Modifier, space: androidx.compose.ui.unit.Dp, resId: Int) = spacedString(modifier, space.value, resId)

    /** The same, with the gap given as whole dp. */
    @Composable
    fun composeTextAt(modifier: Modifier, space: Int, resId: Int) = spacedString(modifier, space.toFloat(), resId)

    @Composable
    fun composeStringAt(modifier: Modifier, space: Float, resId: Int) = spacedString(modifier, space, resId)

    @Composable
    fun spacedStringResource(modifier: Modifier, space: Float, resId: Int) = spacedString(modifier, space, resId)

    @Composable
    fun resolveStringResource(modifier: Modifier, space: Float, resId: Int) = spacedString(modifier, space, resId)

    @Composable
    fun labelAfterSpacer(modifier: Modifier, space: Float, resId: Int) = spacedString(modifier, space, resId)

    @Composable
    fun iconLabel(modifier: Modifier, space: Int, resId: Int) = spacedString(modifier, space.toFloat(), resId)

    @Composable
    fun C(modifier: Modifier, space: Int, resId: Int) = spacedString(modifier, space.toFloat(), resId)

    @Composable
    fun logConcatenated(modifier: Modifier, space: Float, resId: Int) = spacedString(modifier, space, resId)

    @Composable
    fun heightSpacerThenString(modifier: Modifier, space: Float, resId: Int): String {
        Spacer(modifier.height(space.dp))
        return stringResource(resId)
    }

    @Composable
    fun columnSpacerThenString(modifier: Modifier, space: Float, resId: Int) = heightSpacerThenString(modifier, space, resId)

    @Composable
    fun widthSpacerThenString(modifier: Modifier, space: Float, resId: Int): String {
        Spacer(modifier.width(space.dp))
        return stringResource(resId)
    }

    @Composable
    fun rowSpacerThenString(modifier: Modifier, space: Float, resId: Int) = widthSpacerThenString(modifier, space, resId)

    @Composable
    fun spacerThenValue(modifier: Modifier, space: Float, state: State<*>): Any? {
        Spacer(modifier.size(space.dp))
        return state.value
    }

    @Composable
    fun spacedValue(modifier: Modifier, space: Float, state: State<*>) = spacerThenValue(modifier, space, state)

    @Composable
    fun readStateValue(modifier: Modifier, space: Int, state: State<*>) = spacerThenValue(modifier, space.toFloat(), state)

    /** A spacer of [space], then [target] filling [fraction] of the width. */
    @Composable
    fun spacedFillMaxWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float): Modifier {
        Spacer(modifier.size(space.dp))
        return target.fillMaxWidth(fraction)
    }

    @Composable
    fun spacedFillWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun spacedFullWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun spacedModifier(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun spaceAndFillWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun spacerThenModifier(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun spacerThenFillWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun spacerThenFillMaxWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun fillWidthAfterSpacer(modifier: Modifier, space: Float, target: Modifier, fraction: Float) =
        spacedFillMaxWidth(modifier, space, target, fraction)

    @Composable
    fun heightSpacerThenFillWidth(modifier: Modifier, space: Float, target: Modifier, fraction: Float): Modifier {
        Spacer(modifier.height(space.dp))
        return target.fillMaxWidth(fraction)
    }
}
