/*
 * Converts TerminalSessionCreationResultData to and from a kotlinx.serialization structure of
 * sessionId, sessionName and isNewSession, all of them required. serialize writes the three in
 * index order. deserialize accepts them in any order, marks each one in a bit mask and constructs
 * the object only when the mask shows all three. Adding or reordering a field means updating
 * together the names, childSerializers, the encode calls, the when branches and the mask value 7.
 */
@file:OptIn(InternalSerializationApi::class)

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * TerminalSessionCreationResultData 的序列化器
 */
object TerminalSessionCreationResultDataSerializer : GeneratedSerializer<TerminalSessionCreationResultData> {
    /**
     * The element count of 3 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.TerminalSessionCreationResultData", this, 3
    ).apply {
        addElement("sessionId", false)
        addElement("sessionName", false)
        addElement("isNewSession", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One serializer per element in index order: two strings, then a boolean.
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer())
    }

    override fun serialize(encoder: Encoder, value: TerminalSessionCreationResultData) {
        val composite = encoder.beginStructure(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor)
        composite.encodeStringElement(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor, 0, value.sessionId)
        composite.encodeStringElement(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor, 1, value.sessionName)
        composite.encodeBooleanElement(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor, 2, value.isNewSession)
        composite.endStructure(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor)
    } // end of serialize

    override fun deserialize(decoder: Decoder): TerminalSessionCreationResultData {
        val composite = decoder.beginStructure(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor)
        var index: Int
        var local0: String? = null
        var local1: String? = null
        // false is only a placeholder. Input without isNewSession is rejected by the mask check,
        // not read as false.
        var local2 = false
        // 1 marks sessionId, 2 marks sessionName, 4 marks isNewSession.
        var decoderIndex = 0
        outer@ while (true) {
            index = composite.decodeElementIndex(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor)
            when (index) {
                -1 -> {
                    break@outer
                }

                0 -> {
                    local0 = composite.decodeStringElement(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor, 0)
                    decoderIndex = decoderIndex or 1
                }

                1 -> {
                    local1 = composite.decodeStringElement(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor, 1)
                    decoderIndex = decoderIndex or 2
                }

                2 -> {
                    local2 = composite.decodeBooleanElement(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor, 2)
                    decoderIndex = decoderIndex or 4
                }

                else -> {
                    // Reached for any index outside 0 to 2 that the decoder reports.
                    throw  UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor)
        if (decoderIndex != 7) {
            // Example: with only sessionId and isNewSession present, the mask is 5, so sessionName
            // is named as missing.
            throwMissingFieldException(decoderIndex, 7, com.cylaria.core.tools.TerminalSessionCreationResultDataSerializer.descriptor)
        }
        // checkNotNull and !! always pass once the mask is 7.
        return TerminalSessionCreationResultData(
            sessionId = checkNotNull(local0),
            sessionName = local1!!,
            isNewSession = local2
        )
    } // end of deserialize
}
