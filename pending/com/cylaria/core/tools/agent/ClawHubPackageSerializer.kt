/*
 * Converts ClawHubPackage to and from a structure of five optional strings: name, displayName,
 * summary, ownerHandle and latestVersion. serialize writes each field except an empty one when the
 * format does not ask for defaults. deserialize reads the elements in any order and substitutes an
 * empty string for each absent one, so an omitted field and an empty field read back the same.
 */
package com.cylaria.core.tools.agent

import com.cylaria.core.tools.agent.AgentMarketFetchers.ClawHubPackage
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ClawHubPackageSerializer : GeneratedSerializer<ClawHubPackage> {
    /**
     * Every element is marked optional, so no input is rejected for a missing field; the order
     * here must match childSerializers and the indices used below.
     */
    override val descriptor: SerialDescriptor =
        run {
            val elementsCount = 5
            val serialName = "com.cylaria.core.tools.agent.AgentMarketFetchers.ClawHubPackage"
            val generatedSerialDescriptor = PluginGeneratedSerialDescriptor(serialName, this, elementsCount)
            generatedSerialDescriptor.addElement("name", true)
            generatedSerialDescriptor.addElement("displayName", true)
            generatedSerialDescriptor.addElement("summary", true)
            generatedSerialDescriptor.addElement("ownerHandle", true)
            generatedSerialDescriptor.addElement("latestVersion", true)
            generatedSerialDescriptor
        }

    /**
     * Serializers of the elements, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )

    override fun serialize(encoder: Encoder, value: ClawHubPackage) {
        val localDesc = descriptor
        val output = encoder.beginStructure(localDesc)
        // Example: with Json and encodeDefaults off, a package whose summary is empty is written
        // without a summary key, and deserialize rebuilds that field with its empty default.
        if (output.shouldEncodeElementDefault(localDesc, 0) ||
            value.name != ""
        ) {
            output.encodeStringElement(localDesc, 0, value.name)
        }
        if (output.shouldEncodeElementDefault(localDesc, 1) ||
            value.displayName != ""
        ) {
            output.encodeStringElement(localDesc, 1, value.displayName)
        }
        if (output.shouldEncodeElementDefault(localDesc, 2) ||
            value.summary != ""
        ) {
            output.encodeStringElement(localDesc, 2, value.summary)
        }
        if (output.shouldEncodeElementDefault(localDesc, 3) ||
            value.ownerHandle != ""
        ) {
            output.encodeStringElement(localDesc, 3, value.ownerHandle)
        }
        if (output.shouldEncodeElementDefault(localDesc, 4) ||
            value.latestVersion != ""
        ) {
            output.encodeStringElement(localDesc, 4, value.latestVersion)
        }
        output.endStructure(localDesc)
    }

    override fun deserialize(decoder: Decoder): ClawHubPackage {
        val localDesc = descriptor
        val input = decoder.beginStructure(localDesc)
        var localName: String? = null
        var localDisplayName: String? = null
        var localSummary: String? = null
        var localOwnerHandle: String? = null
        var localLatestVersion: String? = null
        var isDone = false
        while (!isDone) {
            // No seen mask is kept here, unlike a serializer with required fields, because every
            // field has a fallback.
            when (val indexSymbol = input.decodeElementIndex(localDesc)) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                0 -> localName = input.decodeStringElement(localDesc, 0)
                1 -> localDisplayName = input.decodeStringElement(localDesc, 1)
                2 -> localSummary = input.decodeStringElement(localDesc, 2)
                3 -> localOwnerHandle = input.decodeStringElement(localDesc, 3)
                // A repeated element simply overwrites the earlier value.
                4 -> localLatestVersion = input.decodeStringElement(localDesc, 4)
                else -> throw SerializationException("Unknown element index $indexSymbol")
            }
        }
        input.endStructure(localDesc)
        // The arguments are positional, so the constructor parameters must stay in descriptor
        // order.
        return ClawHubPackage(
            localName ?: "",
            localDisplayName ?: "",
            localSummary ?: "",
            localOwnerHandle ?: "",
            localLatestVersion ?: "",
        )
    }
}
