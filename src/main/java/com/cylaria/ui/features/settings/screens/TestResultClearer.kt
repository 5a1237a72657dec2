/*
 * Clears a non-null test result after five seconds; a null result returns at once.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun <T> clearTestResult(testResult: MutableState<T?>) {
    if (testResult.value != null) {
        delay(5000) // تأخير 5 ثوانٍ
        testResult.value = null // مسح النتيجة
    }
}
