/*
 * Provides byte-range helpers and one lazily built value: rangeEquals compares two slices element
 * by element, checkOffsetAndCount throws on an out-of-range triple, and downloadIcon is assembled
 * on first read and then served from downloadIconCache.
 */
package app.support

import app.agent.plan.s_2
import com.cylaria.api.chat.brain.BrainHelpers
import e1.e_2
import e1.f_2
import e1.h0
import y0.u0_2
import y0.w_2

@JvmField
var downloadIconCache: f_2? = null

/**
 * Compares [byteCount] bytes of [a] starting at [aOffset] with [b] starting at [bOffset].
 */
fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
    // A byteCount of zero or less compares nothing and returns true.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

/**
 * Throws if [offset] and [byteCount] don't describe a range inside an array of [size].
 */
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // ORing keeps the sign bit, so the first test catches either value being negative, and size -
    // offset < byteCount avoids adding offset and byteCount, which could overflow; e.g. size 10,
    // offset 8, byteCount 3 throws.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

val downloadIcon: f_2
    get() {
        // A set cache is returned at once, so the build below runs only while downloadIconCache is
        // null.
        downloadIconCache?.let { return it }
        val builder = e_2("Filled.Download", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillType = h0.a
        val fill = u0_2(w_2.b)
        val path = s_2(2)
        path.l(5.0f, 20.0f)
        path.i(14.0f)
        path.u(-2.0f)
        path.h(5.0f)
        path.t(20.0f)
        path.d()
        path.l(19.0f, 9.0f)
        path.i(-4.0f)
        path.t(3.0f)
        path.h(9.0f)
        path.u(6.0f)
        path.h(5.0f)
        BrainHelpers.finishPath(path, 7.0f, 7.0f, 19.0f, 9.0f)
        e_2.a(builder, path.a, fill)
        return builder.b().also { downloadIconCache = it }
    }
