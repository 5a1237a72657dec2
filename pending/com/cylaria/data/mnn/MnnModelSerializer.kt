/*
 * Converts MnnModel to and from any kotlinx.serialization format by walking a five-element
 * descriptor in a fixed index order. serialize always writes the name and size. It writes tags,
 * sources and description only when they differ from their defaults or when the format asks for
 * defaults. deserialize records each decoded element as a bit in seen1 and insists on bits 1 and
 * 2. It then hands the mask to MnnModel's internal constructor, which fills any absent optional
 * element with its default.
 */
package com.cylaria.data.mnn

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

@OptIn(InternalSerializationApi::class)
internal object MnnModelSerializer : GeneratedSerializer<MnnModel> {
    /**
     * Element names are the keys a format such as JSON reads and writes, and their index order
     * must match the indexes used in serialize, deserialize and childSerializers. The boolean
     * marks an element optional, so only modelName and size_gb are required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.data.mnn.MnnModel", this, 5).apply {
            addElement("modelName", false)
            addElement("size_gb", false)
            addElement("tags", true)
            addElement("sources", true)
            addElement("description", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: MnnModel) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.modelName)
        output.encodeDoubleElement(descriptor, 1, value.size_gb)
        // Equality is structural, so any empty list counts as the default. When defaults are not
        // requested, an empty tags list writes no tags key, and decoding then restores emptyList
        // because bit 4 stays clear.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.tags != emptyList<String>()) {
            output.encodeSerializableElement(
                descriptor,
                2,
                MnnModel.childSerializers[2]!!.value as KSerializer<Any?>,
                value.tags
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.sources != emptyMap<String, String>()) {
            output.encodeSerializableElement(
                descriptor,
                3,
                MnnModel.childSerializers[3]!!.value as KSerializer<Any?>,
                value.sources
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.description != "") {
            output.encodeStringElement(descriptor, 4, value.description)
        }
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MnnModel {
        // Each element gets a holder plus a bit in seen1, namely 1, 2, 4, 8 and 16 for indexes 0
        // to 4. local1 starts at 0.0 only as a placeholder, because the required check below
        // rejects input without size_gb.
        var local0: String? = null
        var seen1 = 0
        var local1 = 0.0
        var local2: List<String>? = null
        var local3: Map<String, String>? = null
        var local4: String? = null
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var shouldDecode = true
        while (shouldDecode) {
            // Reading continues until the decoder returns -1, and an index outside 0 to 4 fails
            // with UnknownFieldException.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> shouldDecode = false
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    local1 = input.decodeDoubleElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                2 -> {
                    local2 = input.decodeSerializableElement(
                        descriptor,
                        2,
                        MnnModel.childSerializers[2]!!.value as KSerializer<Any?>,
                        local2
                    ) as List<String>
                    seen1 = seen1 or 4
                }
                3 -> {
                    local3 = input.decodeSerializableElement(
                        descriptor,
                        3,
                        MnnModel.childSerializers[3]!!.value as KSerializer<Any?>,
                        local3
                    ) as Map<String, String>
                    seen1 = seen1 or 8
                }
                4 -> {
                    local4 = input.decodeStringElement(descriptor, 4)
                    seen1 = seen1 or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Both required bits must be set. Input with modelName and tags only gives seen1 = 1 or 4
        // = 5, and 5 and 3 = 1, so the call throws for the missing size_gb.
        if (3 != seen1 and 3) throwMissingFieldException(seen1, 3, descriptor)
        return MnnModel(
            seen1,
            local0 as String,
            local1,
            local2,
            local3,
            local4,
        )
    }

    /**
     * Lists the element serializers in descriptor order. The collection entries come from
     * MnnModel's lazy holders, the same ones that serialize and deserialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Double.serializer(),
        MnnModel.childSerializers[2]!!.value,
        MnnModel.childSerializers[3]!!.value,
        String.serializer()
    )
}
