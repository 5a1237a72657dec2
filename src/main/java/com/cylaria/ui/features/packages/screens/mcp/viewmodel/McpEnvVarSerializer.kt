/*
 * Converts McpEnvVar to and from any kotlinx.serialization format by hand, with all five fields
 * optional. The descriptor fixes the element order, and both serialize and deserialize refer to
 * fields by those indices 0 to 4, so adding or reordering an element means changing all three
 * together. Encoding skips fields equal to their defaults unless the format asks for defaults, and
 * decoding fills any absent field with the same defaults, so a round trip keeps the value.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object McpEnvVarSerializer : KSerializer<McpEnvVar> {
    /**
     * The serial name is the literal string given here rather than one taken from the class, and
     * formats that record type names will use it as written.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel.McpEnvVar") {
        element<String>(elementName = "name", isOptional = true)
        element<String>(elementName = "description", isOptional = true)
        element<Boolean>(elementName = "isRequired", isOptional = true)
        element<Boolean>(elementName = "isSecret", isOptional = true)
        element<String>(elementName = "format", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: McpEnvVar) {
        encoder.encodeStructure(descriptor) {
            // A freshly built McpEnvVar supplies the default each field is compared against; for
            // example, isSecret = false is left out of the output when defaults are not encoded.
            val default = McpEnvVar()
            // encode name if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 0) || value.name != default.name) {
                encodeStringElement(descriptor, 0, value.name)
            }
            // encode description if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 1) || value.description != default.description) {
                encodeStringElement(descriptor, 1, value.description)
            }
            // encode isRequired if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 2) || value.isRequired != default.isRequired) {
                encodeBooleanElement(descriptor, 2, value.isRequired)
            }
            // encode isSecret if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 3) || value.isSecret != default.isSecret) {
                encodeBooleanElement(descriptor, 3, value.isSecret)
            }
            // encode format if explicitEncodeDefaults or it is overridden
            if (shouldEncodeElementDefault(descriptor, 4) || value.format != default.format) {
                encodeStringElement(descriptor, 4, value.format)
            }
        }
    }

    override fun deserialize(decoder: Decoder): McpEnvVar {
        return decoder.decodeStructure(descriptor) {
            // Nullable locals record which fields were seen; null means the element never appeared
            // in the input, and the default is applied when the object is built below.
            var name: String? = null
            var description: String? = null
            var isRequired: Boolean? = null
            var isSecret: Boolean? = null
            var format: String? = null
            loop@ while (true) {
                // decodeElementIndex returns the next field's index in input order, which may
                // differ from declaration order, and DECODE_DONE once the structure ends; a field
                // repeated in the input keeps its last value.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> name = decodeStringElement(descriptor, index = 0)
                    1 -> description = decodeStringElement(descriptor, index = 1)
                    2 -> isRequired = decodeBooleanElement(descriptor, index = 2)
                    3 -> isSecret = decodeBooleanElement(descriptor, index = 3)
                    4 -> format = decodeStringElement(descriptor, index = 4)
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            // Missing fields take the same defaults as the data class, so input {"name":"KEY"}
            // decodes to name KEY with empty description and format and both flags false.
            McpEnvVar(
                name = name ?: "",
                description = description ?: "",
                isRequired = isRequired ?: false,
                isSecret = isSecret ?: false,
                format = format ?: ""
            )
        }
    }
}
