/*
 * Encodes and decodes CreateIssueRequest element by element against a three-element descriptor, in
 * which indices 0, 1 and 2 are title, body and labels. serialize always writes title and body, and
 * writes labels only when needed. deserialize loops over whatever element indices the decoder
 * reports and tracks the fields it has seen in a bitmask. It then checks that both required fields
 * arrived before building the object. The labels serializer comes from the companion's lazy
 * childSerializers array, which both directions share.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object CreateIssueRequestSerializer : GeneratedSerializer<CreateIssueRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.data.api.CreateIssueRequest", this, 3).apply {
        addElement("title", isOptional = false)
        addElement("body", isOptional = false)
        addElement("labels", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: CreateIssueRequest) {
        val d = descriptor
        val output = encoder.beginStructure(d)
        val children = CreateIssueRequest.childSerializers
        output.encodeStringElement(d, 0, value.title)
        output.encodeStringElement(d, 1, value.body)
        // An empty labels list is left out unless the format asks for defaults, since the
        // constructor restores emptyList() on decode.
        if (output.shouldEncodeElementDefault(d, 2) || value.labels != emptyList<String>()) {
            output.encodeSerializableElement(d, 2, children[2]!!.value, value.labels)
        }
        output.endStructure(d)
    }

    override fun deserialize(decoder: Decoder): CreateIssueRequest {
        val d = descriptor
        val input: CompositeDecoder = decoder.beginStructure(d)
        val children = CreateIssueRequest.childSerializers
        var title: String? = null
        var body: String? = null
        var labels: List<String>? = null
        // Bit 1 marks title, 2 marks body and 4 marks labels.
        var bits = 0
        var keepGoing = true
        mainLoop@ while (keepGoing) {
            when (val index = input.decodeElementIndex(d)) {
                -1 -> keepGoing = false
                0 -> {
                    title = input.decodeStringElement(d, 0)
                    bits = bits or 1
                }
                1 -> {
                    body = input.decodeStringElement(d, 1)
                    bits = bits or 2
                }
                2 -> {
                    // The value already decoded is passed along in case the format merges repeated
                    // elements.
                    labels = input.decodeSerializableElement(d, 2, children[2]!!.value, labels)
                    bits = bits or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(d)
        // Only the low two bits matter. With just title seen, bits is 1, and 1 and 3 gives 1, not
        // 3, so a missing-field error naming body is thrown.
        if (3 != (bits and 3)) {
            throwMissingFieldException(bits, 3, d)
        }
        return CreateIssueRequest(title!!, body!!, labels ?: emptyList())
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val d = CreateIssueRequest.childSerializers
        return arrayOf(StringSerializer, StringSerializer, d[2]!!.value)
    }
}
