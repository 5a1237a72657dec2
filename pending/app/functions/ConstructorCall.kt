package app.functions

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type

/**
 * Calls a constructor with [boundArg] placed before the given arguments;
 * in mode 0 a trailing null is passed as well.
 */
class ConstructorCall(
    member: Constructor<*>,
    val boundArg: Any?,
    val mode: Int,
) : MemberInvoker(
        member, member.declaringClass, null,
        if (mode == 1) {
            /**
             * Mode 1 reports every declared parameter type except the first, which call supplies itself.
             */
            member.genericParameterTypes.drop(1).toTypedArray()
        } else {
            // Other modes hide the first and last parameters, which call supplies itself, e.g.
            // (Outer, String, Extra) exposes only [String]; two or fewer types expose none.
            val types = member.genericParameterTypes
            if (types.size <= 2) emptyArray<Type>() else types.copyOfRange(1, types.size - 1)
        },
    ),
    EntryInfo {
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    override fun call(args: Array<Any?>): Any? {
        // Any mode other than 0 takes the else branch and passes no trailing null.
        when (mode) {
            0 -> {
                // Arguments are checked before boundArg and the trailing null are added, so only
                // the caller's own arguments are checked.
                checkArguments(args)
                val member = this.member as Constructor<*>
                val expandedArgs = arrayListOf<Any?>()
                expandedArgs.add(boundArg)
                expandedArgs.addAll(args)
                // Mode 0 passes n + 2 values for n arguments; the last is always null.
                expandedArgs.add(null)
                return member.newInstance(*expandedArgs.toTypedArray())
            }
            else -> {
                checkArguments(args)
                val member = this.member as Constructor<*>
                val expandedArgs = arrayListOf<Any?>()
                expandedArgs.add(boundArg)
                expandedArgs.addAll(args)
                return member.newInstance(*expandedArgs.toTypedArray())
            }
        }
    }
}
