@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools.defaultTool.standard

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val chatManagerTool: ChatManagerTool,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    // Locals kept across suspension points of ChatManagerTool.execute
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Any? = null
    /**
     * Selects the suspension point execute resumes at; invokeSuspend sets its sign bit before
     * re-entering.
     */
    var label: Int = 0
    var result: Result<Any?>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Holds the value or failure the awaited call resumed with, for execute to read.
        this.result = result
        // Marks the continuation as resumed so execute continues at the stored label
        label = label or Int.MIN_VALUE
        return chatManagerTool.execute(null, this)
    }
}
