/*
 * Converts OpenFileInfo to and from a structure of four elements (path, content, lastModified and
 * an optional name) for any kotlinx.serialization format. serialize writes the elements by index
 * in descriptor order and drops name when it equals the last segment of path. deserialize accepts
 * the elements in whatever order the decoder reports them. It records each element it sees as a
 * bit in a mask and passes that mask with the values to the OpenFileInfo constructor. The
 * descriptor, childSerializers and both methods must keep the same element order.
 */
package com.cylaria.ui.features.chat.webview.workspace

import java.io.File
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [OpenFileInfo]. The optional "name" element is written only when defaults
 * are encoded or when it differs from the file name of the path.
 */
@OptIn(InternalSerializationApi::class)
object OpenFileInfoSerializer : GeneratedSerializer<OpenFileInfo> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo") {
            // Element indices 0 to 3 follow the order of these element calls, and serialize and
            // deserialize address elements by those numbers, so reordering them changes which
            // value lands where.
            element<String>("path")
            element<String>("content")
            element<Long>("lastModified")
            element<String>("name", isOptional = true)
        }

    /**
     * One serializer per descriptor element, in the same index order: path, content, lastModified,
     * name.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), Long.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: OpenFileInfo) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.path)
        composite.encodeStringElement(descriptor, 1, value.content)
        composite.encodeLongElement(descriptor, 2, value.lastModified)
        // File(...).name takes the last path segment. For example, path "docs/a.txt" with name
        // "a.txt" is skipped unless the format asks for defaults, while name "b.txt" is written.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.name != File(value.path).name) {
            composite.encodeStringElement(descriptor, 3, value.name)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): OpenFileInfo {
        val composite = decoder.beginStructure(descriptor)
        var path: String? = null
        var content: String? = null
        // lastModified has no null marker, so if the element is absent it stays 0, and only bit
        // 0x04 tells that apart from a real zero.
        var lastModified = 0L
        var name: String? = null
        // Bits 0x01, 0x02, 0x04 and 0x08 mark path, content, lastModified and name as read. For
        // example, a payload without name gives 0x07.
        var bitMask = 0
        var done = false
        while (!done) {
            // -1 is the decoder's end-of-structure signal. Any index above 3 is an element this
            // descriptor does not declare and raises UnknownFieldException.
            when (val idx = composite.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> {
                    path = composite.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0x01
                }
                1 -> {
                    content = composite.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0x02
                }
                2 -> {
                    lastModified = composite.decodeLongElement(descriptor, 2)
                    bitMask = bitMask or 0x04
                }
                3 -> {
                    name = composite.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 0x08
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // The argument order differs from the element order: the mask comes first, then
        // lastModified, path, content and name. A null here means that element was absent.
        return OpenFileInfo(bitMask, lastModified, path, content, name)
    }
}
