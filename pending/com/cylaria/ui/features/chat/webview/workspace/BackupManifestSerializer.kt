/*
 * Writes and reads a BackupManifest as three indexed elements: timestamp at 0, files at 1 and
 * fileStats at 2. Encoding writes the first two every time and fileStats only under the condition
 * below. Decoding reads indices in any order until it gets -1, and records each element it sees in
 * a bit mask. It then passes the mask and the values to the BackupManifest constructor. Both
 * directions use the element serializers from BackupManifest.childSerializers, so those entries
 * must stay in this index order.
 */
package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2
import tl.f_2
import vl.j0_2
import vl.r0_2
import vl.y_2

object BackupManifestSerializer : y_2 {
    /**
     * Element names are declared in index order 0 to 2, and fileStats is the only one passed true.
     */
    private val descriptor: f_2 =
        r0_2("com.cylaria.ui.features.chat.webview.workspace.BackupManifest", this, 3).apply {
            k("timestamp", false)
            k("files", false)
            k("fileStats", true)
        }

    override fun a(encoder: w_2, value: Any) {
        val manifest = value as BackupManifest
        val desc = descriptor
        val output = encoder.a(desc)
        val cs = BackupManifest.childSerializers
        output.o(desc, 0, manifest.timestamp)
        output.r(desc, 1, cs[1].value, manifest.files)
        // fileStats is optional and only written when it is not the default empty map
        if (output.y(desc) || manifest.fileStats != emptyMap<String, String>()) {
            output.r(desc, 2, cs[2].value, manifest.fileStats)
        }
        output.w(desc)
    }

    /**
     * Elements missing from the input keep their start values of 0L or null.
     */
    override fun b(decoder: ul.b_2): Any {
        val desc = descriptor
        var bitMask = 0

        var timestamp = 0L
        var files: Map<String?, String?>? = null
        var fileStats: Map<String?, String?>? = null

        val input = decoder.t(desc)
        val cs = BackupManifest.childSerializers

        // Each element sets its own bit: 1, 2 or 4. For example, input holding only timestamp and
        // files gives a bitMask of 1 or 2, which is 3.
        var done = false
        while (!done) {
            when (val index = input.s(desc)) {
                -1 -> {
                    done = true
                }
                0 -> {
                    timestamp = input.k(desc, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    files = input.g(desc, 1, cs[1].value, files) as Map<String?, String?>?
                    bitMask = bitMask or 2
                }
                2 -> {
                    fileStats = input.g(desc, 2, cs[2].value, fileStats) as Map<String?, String?>?
                    bitMask = bitMask or 4
                }
                else -> {
                    // Any index other than -1, 0, 1 or 2 ends decoding by throwing.
                    throw l_2(index)
                }
            }
        }

        input.v(desc)
        return BackupManifest(bitMask, timestamp, files, fileStats)
    }

    /**
     * These are the element serializers in index order. Index 0 uses j0_2.a rather than an entry
     * from childSerializers.
     */
    override fun c(): Array<rl.b_2> {
        val cs = BackupManifest.childSerializers
        return arrayOf<rl.b_2>(j0_2.a, cs[1].value, cs[2].value)
    }

    override fun d(): f_2 = descriptor
}
