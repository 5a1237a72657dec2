/*
 * Runs one display-preference save in a coroutine through DisplayPreferencesManager, and kind
 * picks the saver. Kinds 0 and 1 first turn the slider value into a whole percent held between 50
 * and 100, while any other kind passes the sliderValue state itself to SaveUserNameAction. invoke
 * returns Unit at once, without waiting for the launched job.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Launches saving of a display preference; [kind] selects which one.
 */
class BatchAssignAction(
    val scope: CoroutineScope,
    val sliderValue: androidx.compose.runtime.MutableState<Any?>,
    val preferences: DisplayPreferencesManager,
    val progress: androidx.compose.runtime.MutableState<Any?>,
    val kind: Int
) : () -> Any? {

    /**
     * The parameter order differs from the primary constructor (preferences comes before
     * sliderValue), and kind is fixed at 2, which always selects the else branch.
     */
    constructor(
        scope: CoroutineScope,
        preferences: DisplayPreferencesManager,
        sliderValue: androidx.compose.runtime.MutableState<Any?>,
        progress: androidx.compose.runtime.MutableState<Any?>
    ) : this(scope, sliderValue, preferences, progress, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The value is rounded and then clamped, so 37.6 becomes 38 and then 50, while
                // 104.2 becomes 104 and then 100.
                val sliderPercent = (sliderValue.value as Number).toFloat().roundToInt()
                val sanitizedScale = sliderPercent.coerceIn(50, 100)
                scope.launch(
                    block = DisplayPreferenceSaver(preferences, sanitizedScale, progress, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                val sliderPercent = (sliderValue.value as Number).toFloat().roundToInt()
                val sanitizedScale = sliderPercent.coerceIn(50, 100)
                scope.launch(
                    block = SaveDisplaySettingAction(preferences, sanitizedScale, progress, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                scope.launch(
                    block = SaveUserNameAction(preferences, sliderValue, progress, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }
        return Unit
    }
}
