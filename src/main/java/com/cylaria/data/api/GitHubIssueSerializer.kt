// The serializer is written like a plugin-generated one, so it uses library-internal descriptor and exception types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import com.cylaria.data.preferences.GitHubUserSerializer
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Element indices follow the addElement order, 0 to 10, and must stay aligned with serialize,
 * deserialize and childSerializers.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GitHubIssueSerializer : GeneratedSerializer<GitHubIssue> {
    override val descriptor: SerialDescriptor
    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.cylaria.data.api.GitHubIssue", this, 11)
        serialDesc.addElement("id", false)
        serialDesc.addElement("number", false)
        serialDesc.addElement("title", false)
        serialDesc.addElement("body", false)
        serialDesc.addElement("html_url", false)
        serialDesc.addElement("state", false)
        // true marks labels as optional, so a missing key decodes to an empty list.
        serialDesc.addElement("labels", true)
        serialDesc.addElement("user", false)
        serialDesc.addElement("created_at", false)
        serialDesc.addElement("updated_at", false)
        // reactions is optional too, and a missing key leaves it null.
        serialDesc.addElement("reactions", true)
        descriptor = serialDesc
    }
    override fun serialize(encoder: Encoder, value: GitHubIssue) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeLongElement(descriptor, 0, value.id)
        compositeOutput.encodeIntElement(descriptor, 1, value.number)
        compositeOutput.encodeStringElement(descriptor, 2, value.title)
        // body is nullable but still required. It is always written, as null when there is none.
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.body)
        compositeOutput.encodeStringElement(descriptor, 4, value.htmlUrl)
        compositeOutput.encodeStringElement(descriptor, 5, value.state)
        // Empty labels are omitted unless the format asks for defaults. The decoder restores
        // emptyList, so the round trip holds.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.labels != emptyList<GithubLabel>()) {
            compositeOutput.encodeSerializableElement(descriptor, 6, ListSerializer(GithubLabel.serializer()), value.labels)
        }
        compositeOutput.encodeSerializableElement(descriptor, 7, GitHubUserSerializer, value.user)
        compositeOutput.encodeStringElement(descriptor, 8, value.createdAt)
        compositeOutput.encodeStringElement(descriptor, 9, value.updatedAt)
        // Null reactions are omitted the same way, and decoding the missing key gives null again.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.reactions != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 10, GitHubReactionsSerializer, value.reactions)
        }
        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): GitHubIssue {
        var bitMask0 = 0
        var local0: Long? = null
        var local1: Int? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: List<GithubLabel>? = null
        var local7: GitHubUser? = null
        var local8: String? = null
        var local9: String? = null
        var local10: GitHubReactions? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            // Keys may come in any order, and a repeated key overwrites the earlier value.
            when (val index = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    local0 = compositeInput.decodeLongElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = compositeInput.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = compositeInput.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    // An explicit null body still sets bit 8, so a present null passes the
                    // required check while an absent key does not.
                    local3 = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    local4 = compositeInput.decodeStringElement(descriptor, 4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local5 = compositeInput.decodeStringElement(descriptor, 5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local6 = compositeInput.decodeSerializableElement(descriptor, 6, ListSerializer(GithubLabel.serializer()), local6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    local7 = compositeInput.decodeSerializableElement(descriptor, 7, GitHubUserSerializer, local7)
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    local8 = compositeInput.decodeStringElement(descriptor, 8)
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    local9 = compositeInput.decodeStringElement(descriptor, 9)
                    bitMask0 = bitMask0 or 512
                }
                10 -> {
                    local10 = compositeInput.decodeNullableSerializableElement(descriptor, 10, GitHubReactionsSerializer, local10)
                    bitMask0 = bitMask0 or 1024
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The mask 0x3bf (959) covers bits 0 to 5 and 7 to 9. It leaves out 64 for labels and 1024
        // for reactions.
        compositeInput.endStructure(descriptor)
        // Every element except the optional labels and reactions is required.
        if (0x3bf != (bitMask0 and 0x3bf)) throwMissingFieldException(bitMask0, 0x3bf, descriptor)
        // Only required locals are asserted. labels falls back to an empty list, and reactions
        // stays null when absent.
        return GitHubIssue(local0!!, local1!!, local2!!, local3, local4!!, local5!!, local6 ?: emptyList(), local7!!, local8!!, local9!!, local10)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // The nullable wrappers for body and reactions match the nullable encode and decode calls
        // at indices 3 and 10.
        return arrayOf<KSerializer<*>>(
        Long.serializer(), Int.serializer(), stringSerializer, stringSerializer.nullable, stringSerializer, stringSerializer, ListSerializer(GithubLabel.serializer()), GitHubUserSerializer, stringSerializer, stringSerializer, GitHubReactionsSerializer.nullable)
    }
}
