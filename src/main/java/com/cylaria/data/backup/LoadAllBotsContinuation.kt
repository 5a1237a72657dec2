package com.cylaria.data.backup

import callbacks.UnaryFunction

/** Hands a value to a callback when a [DeferredFileTask] runs. */
object LoadAllBotsContinuation {
    @JvmStatic
    fun dispatchValue(value: Int, target: UnaryFunction) {
        target.invoke(value)
    }

    @JvmStatic
    fun dispatchAlternateValue(value: Int, target: UnaryFunction) {
        target.invoke(value)
    }
}
