/*
 * Reads property delegates through reflection and supplies byte-order helpers and a tolerant
 * string formatter. getDelegate2 first rejects non-extension properties when l0_2.U0 is null, then
 * picks an instance, makes the field or method accessible and reads or invokes it. The read and
 * write helpers work on four or eight bytes at pos without bounds checks, so the caller must leave
 * room for them. lenientFormat turns every argument into a string before it fills the template.
 */
package app.support

import app.core2.t9_2
import com.cylaria.util.DelegateAccessException
import app.reflect.impl.c4_2
import app.reflect.impl.l0_2
import app.reflect.impl.m3_2
import app.reflect.impl.o3_2
import app.reflect.impl.p3_2
import app.reflect.impl.s1_2
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Reads the delegate of the extension property [p] through its backing field or method [receiver].
 */
fun getDelegate2(p: p3_2, receiver: Member?): Any? {
    try {
        // Without the delegate marker, only extension properties are accepted.
        if (l0_2.U0 == null) {
            // Throws unless at least one parameter's kind equals EXTENSION_RECEIVER.
            if (!p.parameters.any { (it as o3_2).p() == wi.n.EXTENSION_RECEIVER }) {
                throw RuntimeException("'" + p + "' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead")
            }
        }
        var instance = if (m3_2.e(p)) m3_2.c(p) else null
        // An instance identical to the l0_2.U0 marker counts as no instance, so a Field read or a
        // Method call below gets null for it.
        if (instance === l0_2.U0) {
            instance = null
        }
        m3_2.e(p)
        (receiver as AccessibleObject?)?.setAccessible(t9_2.d(p))
        // A null receiver skips the accessibility step through the safe call and yields null.
        if (receiver == null) {
            return null
        }
        if (receiver is Field) {
            return receiver.get(instance)
        }
        if (receiver !is Method) {
            throw AssertionError("delegate field/method $receiver neither field nor method")
        }
        // The method is always invoked with a null target, so its parameters carry the inputs:
        // none for zero, instance or a c4_2.e value of the parameter type for one, and instance
        // plus a c4_2.e value of the second type for two.
        return when (receiver.parameterTypes.size) {
            0 -> receiver.invoke(null)
            1 -> receiver.invoke(null, instance ?: c4_2.e(receiver.parameterTypes[0]))
            2 -> receiver.invoke(null, instance, c4_2.e(receiver.parameterTypes[1]))
            else -> throw AssertionError("delegate method $receiver should take 0, 1, or 2 parameters")
        }
    } catch (e: IllegalAccessException) {
        // IllegalAccessException from the reflective read or call is rethrown wrapped, with the
        // original as its cause.
        throw DelegateAccessException(
            "Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible",
            e
        )
    }
}

object ByteUtils {
    fun isExtensionSignature(p: p3_2): Boolean {
        return s1_2.a_3.e(p.signature)
    }
    /**
     * Reads a big-endian [Int] starting at [pos].
     */
    fun readInt(data: ByteArray, pos: Int): Int {
        // The top byte needs no mask because shl 24 drops its sign-extended bits, while the lower
        // bytes are masked with 0xff to stop sign extension; e.g. bytes 0x80 0x00 0x00 0x01 give
        // -2147483647.
        return (data[pos].toInt() shl 24) or
                ((data[pos + 1].toInt() and 0xff) shl 16) or
                ((data[pos + 2].toInt() and 0xff) shl 8) or
                (data[pos + 3].toInt() and 0xff)
    }

    /**
     * Reads a little-endian [Int] starting at [pos].
     */
    fun readIntLe(data: ByteArray, pos: Int): Int {
        // The same masking applies with the order reversed, so the byte at pos + 3 is the unmasked
        // top byte.
        return (data[pos].toInt() and 0xff) or
                ((data[pos + 1].toInt() and 0xff) shl 8) or
                ((data[pos + 2].toInt() and 0xff) shl 16) or
                (data[pos + 3].toInt() shl 24)
    }

    /**
     * Reads a little-endian [Long] starting at [pos].
     */
    fun readLongLe(data: ByteArray, pos: Int): Long {
        // Masking with 0xffffffffL stops a negative low half from filling the upper 32 bits with
        // ones; e.g. an int of -1 becomes 0xffffffffL.
        val i1 = readIntLe(data, pos).toLong() and 0xffffffffL
        val i2 = readIntLe(data, pos + 4).toLong() and 0xffffffffL
        return (i2 shl 32) or i1
    }

    /**
     * Writes [value] as big-endian [Int] starting at [pos].
     */
    fun writeInt(data: ByteArray, value: Int, pos: Int) {
        // toByte keeps only the low 8 bits, so each shift picks one byte, most significant first.
        data[pos] = (value ushr 24).toByte()
        data[pos + 1] = (value ushr 16).toByte()
        data[pos + 2] = (value ushr 8).toByte()
        data[pos + 3] = value.toByte()
    }

    /**
     * Writes [value] as little-endian [Int] starting at [pos].
     */
    fun writeIntLe(data: ByteArray, value: Int, pos: Int) {
        data[pos] = value.toByte()
        data[pos + 1] = (value ushr 8).toByte()
        data[pos + 2] = (value ushr 16).toByte()
        data[pos + 3] = ((value ushr 24).toByte())
    }

    /**
     * Writes [value] as big-endian [Long] starting at [pos].
     */
    fun writeLong(value: Long, pos: Int, data: ByteArray) {
        // The high half goes to pos and the low half to pos + 4, so eight bytes from pos must
        // exist.
        writeInt(data, (value ushr 32).toInt(), pos)
        writeInt(data, (value and 0xffffffffL).toInt(), pos + 4)
    }

    /**
     * Writes [value] as little-endian [Long] starting at [pos].
     */
    fun writeLongLe(value: Long, pos: Int, data: ByteArray) {
        // The low half is written first, mirroring readLongLe.
        writeIntLe(data, (value and 0xffffffffL).toInt(), pos)
        writeIntLe(data, (value ushr 32).toInt(), pos + 4)
    }

    /**
     * Implementation of lenientFormat. [template] should be non-null; individual arg elements
     * may be null.
     *
     * Each `%s` takes the next argument; arguments left over are appended in square brackets.
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val args = args as Array<Any?>
        for (i in args.indices) {
            val arg = args[i]
            args[i] = if (arg == null) "null" else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // A toString that throws is replaced by class name @ identity hash, and the
                    // exception is logged at WARNING.
                    val objectToString =
                        (arg.javaClass.name
                                + '@'
                                + Integer.toHexString(System.identityHashCode(arg)))
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $objectToString",
                            e
                        )
                    "<$objectToString threw ${e.javaClass.name}>"
                }
            }
        }

        // The capacity assumes about 16 characters per argument.
        return buildString(template.length + args.size * 16) {
            var templateStart = 0
            var i = 0
            // Stops at the first missing %s or once the arguments run out, so any extra %s stays
            // literal.
            while (i < args.size) {
                val placeholderStart: Int = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                append(template, templateStart, placeholderStart)
                append(args[i++])
                templateStart = placeholderStart + 2
            }
            append(template, templateStart, template.length)
            // Leftover arguments go in brackets; e.g. ("a %s b", 1, 2) gives "a 1 b [2]".
            if (i < args.size) {
                append(" [")
                append(args.get(i++))
                while (i < args.size) {
                    append(", ")
                    append(args.get(i++))
                }
                append(']')
            }
        }
    }
}
