/*
 * Reads a version header from a stream, checks it against the expected version, and parses the
 * rest of the stream into a message only when the two are compatible. A compatible result is
 * wrapped, with the name, storage manager and module, into the returned fragment. An incompatible
 * version raises UnsupportedOperationException naming both versions. The object also builds the
 * Send icon once and keeps it in _send.
 */
package app.core2

import java.io.InputStream

internal object BuiltInsLoader {
    var _send: e1.f_2? = null
    var _extra: e1.f_2? = null

    fun readBuiltInsPackageFragment(
        fqName: jk.c_2,
        storageManager: zk.k_2,
        module: fj.z_2,
        inputStream: InputStream
    ): xk.c_2 {
        val expected = fk.a_2.f
        // The stream is closed by use whether parsing succeeds or throws; the version is returned
        // alongside the result so the error message can show it when parsing was skipped.
        val parsed = inputStream.use { stream ->
            val version = BinaryVersions.readIntArray(stream)
            // Major 0 must match exactly; otherwise the major must match and the minor may not be newer.
            val compatible = if (version.b == 0) {
                // For example, against expected 1.4, a read 1.3 or 1.4 passes and 1.5 fails; a
                // read 0.3 passes only against expected 0.3.
                expected.b == 0 && version.c == expected.c
            } else {
                version.b == expected.b && version.c <= expected.c
            }
            val proto = if (!compatible) {
                null
            } else {
                val registry = kk.h_2()
                fk.b_2.a(registry)
                val parser = ek.h0.P0
                val input = kk.f_2(stream)
                val message = parser.a(input, registry) as kk.b_2
                try {
                    // If this call throws kk.r_2, the message already parsed is attached to the
                    // exception before it is rethrown.
                    input.a(0)
                } catch (e: kk.r_2) {
                    e.a = message
                    throw e
                }
                // A message with missing required fields is rejected.
                if (!message.a()) {
                    val uninitialized: Throwable = ai.d_2(0.toByte())
                    val error = kk.r_2(uninitialized.message)
                    error.a = message
                    throw error
                }
                message as ek.h0
            }
            version to proto
        }

        val (version, proto) = parsed
        // A null result means only that the version check failed.
        if (proto == null) {
            throw UnsupportedOperationException(
                "Kotlin built-in definition format version is not supported: expected $expected, actual $version. " +
                        "Please update Kotlin"
            )
        }

        return xk.c_2(fqName, storageManager, module, proto, version)
    }

    val Send: e1.f_2
        get() {
            // The first read builds the icon and stores it; later reads return that same instance.
            val cached = _send
            if (cached != null) return cached
            val builder = e1.e_2("AutoMirrored.Filled.Send", 24f, 24f, 24f, 24f, 0L, 0, true, 96)
            val fill = y0.u0_2(y0.w_2.b)
            val nodes = ArrayList<Any>(32)
            nodes.add(e1.n(2.01f, 21f))
            nodes.add(e1.m(23f, 12f))
            nodes.add(e1.m(2.01f, 3f))
            nodes.add(e1.m(2f, 10f))
            nodes.add(e1.u_2(15f, 2f))
            nodes.add(e1.u_2(-15f, 2f))
            return b0.a_2.g(nodes, e1.j.c, builder, nodes, fill).also { _send = it }
        }

}
