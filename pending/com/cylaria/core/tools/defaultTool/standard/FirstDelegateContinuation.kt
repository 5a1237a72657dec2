/*
 * Resumable frame for ChatExportData.runFirstDelegate, built on the standard library's internal
 * ContinuationImpl, which is why the file suppresses the invisible-member checks; it keeps six
 * untyped spill slots with label and result, and each resume sets label's sign bit and calls
 * runFirstDelegate again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.defaultTool.standard

internal class FirstDelegateContinuation(private val chatExportData: ChatExportData, completion: kotlin.coroutines.Continuation<Any?>?) :     kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    internal var spill0: Any? = null
    internal var spill1: Any? = null
    internal var spill2: Any? = null
    internal var spill3: Any? = null
    internal var spill4: Any? = null
    internal var spill5: Any? = null
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE

        return ChatExportData
            .runFirstDelegate(chatExportData, null, this)
    }
}
