/*
 * Converts MsResponseData, whose only element is the optional, nullable Files list of MsFile
 * entries, to and from a kotlinx.serialization format. The list serializer comes from
 * MsResponseData's lazy childSerializers slot and is shared by serialize, deserialize and
 * childSerializers. A missing Files key leaves bit 1 of seen1 clear, and MsResponseData's internal
 * constructor then keeps Files null.
 */
package com.cylaria.data.mnn

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object MsResponseDataSerializer : GeneratedSerializer<MsResponseData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.data.mnn.MsResponseData", this, 1).apply {
            addElement("Files", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: MsResponseData) {
        val output = encoder.beginStructure(descriptor)
        // When defaults are not requested, a null Files list writes nothing, so the encoded object
        // is empty.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.Files != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                MsResponseData.childSerializers[0]!!.value as KSerializer<Any?>,
                value.Files
            )
        }
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MsResponseData {
        var local0: List<MsFile>? = null
        var seen1 = 0
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var shouldDecode = true
        while (shouldDecode) {
            // Any index other than 0 or the end marker -1 throws UnknownFieldException.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> shouldDecode = false
                0 -> {
                    local0 = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        MsResponseData.childSerializers[0]!!.value as KSerializer<Any?>,
                        local0
                    ) as List<MsFile>?
                    seen1 = seen1 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return MsResponseData(
            seen1,
            local0,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // The lazy slot holds a KSerializer of unknown type, so it is cast to a non-null
        // KSerializer before .nullable can wrap it to describe the List<MsFile>? property.
        return arrayOf(
            (MsResponseData.childSerializers[0]!!.value as KSerializer<Any>).nullable,
        )
    }
}
