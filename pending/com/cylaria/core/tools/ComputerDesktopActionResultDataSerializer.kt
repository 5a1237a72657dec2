/*
 * Converts DesktopActionResult to and from a five-field structure whose serial name is
 * ComputerDesktopActionResultData. action and resultSummary are required strings, while target,
 * tabs and pageContent are optional and nullable. serialize always writes the two required strings
 * and writes each optional field only under the condition noted below. deserialize accepts fields
 * in any order and collects a bitmask of the indices it saw. The tabs list serializer comes from
 * index 3 of DesktopActionResult's companion $childSerializers, and pageContent uses
 * ComputerPageInfoNodeSerializer. childSerializers() mirrors these choices with nullable wrappers.
 */
package com.cylaria.core.tools

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ComputerDesktopActionResultDataSerializer : GeneratedSerializer<DesktopActionResult> {

    /**
     * The second addElement argument marks an element optional. Indices 1, 3 and 4 are the only
     * ones serialize may skip.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.ComputerDesktopActionResultData", this, 5).apply {
            addElement("action", false)
            addElement("target", true)
            addElement("resultSummary", false)
            addElement("tabs", true)
            addElement("pageContent", true)
        }

    override fun serialize(encoder: Encoder, value: DesktopActionResult) {
        val childSerializers = DesktopActionResult.`$childSerializers`
        val output = encoder.beginStructure(descriptor)
        // Each property is read once into a local, so a null check and the matching write use the
        // same value.
        val action = value.action
        val pageContent = value.pageContent
        val tabs = value.tabs
        val target = value.target
        output.encodeStringElement(descriptor, 0, action)
        // Optional fields are only written when set or when defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 1) || target != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), target)
        }
        output.encodeStringElement(descriptor, 2, value.resultSummary)
        if (output.shouldEncodeElementDefault(descriptor, 3) || tabs != null) {
            output.encodeNullableSerializableElement(
                descriptor, 3, childSerializers[3].value as KSerializer<List<Any?>>, tabs
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || pageContent != null) {
            output.encodeNullableSerializableElement(descriptor, 4, ComputerPageInfoNodeSerializer, pageContent)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DesktopActionResult {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = DesktopActionResult.`$childSerializers`
        // The bits are 1, 2, 4, 8 and 16 for indices 0 to 4. A payload with only action and
        // resultSummary gives seen = 1 or 4 = 5. The nulls left in target, tabs and pageContent
        // then reach the constructor together with that mask.
        var seen = 0
        var action: String? = null
        var target: String? = null
        var resultSummary: String? = null
        var tabs: List<Any?>? = null
        var pageContent: PageInfoNode? = null
        var reading = true
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    action = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The value decoded so far is handed back to the decoder as the previous
                    // value, so a repeated key is decoded against what was already read.
                    target = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), target)
                    seen = seen or 2
                }
                2 -> {
                    resultSummary = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    tabs = input.decodeNullableSerializableElement(
                        descriptor, 3, childSerializers[3].value as KSerializer<List<Any?>>, tabs
                    )
                    seen = seen or 8
                }
                4 -> {
                    pageContent = input.decodeNullableSerializableElement(
                        descriptor, 4, ComputerPageInfoNodeSerializer, pageContent
                    )
                    seen = seen or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return DesktopActionResult(seen, action, target, resultSummary, tabs, pageContent)
    }

    /**
     * Serializers are listed in descriptor index order. The optional fields get .nullable versions
     * so that their types match the nullable encode and decode calls above.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = DesktopActionResult.`$childSerializers`
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer,
            (childSerializers[3].value as KSerializer<List<Any?>>).nullable,
            ComputerPageInfoNodeSerializer.nullable
        )
    }
}
