/*
 * Converts SystemSettingData to and from a three-element structure of strings: namespace, setting
 * and value. All three are written unconditionally and all three are required when reading. The
 * descriptor's element order sets the index that serialize, deserialize and childSerializers each
 * use.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SystemSettingDataSerializer : GeneratedSerializer<SystemSettingData> {

    /**
     * Indices 0, 1 and 2 are namespace, setting and value, in that order. None is optional, so the
     * decoder rejects any input that lacks one of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.SystemSettingData", this, 3)
        .also { descriptor0 ->
            descriptor0.addElement("namespace", isOptional = false)
            descriptor0.addElement("setting", isOptional = false)
            descriptor0.addElement("value", isOptional = false)
        }

    /**
     * There are three String serializers, one for each descriptor index. Adding a field means
     * extending this array, the descriptor and both methods together.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    /**
     * There are no default values here, so every element is encoded whatever its content,
     * including an empty string.
     */
    override fun serialize(encoder: Encoder, value: SystemSettingData) {
        val descriptor0: SerialDescriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor0)
        composite.encodeStringElement(descriptor0, 0, value.namespace)
        composite.encodeStringElement(descriptor0, 1, value.setting)
        composite.encodeStringElement(descriptor0, 2, value.value)
        composite.endStructure(descriptor0)
    }

    /**
     * Reads the elements in any order into nullable locals. Each one sets a presence bit: 1 for
     * namespace, 2 for setting and 4 for value.
     */
    override fun deserialize(decoder: Decoder): SystemSettingData {
        val descriptor0: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor0)
        var local0: String? = null
        var seen0: Int = 0
        var local1: String? = null
        var local2: String? = null
        var done0: Boolean = false
        while (!done0) {
            // A repeated index keeps the last value read. An index above 2 throws
            // UnknownFieldException.
            when (val elementIndex = composite.decodeElementIndex(descriptor0)) {
                CompositeDecoder.DECODE_DONE -> done0 = true
                0 -> {
                    local0 = composite.decodeStringElement(descriptor0, 0)
                    seen0 = seen0 or 1
                }
                1 -> {
                    local1 = composite.decodeStringElement(descriptor0, 1)
                    seen0 = seen0 or 2
                }
                2 -> {
                    local2 = composite.decodeStringElement(descriptor0, 2)
                    seen0 = seen0 or 4
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // After the structure is closed, any bit missing from mask 7 makes
        // throwMissingFieldException report which of the three fields were absent. For example,
        // seen0 equal to 5 means setting was not found.
        composite.endStructure(descriptor0)
        // all three fields are required
        if ((seen0 and 7) != 7) throwMissingFieldException(seen0, 7, descriptor0)
        // Reaching this point means all three bits were set, so none of the !! unwraps can throw.
        return SystemSettingData(
            namespace = local0!!,
            setting = local1!!,
            value = local2!!,
        )
    }
}
