/*
 * Hand-written kotlinx.serialization serializer for ClawHubPackagesResponse, which has two
 * optional fields: the package list and a nullable paging cursor. The descriptor fixes index 0 as
 * items and index 1 as nextCursor, and childSerializers, serialize and deserialize all address the
 * fields by those indexes. Encoding leaves out a field that holds its default unless the format
 * asks for defaults. Decoding reads fields in whatever order they arrive and then fills in
 * defaults for any that are absent.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ClawHubPackagesResponseSerializer : GeneratedSerializer<ClawHubPackagesResponse> {
    /**
     * Built once and shared by childSerializers, serialize and deserialize, so all three use the
     * same element serializer for the list.
     */
    private val itemsSerializer = ListSerializer(ClawHubPackage.serializer())

    /**
     * Both elements are marked optional, so JSON that lacks either key still decodes instead of
     * failing as a missing field.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.ClawHubPackagesResponse", this, 2).apply {
            addElement("items", isOptional = true)
            addElement("nextCursor", isOptional = true)
        }

    /**
     * The array order must follow the descriptor indexes: items first, then the nullable cursor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        itemsSerializer,
        String.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: ClawHubPackagesResponse) {
        val output = encoder.beginStructure(descriptor)

        // With default settings, an empty list is omitted. For example, items = [] produces no
        // "items" key at all.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.items != emptyList<ClawHubPackage>()) {
            output.encodeSerializableElement(descriptor, 0, itemsSerializer, value.items)
        }
        // A null cursor is likewise omitted unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.nextCursor != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.nextCursor)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ClawHubPackagesResponse {
        val input = decoder.beginStructure(descriptor)
        // Null here means "not seen yet". Each value is passed back into the decode call as the
        // previous value.
        var items: List<ClawHubPackage>? = null
        var nextCursor: String? = null
        var isReading = true

        while (isReading) {
            // Indexes arrive in input order until DECODE_DONE. Any index beyond 0 and 1 throws.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isReading = false
                0 -> items = input.decodeSerializableElement(descriptor, 0, itemsSerializer, items)
                1 -> nextCursor = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), nextCursor)
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        // An absent items field becomes an empty list, and an absent cursor stays null.
        return ClawHubPackagesResponse(
            items = items ?: emptyList(),
            nextCursor = nextCursor
        )
    }
}
