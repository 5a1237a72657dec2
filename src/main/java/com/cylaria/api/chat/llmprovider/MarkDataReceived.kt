package com.cylaria.api.chat.llmprovider

import kotlin.jvm.internal.Ref

/**
 * Marks that data has been received during the connection test.
 */
internal suspend fun GeminiProvider.markDataReceived(hasReceivedData: Ref.BooleanRef, streamCollector: String) {
    // Written through the Ref so the caller's own flag sees the change.
    hasReceivedData.element = true
}
