/*
 * Callable interface combining FunctionBase, KCallableMarker and CallableImpl with a signature
 * string.
 */
package app.reflect.impl

import app.reflect.KCallableMarker
import kotlin.jvm.internal.FunctionBase

interface NamedSignature: FunctionBase<Any?>, KCallableMarker, CallableImpl {
    val signature: String
}
