/*
 * Emits each character of the string to a collector in index order, suspending on every emit.
 */
package com.cylaria.util.stream

/**
 * 将字符串逐个字符推流
 */
class StringCharEmitter(private val self: String) : suspend (FlowCollector2<Char>) -> Unit {
    override suspend operator fun invoke(d: FlowCollector2<Char>) {
        for (i in self.indices) {
            val c = self[i]
            d.emit(c)   // 推流
        } // for
    } // fun
} // CL
