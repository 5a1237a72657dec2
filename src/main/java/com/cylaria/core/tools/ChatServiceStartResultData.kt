package com.cylaria.core.tools

/** [ChatServiceStartResultSerializer]'s name for [ChatServiceStartResult] and its two fields. */
typealias ChatServiceStartResultData = ChatServiceStartResult

val ChatServiceStartResult.isConnected: Boolean get() = success

val ChatServiceStartResult.connectionTime: Long get() = timestamp

/** Both fields given, as the decoding constructor takes them (bits 0 and 1 seen). */
fun ChatServiceStartResultData(isConnected: Boolean, connectionTime: Long) =
    ChatServiceStartResult(3, connectionTime, isConnected)
