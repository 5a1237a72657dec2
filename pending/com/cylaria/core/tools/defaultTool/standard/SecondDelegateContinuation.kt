/*
 * Resumable frame for ChatExportData.runSecondDelegate, using the internal ContinuationImpl behind
 * suppressed visibility checks; three spill slots, label and result carry state, and each resume
 * stores the value, sets label's sign bit and re-enters runSecondDelegate with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.defaultTool.standard

internal class SecondDelegateContinuation(private val chatExportData: ChatExportData, completion: kotlin.coroutines.Continuation<Any?>?) :     kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    internal var spill0: Any? = null
    internal var spill1: Any? = null
    internal var spill2: Any? = null
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE

        return ChatExportData
            .runSecondDelegate(chatExportData, null, this)
    }
}
