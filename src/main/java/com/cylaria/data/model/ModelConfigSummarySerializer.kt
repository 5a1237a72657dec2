/*
 * Converts ModelConfigSummary to and from kotlinx.serialization formats through a six-element
 * descriptor whose indices 0 to 5 are id, name, modelName, apiEndpoint, apiProviderType and
 * modelIndex. serialize always writes id and name, and writes each optional element only when it
 * differs from its default or the format asks for defaults. deserialize takes elements in whatever
 * order the decoder yields them, sets one bit per element in seen, and passes everything to the
 * bitmask constructor, which enforces id and name and fills in defaults. Element 4 uses the lazy
 * ProviderType serializer kept in ModelConfigSummary's companion.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ModelConfigSummarySerializer : GeneratedSerializer<com.cylaria.data.model.ModelConfigSummary> {
    override val descriptor: SerialDescriptor

    /**
     * Element order fixes the indices used below and the bit values the constructor checks. False
     * marks id and name as required, and true lets the other four be omitted.
     */
    init {
        val serialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.cylaria.data.model.ModelConfigSummary", this, 6)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("name", false)
        serialDescriptor.addElement("modelName", true)
        serialDescriptor.addElement("apiEndpoint", true)
        serialDescriptor.addElement("apiProviderType", true)
        serialDescriptor.addElement("modelIndex", true)
        descriptor = serialDescriptor
    }

    /**
     * Reads every field first, then encodes them in index order 0 to 5.
     */
    override fun serialize(encoder: Encoder, value: com.cylaria.data.model.ModelConfigSummary) {
        val childSerializers: Array<Lazy<KSerializer<Any?>>?> = com.cylaria.data.model.ModelConfigSummary.childSerializers
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        val id: String = value.id
        val modelName: String = value.modelName
        val apiEndpoint: String = value.apiEndpoint
        val apiProviderType: com.cylaria.data.model.ProviderType =
            value.apiProviderType
        val modelIndex: Int = value.modelIndex
        output.encodeStringElement(descriptor, 0, id)
        output.encodeStringElement(
            descriptor,
            1,
            value.name
        )
        // With default settings, a value from the four-argument constructor with modelName and
        // apiEndpoint both empty encodes only id and name, because provider NOUS and index 0 are
        // defaults too.
        if (output.shouldEncodeElementDefault(descriptor, 2) || modelName != "") {
            output.encodeStringElement(descriptor, 2, modelName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || apiEndpoint != "") {
            output.encodeStringElement(descriptor, 3, apiEndpoint)
        }
        if (output.shouldEncodeElementDefault(
                descriptor,
                4
            ) || apiProviderType != com.cylaria.data.model.ProviderType.NOUS
        ) {
            // Needs slot 4 of the companion array to be filled, which the companion's init does.
            output.encodeSerializableElement<Any?>(
                descriptor,
                4,
                childSerializers[4]!!.value as SerializationStrategy<Any?>,
                apiProviderType
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || modelIndex != 0) {
            output.encodeIntElement(descriptor, 5, modelIndex)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): com.cylaria.data.model.ModelConfigSummary {
        val childSerializers: Array<Lazy<KSerializer<Any?>>?> = com.cylaria.data.model.ModelConfigSummary.childSerializers
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var modelName: String? = null
        var apiEndpoint: String? = null
        var apiProviderType: com.cylaria.data.model.ProviderType? = null
        // Starts at 0 so that an unread index passes 0, the same default the constructor applies
        // when bit 32 is clear.
        var modelIndex: Int = 0
        var seen: Int = 0
        var reading: Boolean = true
        var index: Int
        while (reading) {
            // -1 is DECODE_DONE and ends the loop. A repeated id or name overwrites the earlier
            // value, and any index outside 0 to 5 throws.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    name = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }

                2 -> {
                    modelName = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    apiEndpoint = input.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }

                4 -> {
                    apiProviderType =
                        input.decodeSerializableElement(
                            descriptor,
                            4,
                            childSerializers[4]!!.value as DeserializationStrategy<Any?>,
                            apiProviderType
                        ) as com.cylaria.data.model.ProviderType?
                    seen = seen or 16
                }

                5 -> {
                    modelIndex = input.decodeIntElement(descriptor, 5)
                    seen = seen or 32
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before construction, so a missing id or name is reported only
        // after all input is consumed.
        input.endStructure(descriptor)
        return com.cylaria.data.model.ModelConfigSummary(
            seen,
            id,
            name,
            modelName,
            apiEndpoint,
            apiProviderType,
            modelIndex
        )
    }

    /**
     * Lists one serializer per element index in descriptor order; reading slot 4 forces creation
     * of the lazy ProviderType serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers: Array<Lazy<KSerializer<Any?>>?> = com.cylaria.data.model.ModelConfigSummary.childSerializers
        return arrayOf<KSerializer<*>>(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            childSerializers[4]!!.value as KSerializer<*>,
            IntSerializer
        )
    }
}
