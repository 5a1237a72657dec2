/*
 * Converts CalculationResultData to and from any kotlinx.serialization format by hand, as a
 * structure of four elements in fixed index order: expression, result, formattedResult and an
 * optional variables map. The descriptor, childSerializers and both directions share one
 * serializer for variables, taken from index 3 of CalculationResultData.cachedChildSerializers.
 * Decoding accepts elements in whatever order the decoder yields them and records which ones
 * arrived in a bitmask passed to the constructor.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object CalculationResultDataSerializer : GeneratedSerializer<CalculationResultData> {
    /**
     * Element indexes 0 to 3 here are the ones deserialize and serialize use, so reordering these
     * lines would route values to the wrong fields; only variables is marked optional.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.cylaria.core.tools.CalculationResultData") {
            element<String>("expression")
            element<Double>("result")
            element<String>("formattedResult")
            element("variables", CalculationResultData.cachedChildSerializers[3]!!.value.descriptor, isOptional = true)
        }

    /**
     * Listed in the same index order as the descriptor elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val cached = CalculationResultData.cachedChildSerializers
        return arrayOf(
            String.serializer(),
            Double.serializer(),
            String.serializer(),
            cached[3]!!.value
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CalculationResultData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        val cached = CalculationResultData.cachedChildSerializers
        // Each bit marks an element that was present in the input
        var seen = 0
        var expression: String? = null
        var formattedResult: String? = null
        var variables: Map<*, *>? = null
        // A missing result stays 0.0, while missing strings or variables stay null.
        var result = 0.0
        var decoding = true
        while (decoding) {
            // The decoder yields element indexes until DECODE_DONE; any index above 3 throws
            // UnknownFieldException rather than being skipped.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    expression = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    result = composite.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    formattedResult = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // The map decoded so far is passed as the previous value, so a repeated
                    // variables entry is decoded with the earlier map available.
                    variables = composite.decodeSerializableElement(
                        descriptor, 3, cached[3]!!.value as KSerializer<Map<*, *>?>, variables
                    )
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Bits 1, 2, 4 and 8 stand for elements 0 to 3; an input holding everything but variables
        // gives seen = 7, which the constructor receives as its first argument.
        return CalculationResultData(seen, expression, result, formattedResult, variables)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: CalculationResultData) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        val cached = CalculationResultData.cachedChildSerializers
        composite.encodeStringElement(descriptor, 0, value.expression)
        composite.encodeDoubleElement(descriptor, 1, value.result)
        composite.encodeStringElement(descriptor, 2, value.formattedResult)
        // variables is only written when it differs from its empty default
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.variables != emptyMap<Any?, Any?>()) {
            composite.encodeSerializableElement(descriptor, 3, cached[3]!!.value as KSerializer<Any?>, value.variables)
        }
        composite.endStructure(descriptor)
    }
}
