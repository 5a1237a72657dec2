/*
 * Turns DirectoryListingData into three indexed fields and back: path at 0, entries at 1 and env
 * at 2. The one descriptor built on load is shared by a, b and d, so the indexes in a, b and c
 * must match the order of the k calls. b accepts the fields in whatever order dec yields them and
 * records each one in a bit mask before it builds the object.
 */
package com.cylaria.core.tools

import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

// Serializer for DirectoryListingData
object DirectoryListingDataSerializer : vl.y_2<DirectoryListingData> {

    private val descriptor: tl.f_2 =
        vl.r0_2("com.cylaria.core.tools.DirectoryListingData", this, 3).apply {
            k("path", false)
            k("entries", false)
            k("env", true) // env is optional
        }

    override fun a(encoder: w_2, value: DirectoryListingData) {
        encoder.a(descriptor).run {
            v(descriptor, 0, value.path)
            // Encode the entries list
            r(
                descriptor,
                1,
                DirectoryListingData.serializers[1].value,
                value.entries
            )
            v(descriptor, 2, value.env)
            w(descriptor)
        }
    }

    override fun b(decoder: ul.b_2): DirectoryListingData {
        val dec = decoder.t(descriptor)
        // Bit mask of the fields read: 1 for path, 2 for entries and 4 for env. Input holding only
        // path and entries gives 3.
        var seen = 0
        var path: String? = null
        var entries: List<DirectoryListingData.FileEntry>? = null
        var env: String? = null

        loop@ while (true) {
            when (val index = dec.s(descriptor)) {
                0 -> {
                    path = dec.C(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The list read so far is passed in, together with the serializer at
                    // DirectoryListingData.serializers[1], which a and c also use.
                    entries = dec.g(
                        descriptor,
                        1,
                        DirectoryListingData.serializers[1].value,
                        entries
                    ) as List<DirectoryListingData.FileEntry>?
                    seen = seen or 2
                }
                2 -> {
                    env = dec.C(descriptor, 2)
                    seen = seen or 4
                }
                -1 -> break@loop
                else -> throw l_2(index)
            }
        }
        dec.v(descriptor)
        // The constructor checks required fields and fills defaults from the seen mask
        return DirectoryListingData(seen, path, env, entries)
    }

    override fun c(): Array<rl.b_2<*>> = arrayOf(
        vl.c1_2,
        DirectoryListingData.serializers[1].value,
        vl.c1_2
    )

    override fun d(): tl.f_2 = descriptor
}
