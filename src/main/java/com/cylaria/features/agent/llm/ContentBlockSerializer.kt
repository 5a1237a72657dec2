/*
 * Converts ContentBlock to and from a structure of ten elements, where only type is required and
 * every other element is nullable and optional. The indices fixed in the descriptor are shared by
 * serialize, deserialize and childSerializers, so adding or reordering an element means changing
 * all three together. Nested content is a list of ContentBlock, taken lazily from slot 7 of
 * ContentBlock.childSerializers, which lets a tool result hold further blocks. Decoding collects
 * fields in arrival order and tracks them in a bit mask. It checks only the type bit before
 * building the block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.features.agent.llm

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
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectSerializer

@OptIn(InternalSerializationApi::class)
object ContentBlockSerializer : GeneratedSerializer<ContentBlock> {
    override val descriptor: SerialDescriptor = run {
        // The count 10 must equal the number of addElement calls; the flag marks an element
        // optional, and it is true for every element except type.
        val d = PluginGeneratedSerialDescriptor("com.cylaria.features.agent.llm.ContentBlock", this, 10)
        d.addElement("type", false)
        d.addElement("text", true)
        d.addElement("source", true)
        d.addElement("id", true)
        d.addElement("name", true)
        d.addElement("input", true)
        d.addElement("tool_use_id", true)
        d.addElement("content", true)
        d.addElement("is_error", true)
        d.addElement("cache_control", true)
        d
    }

    override fun serialize(encoder: Encoder, value: ContentBlock) {
        val s = encoder.beginStructure(descriptor)
        val ser = ContentBlock.childSerializers
        s.encodeStringElement(descriptor, 0, value.type)
        // Every optional element follows one rule: it is written when non-null or when the format
        // asks to encode defaults. With defaults off, a text block emits only type and text.
        if (s.shouldEncodeElementDefault(descriptor, 1) || value.text != null) {
            s.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.text)
        }
        if (s.shouldEncodeElementDefault(descriptor, 2) || value.source != null) {
            s.encodeNullableSerializableElement(descriptor, 2, ImageSourceSerializer, value.source)
        }
        if (s.shouldEncodeElementDefault(descriptor, 3) || value.id != null) {
            s.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.id)
        }
        if (s.shouldEncodeElementDefault(descriptor, 4) || value.name != null) {
            s.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.name)
        }
        if (s.shouldEncodeElementDefault(descriptor, 5) || value.input != null) {
            s.encodeNullableSerializableElement(descriptor, 5, JsonObjectSerializer, value.input)
        }
        if (s.shouldEncodeElementDefault(descriptor, 6) || value.toolUseId != null) {
            s.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.toolUseId)
        }
        // Nested blocks go through the list serializer held in slot 7, which must be non-null
        // because of the !!.
        if (s.shouldEncodeElementDefault(descriptor, 7) || value.content != null) {
            s.encodeNullableSerializableElement(
                descriptor,
                7,
                ser[7]!!.value as KSerializer<List<ContentBlock>>,
                value.content
            )
        }
        if (s.shouldEncodeElementDefault(descriptor, 8) || value.isError != null) {
            s.encodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), value.isError)
        }
        if (s.shouldEncodeElementDefault(descriptor, 9) || value.cacheControl != null) {
            // cacheControl is handed to CacheControlSerializer, which may write an empty object
            // for the default type.
            s.encodeNullableSerializableElement(descriptor, 9, CacheControlSerializer, value.cacheControl)
        }
        s.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ContentBlock {
        val d = decoder.beginStructure(descriptor)
        var type: String? = null
        var text: String? = null
        var source: ImageSource? = null
        var id: String? = null
        var name: String? = null
        var input: JsonObject? = null
        var toolUseId: String? = null
        var content: List<ContentBlock>? = null
        var isError: Boolean? = null
        var cacheControl: CacheControl? = null
        val ser = ContentBlock.childSerializers
        // Bit n is set when element n is read; for example, type plus text gives 0x3. Only bit 0
        // is checked later, and the whole mask goes into the missing-field error.
        var seen = 0
        var done = true
        while (done) {
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> done = false
                0 -> {
                    type = d.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // Each optional element passes its current value as the previous value, so the
                    // decoder has it when a key repeats.
                    text = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), text)
                    seen = seen or 2
                }
                2 -> {
                    source = d.decodeNullableSerializableElement(descriptor, 2, ImageSourceSerializer, source)
                    seen = seen or 4
                }
                3 -> {
                    id = d.decodeNullableSerializableElement(descriptor, 3, String.serializer(), id)
                    seen = seen or 8
                }
                4 -> {
                    name = d.decodeNullableSerializableElement(descriptor, 4, String.serializer(), name)
                    seen = seen or 0x10
                }
                5 -> {
                    input = d.decodeNullableSerializableElement(descriptor, 5, JsonObjectSerializer, input) as JsonObject?
                    seen = seen or 0x20
                }
                6 -> {
                    toolUseId = d.decodeNullableSerializableElement(descriptor, 6, String.serializer(), toolUseId)
                    seen = seen or 0x40
                }
                7 -> {
                    content = d.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        ser[7]!!.value as KSerializer<List<ContentBlock>>,
                        content
                    )
                    seen = seen or 0x80
                }
                8 -> {
                    isError = d.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), isError)
                    seen = seen or 0x100
                }
                9 -> {
                    cacheControl = d.decodeNullableSerializableElement(descriptor, 9, CacheControlSerializer, cacheControl)
                    seen = seen or 0x200
                }
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // "type" is the only required element.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // Elements absent from the input stay null, matching what serialize leaves out.
        return ContentBlock(
            type = type!!,
            text = text,
            source = source,
            id = id,
            name = name,
            input = input,
            toolUseId = toolUseId,
            content = content,
            isError = isError,
            cacheControl = cacheControl,
        )
    }

    /**
     * The entries must follow the descriptor's index order; each optional slot is wrapped in
     * nullable because null values are written when defaults are encoded.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ser = ContentBlock.childSerializers
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer().nullable,
            ImageSourceSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            JsonObjectSerializer.nullable,
            String.serializer().nullable,
            (ser[7]!!.value as KSerializer<List<ContentBlock>>).nullable,
            Boolean.serializer().nullable,
            CacheControlSerializer.nullable,
        )
    }
}
