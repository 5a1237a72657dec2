/*
 * Converts MsRepoInfo, a four-element record with Code, Data, Message and Success keys, to and
 * from a kotlinx.serialization format. Every element is optional. serialize skips any field still
 * at its default unless the format asks for defaults. deserialize records decoded elements in
 * seen1 without demanding any, and MsRepoInfo's internal constructor supplies 0, null or false for
 * the rest. The Data element is handed to MsResponseDataSerializer, so nested response data goes
 * through that serializer in both directions.
 */
package com.cylaria.data.mnn

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object MsRepoInfoSerializer : GeneratedSerializer<MsRepoInfo> {
    /**
     * Keys are capitalised as written here and must match the incoming text exactly. Their index
     * order has to agree with the when branches and with childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.data.mnn.MsRepoInfo", this, 4).apply {
            addElement("Code", true)
            addElement("Data", true)
            addElement("Message", true)
            addElement("Success", true)
        }

    override fun serialize(encoder: Encoder, value: MsRepoInfo) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.Code != 0) {
            output.encodeIntElement(descriptor, 0, value.Code)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.Data != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                MsResponseDataSerializer,
                value.Data
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.Message != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.Message
            )
        }
        // Success is written only when it is true or when defaults are requested, since false is
        // its default.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.Success) {
            output.encodeBooleanElement(descriptor, 3, value.Success)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MsRepoInfo {
        val input = decoder.beginStructure(descriptor)
        // Holders start at the same values as MsRepoInfo's defaults, and bits 1, 2, 4 and 8 in
        // seen1 mark indexes 0 to 3.
        var seen1 = 0
        var local0 = 0
        var local1: MsResponseData? = null
        var local2: String? = null
        var local3 = false
        var index = 0
        var shouldDecode = true
        while (shouldDecode) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> shouldDecode = false
                0 -> {
                    local0 = input.decodeIntElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    // A null Data in the input decodes to null without calling
                    // MsResponseDataSerializer. The bit is still set, so the constructor keeps
                    // that null.
                    local1 =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            MsResponseDataSerializer,
                            local1
                        )
                    seen1 = seen1 or 2
                }
                2 -> {
                    local2 =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            local2
                        )
                    seen1 = seen1 or 4
                }
                3 -> {
                    local3 = input.decodeBooleanElement(descriptor, 3)
                    seen1 = seen1 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // There is no missing-field check, so an empty object yields seen1 = 0 and therefore
        // MsRepoInfo(0, null, null, false).
        return MsRepoInfo(
            seen1,
            local0,
            local1,
            local2,
            local3,
        )
    }

    /**
     * Data and Message are wrapped in nullable serializers to match their nullable property types,
     * while Code and Success stay plain.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer(),
            MsResponseDataSerializer.nullable,
            String.serializer().nullable,
            Boolean.serializer(),
        )
}
