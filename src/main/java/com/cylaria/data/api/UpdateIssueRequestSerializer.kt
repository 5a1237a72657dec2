/*
 * Encodes and decodes UpdateIssueRequest against a four-element descriptor in which title, body,
 * state and labels are all optional. serialize writes a field only when it is non-null or the
 * format asks for defaults, so an encoded update usually holds just the fields that were set.
 * deserialize takes elements in whatever order the decoder gives them and leaves absent ones null,
 * so it needs no required-field check. childSerializers reports nullable versions of the
 * serializer for each index.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object UpdateIssueRequestSerializer : GeneratedSerializer<UpdateIssueRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.data.api.UpdateIssueRequest", this, 4).apply {
        addElement("title", isOptional = true)
        addElement("body", isOptional = true)
        addElement("state", isOptional = true)
        addElement("labels", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: UpdateIssueRequest) {
        val d = descriptor
        val output = encoder.beginStructure(d)
        val e = UpdateIssueRequest.childSerializers
        // For example, UpdateIssueRequest(state = "closed") under a format that skips defaults
        // encodes only the state element.
        if (output.shouldEncodeElementDefault(d, 0) || value.title != null) {
            output.encodeNullableSerializableElement(d, 0, StringSerializer, value.title)
        }
        if (output.shouldEncodeElementDefault(d, 1) || value.body != null) {
            output.encodeNullableSerializableElement(d, 1, StringSerializer, value.body)
        }
        if (output.shouldEncodeElementDefault(d, 2) || value.state != null) {
            output.encodeNullableSerializableElement(d, 2, StringSerializer, value.state)
        }
        if (output.shouldEncodeElementDefault(d, 3) || value.labels != null) {
            // Labels use the companion's lazy list serializer from slot 3.
            output.encodeNullableSerializableElement(d, 3, e[3]!!.value, value.labels)
        }
        output.endStructure(d)
    }

    override fun deserialize(decoder: Decoder): UpdateIssueRequest {
        val d = descriptor
        val input: CompositeDecoder = decoder.beginStructure(d)
        val e = UpdateIssueRequest.childSerializers
        var title: String? = null
        var body: String? = null
        var state: String? = null
        var labels: List<String>? = null
        var keepGoing = true
        // No bitmask is kept, because an element that never appears simply stays null.
        mainLoop@ while (keepGoing) {
            when (val index = input.decodeElementIndex(d)) {
                -1 -> keepGoing = false
                // An explicit null in the input also decodes to null, so it cannot be told apart
                // from an absent field.
                0 -> title = input.decodeNullableSerializableElement(d, 0, StringSerializer, title)
                1 -> body = input.decodeNullableSerializableElement(d, 1, StringSerializer, body)
                2 -> state = input.decodeNullableSerializableElement(d, 2, StringSerializer, state)
                3 -> labels = input.decodeNullableSerializableElement(d, 3, e[3]!!.value, labels)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(d)
        // Fields that were not seen keep their initial null, which matches the constructor
        // defaults.
        return UpdateIssueRequest(title, body, state, labels)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val e = UpdateIssueRequest.childSerializers
        val a = StringSerializer
        // The order matches descriptor indices 0 to 3.
        return arrayOf(
            a.nullable,
            a.nullable,
            a.nullable,
            e[3]!!.value.nullable,
        )
    }
}
