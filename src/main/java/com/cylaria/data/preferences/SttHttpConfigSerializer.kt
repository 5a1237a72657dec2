// The serializer is written like a plugin-generated one, so it uses library-internal descriptor and exception types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.preferences

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SttHttpConfigSerializer : GeneratedSerializer<SttHttpConfig> {
    /**
     * The order of the elements sets their indices, 0 to 2. serialize, deserialize and
     * childSerializers all depend on that order, so it must stay in line across all three.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.cylaria.data.preferences.SpeechServicesPreferences.SttHttpConfig",
    ) {
        element<String>("endpointUrl")
        element<String>("apiKey")
        element<String>("modelName")
    }

    /**
     * Gives one String serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer())

    /**
     * All three fields are written every time, in index order, and none is ever left out.
     */
    override fun serialize(encoder: Encoder, value: SttHttpConfig) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.endpointUrl)
            encodeStringElement(descriptor, 1, value.apiKey)
            encodeStringElement(descriptor, 2, value.modelName)
        }
    }

    /**
     * Elements are read in whatever order the decoder reports them. If a field appears twice, the
     * later value replaces the earlier one.
     */
    override fun deserialize(decoder: Decoder): SttHttpConfig = decoder.decodeStructure(descriptor) {
        var endpointUrl: String? = null
        var apiKey: String? = null
        var modelName: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> endpointUrl = decodeStringElement(descriptor, 0)
                1 -> apiKey = decodeStringElement(descriptor, 1)
                2 -> modelName = decodeStringElement(descriptor, 2)
                // DECODE_DONE ends the loop. Any index outside 0 to 2 throws UnknownFieldException
                // with that index.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Each field is required. For example, input that has endpointUrl and apiKey but no
        // modelName throws MissingFieldException naming modelName and this descriptor's serial
        // name.
        SttHttpConfig(
            endpointUrl = endpointUrl ?: throw MissingFieldException("endpointUrl", descriptor.serialName),
            apiKey = apiKey ?: throw MissingFieldException("apiKey", descriptor.serialName),
            modelName = modelName ?: throw MissingFieldException("modelName", descriptor.serialName),
        )
    }
}
