/*
 * Hides the save-success flag two seconds after the call; if the coroutine is cancelled during the
 * delay, the flag stays set.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hideSaveSuccessAfterDelay(
    showSaveSuccess: MutableState<Boolean>,
): Unit { delay(2000)
                            showSaveSuccess.value = false }
