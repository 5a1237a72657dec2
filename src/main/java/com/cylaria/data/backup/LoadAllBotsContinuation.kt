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

    /** BackupCallbackAdapter's case 0: hands the value to [target] and returns its result. */
    @JvmStatic
    fun loadAllBots(value: Int?, target: ((Any?) -> Any?)?): Any? = target!!.invoke(value)

    /** BackupCallbackAdapter's case 1: the same for the alternate value. */
    @JvmStatic
    fun loadBots(value: Int?, target: ((Any?) -> Any?)?): Any? = target!!.invoke(value)
}
