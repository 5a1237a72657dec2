/*
 * Holds the suspended state of handler.processStream. The slots and result keep values across a
 * suspension, and invokeSuspend stores the result, sets the top bit of label, then re-enters
 * processStream with this object.
 */
package com.cylaria.api.chat.enhance

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
class LoadStateMapping(
    @JvmField internal var handler: ToolStreamHandler,
    completion: Continuation<in LoadStateMapping>
) : ContinuationImpl(completion as Continuation<Any?>) {
    var slot0: Any? = null
    var slot1: Any? = null
    var slot2: Any? = null
    var slot3: Any? = null
    var slot4: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return handler.processStream(null, this)
    }
}
