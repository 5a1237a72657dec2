/*
 * Resumable frame for Observation.readFile on the standard library's internal ContinuationImpl,
 * hence the suppressed visibility checks; five spill slots, label and result hold its state, and
 * each resume flags label's sign bit and calls readFile again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.defaultTool.standard

internal class ReadContinuation(private val observation: Observation, completion: kotlin.coroutines.Continuation<Any?>?) :     kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    internal var spill0: Any? = null
    internal var spill1: Any? = null
    internal var spill2: Any? = null
    internal var spill3: Any? = null
    internal var spill4: Any? = null
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE

        return observation
            .readFile(null, this)
    }
}
