/*
 * Converts AutomationFunctionListResult to and from a kotlinx.serialization structure of
 * packageName (a nullable string), functions (a list of strings) and totalCount (an int). The
 * descriptor, childSerializers, serialize and deserialize all share the index order 0 to 2.
 * Decoding reads elements as the format presents them and records each one in a bit mask. It
 * builds the result only when all three were present.
 */
@file:OptIn(InternalSerializationApi::class)

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * AutomationFunctionListResult 的序列化器
 */
object AutomationFunctionListResultSerializer : GeneratedSerializer<AutomationFunctionListResult> {
    /**
     * All three elements are required. For packageName this means the key must appear, even though
     * its value may be null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.core.tools.AutomationFunctionListResult", this, 3
    ).apply {
        addElement("packageName", false)
        addElement("functions", false)
        addElement("totalCount", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Wrapping element 0 with nullable reports it as accepting null, matching the nullable
        // call used in serialize and deserialize.
        return arrayOf(String.serializer().nullable, ListSerializer(String.serializer()), Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: AutomationFunctionListResult) {
        val composite: CompositeEncoder = encoder.beginStructure(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor)
        // The nullable variant accepts a null packageName, so the non-null String serializer is
        // used only for a present value.
        composite.encodeNullableSerializableElement(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor, 0, String.serializer(), value.packageName)
        composite.encodeSerializableElement(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor, 1, ListSerializer(String.serializer()), value.functions)
        // totalCount is written as stored; nothing here checks it against the size of functions.
        composite.encodeIntElement(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor, 2, value.totalCount)
        composite.endStructure(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): AutomationFunctionListResult {
        val composite: CompositeDecoder = decoder.beginStructure(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor)
        var index: Int
        var local0: String? = null
        var local1: List<String>? = null
        var local2 = 0
        // Bit mask: 1 is packageName, 2 is functions, 4 is totalCount.
        var decoderIndex = 0
        outer@ while (true) {
            index = composite.decodeElementIndex(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor)
            when (index) {
                -1 -> {
                    break@outer
                }

                0 -> {
                    // A decoded null still sets bit 1, so an explicit null satisfies the required
                    // packageName.
                    local0 = composite.decodeNullableSerializableElement(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor, 0, String.serializer(), local0)
                    decoderIndex = decoderIndex or 1
                }

                1 -> {
                    // An empty list is accepted and sets bit 2 like any other list.
                    local1 = composite.decodeSerializableElement(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor, 1, ListSerializer(String.serializer()), local1)
                    decoderIndex = decoderIndex or 2
                }

                2 -> {
                    local2 = composite.decodeIntElement(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor, 2)
                    decoderIndex = decoderIndex or 4
                }

                else -> {
                    throw  UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor)
        // Example: with packageName and functions present but totalCount absent, the mask is 1 or
        // 2 = 3, not 7. Decoding fails here rather than defaulting the count to 0.
        if (decoderIndex != 7) {
            throwMissingFieldException(decoderIndex, 7, com.cylaria.core.tools.AutomationFunctionListResultSerializer.descriptor)
        }
        // packageName passes through as it is, possibly null. functions is non-null once the mask
        // is 7, because bit 2 is set only after assignment.
        return AutomationFunctionListResult(
            packageName = local0,
            functions = local1!!,
            totalCount = local2
        )
    } // end of deserialize
}
