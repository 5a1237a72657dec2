/*
 * Serializes ClawHubSearchResponse as a structure with one optional element, results, at index 0.
 * Both serialize and deserialize pass the descriptor built here to the encoder and decoder, so its
 * element order must match the indices they use. Encoding may leave out an empty list, and
 * decoding restores the empty-list default when the key is absent.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ClawHubSearchResponseSerializer : GeneratedSerializer<ClawHubSearchResponse> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.ClawHubSearchResponse"
    ) {
        element<List<PackageItem>>("results", isOptional = true)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: ClawHubSearchResponse) {
        encoder.encodeStructure(descriptor) {
            // The list is written only when the format asks for defaults or the list is non-empty,
            // so an empty list with defaults omitted produces no results key.
            if (shouldEncodeElementDefault(descriptor, 0) || value.results != emptyList<PackageItem>()) {
                encodeSerializableElement(descriptor, 0, ListSerializer(PackageItem.serializer()), value.results)
            }
        }
    }

    override fun deserialize(decoder: Decoder): ClawHubSearchResponse {
        val dec = decoder.beginStructure(descriptor)
        var resultsField: List<PackageItem>? = null
        while (true) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                // If the key repeats, the earlier list is passed in as the previous value. Any
                // index other than 0 is rejected.
                0 -> resultsField = dec.decodeSerializableElement(descriptor, 0, ListSerializer(PackageItem.serializer()), resultsField)
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // An input with no results key, such as {}, ends the loop with resultsField still null and
        // yields an empty list.
        return ClawHubSearchResponse(results = resultsField ?: emptyList())
    }

    /**
     * Lists the element serializers in descriptor index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(PackageItem.serializer()))
}
