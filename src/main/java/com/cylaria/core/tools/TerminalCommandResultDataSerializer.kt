/*
 * Converts TerminalCommandResultData to and from a four-element structure: command, output, exit
 * code and session id. Every element is required. serialize writes all of them on every call, and
 * deserialize accepts them in any input order but fails unless each one appeared. Element indices
 * link the descriptor, the encode and decode branches, and childSerializers, so reordering any one
 * of them breaks the others.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object TerminalCommandResultDataSerializer : GeneratedSerializer<TerminalCommandResultData> {
    /**
     * Every addElement call passes false, so no element is optional and the input must contain all
     * four.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.TerminalCommandResultData", TerminalCommandResultDataSerializer, 4).apply {
        addElement("command", false)
        addElement("output", false)
        addElement("exitCode", false)
        addElement("sessionId", false)
    }

    override fun serialize(encoder: Encoder, value: TerminalCommandResultData) {
        // No write is conditional. Defaults settings have no effect, and every field appears in
        // the output each time.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.command)
        composite.encodeStringElement(descriptor, 1, value.output)
        composite.encodeIntElement(descriptor, 2, value.exitCode)
        composite.encodeStringElement(descriptor, 3, value.sessionId)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TerminalCommandResultData {
        var seen = 0
        var command: String? = null
        var output: String? = null
        // 0 is a placeholder and is never used unless bit 4 confirms that exitCode was decoded.
        var exitCode = 0
        var sessionId: String? = null
        val composite = decoder.beginStructure(descriptor)
        var stop = false
        while (!stop) {
            when (val idx = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> stop = true
                0 -> {
                    command = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    output = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    exitCode = composite.decodeIntElement(descriptor, 2)
                    // An exit code of 0 in the input still sets bit 4, so a real zero is not
                    // confused with a missing element.
                    seen = seen or 4
                }
                3 -> {
                    sessionId = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // all four fields are required
        if ((seen and 15) != 15) throwMissingFieldException(seen, 15, descriptor)
        return TerminalCommandResultData(command!!, output!!, exitCode, sessionId!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The entries are listed in descriptor order, and all of them are non-null to match the
        // required elements.
        return arrayOf(
            StringSerializer,
            StringSerializer,
            IntSerializer,
            StringSerializer
        )
    }

}
