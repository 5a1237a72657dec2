// The serializer is written like a plugin-generated one, so it uses library-internal descriptor and exception types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.preferences

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FunctionConfigMappingSerializer : GeneratedSerializer<FunctionConfigMapping> {
    /**
     * Both elements are marked optional, so input may omit either one; deserialize then falls back
     * to "default" and 0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "com.cylaria.data.preferences.FunctionConfigMapping", generatedSerializer = this, elementsCount = 2).apply {
        addElement(name = "configId", isOptional = true)
        addElement(name = "modelIndex", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: FunctionConfigMapping) {
        val configId = value.configId
        val modelIndex = value.modelIndex
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // configId is written only when it differs from "default" or the encoder is set to emit
        // defaults, so "default" is skipped under default Json settings.
        if (
            composite.shouldEncodeElementDefault(
                descriptor = desc,
                index = 0
            ) || configId != "default"
        ) {
            composite.encodeStringElement(
                descriptor = desc,
                index = 0,
                value = configId
            )
        }
        // Same rule for modelIndex with default 0: a mapping of ("work", 0) encodes only configId
        // unless defaults are forced.
        if (
            composite.shouldEncodeElementDefault(
                descriptor = desc,
                index = 1
            ) || modelIndex != 0
        ) {
            composite.encodeIntElement(
                descriptor = desc,
                index = 1,
                value = modelIndex
            )
        }
        composite.endStructure(
            descriptor = desc
        )
    }

    override fun deserialize(decoder: Decoder): FunctionConfigMapping {
        val desc = descriptor
        var configId: String? = null
        var modelIndex = 0
        val composite = decoder.beginStructure(descriptor = desc)
        var integer: Int
        // Elements are read in whatever order the decoder reports them; a repeated key simply
        // overwrites the value read earlier.
        elementsLoop@ while (true) {
            integer = composite.decodeElementIndex(descriptor = desc)
            // Any index other than -1, 0 or 1 raises UnknownFieldException.
            when (integer) {
                -1 -> {
                    // -1 is the decoder's end-of-structure index (CompositeDecoder.DECODE_DONE),
                    // which ends the loop.
                    break@elementsLoop
                }

                0 -> configId = composite.decodeStringElement(descriptor = desc, index = 0)
                1 -> modelIndex = composite.decodeIntElement(descriptor = desc, index = 1)
                else -> throw UnknownFieldException(integer)
            }
        }
        composite.endStructure(
            descriptor = desc
        )
        // A missing configId becomes "default" and modelIndex keeps its initial 0, matching
        // exactly the defaults that serialize omits.
        return FunctionConfigMapping(
            configId = configId ?: "default",
            modelIndex = modelIndex
        )
    }

    /**
     * Element serializers in descriptor index order: String for configId at 0, Int for modelIndex
     * at 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            Int.serializer()
        )
}
